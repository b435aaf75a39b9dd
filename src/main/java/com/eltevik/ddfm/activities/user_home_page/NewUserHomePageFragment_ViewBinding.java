/*
 * Connects the views of a fragment's inflated layout to the fragment's fields and sends clicks on
 * ten of them to the fragment's single onViewClicked method, then reverses all of that on unbind.
 * The constructor looks up each view by id inside source. It either casts the view straight into a
 * fragment field or, for a clickable view, also keeps it in a field of this class and attaches a
 * debouncing click listener. unbind first clears the fragment's fields, then detaches each stored
 * listener. The constructor must run before unbind, and unbind may run only once per instance.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pansoft.dingdongfm3.R;

public class NewUserHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind call is detected.
   */
  public NewUserHomePageFragment target;

  /**
   * The avatar view is kept here, apart from the fragment's own field, so unbind can still reach
   * it to remove its listener after that field is cleared.
   */
  public View view7f0a00d2;

  /**
   * Each of these fields holds one clickable row or button, kept for the same reason as the avatar
   * field above.
   */
  public View view7f0a0812;

  public View view7f0a0810;

  public View view7f0a080f;

  public View view7f0a080e;

  public View view7f0a01ab;

  public View view7f0a01ae;

  public View view7f0a01ad;

  public View view7f0a01ac;

  public View view7f0a01aa;

  /**
   * Every listed id must exist in source. The lookup calls throw when an id is missing, and the
   * cast calls throw when a view has another type; either error quotes the description string.
   * target is final because each anonymous listener captures it.
   */
  @UiThread
  public NewUserHomePageFragment_ViewBinding(final NewUserHomePageFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split here because the same View is needed three times: for the
    // fragment's field, for the field of this class used by unbind, and for the listener.
    view = Utils.findRequiredView(source, R.id.avatar_user, "field 'mAvatarUser' and method 'onViewClicked'");
    target.mAvatarUser = Utils.castView(view, R.id.avatar_user, "field 'mAvatarUser'", CircleImageView.class);
    view7f0a00d2 = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap calls onViewClicked
    // once. The clicked view is passed on so the fragment can tell the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling need no field here, so a single call finds and casts each of
    // them.
    target.mIvUserAddV = Utils.findRequiredViewAsType(source, R.id.iv_user_add_v, "field 'mIvUserAddV'", ImageView.class);
    target.mLlUserHomepageRelate = Utils.findRequiredViewAsType(source, R.id.ll_user_homepage_relate, "field 'mLlUserHomepageRelate'", LinearLayout.class);
    target.mTvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_signature, "field 'mTvUserSignature'", SuperTextView.class);
    target.mCtlLayout = Utils.findRequiredViewAsType(source, R.id.ctl_layout, "field 'mCtlLayout'", FrameLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPagerUserHome = Utils.findRequiredViewAsType(source, R.id.view_pager_user_home, "field 'mViewPagerUserHome'", ViewPager.class);
    target.mTvUserHomeTopic = Utils.findRequiredViewAsType(source, R.id.tv_user_home_topic, "field 'mTvUserHomeTopic'", TextView.class);
    target.mTvUserHomeFocus = Utils.findRequiredViewAsType(source, R.id.tv_user_home_focus, "field 'mTvUserHomeFocus'", TextView.class);
    target.mTvUserHomeFans = Utils.findRequiredViewAsType(source, R.id.tv_user_home_fans, "field 'mTvUserHomeFans'", TextView.class);
    target.mTvUserHomeClick = Utils.findRequiredViewAsType(source, R.id.tv_user_home_click, "field 'mTvUserHomeClick'", TextView.class);
    target.mLlUserHomeNoData = Utils.findRequiredViewAsType(source, R.id.ll_user_home_no_data, "field 'mLlUserHomeNoData'", LinearLayout.class);
    // The four counter rows follow the same pattern as the avatar, each with its own stored view
    // and listener.
    view = Utils.findRequiredView(source, R.id.ll_user_home_topic, "field 'mLlUserHomeTopic' and method 'onViewClicked'");
    target.mLlUserHomeTopic = Utils.castView(view, R.id.ll_user_home_topic, "field 'mLlUserHomeTopic'", LinearLayout.class);
    view7f0a0812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_home_focus, "field 'mLlUserHomeFocus' and method 'onViewClicked'");
    target.mLlUserHomeFocus = Utils.castView(view, R.id.ll_user_home_focus, "field 'mLlUserHomeFocus'", LinearLayout.class);
    view7f0a0810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_home_fans, "field 'mLlUserHomeFans' and method 'onViewClicked'");
    target.mLlUserHomeFans = Utils.castView(view, R.id.ll_user_home_fans, "field 'mLlUserHomeFans'", LinearLayout.class);
    view7f0a080f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_home_click, "field 'mLlUserHomeClick' and method 'onViewClicked'");
    target.mLlUserHomeClick = Utils.castView(view, R.id.ll_user_home_click, "field 'mLlUserHomeClick'", LinearLayout.class);
    view7f0a080e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The five buttons report to the same onViewClicked handler as the rows.
    view = Utils.findRequiredView(source, R.id.bt_user_home_community, "field 'mBtUserHomeCommunity' and method 'onViewClicked'");
    target.mBtUserHomeCommunity = Utils.castView(view, R.id.bt_user_home_community, "field 'mBtUserHomeCommunity'", Button.class);
    view7f0a01ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_user_home_letter, "field 'mBtUserHomeLetter' and method 'onViewClicked'");
    target.mBtUserHomeLetter = Utils.castView(view, R.id.bt_user_home_letter, "field 'mBtUserHomeLetter'", Button.class);
    view7f0a01ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_user_home_follow, "field 'mBtUserHomeFollow' and method 'onViewClicked'");
    target.mBtUserHomeFollow = Utils.castView(view, R.id.bt_user_home_follow, "field 'mBtUserHomeFollow'", Button.class);
    view7f0a01ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_user_home_edit, "field 'mBtUserHomeEdit' and method 'onViewClicked'");
    target.mBtUserHomeEdit = Utils.castView(view, R.id.bt_user_home_edit, "field 'mBtUserHomeEdit'", Button.class);
    view7f0a01ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_user_home_attestation, "field 'mBtUserHomeAttestation' and method 'onViewClicked'");
    target.mBtUserHomeAttestation = Utils.castView(view, R.id.bt_user_home_attestation, "field 'mBtUserHomeAttestation'", Button.class);
    view7f0a01aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper obliges any overriding unbind to call this one, so both clearing passes still run.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewUserHomePageFragment target = this.target;
    // target was read into a local before this check, so the rest of the method can keep using it
    // after the field is nulled, while a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the fragment's references to the view tree, so the views
    // can be collected while the fragment itself lives on.
    target.mAvatarUser = null;
    target.mIvUserAddV = null;
    target.mLlUserHomepageRelate = null;
    target.mTvUserSignature = null;
    target.mCtlLayout = null;
    target.mTabs = null;
    target.mAppBarLayout = null;
    target.mViewPagerUserHome = null;
    target.mTvUserHomeTopic = null;
    target.mTvUserHomeFocus = null;
    target.mTvUserHomeFans = null;
    target.mTvUserHomeClick = null;
    target.mLlUserHomeNoData = null;
    target.mLlUserHomeTopic = null;
    target.mLlUserHomeFocus = null;
    target.mLlUserHomeFans = null;
    target.mLlUserHomeClick = null;
    target.mBtUserHomeCommunity = null;
    target.mBtUserHomeLetter = null;
    target.mBtUserHomeFollow = null;
    target.mBtUserHomeEdit = null;
    target.mBtUserHomeAttestation = null;

    // Removing each listener cuts the link from the view back to the fragment that the listener
    // captured. The stored reference is then dropped as well.
    view7f0a00d2.setOnClickListener(null);
    view7f0a00d2 = null;
    view7f0a0812.setOnClickListener(null);
    view7f0a0812 = null;
    view7f0a0810.setOnClickListener(null);
    view7f0a0810 = null;
    view7f0a080f.setOnClickListener(null);
    view7f0a080f = null;
    view7f0a080e.setOnClickListener(null);
    view7f0a080e = null;
    view7f0a01ab.setOnClickListener(null);
    view7f0a01ab = null;
    view7f0a01ae.setOnClickListener(null);
    view7f0a01ae = null;
    view7f0a01ad.setOnClickListener(null);
    view7f0a01ad = null;
    view7f0a01ac.setOnClickListener(null);
    view7f0a01ac = null;
    view7f0a01aa.setOnClickListener(null);
    view7f0a01aa = null;
  }
}
