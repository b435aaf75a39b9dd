/*
 * Variant of ChangePhoneNumActivity for binding a phone number. It reuses the parent's screen with
 * its own title and a visible tips area. It overrides the success callback to store the entered
 * number on the local user, report RESULT_OK and close. A boolean extra decides whether success is
 * also posted as a WenZhengEvent on the default EventBus.
 */
package com.eltevik.ddfm.activities.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.events.WenZhengEvent;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;

import org.greenrobot.eventbus.EventBus;

public class PhoneBindingActivity extends ChangePhoneNumActivity {

  public boolean isFromWenZheng;

  public static void open() {
    ActivityUtils.startActivity(new Bundle(), PhoneBindingActivity.class);
  }

  /**
   * The flag is stored under "ZHAGN_SHANG_WEN_ZHENG", and onCreate reads the same key back, so
   * both spellings must stay identical.
   */
  public static void open(boolean fromZhangShanWenZheng) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("ZHAGN_SHANG_WEN_ZHENG",fromZhangShanWenZheng);
    ActivityUtils.startActivity(bundle,PhoneBindingActivity.class);
  }

  /**
   * Starts from the current top activity, which must be an AppCompatActivity or the cast throws.
   * The callback receives the RESULT_OK set in onSuccess.
   */
  public static void openForResult(AvoidOnResult.Callback callback){
    new AvoidOnResult((AppCompatActivity) ActivityUtils.getTopActivity())
            .startForResult(PhoneBindingActivity.class,callback);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleBar(titlebar, "手机绑定");
    tipsLl.setVisibility(View.VISIBLE);

    // Defaults to false when the screen was started through open() without the extra.
    isFromWenZheng = getIntent().getBooleanExtra("ZHAGN_SHANG_WEN_ZHENG", false);
  }

  @Override
  public void onSuccess(CommonResonseBean bean) {
    Log.d("PhoneBindingActivity", "onSuccess: 账户绑定");
    ToastUtils.showCustomeShortToast("账户绑定成功");
    LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
    // The number saved is whatever etBindPhone holds when the response arrives.
    loginUserEntity.setUser_authphone(etBindPhone.getText().toString());
    LoginUserUtil.saveToLocal(loginUserEntity);

    setResult(RESULT_OK);
    if (isFromWenZheng) {
      EventBus.getDefault().post(new WenZhengEvent(isFromWenZheng));
    }
    finish();
  }
}
