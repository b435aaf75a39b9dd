/*
 * Builds and sends the app's profile, upload, like, collect, topic, guest-login, token and
 * SMS-code requests, turning a few arguments into a Retrofit call and returning an RxJava
 * Observable, a blocking Response or a listener callback. Most calls get their service from
 * RetrofitManager. Guest registration and the SMS code go through ServiceGenerator instead, and
 * first store a signature string of the form key=value#key=value with setDingDongSignXY, so that
 * value is set just before createService and the call. Qiniu uploads take two steps: ask the
 * server for an upload token for a random UUID file name, then push the file with the Qiniu
 * UploadManager. The static taskOver flag is shared state that blocks a second SMS-code request
 * while one is pending.
 */
package com.eltevik.ddfm.nets;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.QiNiuTokenEntity;
import com.eltevik.ddfm.bean.QiNiuUploadDataResult;
import com.eltevik.ddfm.bean.ShareBean;
import com.eltevik.ddfm.enums.TopicEnum;
import com.eltevik.ddfm.listener.AbsOnCallBackListener;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.strategy.ThirdLoginStrategy;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.Utils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 网络请求管理类
 */
public class RequestDataManager {

    /**
     * Created lazily in getInstance with double-checked locking. It is volatile so the unlocked
     * first check never sees a half-built instance.
     */
    public volatile static RequestDataManager mInstance;
    /**
     * True when no SMS-code request is pending. sendPhoneCode sets it false before enqueuing, and
     * only its onSucc and onError callbacks set it back to true.
     */
    public static boolean taskOver = true;
    /**
     * Receives the outcome of sendPhoneCode: the server's effectiveTime string and whether the
     * number already belongs to a user.
     */
    public interface onOptListener {
        void onOpt(String effectiveTime, boolean isUser);
    }

    /** The code-sending answer under the name BindDialogFragment gives it; a number no account holds is a registration. */
    public interface onSendPhoneCallBack extends onOptListener {
        void onSucc(String countSeconds, boolean registration);

        @Override
        default void onOpt(String effectiveTime, boolean isUser) {
            // The flag is inverted and effectiveTime is passed on as countSeconds, so onOpt("60",
            // false) becomes onSucc("60", true).
            onSucc(effectiveTime, !isUser);
        }
    }
    /**
     * Sent as the type argument of both Qiniu token requests. It is a public mutable field shared
     * by every caller of the singleton.
     */
    public String type = "dingdongfm3";
    public static RequestDataManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (RequestDataManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取参数
     *
     * @param	jsonObject
     * @return
     */
    public final RequestBody getParams(JSONObject jsonObject) {
        // Serializes the whole object as one JSON string body with content type application/json.
        String toString = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), toString);    //表明为json参数
        return requestBody;
    }

    @NonNull
    public final JSONObject getUserJsonObject(String fName, String fSex, String fBirthday, String fPlace, String fBackgroundPic, String imgIcon, String fHostDetail, String fBrief) {
        // Only non-empty arguments become keys, so a partial update sends just the given fields.
        // TextUtils.isEmpty treats null as empty, so with all eight null or empty the result is
        // {}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(fName)) {
                jsonObject.put("fName", fName);
            }

            if (!TextUtils.isEmpty(fSex)) {
                jsonObject.put("fSex", fSex);
            }

            if (!TextUtils.isEmpty(fBirthday)) {
                jsonObject.put("fBirthday", fBirthday);
            }

            if (!TextUtils.isEmpty(fPlace)) {
                jsonObject.put("fPlace", fPlace);
            }

            if (!TextUtils.isEmpty(fBackgroundPic)) {
                jsonObject.put("fBackgroundPic", fBackgroundPic);
            }

            if (!TextUtils.isEmpty(imgIcon)) {
                jsonObject.put("imgIcon", imgIcon);
            }

            if (!TextUtils.isEmpty(fHostDetail)) {
                jsonObject.put("fHostDetail", fHostDetail);
            }

            if (!TextUtils.isEmpty(fBrief)) {
                jsonObject.put("fBrief", fBrief);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 更新用户信息
     *
     * @param	ctx
     * @param	transformer
     * @param	fName
     * @param	fSex
     * @param	fBirthday
     * @param	fPlace
     * @param	fBackgroundPic
     * @param	imgIcon
     * @param	fHostDetail
     * @param	fBrief
     * @return
     */
    public Observable<CommonResonseBean> updateUserInfo(Context ctx, ObservableTransformer<? super CommonResonseBean, ? extends CommonResonseBean> transformer, String fName, String fSex, String fBirthday, String fPlace, String fBackgroundPic, String imgIcon, String fHostDetail, String fBrief) {
        // The stored login user supplies the user id passed with the request at the end.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(ctx);

        JSONObject jsonObject = getUserJsonObject(fName, fSex, fBirthday, fPlace, fBackgroundPic, imgIcon, fHostDetail, fBrief);

        if (jsonObject == null) {
            return null;
        }

        StringBuffer signSb = null;
        if (jsonObject != null) {
            signSb = new StringBuffer();
            // Joins every key as key=value followed by #, in the order the key iterator returns
            // them; two keys fName=A and fSex=1 give fName=A#fSex=1# before the trim below.
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String jsonStr = null;
                String value = null;
                try {
                    value = String.valueOf(jsonObject.get(key));
                    jsonStr = key + "=" + value;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                signSb.append(jsonStr + "#");
            }
        }

        // Drops the # left after the last pair. The length check stops an empty object from
        // deleting at index -1.
        if (signSb.length() > 0) {
            signSb.deleteCharAt(signSb.length() - 1);
        }

        RequestBody requestBody = getParams(jsonObject);

        PansoftRetrofitInterface pansoftRetrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);

        // Threading is applied before compose, so the caller's transformer receives emissions that
        // are already on the main thread.
        return pansoftRetrofitInterface.updateUserInfo(requestBody, loginUser.getUser_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(transformer);
    }

    /**
     * 文件上传
     *
     * @param	picList
     * @return
     */
    public Observable<List<QiNiuUploadDataResult>> uploadMultiFileToQiNiu(List<String> picList) {
        // A custom Observable runs the blocking loop at subscribe time on the IO scheduler. Each
        // file gets its own token request and synchronous upload, one after another.
        return RxJavaPlugins.onAssembly(new Observable<List<QiNiuUploadDataResult>>() {
            @Override
            public void subscribeActual(final Observer<? super List<QiNiuUploadDataResult>> observer) {
                List<QiNiuUploadDataResult> qiNiuUploadDataResultList = new ArrayList<>();
                // A null or empty list emits one empty list and completes without any network
                // call.
                if (picList != null && picList.size() != 0) {
                    boolean isAllUploadSucc = true;
                    for (int i = 0, len = picList.size(); i < len; ++i) {
                        QiNiuUploadDataResult qiNiuUploadDataResult = new QiNiuUploadDataResult();

                        final String imgFilePath = picList.get(i);

                        // An empty path skips to the next index before the add at the end of the
                        // loop, so the result list has no entry for it and can be shorter than
                        // picList.
                        if (TextUtils.isEmpty(imgFilePath)) {
                            qiNiuUploadDataResult.setUrl("");   // 下载链接
                            continue;
                        } else {
                            final File file = new File(imgFilePath);
                            String fileName = file.getName();
                            // Keeps the text after the last dot. Because lastIndexOf gives -1 when
                            // there is no dot, photo.jpg gives jpg while photo gives the whole
                            // name photo.
                            String fileNameSuffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                            // A random UUID becomes the stored name, so two files with the same
                            // name are uploaded under different keys.
                            String finalFileName = UUID.randomUUID().toString() + "." + fileNameSuffix;
                            String userId = LoginUserUtil.getLoginUser(Utils.getApp()).getUser_id();
                            qiNiuUploadDataResult.setOriginFilePath(imgFilePath);

                            // A blocking execute is used because this code already runs on the IO
                            // scheduler.
                            final Call<ResponseBody> call = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).synGetQiNiuToken(finalFileName, type, userId);
                            try {
                                Response<ResponseBody> execute = call.execute();
                                ResponseBody body = execute.body();
                                // A missing body becomes an IOException, so it takes the same
                                // catch path as a network failure.
                                if (body == null) {
                                    throw new IOException("请求token失败");
                                }
                                // The body is parsed by hand with a TypeToken because the generic
                                // type CommonResonseBean<QiNiuTokenEntity> cannot be given as a
                                // plain class literal.
                                String token = body.string();
                                Gson gson = new Gson();
                                CommonResonseBean<QiNiuTokenEntity> o = gson.fromJson(token, new TypeToken<CommonResonseBean<QiNiuTokenEntity>>() {
                                }.getType());
                                String result = o.getResult();
                                // This path treats result equal to SUCCESS as a valid token, while
                                // uploadSingleFileToQiNiu checks resultcode equal to 0.
                                if (!"SUCCESS".equals(result)) {
                                    qiNiuUploadDataResult.setErrorMessage("请求token失败");
                                    isAllUploadSucc = false;
                                } else {
                                    QiNiuTokenEntity qiNiuTokenEntity = o.getData();
                                    // On success the stored URL comes from the token response, not
                                    // from Qiniu's upload reply.
                                    boolean synUploadFile = synUploadFile(imgFilePath, finalFileName, qiNiuTokenEntity.getToken());
                                    if (synUploadFile) {
                                        qiNiuUploadDataResult.setUrl(qiNiuTokenEntity.getUrl());   // 下载链接
                                    } else {
                                        qiNiuUploadDataResult.setErrorMessage("上传失败");
                                        isAllUploadSucc = false;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed file records its message and clears isAllUploadSucc,
                                // but the loop still goes on to the remaining files.
                                qiNiuUploadDataResult.setErrorMessage(e.getMessage());
                                isAllUploadSucc = false;
                            }
                        }

                        qiNiuUploadDataResultList.add(qiNiuUploadDataResult);
                    }
                    // One failure is enough for the subscriber to get only a RuntimeException, not
                    // the list with its per-file messages. All files are still tried before this
                    // point.
                    if (isAllUploadSucc) {
                        observer.onNext(qiNiuUploadDataResultList);
                        observer.onComplete();
                    } else {
                        observer.onError(new RuntimeException("上传失败"));
                    }
                } else {
                    observer.onNext(new ArrayList<>());
                    observer.onComplete();
                    return;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 文件上传
     *
     * @param	imgFilePath
     * @return
     */
    public Observable<String> uploadSingleFileToQiNiu(@NonNull String imgFilePath) {
        // An empty path returns an empty string at once, with no token request.
        if (TextUtils.isEmpty(imgFilePath)) {
            return Observable.just("");
        }
        final File file = new File(imgFilePath);
        String fileName = file.getName();
        String fileNameSuffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        String finalFileName = UUID.randomUUID().toString() + "." + fileNameSuffix;
        String userId = LoginUserUtil.getLoginUser(Utils.getApp()).getUser_id();


        PansoftRetrofitInterface pansoftRetrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);

        // This uses the Rx form of the token request, so nothing blocks here and the request
        // starts only when the returned Observable is subscribed.
        final Observable<CommonResonseBean<QiNiuTokenEntity>> token = pansoftRetrofitInterface.getQiNiuToken(finalFileName, type, userId);

        // subscribeOn(io) keeps the token request off the main thread, and observeOn(mainThread)
        // delivers the URL or the error on the main thread.
        return token.flatMap(new Function<CommonResonseBean<QiNiuTokenEntity>, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(final CommonResonseBean<QiNiuTokenEntity> uploadToken) throws Exception {
                // The inner Observable waits until flatMap subscribes to it, then passes the
                // observer to uploadFile, which ends the stream from the Qiniu callback.
                return RxJavaPlugins.onAssembly(new Observable<String>() {
                    @Override
                    public void subscribeActual(final Observer<? super String> observer) {
                        String resultcode = uploadToken.getResultcode();
                        // Only resultcode 0 counts as a valid token. Any other code fails the
                        // stream with a token error.
                        if ("0".equals(resultcode)) {
                            QiNiuTokenEntity data = uploadToken.getData();
                            String token = data.getToken();
                            String url = data.getUrl();
                            uploadFile(imgFilePath, finalFileName, token, url, observer);
                        } else {
                            observer.onError(new Exception("请求token失败"));
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns at once and later ends the observer exactly once: the download url followed by
     * onComplete when Qiniu reports OK, or onError otherwise. Each call builds a new UploadManager
     * using HTTPS, concurrent resumable upload with three tasks and the fixed zone1 region.
     */
    public final void uploadFile(String imgFilePath, String finalFileName, String token, final String url, final Observer<? super String> observer) {
        Configuration config = new Configuration.Builder().useHttps(true).useConcurrentResumeUpload(true)
                .concurrentTaskCount(3)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The key passed is the same UUID name the token was requested for.
        uploadManager.put(imgFilePath, finalFileName, token, (key, info, response) -> {
            if (info.isOK()) {
                observer.onNext(url);
                observer.onComplete();
            } else {
                observer.onError(new Exception("图片上传失败"));
            }
        }, null);
    }

    /**
     * Blocking form of uploadFile with the same configuration. It returns true only when Qiniu
     * reports the upload OK, and because syncPut waits for the result it runs only on a worker
     * thread such as the IO loop in uploadMultiFileToQiNiu.
     */
    public final boolean synUploadFile(String imgFilePath, String finalFileName, String token) {
        Configuration config = new Configuration.Builder().useHttps(true).useConcurrentResumeUpload(true)
                .concurrentTaskCount(3)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        ResponseInfo response = uploadManager.syncPut(imgFilePath, finalFileName, token, null);

        return response.isOK();
    }

    /**
     * 收藏/取消收藏
     *
     * @param	isCollect 是否是收藏
     * @param	sourceId
     * @param	sourceType
     * @return
     */
    public static Observable<CommonResonseBean> collection(boolean isCollect, String sourceId, String sourceType) {
        String userId = LoginUserUtil.getLoginUser(Utils.getApp()).getUser_id();
        // The flag picks the collect or uncollect path, which is passed to the service call as a
        // dynamic path.
        String finalStr = isCollect ? "public/v1/collect" : "public/v1/uncollect";
        return RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).collection(finalStr, sourceId, sourceType, userId, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 点赞
     *
     * @param	isPraise 是否是点赞
     * @param	recommendationId 推荐id
     * @param	transformer rxjava绑定
     * @return
     */
    public Observable<CommonResonseBean> updatePraise(boolean isPraise , String recommendationId, ObservableTransformer<? super CommonResonseBean, ? extends CommonResonseBean> transformer) {
        // Uses the no-argument getLoginUser, where collection and updateUserInfo pass a context.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        String praise = "v1/praise";
        String unpraise = "v1/unpraise";
        String finalStr = "";

        // true selects v1/praise and false selects v1/unpraise.
        if (isPraise) {
            finalStr = praise;
        } else {
            finalStr = unpraise;
        }

        // As in updateUserInfo, threading comes before compose, so the transformer wraps a stream
        // already observed on the main thread.
        return RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).updatePraise(finalStr, recommendationId, "1", userId, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(transformer);
    }

    /**
     * 游客注册
     *
     * @param	listener
     * @return
     */
    public static void guesterRegister(AbsOnCallBackListener listener) {
        // Guest parameters come from GuesterLoginStrategy. They are signed as key=value pairs
        // joined by # and posted as a third-party login, and on success the returned user replaces
        // whatever login was stored locally.
        ThirdLoginStrategy finalStrategy = new GuesterLoginStrategy();

        StringBuffer signSb = new StringBuffer();
        JSONObject jsonObject = null;
        try {
            jsonObject = finalStrategy.buildParams();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object o = jsonObject.get(key);
                String jsonStr = key + "=" + String.valueOf(o);
                signSb.append(jsonStr + "#");
            }
            // An empty parameter object ends the method quietly, with no request and no listener
            // callback.
            if (signSb.length() <= 0) {
                return;
            }
            signSb.deleteCharAt(signSb.length() - 1);   // 删除最后一个#

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());    //表明为json参数


        // Appends the os and third-party id to the signature, so a=1#b=2 becomes
        // a=1#b=2#os=1#thirdpartyid= followed by the id. It is stored before createService and the
        // request are made.
        ServiceGenerator.setDingDongSignXY(signSb + "#os=1#thirdpartyid=" + finalStrategy.getThirdPartyId());
        ServiceGenerator.createService(PansoftRetrofitInterface.class).thirdPartyLogin(requestBody, "1", finalStrategy.getThirdPartyId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>() {

            @Override
            public void onSuccess(CommonResonseBean<LoginUserEntity> loginUserEntityCommonResonseBean) {
                // Only resultcode 0 counts as success. The user id loses its dashes (ab-cd becomes
                // abcd) and user_type is set to 0 before the old local login is cleared and the
                // new one saved.
                if ("0".equals(loginUserEntityCommonResonseBean.getResultcode())) {
                    LoginUserEntity loginUserEntity = loginUserEntityCommonResonseBean.getData();
                    String user_id = loginUserEntity.getUser_id().replaceAll("-", "");
                    loginUserEntity.setUser_id(user_id);
                    loginUserEntity.setUser_type("0");

                    LoginUserUtil.clearLocal();
                    LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), loginUserEntity);

                    if (listener != null) {
                        listener.onCallBack();
                    }
                } else {
                    listener.onError(loginUserEntityCommonResonseBean.getMessage());
                }

            }

            @Override
            public boolean onFailure(Throwable e) {
                // Forwards the failure message to a non-null listener and reports the failure as
                // handled by returning true.
                if (listener != null) {
                    if (listener instanceof AbsOnCallBackListener) {
                        listener.onError(e.getMessage());
                    }
                }
                return true;
            }
        });
    }

    /**
     * 游客注册 同步方法
     *
     * @return
     */
    @WorkerThread
    public static CommonResonseBean<LoginUserEntity> guesterRegisterAsyn() throws IOException {
        // Builds the same guest parameters and signature as guesterRegister, but runs the call on
        // the calling thread and leaves storing the user to the caller. Unlike guesterRegister, an
        // empty parameter object still sends a request.
        ThirdLoginStrategy finalStrategy = new GuesterLoginStrategy();

        StringBuffer signSb = new StringBuffer();
        JSONObject jsonObject = null;
        try {
            jsonObject = finalStrategy.buildParams();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object o = jsonObject.get(key);
                String jsonStr = key + "=" + String.valueOf(o);
                signSb.append(jsonStr + "#");
            }
            if (signSb.length() > 0) {
                signSb.deleteCharAt(signSb.length() - 1);   // 删除最后一个#
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no parameters signSb is empty, so the signature starts with a separator:
        // #os=1#thirdpartyid= followed by the id.
        String str = signSb + "#os=1#thirdpartyid=" + finalStrategy.getThirdPartyId();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());    //表明为json参数

        ServiceGenerator.setDingDongSignXY(str);
        PansoftRetrofitInterface pansoftRetrofitInterface = ServiceGenerator.createService(PansoftRetrofitInterface.class);
        Call<CommonResonseBean<LoginUserEntity>> loginUserEntityCommonResonseBeanCall = pansoftRetrofitInterface.guestRegisterAsyn(requestBody, "1", finalStrategy.getThirdPartyId());
        // Network failures surface as the declared IOException. A non-successful HTTP response
        // gives a null body from Retrofit, and that null is returned.
        Response<CommonResonseBean<LoginUserEntity>> execute = loginUserEntityCommonResonseBeanCall.execute();

        CommonResonseBean<LoginUserEntity> body = execute.body();
        return body;
    }

    /**
     * 话题关注/取消
     *
     * @param	te
     * @param	themeId
     * @return
     */
    public Observable<CommonResonseBean> optionTopic(TopicEnum te , String themeId) {
        // The TopicEnum constant supplies the request path, so follow or unfollow is chosen by
        // which constant is passed.
        String url = te.getUrl();
        return RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).optionTopic(
                url,
                LoginUserUtil.getLoginUser().getUser_id(),
                themeId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 刷新accesstoken
     *
     * @return
     */
    public Response<ResponseBody> refreshToken() throws IOException {
        // Blocking request for a new access token that uses the stored refresh token as the grant.
        // It returns the raw Response for the caller to parse.
        String grantType = "refresh_token";
        String auth = null;
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        auth = loginUser.getRefresh_token();
        String scope = "all";
        String grantCode = "dingdongfm";
        Call<ResponseBody> responseBodyCall = ServiceGenerator.createService(PansoftRetrofitInterface.class).refreshAccessToken(grantType, grantCode, auth, scope);
        // When the service gives no Call, the method returns null instead of a Response.
        return responseBodyCall != null ? responseBodyCall.execute() : null;
    }

    /**
     * 网页分享参数
     *
     * @return
     */
    public Observable<CommonResonseBean<ShareBean>> getShareDingdongFMAppData(ObservableTransformer<? super CommonResonseBean<ShareBean>, CommonResonseBean<ShareBean>> transformer) {

        // Here compose comes before observeOn, so the transformer sees emissions on the IO thread
        // and only later steps move to the main thread. This is the reverse of updatePraise and
        // updateUserInfo.
        return RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getShareDingDongFMAppData("101").subscribeOn(Schedulers.io()).compose(transformer).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests an SMS verification code and refuses with a toast while an earlier request is
     * pending. The signature is mobile=X#type=Y, for example mobile=123#type=1.
     */
    public static void sendPhoneCode(String mobile,String type,onOptListener listener) {
        if(!taskOver){
            ToastUtils.show(JNTVApplication.getAppContext(),"操作过于频繁，请稍后再试");
            return;
        }
        // The flag is cleared before enqueuing and is reset in the enqueue callbacks, which the
        // ServiceGenerator Retrofit posts to the main looper.
        taskOver = false;
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("mobile", mobile);
        urlParams.put("type", type);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("mobile").append("=").append(mobile).append("#").append("type").append("=").append(type);
        String join = stringBuilder.toString();
        ServiceGenerator.setDingDongSignXY(join);
        // ServiceGenerator builds its Retrofit only once and the shown overload does not read the
        // username and password, so they do not change which client is returned.
        ServiceGenerator.createService(PansoftRetrofitInterface.class, "dingdongfm","YOUR_PASSWORD")
                .sendSmsCode(urlParams)
                .enqueue(new PansoftRetrofitCallback() {
                     @Override
                    public void onSucc(Object obj) {
                        taskOver = true;
                        LogUtils.e("sendSmsCode", obj.toString());
                        // Only a JSONObject result that contains a mobileInfo object reaches the
                        // listener. Any other shape resets taskOver and calls nothing.
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) obj;
                            String effectiveTime = jsonObject.optString("effectiveTime");
                            JSONObject mobileInfo = jsonObject.optJSONObject("mobileInfo");
                            if (mobileInfo != null) {
                                mobileInfo.optBoolean("isValid");
                                // optBoolean gives false when isUser is absent, so a missing flag
                                // is reported as not a user, which onSendPhoneCallBack turns into
                                // a registration.
                                boolean isUser = mobileInfo.optBoolean("isUser");
                                if (listener != null) {
                                    listener.onOpt(effectiveTime, isUser);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure is shown only as a toast; the listener is not called.
                        taskOver = true;
                        ToastUtils.show(JNTVApplication.getAppContext(), msg);
                    }
                });
    }

    /**
     * Callback with no arguments, used to signal that an operation finished.
     */
    public interface onCallBackListener {
        void onCallBack();
    }
}
