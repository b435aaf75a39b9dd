/*
 * Abstract base that keeps the item View given at construction for subclasses.
 */
package com.calrolix.channel;

import android.view.View;

public abstract class ViewHolder {

    public View itemView;

    public ViewHolder(View v) {
        itemView = v;
    }

}
