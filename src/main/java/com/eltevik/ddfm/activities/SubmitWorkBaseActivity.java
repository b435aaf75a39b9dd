/*
 * Base screen for submitting an entry to an activity. It inflates a subclass layout into a shared
 * frame above a submit button and protocol text. Subclasses chain two steps: submit() turns a JSON
 * string into a request to the work endpoint, and execute() runs that request with a loading
 * dialog, reports the result and deletes cached video and picture files. A successful submission
 * posts "finish_activity" over EventBus. Each instance registers in onCreate and unregisters in
 * onDestroy, so the post closes every open instance of this screen.
 */
package com.eltevik.ddfm.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.spannable.ProtocolHelper;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java8.util.Optional;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 根据不同活动类型提交对应的活动信息
 *
 */
public abstract class SubmitWorkBaseActivity extends MultiStatusActivity {

    /**
     * Id of an existing work. While it is empty, submit() looks it up from the entity.
     */
    public String activityworkid = "";
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.btn)
    protected Button btn;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;
    /**
     * Read from the "wonderfulEntity" extra. Stays null if the intent has no extras.
     */
    public WonderfulItemEntity wonderfulEntity;
    public Dialog dialog;

    @Override
    public final int getContentView() {
        // Final, so every subclass shares the frame, button and protocol layout. Subclass content
        // comes in through getChildContentView instead.
        return R.layout.activity_submit_work_base;
    }

    public abstract int getChildContentView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = DialogUtil.customLoadingDialog(this, "请等待");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wonderfulEntity = extras.getParcelable("wonderfulEntity");
        }
        // Binding must happen before the title bar, protocol text and frame are used below.
        ButterKnife.bind(this);
        setTitleBar(titleBar, "提交参赛作品");
        initProtocolText(protocolTv);
        // Inflates the subclass layout and attaches it inside flContent.
        getLayoutInflater().inflate(getChildContentView(), flContent, true);

        // Pairs with the unregistration in onDestroy. Without it, the finish broadcast would not
        // reach this screen.
        EventBus.getDefault().register(this);
    }

    public final void initProtocolText(TextView tv) {
        new ProtocolHelper(this).bindSpan(tv);
    }

    @Subscribe
    public void event(String msg) {
        // Every String posted on the default bus arrives here, but only "finish_activity" has an
        // effect.
        if ("finish_activity".equals(msg)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The generated binder routes btn clicks here. In this class it only logs.
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {
        Log.d("SubmitWorkBaseActivity", "onViewClicked: ++++");

    }


    public ObservableSource<CommonResonseBean> submit(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // Resolves the id once and caches it in the field. If the entity's sign info, work info or
        // work id is null, the chain yields "" and the request is sent with an empty work id.
        // Optional.of requires wonderfulEntity to be non-null.
        if (TextUtils.isEmpty(activityworkid)) {
            activityworkid = Optional.of(wonderfulEntity)
                    .map(WonderfulItemEntity::getSignInfoEntity)
                    .map(SignInfoEntity::getWorkInfo)
                    .map(WorkInfoBean::getFId)
                    .orElse("");
        }
        // Logs the RequestBody object's toString, not the JSON text.
        Log.d("SubmitWorkBaseActivity", "submit: " + body.toString());
        return RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .activityWork(LoginUserUtil.getLoginUser().getUser_id(), body,
                        wonderfulEntity.getFId(), activityworkid)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Callers pass the result of submit(). CommonObserver receives the loading dialog created in
     * onCreate.
     */
    public void execute(Observable<CommonResonseBean> observable) {
        SubmitWorkBaseActivity base = this;
        observable.compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>(dialog) {

                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        if ("0".equals(bean.getResultcode())) {
                            ToastUtils.showCustomeShortToast("提交参赛作品成功");
                            EventBus.getDefault().post(EventString.RELOAD_BUTTON_STATE);
                            // Closes this screen and any other registered SubmitWorkBaseActivity
                            // through event().
                            EventBus.getDefault().post("finish_activity");
                            // Unless the submitter is already an ActivitySubmitActivity, that
                            // screen is opened with the entity and the string form of the response
                            // data.
                            if (!(base instanceof ActivitySubmitActivity)) {
                                ActivitySubmitActivity.open(wonderfulEntity, bean.getData().toString());
                            }
                        } else {
                            ToastUtils.showCustomeShortToast(bean.getMessage());
                        }

                        //上传之后清除文件缓存，包括视频和图片
                        FileUtils.deleteDir(RecordSettings.VIDEO_STORAGE_DIR);
                        // Runs for every result code, so local recordings and compressed pictures
                        // are deleted even after a rejected submission.
                        FileUtils.deleteDir(RecordSettings.COMPRESS_PIC_STORAGE_DIR);
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On a request error, the same directories are cleared after the base
                        // error handling.
                        FileUtils.deleteDir(RecordSettings.VIDEO_STORAGE_DIR);
                        FileUtils.deleteDir(RecordSettings.COMPRESS_PIC_STORAGE_DIR);
                    }
                });
    }


}
