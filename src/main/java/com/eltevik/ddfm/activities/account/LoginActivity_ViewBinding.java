/*
 * Connects a LoginActivity to the views inside a given root view. The constructor looks up each
 * required view and stores it in the activity's fields. For each clickable view it also installs a
 * debouncing click listener that passes the clicked view to target.onViewClicked(View). It keeps
 * those clickable views in its own fields so that unbind can later remove their listeners. Call
 * unbind once, after construction: it nulls the activity's view fields, detaches every listener
 * and drops the stored references.
 */
package com.eltevik.ddfm.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public LoginActivity target;

  /**
   * Keeps the back button so unbind can remove its listener. Each View field below does the same
   * for one other clickable view, eleven in all.
   */
  public View view7f0a03fe;

  public View view7f0a0a68;

  public View view7f0a0481;

  public View view7f0a0ced;

  public View view7f0a0333;

  public View view7f0a09ad;

  public View view7f0a0d9e;

  public View view7f0a0d2e;

  public View view7f0a0d9f;

  public View view7f0a0cee;

  public View view7f0a0d27;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same steps in the same order: look it up, cast it into
    // the activity field, remember it here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a03fe = view;
    // Every clickable view passes itself as p0 to the one shared handler, so onViewClicked must
    // tell them apart by p0. The debouncing listener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view7f0a0a68 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only stored in the activity. They need no field here
    // because there is no listener to remove.
    target.rlLoginTop = Utils.findRequiredViewAsType(source, R.id.rl_login_top, "field 'rlLoginTop'", RelativeLayout.class);
    target.ivLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLoginLogo'", ImageView.class);
    target.etUsernameOfPhone = Utils.findRequiredViewAsType(source, R.id.et_username_of_phone, "field 'etUsernameOfPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_del, "field 'ivPhoneDel' and method 'onViewClicked'");
    target.ivPhoneDel = Utils.castView(view, R.id.iv_phone_del, "field 'ivPhoneDel'", ImageView.class);
    view7f0a0481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordOfPhone = Utils.findRequiredViewAsType(source, R.id.et_password_of_phone, "field 'etPasswordOfPhone'", EditText.class);
    target.cbPasswordSwitch = Utils.findRequiredViewAsType(source, R.id.cb_password_switch, "field 'cbPasswordSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f0a0ced = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_password_tv, "field 'findPasswordTv' and method 'onViewClicked'");
    target.findPasswordTv = Utils.castView(view, R.id.find_password_tv, "field 'findPasswordTv'", TextView.class);
    view7f0a0333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_password_login_tv, "field 'noPasswordLoginTv' and method 'onViewClicked'");
    target.noPasswordLoginTv = Utils.castView(view, R.id.no_password_login_tv, "field 'noPasswordLoginTv'", TextView.class);
    view7f0a09ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWechatLogin' and method 'onViewClicked'");
    // The three social login views are cast to ImageButton. castView throws if the layout widget
    // has another type, so changing the widget means changing this cast and the activity's field
    // type together.
    target.tvWechatLogin = Utils.castView(view, R.id.tv_wechat_login, "field 'tvWechatLogin'", ImageButton.class);
    view7f0a0d9e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_login, "field 'tvQqLogin' and method 'onViewClicked'");
    target.tvQqLogin = Utils.castView(view, R.id.tv_qq_login, "field 'tvQqLogin'", ImageButton.class);
    view7f0a0d2e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo_login, "field 'tvWeiboLogin' and method 'onViewClicked'");
    target.tvWeiboLogin = Utils.castView(view, R.id.tv_weibo_login, "field 'tvWeiboLogin'", ImageButton.class);
    view7f0a0d9f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_protocol, "field 'tvLoginProtocol' and method 'onViewClicked'");
    target.tvLoginProtocol = Utils.castView(view, R.id.tv_login_protocol, "field 'tvLoginProtocol'", TextView.class);
    view7f0a0cee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // centerLayout is stored as a plain View with no cast, so any widget type in the layout is
    // accepted.
    target.centerLayout = Utils.findRequiredView(source, R.id.center_layout, "field 'centerLayout'");
    // mPrivacy is the last of the eleven views wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.mPrivacy, "field 'mPrivacy' and method 'onViewClicked'");
    target.mPrivacy = Utils.castView(view, R.id.mPrivacy, "field 'mPrivacy'", TextView.class);
    view7f0a0d27 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every view field of the activity reads null, so activity code that runs
    // after unbinding must not use them.
    target.ivBack = null;
    target.registerBtn = null;
    target.rlLoginTop = null;
    target.ivLoginLogo = null;
    target.etUsernameOfPhone = null;
    target.ivPhoneDel = null;
    target.etPasswordOfPhone = null;
    target.cbPasswordSwitch = null;
    target.tvLogin = null;
    target.findPasswordTv = null;
    target.noPasswordLoginTv = null;
    target.tvWechatLogin = null;
    target.tvQqLogin = null;
    target.tvWeiboLogin = null;
    target.tvLoginProtocol = null;
    target.centerLayout = null;
    target.mPrivacy = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so leaving them on the views would keep the activity reachable.
    view7f0a03fe.setOnClickListener(null);
    view7f0a03fe = null;
    view7f0a0a68.setOnClickListener(null);
    view7f0a0a68 = null;
    view7f0a0481.setOnClickListener(null);
    view7f0a0481 = null;
    view7f0a0ced.setOnClickListener(null);
    view7f0a0ced = null;
    view7f0a0333.setOnClickListener(null);
    view7f0a0333 = null;
    view7f0a09ad.setOnClickListener(null);
    view7f0a09ad = null;
    view7f0a0d9e.setOnClickListener(null);
    view7f0a0d9e = null;
    view7f0a0d2e.setOnClickListener(null);
    view7f0a0d2e = null;
    view7f0a0d9f.setOnClickListener(null);
    view7f0a0d9f = null;
    view7f0a0cee.setOnClickListener(null);
    view7f0a0cee = null;
    view7f0a0d27.setOnClickListener(null);
    view7f0a0d27 = null;
  }
}
