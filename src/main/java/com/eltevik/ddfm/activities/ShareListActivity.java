/*
 * Shows a share panel at the bottom of the screen that sends content to Wechat, Wechat Moments,
 * QQ, QZone or Sina Weibo through JShare, copies the link, or posts a topic to the server. Callers
 * start it through the open overloads, which pack title, content, image path and a redirect URL
 * built from the index table into Intent extras. onCreate reads those extras into fields, and the
 * share2* methods and shareWXParams read those fields. A ShareParam may arrive over EventBus while
 * the panel is registered and is handed to MusicNumPlusService when JShare reports a completed
 * share back through the PlatActionListener callbacks.
 */
package com.eltevik.ddfm.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.NoTitleActivity;
import com.eltevik.ddfm.bean.PostResultBean;
import com.eltevik.ddfm.bean.ShareParam;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.service.MusicNumPlusService;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.eltevik.ddfm.utils.tool.ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享面板
 */

public class ShareListActivity extends NoTitleActivity implements PlatActionListener {
    /**
     * Set INVISIBLE rather than GONE for indexes without the dynamic button, so it keeps its space
     * in the layout.
     */
    @BindView(R.id.place_holder)
    TextView place_holder;
    @BindView(R.id.share_wechatfriend)
    TextView shareWechatfriend;
    @BindView(R.id.share_weixinfriendcircle)
    TextView shareWeixinfriendcircle;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_qzone)
    TextView shareQzone;
    /**
     * Second QZone button; onCreate shows exactly one of this and shareQzone depending on index,
     * and both run share2QZone.
     */
    @BindView(R.id.share_qzone1)
    TextView shareQzone1;
    @BindView(R.id.share_sina)
    TextView shareSina;
    @BindView(R.id.renrenfriends)
    TextView renrenfriends;
    @BindView(R.id.share_dynamic)
    TextView shareDynamic;
    @BindView(R.id.share_link)
    TextView shareLink;
    @BindView(R.id.share_cancel)
    TextView shareCancel;
    @BindView(R.id.ll_share_plateform)
    LinearLayout llSharePlatform;
    @BindView(R.id.ll_share_list)
    LinearLayout llShareList;
    public int shareWXType = -1;
    /**
     * Also picks the Wechat share type and which QQ variant is used; -1 when the Intent carries no
     * index.
     */
    public int index;// activity:0 album:2 music:6 topic:3 user:4 relisten:5
    /**
     * Maps index to the path fragment open() appends to share_pre; keys 10, 12, 13 and 14 have no
     * entry.
     */
    public static SparseArray<String> sparseArray = new SparseArray<>();

    public static final String share_pre = JNTV.WEB_PREFIX + "/wx/";

    static {
        sparseArray.put(0, "activityIndex?activityId=");
        sparseArray.put(1, "authorize?redirectUrl=https%3A%2F%2Fwww.share-portal.example%2Fweb%2Fwx%2FactivityWorkIndex%3FactivityWorkId%3D");
        sparseArray.put(2, "albumIndex?albumId=");
        sparseArray.put(3, "topicIndex?topicId=");
        sparseArray.put(4, "anchorIndex?userId=");
        sparseArray.put(5, "relistenIndex?programid=");
        sparseArray.put(6, "audioIndex?audioId=");
        sparseArray.put(7, "liveIndex?mediaId="); //正在直播
        sparseArray.put(8, "mediaIndex?mediaId="); //直播预告
        sparseArray.put(9, "columnIndex?columnId=");
        sparseArray.put(11, "specialWebIndex?specialId=");
        sparseArray.put(15, "communityIndex?communityId=");
        sparseArray.put(16, "duiba/share/index?userid=&dbredirect=");
        sparseArray.put(17, "newSpecialWebIndex?specialId=");

    }

    /**
     * Filled from the Intent in onCreate; share2QZone overwrites shareTitle and shareContent with
     * truncated copies.
     */
    public String shareBitmapPath, shareTitle, shareContent, shareRedirectUrl, shareMusicUrl, mTopicType;
    /**
     * Decoded from the app icon only when no image URL was passed; used as image data for Wechat,
     * QQ and Weibo, and recycled in onDestroy.
     */
    public Bitmap shareBitmap = null;
    public static String path_in_cache = "share_icon";
    public String TAG = ShareListActivity.class.getSimpleName();
    /**
     * Most recent ShareParam delivered by EventBus; stays null unless one arrives, and onComplete
     * forwards it when set.
     */
    public ShareParam shareParam = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_list_layout);

        // Registered before any event can reach event(); onDestroy unregisters.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Full width, content height and bottom gravity make the window sit at the bottom of the
        // screen as a panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽高设置
        getWindow().setGravity(Gravity.BOTTOM);
        llSharePlatform.setAlpha(0.9f);
        shareBitmapPath = getIntent().getStringExtra("imageUrl");
        index = getIntent().getIntExtra("index", -1);
        mTopicType = getIntent().getStringExtra("TopicType");
        // With an image URL shareBitmap stays null and the share methods use the URL instead.
        if (TextUtils.isEmpty(shareBitmapPath)) {
            shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_icon);
        }
        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("content");
        shareRedirectUrl = getIntent().getStringExtra("redirectUrl");
        shareMusicUrl = getIntent().getStringExtra("musicUrl");

        boolean is_landscape = getIntent().getBooleanExtra("is_landscape", false);
        // Landscape callers get the list stretched to fill both dimensions in place of its
        // layout-file size.
        if (is_landscape) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llShareList.setLayoutParams(layoutParams);
        }

        //去掉分享至说说
        if (index == 6 || index == 9 || index == 0 || index == -1) {
            shareDynamic.setVisibility(View.VISIBLE);
            shareQzone.setVisibility(View.VISIBLE);
            shareQzone1.setVisibility(View.GONE);
            place_holder.setVisibility(View.GONE);
        } else {
            shareDynamic.setVisibility(View.GONE);
            shareQzone1.setVisibility(View.VISIBLE);
            shareQzone.setVisibility(View.GONE);
            place_holder.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Posts the JSON in dynamicData as a topic for the logged-in user and shows a toast on a
     * successful response.
     */
    public final void shareDynamic(String dynamicData) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dynamicData);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dynamicData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Iterator<String> keys = jsonObject.keys();

        // The key=value pairs joined by '#' only decide whether to post: {"a":"1","b":"2"} yields
        // a=1#b=2 in the object's key order, while {} leaves the buffer empty and returns before
        // any request.
        StringBuffer logParams = new StringBuffer();
        while (keys.hasNext()) {
            String k = keys.next();
            try {
                String kv = k + "=" + jsonObject.getString(k);
                logParams.append(kv + "#");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (logParams.length() <= 0)
            return;

        logParams.deleteCharAt(logParams.length() - 1);

        HashMap<String, String> map = new HashMap<>();
        // The user id travels in a separate map alongside the raw JSON body.
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());

        // The request runs on the io scheduler and its result is handled on the main thread; only
        // onSuccess is overridden here.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).postTopic(requestBody,map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<PostResultBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<PostResultBean> bean) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (bean.isSuccess()) {
                            stringBuilder.append("话题发布成功");
                            // A result flagged as needing checks adds a notice to await
                            // administrator review; a non-success response shows nothing.
                            if (bean.getData().isNeedCheck()) {
                                stringBuilder.append(",请等待管理员审核后显示");
                            }
                            ToastUtils.showCustomeShortToast(stringBuilder.toString());
                        }
                    }
                });

    }


    /**
     * The other open overloads all end here, passing "" for a missing TopicType or dynamicData.
     */
    public static void open(Context context, String imagePath, String musicName, String name, int index, String TopicType, String redirectUrl, String Id, boolean is_landscape, String dynamicData) {
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra("imageUrl", imagePath);
        intent.putExtra("title", musicName);
        intent.putExtra("content", name);
        // Index 10, 12, 13 and 16 use the caller's redirectUrl as is; any other index builds
        // share_pre plus its table fragment plus Id, e.g. index 2 with Id "42" gives share_pre +
        // "albumIndex?albumId=42".
        if (index != 10 && index != 12 && index != 13 && index != 16) {
            intent.putExtra("redirectUrl", share_pre + sparseArray.get(index) + Id);
        } else {
            intent.putExtra("redirectUrl", redirectUrl);
        }
        // musicUrl always receives the raw redirectUrl argument, whatever the index.
        intent.putExtra("musicUrl", redirectUrl);
        intent.putExtra("index", index);
        intent.putExtra("TopicType", TopicType);
        intent.putExtra("id", Id);
        intent.putExtra("is_landscape", is_landscape);
        intent.putExtra("dynamicData",dynamicData);
        // NEW_TASK lets a non-Activity context such as the application start the panel.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void open(Context context, String imagePath, String musicName, String name, int index, String TopicType, String redirectUrl, String Id, boolean is_landscape) {
        open(context, imagePath, musicName, name, index, TopicType, redirectUrl, Id, is_landscape, "");
    }

    public static void open(Context context, String imagePath, String musicName, String name, int index, String redirectUrl, String Id, boolean is_landscape, String dynamicData) {
        open(context, imagePath, musicName, name, index, "", redirectUrl, Id, is_landscape, dynamicData);
    }

    public static void open(Context context, String imagePath, String musicName, String name, int index, String redirectUrl, String Id, boolean is_landscape) {
        open(context, imagePath, musicName, name, index, "", redirectUrl, Id, is_landscape, "");
    }


    /**
     * Type 0 sends to Wechat with the text attached, type 1 to Wechat Moments without text; any
     * other value leaves platform null.
     */
    public final void shareToWxPlatform(int WXShareType, String text, ShareParams shareParams) {

        String platform = null;
        if (WXShareType == 0) {
            shareParams.setText(text);
            platform = Wechat.Name;
        } else if (WXShareType == 1) {
            platform = WechatMoments.Name;
        }

        JShareInterface.share(platform, shareParams, this);
    }

    /**
     * EventBus calls this with each ShareParam posted while registered; only the latest is kept.
     */
    @Subscribe
    public void event(ShareParam shareParam) {
        this.shareParam = shareParam;

    }


    @OnClick({R.id.share_wechatfriend, R.id.share_weixinfriendcircle, R.id.share_qq, R.id.share_qzone, R.id.share_qzone1,R.id.share_dynamic,
            R.id.share_sina, R.id.renrenfriends, R.id.share_link, R.id.share_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_dynamic:
                // Read from the Intent at click time; an empty value shows a stay-tuned toast
                // instead of posting.
                String dynamicData = getIntent().getStringExtra("dynamicData");

                if(TextUtils.isEmpty(dynamicData)){
                    ToastUtils.showCustomeShortToast("敬请期待");
                }else {
                    shareDynamic(dynamicData);
                }
                break;
            case R.id.share_wechatfriend:
                share2WX(0, shareBitmap, shareTitle, shareContent, shareRedirectUrl);
                // Wechat friend and QQ store share-type tag "0", QZone and Weibo store "1"; the
                // Moments branch stores none.
                FileUtil.setShareTypeTag(this,"0");
                break;
            case R.id.share_weixinfriendcircle:
                share2WX(1, shareBitmap, shareTitle, shareContent, shareRedirectUrl);
                break;
            case R.id.share_qq: {
                // The playable QQ card needs a music URL and is skipped for index 10, 12, 16, 8
                // and 9, which fall back to the plain link card.
                if (!TextUtils.isEmpty(shareMusicUrl) && index != 10 && index != 12 && index != 16 && index != 8 && index != 9) {
                    share2QQPlay(shareBitmapPath, shareTitle, shareContent, shareRedirectUrl, shareMusicUrl);
                } else {
                    share2QQNoPlay(shareBitmapPath, shareTitle, shareContent, shareRedirectUrl);
                }
                FileUtil.setShareTypeTag(this,"0");
                break;
            }
            case R.id.share_qzone: {
                share2QZone();
                FileUtil.setShareTypeTag(this,"1");
                break;
            }

            case R.id.share_qzone1: {
                share2QZone();
                FileUtil.setShareTypeTag(this,"1");
                break;
            }

            case R.id.share_sina: {
                share2SinaWeibo(shareTitle, shareBitmap, shareContent, shareRedirectUrl);
                FileUtil.setShareTypeTag(this,"1");
                break;
            }
            case R.id.share_link: {
                ToastUtils.showCustomeShortToast("文本已复制");
                // Copies shareRedirectUrl as plain text, not the title or content.
                final ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                final android.content.ClipData textCd = android.content.ClipData.newPlainText("text", shareRedirectUrl);
                cm.setPrimaryClip(textCd);
                break;
            }
            case R.id.share_cancel:
                finish();
                break;
        }
        // Whichever button was pressed, the panel closes right after its action has been started.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids make the panel disappear with no transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the Wechat image, then hands off to shareWXParams; bmp is computed up front but used
     * only on the blank-path branch.
     */
    public void share2WX(int shareToVXType, Bitmap shareImage, String title, String content, String url) {
        final Bitmap bmp = ImageUtils.getBitmap(ShareUtil.compressByQuality(shareImage, 32000L, true), 0);
        final ShareParams shareParams = new ShareParams();
        shareParams.setTitle(title);
        // A null or non-blank path goes through Glide, so the share is sent later from
        // onResourceReady, or with the app icon from onLoadFailed; a non-null blank path sends the
        // compressed shareBitmap at once.
        if (shareBitmapPath == null || !TextUtils.isEmpty(shareBitmapPath.trim())) {
            // The application context ties the load to the application rather than to this
            // activity's lifecycle.
            Glide.with(JNTVApplication.getAppContext()).asBitmap().load(shareBitmapPath).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    shareParams.setImageData(resource);
                    shareWXParams(shareToVXType, content, url, shareParams);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Bitmap bitmap = BitmapFactory.decodeResource(ShareListActivity.this.getResources(), R.mipmap.app_icon);
                    shareParams.setImageData(bitmap);
                    shareWXParams(shareToVXType, content, url, shareParams);
                }
            });
        } else {
            shareParams.setImageData(bmp);
            shareWXParams(shareToVXType, content, url, shareParams);
        }

    }

    /**
     * Index 6 becomes a music share with shareMusicUrl, index 5 a webpage still carrying the music
     * URL, a video topic a video share, and anything else a webpage.
     */
    public final void shareWXParams(int shareToVXType, String content, String url, ShareParams shareParams) {
        shareParams.setUrl(url);
        if (index == 6) {
            shareParams.setShareType(Platform.SHARE_MUSIC);
            shareParams.setMusicUrl(shareMusicUrl);
        } else if (index == 5) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setMusicUrl(shareMusicUrl);
        } else if ("Topic_Type_Video".equals(mTopicType)) {
            shareParams.setShareType(Platform.SHARE_VIDEO);
        } else {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        shareToWxPlatform(shareToVXType, content, shareParams);
    }

    /**
     * qq空间分享链接
     */
    public final void share2QZone() {

        final ShareParams shareParams = new ShareParams();

        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // A non-empty path is sent as an image URL; otherwise the empty or null path is set as the
        // local image path.
        if(!TextUtils.isEmpty(shareBitmapPath)) {
            shareParams.setImageUrl(shareBitmapPath);
        }else {
            shareParams.setImagePath(shareBitmapPath);
        }

        // A title over 400 characters becomes its first 397 plus "...", e.g. 450 characters end at
        // exactly 400; content is capped the same way at 600. Both fields are overwritten.
        if (shareTitle.length() > 400) {
            shareTitle = StringUtils.left(shareTitle, 397) + "...";
        }
        shareParams.setTitle(shareTitle);
        shareParams.setUrl(shareRedirectUrl);
        if (shareContent.length() > 600) {
            shareContent = StringUtils.left(shareContent, 597) + "...";
        }
        shareParams.setText(shareContent);
        JShareInterface.share(QZone.Name, shareParams, this);
    }

    /**
     * 分享到QQ播放器
     *
     * @param shareBitmapPath
     * @param shareTitle
     * @param shareContent
     * @param shareRedirectUrl
     * @param shareMusicUrl
     */
    public final void share2QQPlay(String shareBitmapPath, String shareTitle, String shareContent, String shareRedirectUrl, String shareMusicUrl) {

        final ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // Reads the field, not the same-named parameter: an empty path attaches the app-icon
        // bitmap, otherwise the URL.
        if(TextUtils.isEmpty(this.shareBitmapPath)) {
            shareParams.setImageData(shareBitmap);
        }else {
            shareParams.setImageUrl(this.shareBitmapPath);
        }
        shareParams.setUrl(shareRedirectUrl);

        // Index 5 leaves the music URL unset.
        if (index != 5) {
            shareParams.setMusicUrl(shareMusicUrl);
        }
        // A title over 30 characters becomes 27 plus "...", so a 35-character title ends at 30;
        // content over 40 becomes 37 plus "...". Only the local parameters change.
        if (shareTitle != null && shareTitle.length() > 30) {
            shareTitle = StringUtils.left(shareTitle, 27) + "...";
        }
        shareParams.setTitle(shareTitle);
        if (shareContent.length() > 40) {
            shareContent = StringUtils.left(shareContent, 37) + "...";
        }
        shareParams.setText(shareContent);
        JShareInterface.share(QQ.Name, shareParams, this);
    }

    /**
     * 分享到QQ (在QQ里面看不到播放按钮)
     */
    public final void share2QQNoPlay(String shareBitmapPath, String shareTitle, String shareContent, String shareRedirectUrl) {
        final ShareParams shareParams = new ShareParams();

        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(this.shareBitmapPath)) {
            shareParams.setImageData(this.shareBitmap);
        } else {
            shareParams.setImageUrl(this.shareBitmapPath);
        }
        shareParams.setUrl(shareRedirectUrl);

        if (shareTitle != null && shareTitle.length() > 30) {
            shareTitle = StringUtils.left(shareTitle, 27) + "...";
        }
        shareParams.setTitle(shareTitle);

        // Null or empty content is replaced by a single space; the 40-character cap applies only
        // to longer text.
        if (shareContent == null) {
            shareContent = " ";
        } else if (shareContent.equals("")) {
            shareContent = " ";
        } else if (shareContent.length() > 40) {
            shareContent = StringUtils.left(shareContent, 37) + "...";
        }
        shareParams.setText(shareContent);
        JShareInterface.share(QQ.Name, shareParams, this);
    }


    public final void share2SinaWeibo(String shareTitle, Bitmap shareBitmap, String shareContent, String shareRedirectUrl) {
        final ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // The fixed suffix is appended to the title, and this combined string is sent as the post
        // text in place of the content argument.
        shareTitle = shareTitle + "(分享自示例电台 @示例电台)";
        // Without an image URL the fallback bitmap is compressed through
        // ShareUtil.compressByQuality with limit 32000 before being attached.
        if (TextUtils.isEmpty(this.shareBitmapPath)) {
            final Bitmap bmp = ImageUtils.getBitmap(ShareUtil.compressByQuality(shareBitmap, 32000L, true), 0);
            shareParams.setImageData(bmp);
        } else {
            shareParams.setImageUrl(this.shareBitmapPath);
        }
        shareParams.setText(shareTitle);
        shareParams.setUrl(shareRedirectUrl);
        JShareInterface.share(SinaWeibo.Name, shareParams, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Frees the fallback bitmap's pixels once the panel is gone.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    /**
     * On success: shows a toast, logs task "1" for the logged-in user to the server, passes any
     * ShareParam received over EventBus to MusicNumPlusService, then closes.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> objectHashMap) {
        ToastUtils.showCustomeShortToast("分享成功");
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).addTaskLog(LoginUserUtil.getLoginUser().getUser_id(), "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean>() {
            @Override
            public void onSuccess(CommonResonseBean commonResonseBean) {
                Log.d(TAG, "onSuccess: " + commonResonseBean);
            }
        });
        if (shareParam != null)
            MusicNumPlusService.open(shareParam);
        finish();
    }

    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
       // Missing-client cases are detected by the exception class name within toString(), not by
       // errorCode.
       String mString = throwable.toString();
        if(mString.contains("WechatClientNotExistException")){
            ToastUtils.showCustomeShortToast("请安装微信客户端");
        }else if(mString.contains("QQClientNotExistException")){
            ToastUtils.showCustomeShortToast("请安装QQ客户端");
        } else {
            ToastUtils.showCustomeShortToast("分享失败,请重试");
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling also closes the panel.
        ToastUtils.showCustomeShortToast("您取消了分享");
        finish();
    }
}
