/*
 * ButterKnife view binding for MusicDetailActivity: the constructor copies each view from the
 * source hierarchy into the matching activity field by resource id, and unbind() clears them
 * again. The strings passed with each lookup name the field in any error, and
 * Utils.findRequiredViewAsType fails when the id is missing or the view has another type. A second
 * unbind() throws, because target is nulled on the first one.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class MusicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind(); unbind uses it as a guard against running
     * twice.
     */
    public MusicDetailActivity target;

    @UiThread
    public MusicDetailActivity_ViewBinding(MusicDetailActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
        target.ivFolder = Utils.findRequiredViewAsType(source, R.id.iv_folder, "field 'ivFolder'", ImageView.class);
        target.personTopic = Utils.findRequiredViewAsType(source, R.id.person_topic, "field 'personTopic'", ImageView.class);
        target.readCountTv = Utils.findRequiredViewAsType(source, R.id.read_count_tv, "field 'readCountTv'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.floorMaster = Utils.findRequiredViewAsType(source, R.id.floor_master, "field 'floorMaster'", ImageView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
        target.rlCreaterInfo = Utils.findRequiredViewAsType(source, R.id.rl_creater_info, "field 'rlCreaterInfo'", RelativeLayout.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.musicRv = Utils.findRequiredViewAsType(source, R.id.music_rv, "field 'musicRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local first lets this.target be cleared before the fields, so the binding
        // is marked as done before any view field is released.
        MusicDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls each bound view so the activity no longer holds views from a layout that has gone
        // away.
        target.titlebar = null;
        target.ivIcon = null;
        target.ivFolder = null;
        target.personTopic = null;
        target.readCountTv = null;
        target.tvName = null;
        target.floorMaster = null;
        target.tvUpdate = null;
        target.tvCircle = null;
        target.rlCreaterInfo = null;
        target.tvText = null;
        target.musicRv = null;
    }
}
