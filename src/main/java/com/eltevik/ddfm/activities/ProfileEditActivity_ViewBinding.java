/*
 * Connects ProfileEditActivity to its layout: it finds each required view, casts it to its field
 * type, and sends clicks on the seven editable rows and the avatar image to onViewClicked. Every
 * clickable view is also kept in its own field, so that unbind can remove its listener and null
 * the reference along with the target's view fields.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ProfileEditActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public ProfileEditActivity target;

    /**
     * Each of these seven fields holds one clickable view, kept only so that unbind can detach its
     * listener.
     */
    public View view7f0a09ab;
    public View view7f0a0b33;
    public View view7f0a0191;
    public View view7f0a006a;
    public View view7f0a0b46;
    public View view7f0a018d;
    public View view7f0a03b8;

    @UiThread
    public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or has another type; the message
        // string names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        target.headerBgContainer = Utils.findRequiredViewAsType(source, R.id.headerBgContainer, "field 'headerBgContainer'", LinearLayout.class);
        target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multipleStatusView_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
        // Reused for each clickable view: it is found first, then cast into the target field,
        // stored and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.nickNameStv, "field 'nickNameStv' and method 'onViewClicked'");
        target.nickNameStv = Utils.castView(view, R.id.nickNameStv, "field 'nickNameStv'", SuperTextView.class);
        view7f0a09ab = view;
        // The DebouncingOnClickListener drops a click that arrives too soon after the previous
        // one, so a double tap does not open two editors.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sexStv, "field 'sexStv' and method 'onViewClicked'");
        target.sexStv = Utils.castView(view, R.id.sexStv, "field 'sexStv'", SuperTextView.class);
        view7f0a0b33 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brithdayStv, "field 'brithdayStv' and method 'onViewClicked'");
        target.brithdayStv = Utils.castView(view, R.id.brithdayStv, "field 'brithdayStv'", SuperTextView.class);
        view7f0a0191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addressStv, "field 'addressStv' and method 'onViewClicked'");
        target.addressStv = Utils.castView(view, R.id.addressStv, "field 'addressStv'", SuperTextView.class);
        view7f0a006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.signStv, "field 'signStv' and method 'onViewClicked'");
        target.signStv = Utils.castView(view, R.id.signStv, "field 'signStv'", SuperTextView.class);
        view7f0a0b46 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.briefIntroStv, "field 'briefIntroStv' and method 'onViewClicked'");
        target.briefIntroStv = Utils.castView(view, R.id.briefIntroStv, "field 'briefIntroStv'", SuperTextView.class);
        view7f0a018d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar image uses the same handler; onViewClicked tells the rows apart by view id.
        view = Utils.findRequiredView(source, R.id.image_header, "field 'imageHeader' and method 'onViewClicked'");
        target.imageHeader = Utils.castView(view, R.id.image_header, "field 'imageHeader'", ImageView.class);
        view7f0a03b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the target into a local first, so the views can still be cleared after the field
        // is set to null.
        ProfileEditActivity target = this.target;
        // Calling unbind twice throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The title bar, header container and status view get no listener, so only their
        // references are cleared.
        target.titlebar = null;
        target.headerBgContainer = null;
        target.multipleStatusViewSmall = null;
        target.nickNameStv = null;
        target.sexStv = null;
        target.brithdayStv = null;
        target.addressStv = null;
        target.signStv = null;
        target.briefIntroStv = null;
        target.imageHeader = null;

        // Removing each listener stops clicks from reaching a released activity through a view
        // that is still alive.
        view7f0a09ab.setOnClickListener(null);
        view7f0a09ab = null;
        view7f0a0b33.setOnClickListener(null);
        view7f0a0b33 = null;
        view7f0a0191.setOnClickListener(null);
        view7f0a0191 = null;
        view7f0a006a.setOnClickListener(null);
        view7f0a006a = null;
        view7f0a0b46.setOnClickListener(null);
        view7f0a0b46 = null;
        view7f0a018d.setOnClickListener(null);
        view7f0a018d = null;
        view7f0a03b8.setOnClickListener(null);
        view7f0a03b8 = null;
    }
}
