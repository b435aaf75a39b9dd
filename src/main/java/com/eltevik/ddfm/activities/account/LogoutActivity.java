/*
 * Screen for cancelling the logged-in account. The next button first opens a confirmation dialog.
 * Confirming calls logout, which sends cancelAccount on an IO thread and handles the reply on the
 * main thread. On result code "0" it clears local user data, switches the text, button label and
 * image to a success state, and turns JPush off. mLogoutSuccess records that state and changes
 * what both the title-bar back button and the next button do.
 */
package com.eltevik.ddfm.activities.account;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.manager.JPushManager;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LogoutActivity extends AppCompatActivity {

  public ImageView mIvLogout;
  public TextView mTvLogoutPoint;
  public Button mBtNext;
  /**
   * Stays false until the server confirms the cancellation. Only logout's success callback sets it
   * to true.
   */
  public boolean mLogoutSuccess = false;
  /**
   * Filled from the logged-in user's nickname when the dialog opens, then sent with the cancel
   * request. logout therefore depends on that click happening first.
   */
  public String userName;

  public static void open() {
    ActivityUtils.startActivity(new Bundle(), LogoutActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logout);

    CommonTitleBar titlebar = findViewById(R.id.titlebar);
    titlebar.getCenterTextView().setText("注销账号");
    // After a successful cancellation, going back opens the settings screen before closing this
    // one. Otherwise it only closes.
    titlebar.getLeftImageButton().setOnClickListener(v -> {
      if (mLogoutSuccess) {
        SettingActivity.open(this);
      }
      finish();
    });

    mIvLogout = findViewById(R.id.iv_logout);
    mTvLogoutPoint = findViewById(R.id.tv_logout_poiont2);
    mBtNext = findViewById(R.id.bt_next);
    mBtNext.setOnClickListener(v -> {

      // Once the account is cancelled, the same button returns to the main screen by finishing
      // every activity except NewMainActivity.
      if (mLogoutSuccess) {
        ActivityUtils.finishOtherActivities(NewMainActivity.class);
      } else {
        userName = LoginUserUtil.getLoginUser().getUser_nickname();
        // The dialog callback ignores its argument: any confirmation leads straight to logout.
        DialogUtil.commonDialogLogout(this, userName, flaug -> logout());
      }
    });

    mTvLogoutPoint.setText(
        Html.fromHtml("<h5 style=\"text-align:center;\">账号注销后，将放弃以下资产和权益</h5>"
            + "<p style=\"margin-top:10px;\">●该账号同时在叮咚APP、叮咚互动平台、主播管理平台等系统中使用，"
            + "\t注销后以上均无法使用该账号，该账号的全部个人资料和历史信息将无法找回</p></br>"
            + "<p>●该账号的粉丝将无法通过账号找到您或联系您</p>"
            + "<p>●该账号下的收听、下载、购买记录都将被清空,且无法恢复</p>"
            + "●任何您之前累计的收听等级、积分、权益等都将作废且无法恢复"));
  }

  public final void logout() {
    // getLoginUser must still return a user here, because its id and the stored nickname form the
    // request.
    String user_id = LoginUserUtil.getLoginUser().getUser_id();
    RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
        .cancelAccount(user_id,userName)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonObserver<CommonResonseBean>() {
          @Override
          public void onSuccess(CommonResonseBean bean) {
            // Any result code other than "0" leaves the screen unchanged and mLogoutSuccess false,
            // so the user can confirm again.
            if ("0".equals(bean.getResultcode())) {
              // Local user data is cleared before the screen switches to the success state and
              // before push is disabled.
              LoginUserUtil.clearUserData();
              mTvLogoutPoint.setText(Html.fromHtml("<h5 style=\"text-align:center;\">注销成功，感谢您的支持!</h5>"
                  + "<p>注销后，您需要了解以下信息</p>"
                  + "<p>●您的账号随后在所有设备上将会被退出</p>"
                  + "●账号将无法登录:您的手机、邮箱、第三方绑定等信息已被清空，无法使用这些信息进行登录，请及时找回账号"));
              mBtNext.setText(R.string.back_frist_page);
              mIvLogout.setImageResource(R.drawable.icon_logout_feiji);
              mLogoutSuccess = true;
              JPushManager.getInstance().setJPushSetting(false);
            }
          }
        });
  }
}
