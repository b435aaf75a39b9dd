/*
 * Runs the settings screen. On creation it binds views, registers itself as listener for two
 * playback timer handlers, sets the login button from the stored login state, fetches version info
 * to label the update row, wires the two mobile-data switches to preferences and shows the
 * remaining timer time. On every resume it recounts cache sizes in bytes and shows the total on
 * the storage row; those same fields are later handed to ClearCacheActivity. The timer row text is
 * first set by showTimingPlayView and afterwards by the two timer callbacks, while login state
 * changes arriving over EventBus refresh the button.
 */
package com.eltevik.ddfm.activities.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperTextView;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.ClearCacheActivity;
import com.eltevik.ddfm.activities.UserInfoListActivity;
import com.eltevik.ddfm.activities.account.AccountSafeActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.UpdateBean;
import com.eltevik.ddfm.events.ChangeSwichButtonEvent;
import com.eltevik.ddfm.manager.AppUpdateManager;
import com.eltevik.ddfm.manager.DataCleanManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.service.AodianyunService;
import com.eltevik.ddfm.upload.AlertHandler;
import com.eltevik.ddfm.upload.TimeLengthHandler;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DownTimeHelper;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both timer listener interfaces so AlertHandler and TimeLengthHandler can push timer
 * updates straight to the timer row.
 */
public class SettingActivity extends BaseActivity implements AlertHandler.PlayMinutesStopListener, TimeLengthHandler.PlayCurrentStopListener {

  public PansoftAudioServiceController audioServiceController;
  @BindView(R.id.titlebar) CommonTitleBar titlebar;
  @BindView(R.id.clea_storage_stv) SuperTextView cleaStorageStv;
  @BindView(R.id.continue_play_stv) SuperTextView continuePlayStv;
  @BindView(R.id.timer_stv) SuperTextView timerStv;
  @BindView(R.id.message_setting_stv) SuperTextView messageSettingStv;
  @BindView(R.id.abount_me_stv) SuperTextView abountMeStv;
  @BindView(R.id.loginOut_btn) Button loginOutBtn;
  /**
   * Opened for a result with request code 1001; the caller gets RESULT_OK only when the user logs
   * out from this screen.
   */
  public static void open(Activity activity) {

    Bundle bundle = new Bundle();
    ActivityUtils.startActivityForResult(bundle, activity, SettingActivity.class, 1001);
  }

  @BindView(R.id.app_update_stv) SuperTextView appUpdateStv;
  @BindView(R.id.user_mobile_net_down_stv)
  SuperTextView userMobileNetDownStv;

  /**
   * Byte counts, zeroed on each resume and refilled by getAllCacheData.
   */
  public long mTempSize;
  public long mPictureSize;
  public long mMusicSize;
  public long mAllSize;
  /**
   * Created lazily on the first timer click and reused afterwards, so the action chosen then
   * sticks for the life of the screen.
   */
  public DownTimeHelper timeHelper;
  public SuperTextView appSetGetUserInfo;

  public SuperTextView appSetSdkGetUserInfo;

  @Override
  public void onResume() {
    super.onResume();
    // Zeroed first so that if the recount throws partway, stale sizes from an earlier visit are
    // not what gets passed on.
    mTempSize=0;
    mPictureSize=0;
    mMusicSize=0;
    mAllSize=0;
    getAllCacheData();
  }

  @BindView(R.id.user_mobile_net_stv)
  SuperTextView userMobileNetStv;

  /**
   * Both preferences default to true, so mobile data is allowed until the user turns it off. The
   * boxes are set before the listeners are attached, so loading the stored state neither writes it
   * back nor opens the dialog.
   */
  public final void initSwitchBtn() {
    boolean useMobileDataPlay=SPUtils.getInstance().getBoolean("useMobileDataPlay",true);
    userMobileNetStv.getCheckBox().setChecked(useMobileDataPlay);
    boolean useMobileDataDownload=SPUtils.getInstance().getBoolean("useMobileDataDownload",true);
    userMobileNetDownStv.getCheckBox().setChecked(useMobileDataDownload);
    userMobileNetStv.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
      // Turning play off while audio is playing on mobile data asks first: confirming stores false
      // and pauses, cancelling re-checks the box, which re-enters this listener with isChecked
      // true and stores true. In any other case false is stored at once.
      if (!isChecked){
        boolean isPlay=PansoftAudioServiceController.getInstance().isPlaying();
        if (Util.isMobileNet()&&isPlay) {
          DialogUtils.mobileDataTips("播放提醒",
                  "正在播放，当前操作会影响您的播放，是否停止播放？", "取消", "停止播放",b -> {
                    if (b){
                      SPUtils.getInstance().put("useMobileDataPlay",false);
                      PansoftAudioServiceController.getInstance().pause();
                    }else {
                      userMobileNetStv.getCheckBox().setChecked(true);
                    }
                  });
        } else {
          SPUtils.getInstance().put("useMobileDataPlay",false);
        }
      }else {
        SPUtils.getInstance().put("useMobileDataPlay",true);
      }
    });
    // The download switch has no confirmation; every change is stored as is.
    userMobileNetDownStv.getCheckBox().setOnCheckedChangeListener(
            (buttonView, isChecked) -> SPUtils.getInstance().put("useMobileDataDownload", isChecked)
    );
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getUserLoginState(String event) {
    if ("login_out".equals(event) || "login_success".equals(event)) {
      checkState();
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void getMessageSet(ChangeSwichButtonEvent event) {
    throw null;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_setting);
    // Binding must happen before initViews and checkState, which use the bound views.
    ButterKnife.bind(this);
    initViews();
    audioServiceController = PansoftAudioServiceController.getInstance();
    AlertHandler.getAlderHandler().setPlayMinuteListener(this);
    timeLengthHandler = TimeLengthHandler.getTimeLengthHandler();
    timeLengthHandler.setPlayCurrentStopListener(this);
    setTitleBar(titlebar, "设置");
    checkState();

    loadData(true);
    // Registered here and unregistered in onDestroy, so events are received only while the
    // activity exists.
    EventBus.getDefault().register(this);
    JPushInterface.getAllTags(this,0);

    initSwitchBtn();

    showTimingPlayView();

  }

  public TimeLengthHandler timeLengthHandler;


  public final void initViews() {
    appSetGetUserInfo = findViewById(R.id.app_set_get_user_info);
    appSetSdkGetUserInfo = findViewById(R.id.app_set_sdk_get_user_info);

    //1、个人信息收集清单  2、第三方数据共享清单
    appSetGetUserInfo.setOnClickListener(view -> {
      UserInfoListActivity.open();
    });
    appSetSdkGetUserInfo.setOnClickListener(view -> {
      BaseWebActivity.open("file:///android_asset/other_sdk_info.html","第三方信息共享清单");
    });
  }

  @Override
  public void loadData(boolean isRefresh) {
    final AppUpdateManager appUpdateManager = new AppUpdateManager(this);
    // The result only labels the row: status 0 or -1 shows the plain version name, while any other
    // status appends a note that an update is available, e.g. "3.1.0" followed by that note.
    appUpdateManager.loadAppVersionInfo(bindToLifecycle())
        .subscribe(new CommonObserver<CommonResonseBean<UpdateBean>>() {
          @Override public void onSuccess(CommonResonseBean<UpdateBean> responseBean) {
            if ("0".equals(responseBean.getResultcode())) {
              UpdateBean bean = responseBean.getData();
              int updateStatus = appUpdateManager.checkAppVersion(bean);
              String versionName = AppUtils.getAppVersionName();
              if (updateStatus == 0 || updateStatus == -1) {
                appUpdateStv.setRightString(versionName);
                return;
              } else {
                appUpdateStv.setRightString(versionName + "可更新至最新版");
              }
            }
          }

          @Override public boolean onFailure(Throwable e) {
            return true;
          }
        });
  }

  public final void clearAriaData() {
    // MUSIC_DOWN is deleted only when Aria returns null for both the completed and the unfinished
    // task lists.
    List<DownloadEntity> completeTasks = Aria.download(this).getAllCompleteTask();
    List<DownloadEntity> notCompleteTasks = Aria.download(this).getAllNotCompleteTask();
    if (completeTasks != null || notCompleteTasks != null) {
      return;
    }
    File file = new File(Constants.MUSIC_DOWN);
    DataCleanManager.deleteDir(file);
  }

  public final void getAllCacheData() {
    // Any exception is only printed, leaving the storage row with its previous text.
    try {
      clearAriaData();
      File cacheDir = new File(getCacheDir().getAbsolutePath() + "/images");
      File file = new File(Constants.appRootDir + "/picture");

      File tempFile = new File(Constants.SAVE_REAL_PATH);

      // Total = picture dir + music download dir + (SAVE_REAL_PATH dir + DataCleanManager cache);
      // e.g. 4,000 + 3,000 + 2,000 = 9,000 bytes.
      mPictureSize = FileUtils.getDirLength(file);
      mMusicSize = FileUtils.getDirLength(new File(Constants.MUSIC_DOWN));

      long mCacheSizeLong = DataCleanManager.getTotalCacheSizeLong(this);
      mTempSize = FileUtils.getDirLength(tempFile) + mCacheSizeLong;
      Log.d(TAG, "getAllCacheData: temp:" + mTempSize + " 数据缓存" + mCacheSizeLong);
      mAllSize = mPictureSize + mMusicSize + mTempSize;
      String mTotalCacheSize = Formatter.formatFileSize(Utils.getApp(), mAllSize);
      // Totals of 10,000 bytes or less are shown as "0B", so the 9,000-byte example displays as
      // zero.
      if (mAllSize > 10000) {
        cleaStorageStv.setRightString(mTotalCacheSize);
      } else {
        cleaStorageStv.setRightString("0B");
      }
      Log.d(TAG, "loadData: " + mCacheSizeLong + "\n" + mAllSize + "\n" + mTotalCacheSize);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void checkState() {
    // When a login is needed, the stored token is also removed so it cannot outlive the logged-out
    // state.
    if (isNeedLogin()) {
      loginOutBtn.setBackgroundResource(R.mipmap.activity_submit);
      loginOutBtn.setText("去登录");
      SPUtils.getInstance().remove(AodianyunService.TOKEN_VALUE);
    } else {
      loginOutBtn.setBackgroundResource(R.mipmap.activity_submit_fp);
      loginOutBtn.setText("退出登录");
    }
  }

  @OnClick({ R.id.account_safe_stv, R.id.continue_play_stv, R.id.timer_stv, R.id.clea_storage_stv,
      R.id.message_setting_stv, R.id.app_update_stv , R.id.abount_me_stv })
  public void onViewClicked(View view) {
    // Account safety and message settings require a login and otherwise send the user to
    // LoginActivity with a toast.
    switch (view.getId()) {
      case R.id.account_safe_stv:
        if (isNeedLogin()) {
          ToastUtils.showCustomeShortToast("请先登录");
          LoginActivity.open();
        } else {
          AccountSafeActivity.open();
        }
        break;
      case R.id.clea_storage_stv:

        ClearCacheActivity.open(mAllSize, mMusicSize, mPictureSize, mTempSize);

        break;
      case R.id.message_setting_stv:
        if (isNeedLogin()) {
          ToastUtils.showCustomeShortToast("请先登录");
          LoginActivity.open();
        } else {
          MessageSettingActivity.open();
        }
        break;
      case R.id.abount_me_stv:
          AbountMeActivity.open();
        break;
      case R.id.timer_stv:
        // The action is "from_sound" only when the first item in the current list has type 1;
        // otherwise it stays empty.
        if (timeHelper == null) {
          List<Media> mediaList=audioServiceController.getCurrentMediaList();
          String action="";
          if (mediaList!=null&&mediaList.size()>0) {
            Media media=mediaList.get(0);
            if (media != null&&1==media.getType()) {
              action="from_sound";
            }
          }
          timeHelper = new DownTimeHelper(this, action, null);
        }
        timeHelper.setDownTime();
        break;
      case R.id.app_update_stv:
        final AppUpdateManager appUpdateManager = new AppUpdateManager(this);
        // Unlike loadData, this reports the result to the user: status 0 or -1 shows a "latest
        // version" toast, any other status opens the update dialog, passing whether the status
        // equals 1.
        appUpdateManager.loadAppVersionInfo(bindToLifecycle())
            .subscribe(new CommonObserver<CommonResonseBean<UpdateBean>>() {
              @Override public void onSuccess(CommonResonseBean<UpdateBean> responseBean) {
                if ("0".equals(responseBean.getResultcode())) {
                  UpdateBean bean = responseBean.getData();
                  Log.d("qqqqq", "data-----" + bean.toString());
                  int updateStatus = appUpdateManager.checkAppVersion(bean);
                  if (updateStatus == 0 || updateStatus == -1) {
                    ToastUtils.showCustomeShortToast("当前已是最新版本");
                    return;
                  }
                  appUpdateManager.showUpdateDialog(updateStatus == 1, bean, null);
                }
              }

              @Override public boolean onFailure(Throwable e) {
                return true;
              }
            });

        break;
    }
  }

  public final boolean isNeedLogin() {
    return LoginUserUtil.getLoginUser().isNeedLogin();
  }

  @OnClick(R.id.loginOut_btn)
  public void onViewClicked() {
    if (isNeedLogin()) {
      LoginActivity.open();
    } else {
      loginOut();
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  public final void loginOut() {
    // The button is reset before the user data is cleared.
    ToastUtils.showCustomeShortToast("已退出登录");
    loginOutBtn.setBackgroundResource(R.mipmap.activity_submit_1);
    loginOutBtn.setText("去登录");
    LoginUserUtil.clearUserData();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public final void showTimingPlayView() {
    // Remaining = minute × 60,000 − (now − time); with minute "30" and time stored 10 minutes ago,
    // that is 1,800,000 − 600,000 = 1,200,000 ms shown. A set minute value takes precedence over
    // select_timelength, and a result of zero or less shows blank.
    SharedPreferences sp = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
    String minute = sp.getString("minute", "");
    String time = sp.getString("time", "");
    boolean select_timelength = sp.getBoolean("select_timelength", false);

    if (!TextUtils.isEmpty(minute)) {
      long currTime = new Date().getTime();
      long total = Long.parseLong(minute) * 60 * 1000;
      currTime = currTime - Long.parseLong(time);
      currTime = total - currTime;
      if (currTime > 0) {
        timerStv.setRightString(Util.millisToString(currTime));
      } else {
        timerStv.setRightString("");
      }
    } else if (select_timelength) {
      // timeLengthHandler is assigned in onCreate before this method is called, so it is non-null
      // here.
      timerStv.setRightString(Util.millisToString(timeLengthHandler.lastTimeLength));
    } else {
      timerStv.setRightString("");
    }
  }


  /**
   * Repeats the minute-based computation from showTimingPlayView but has no time-length branch, so
   * an empty minute always blanks the row.
   */
  @Override public void onPlayMinute() {
    SharedPreferences sp = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
    String minute = sp.getString("minute", "");
    String time = sp.getString("time", "");
    if (TextUtils.isEmpty(minute)) {
      timerStv.setRightString("");
    } else {
      long currTime = new Date().getTime();
      long total = Long.parseLong(minute) * 60 * 1000;
      currTime = currTime - Long.parseLong(time);
      currTime = total - currTime;
      if (currTime > 0) {
        timerStv.setRightString(Util.millisToString(currTime));
      } else {
        timerStv.setRightString("");
      }
    }
  }

  @Override
  public void onPlayCurrentStop(int timeLength) {
    // A negative length clears the row; zero or more is shown as time.
    if (timeLength >= 0) {
      timerStv.setRightString(Util.millisToString(timeLength));
    } else {
      timerStv.setRightString("");
    }
  }
}
