/*
 * Connects SettingActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each field view, then gives the seven rows and the log-out button debounced
 * click listeners and remembers them in clickViews. unbind() later nulls the fields and removes
 * those listeners, and may run only once per binding.
 */
package com.eltevik.ddfm.activities.setting;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds SettingActivity's fields and its @OnClick methods: the rows go to onViewClicked(View), the
 * log-out button to onViewClicked().
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), which uses it to detect a second call.
   */
  public SettingActivity target;

  /**
   * Kept so unbind() can remove every listener set in the constructor.
   */
  public final List<View> clickViews = new ArrayList<>();

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and names the field in the message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.cleaStorageStv = Utils.findRequiredViewAsType(source, R.id.clea_storage_stv, "field 'cleaStorageStv'", SuperTextView.class);
    target.continuePlayStv = Utils.findRequiredViewAsType(source, R.id.continue_play_stv, "field 'continuePlayStv'", SuperTextView.class);
    target.timerStv = Utils.findRequiredViewAsType(source, R.id.timer_stv, "field 'timerStv'", SuperTextView.class);
    target.messageSettingStv = Utils.findRequiredViewAsType(source, R.id.message_setting_stv, "field 'messageSettingStv'", SuperTextView.class);
    target.abountMeStv = Utils.findRequiredViewAsType(source, R.id.abount_me_stv, "field 'abountMeStv'", SuperTextView.class);
    target.loginOutBtn = Utils.findRequiredViewAsType(source, R.id.loginOut_btn, "field 'loginOutBtn'", Button.class);
    target.appUpdateStv = Utils.findRequiredViewAsType(source, R.id.app_update_stv, "field 'appUpdateStv'", SuperTextView.class);
    target.userMobileNetDownStv = Utils.findRequiredViewAsType(source, R.id.user_mobile_net_down_stv, "field 'userMobileNetDownStv'", SuperTextView.class);
    target.userMobileNetStv = Utils.findRequiredViewAsType(source, R.id.user_mobile_net_stv, "field 'userMobileNetStv'", SuperTextView.class);

    // All seven rows share one handler, which receives the clicked view and can tell the rows
    // apart by its id. account_safe_stv gets only a click listener, with no field.
    int[] rows = {R.id.account_safe_stv, R.id.continue_play_stv, R.id.timer_stv, R.id.clea_storage_stv,
        R.id.message_setting_stv, R.id.app_update_stv, R.id.abount_me_stv};
    for (int id : rows) {
      View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
      clickViews.add(view);
      // DebouncingOnClickListener drops clicks that follow another too closely, so a double tap
      // runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The log-out button is bound both as loginOutBtn and here, to the no-argument
    // onViewClicked().
    View view = Utils.findRequiredView(source, R.id.loginOut_btn, "method 'onViewClicked'");
    clickViews.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity object.
    target.titlebar = null;
    target.cleaStorageStv = null;
    target.continuePlayStv = null;
    target.timerStv = null;
    target.messageSettingStv = null;
    target.abountMeStv = null;
    target.loginOutBtn = null;
    target.appUpdateStv = null;
    target.userMobileNetDownStv = null;
    target.userMobileNetStv = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews.clear();
  }
}
