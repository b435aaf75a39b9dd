/*
 * A text view that builds a ChainOfResponsibilityClient around itself, adds the given Ratify
 * entries to it and then runs it once with the given data.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.ratify.responsibility.ChainOfResponsibilityClient;

import java.util.List;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

public class MultiStateTextView extends AppCompatTextView {
    public MultiStateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public <D> void setChainResonsibilityClient(List<Ratify<D, MultiStateTextView>> chainURls
            , D data) {

        ChainOfResponsibilityClient<D, MultiStateTextView> client
                = new ChainOfResponsibilityClient(this);

        // A null list becomes an empty Optional, so nothing is added but execute still runs.
        // Otherwise each element is passed to addRatifys in list order.
        Optional.ofNullable(chainURls)
                .stream().flatMap(StreamSupport::stream)
                .forEach(client::addRatifys);

        client.execute(data);
    }
}
