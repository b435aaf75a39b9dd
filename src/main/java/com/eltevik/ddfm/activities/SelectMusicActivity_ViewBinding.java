/*
 * Binds the select-music screen's views to its activity. The constructor looks up seven views by
 * id in the given source view, checks each against its expected type and stores it in the matching
 * field of the target. unbind() may run only once after construction: it clears the held target
 * first, then nulls every view field so the activity no longer keeps them.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.viewpagerindicator.TabPageIndicator;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class SelectMusicActivity_ViewBinding implements Unbinder {
    public SelectMusicActivity target;

    @UiThread
    public SelectMusicActivity_ViewBinding(SelectMusicActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in the quoted text, when the id is
        // missing or the view has another type, so the layout must contain all seven ids.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        target.llSelectColumnSearch = Utils.findRequiredViewAsType(source, R.id.ll_select_column_search, "field 'llSelectColumnSearch'", LinearLayout.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.indicatorColumn = Utils.findRequiredViewAsType(source, R.id.indicator_column, "field 'indicatorColumn'", TabPageIndicator.class);
        target.vpColumn = Utils.findRequiredViewAsType(source, R.id.vp_column, "field 'vpColumn'", ViewPager.class);
        target.etSearchHint = Utils.findRequiredViewAsType(source, R.id.et_search_hint, "field 'etSearchHint'", EditText.class);
        target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectMusicActivity target = this.target;
        // A second call finds the target already cleared and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.llSelectColumnSearch = null;
        target.tvHeaderTitle = null;
        target.indicatorColumn = null;
        target.vpColumn = null;
        target.etSearchHint = null;
        target.fl_content = null;
    }
}
