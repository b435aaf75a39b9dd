/*
 * Shows a bottom-anchored sheet with two horizontal menus, share targets and item functions, for
 * one VideoInfoBean passed in through open(). onCreate reads the extras into fields, marks each
 * function item with its current state, and binds both lists through initMenuFunction. The click
 * handler there builds mShareUrl and dispatches on the item's menu type. Share items hand a
 * ShareParams to JShareInterface with this activity as the listener, so onComplete, onError and
 * onCancel receive the outcome. Other items either call a follow, collect or comment-toggle
 * helper, or return a FUNCTION_TYPE result to the caller and finish. EventBus registration spans
 * onCreate to onDestroy, so a posted ShareParam can be kept for onComplete.
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.eltevik.ddfm.adapter.MoreMenuAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.MoreBean;
import com.eltevik.ddfm.bean.ShareParam;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.VideoCollectEventBean;
import com.eltevik.ddfm.bean.VideoFocusEventBean;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.service.MusicNumPlusService;
import com.eltevik.ddfm.utils.CollectUtils;
import com.eltevik.ddfm.utils.CommentUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.FocusUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MoreMenuUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.eltevik.ddfm.utils.tool.ShareUtil;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自定义横向滚动分享页
 */
public class MoreList2Activity extends BaseActivity implements PlatActionListener {

    /**
     * Prefix of every shared link; the click handler appends the ShareUtil path for mShareUrlIndex
     * and then mShareId.
     */
    public static final String share_pre = JNTV.WEB_PREFIX + "/wx/";
    public int shareType = -1;
    public String mMoreMenuName;

    /**
     * Index in mMoreFunctionMenuList of the item that focus() and banAllowComment() update;
     * onCreate assigns it for types 11, 12, 24 and 23, so when several are present the last one in
     * list order wins.
     */
    public int mClickPosition;
    public List<MoreBean> mMoreFunctionMenuList;
    /**
     * After onCreate this refers to the function-list adapter, because initMenuFunction is called
     * for the share list first and reassigns the field on the second call; callbacks that refresh
     * state therefore redraw the function list.
     */
    public MoreMenuAdapter mFunctionMenuAdapter;

    public String mCreateUserId;
    public VideoInfoBean mVideoInfoBean;
    public boolean mIsLike;//是否关注发布者
    public boolean mIsCollect;//是否收藏
    public boolean mIsAllowComment;//是否允许禁止评论
    public int mProgramID;//节目id
    public int mCommunityID;//圈子id
    public int mFRedirectColumnId;//重定向的栏目id

    public int mChannelID;//来源频道id
    public boolean mIsManager;//是否可编辑


    public int mCheckStatus = 1;
    public String mShareUrl;//分享url
    /**
     * Set only when mShareIcon is empty, to the default_icon resource at click time; the share
     * methods use it as image data when no icon URL exists.
     */
    public Bitmap shareBitmap = null;
    /**
     * Key passed to ShareUtil.shareUrl to pick the path segment of the shared link.
     */
    public int mShareUrlIndex;//分享地址
    public String mShareTitle;
    public String mShareInfo;
    public String mShareIcon;
    public int mShareType;
    public String mShareId;

    public boolean mIsTopTopic;
    public boolean mIsLiveTopic;

    @Override
    public void loadData(boolean isPullRefresh) {

    }

    @Override
    public void setStatusView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list2);
        // Width fills the screen and height wraps the content, and gravity BOTTOM pins the window
        // to the bottom edge, so the activity shows as a sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Registered before any share starts so event(ShareParam) can store the parameter that
        // onComplete later forwards.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The bean is read first because the icon, title, id and state flags below all
                // come from it.
                mVideoInfoBean = bundle.getParcelable("VideoBean");
                mShareUrlIndex = bundle.getInt("ShareUrlIndex");
                mShareIcon = mVideoInfoBean.getfVideoFirstImage();
                // An empty text content falls back to a title naming the creator.
                if(TextUtils.isEmpty(mVideoInfoBean.getfTextContent())){
                    mShareTitle = "来自【" + mVideoInfoBean.getfCreateUserName() + "】的分享";
                }else{
                    mShareTitle = mVideoInfoBean.getfTextContent();
                }
                mShareInfo = "点击查看内容详情";
                mShareType = bundle.getInt("ShareType", 0);
                mShareId = mVideoInfoBean.getfId();
                mIsCollect = mVideoInfoBean.isCollect();
                mIsLike = mVideoInfoBean.isLikeCreateUser();
                mIsAllowComment = mVideoInfoBean.isfIsAllowComment();

                mCreateUserId = mVideoInfoBean.getfCreateUserid();
                mCheckStatus = mVideoInfoBean.getfCheckStatus();
                // open() puts only the menu name, URL index, share type and bean, so when launched
                // through it these keys take their defaults: 0 for the ids, -1 for the redirect
                // column and false for the three flags.
                mCommunityID = bundle.getInt("CommunityID", 0);
                mChannelID = bundle.getInt("ChannelID", 0);
                mProgramID = bundle.getInt("programID", 0);
                mFRedirectColumnId = bundle.getInt("fRedirectColumnId", -1);
                mMoreMenuName = bundle.getString("more_menu_class_name");
                mIsManager = bundle.getBoolean("IsManager", false);
                mIsTopTopic = bundle.getBoolean("TopTopic", false);
                mIsLiveTopic = bundle.getBoolean("LiveTopic", false);
            }
        }
        // The share menu list is fixed by key, while the function list depends on the caller's
        // menu name, creator id, redirect column and manager flag.
        List<MoreBean> shareMenuList = MoreMenuUtils.getMoreMenuList("shareMenu");
        mMoreFunctionMenuList = MoreMenuUtils.getMoreMenuList(mMoreMenuName, mCreateUserId, mFRedirectColumnId, mIsManager);
        // Copies current state into the items before binding so the adapter can draw each toggle
        // as on or off.
        for (int i = 0; i < mMoreFunctionMenuList.size(); i++) {
            switch (mMoreFunctionMenuList.get(i).getMenuType()) {
                case 11:// 关注创建者
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setLike(mIsLike);
                    break;

                case 8: // 收藏
                    mMoreFunctionMenuList.get(i).setCollect(mIsCollect);
                    break;
                case 17: {// 定时关闭
                    // A non-empty stored minute value in the clockalarm preferences marks the
                    // timed-close item as active.
                    SharedPreferences sp = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
                    String minute = sp.getString("minute", "");
                    mMoreFunctionMenuList.get(i).setClock(!minute.isEmpty());
                }
                break;
                case 12:// 发布者开关评论
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setIsAllowComment(mIsAllowComment);
                    break;
                //是否固定在顶部
                case 24:
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setTopTopic(mIsTopTopic);
                    break;
                case 23:
                    mClickPosition = i;
                    mMoreFunctionMenuList.get(i).setLiveTopic(mIsLiveTopic);
                    break;
            }
        }
        TextView moreCancel = findViewById(R.id.more_tv_cancel);
        moreCancel.setOnClickListener(v -> finish());
        // The share list is bound before the function list; this order decides which adapter
        // mFunctionMenuAdapter keeps.
        initShare(shareMenuList);
        initMenuFunction(mMoreFunctionMenuList, R.id.more_rv_list2);
    }

    public final void initShare(List<MoreBean> shareMenuList) {
        initMenuFunction(shareMenuList, R.id.more_rv_share_list2);
    }

    /**
     * Calls CollectUtils with the current collected flag. In the callback the item's state becomes
     * !mIsCollect, other screens get a VideoCollectEventBean, and the caller receives
     * FUNCTION_TYPE 8 before the sheet closes. position indexes moreMenuList, the list whose item
     * was tapped.
     */
    public final void collect(int position, List<MoreBean> moreMenuList) {
        CollectUtils.collect("" + mShareId, mIsCollect, "" + mShareType, bean -> {
            moreMenuList.get(position).setCollect(!mIsCollect);
            mFunctionMenuAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new VideoCollectEventBean(mShareId, !mIsCollect));
            Intent intent = new Intent();
            intent.putExtra("FUNCTION_TYPE", 8);
            setResult(RESULT_OK, intent);
            finish();

        });
    }

    /**
     * 是否允许评论
     */
    public final void banAllowComment() {
       CommentUtils.commentInquiry(mIsAllowComment, mShareId, mShareType, new CommentUtils.CommentCallBack() {
           @Override
           public void onResult(CommonResonseBean<List<TopicCommentEntity>> bean) {
               // Only a successful response flips the flag and closes the sheet; a failed one
               // leaves the sheet open and unchanged.
               if (bean.isSuccess()) {
                   mIsAllowComment = (!mIsAllowComment);
                   MoreList2Activity.this.mMoreFunctionMenuList.get(MoreList2Activity.this.mClickPosition).setIsAllowComment(mIsAllowComment);
                   mFunctionMenuAdapter.notifyDataSetChanged();

                   //标记是否禁止评论成功或取消禁止评论成功
                   Intent intent = new Intent();
                   intent.putExtra("FUNCTION_TYPE", 12);
                   // The share object id travels with the result so the caller can tell which
                   // item's comment switch changed.
                   intent.putExtra("ShareObjectId", mShareId);
                   setResult(RESULT_OK, intent);
                   finish();
               }
           }
       });

    }

    /**
     * 关注
     */
    public final void focus() {
        // FocusUtils receives the current follow state; the callback flips mIsLike, updates the
        // item at mClickPosition, broadcasts a VideoFocusEventBean and returns FUNCTION_TYPE 11.
        FocusUtils.onFocus(mCreateUserId, mIsLike, bean -> {
            mIsLike = (!mIsLike);
            mMoreFunctionMenuList.get(MoreList2Activity.this.mClickPosition).setLike(mIsLike);
            mFunctionMenuAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new VideoFocusEventBean(mCreateUserId, mIsLike));
            Intent intent = new Intent();
            intent.putExtra("FUNCTION_TYPE", 11);
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    /**
     * 初始化菜单功能点触事件
     */
    public final void initMenuFunction(final List<MoreBean> moreMenuList, int rvId) {
        RecyclerView recyclerView = findViewById(rvId);
        // Both menus scroll horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mFunctionMenuAdapter = new MoreMenuAdapter(this, moreMenuList);
        recyclerView.setAdapter(mFunctionMenuAdapter);
        // moreMenuList is captured by the listener, so position always indexes the list this
        // RecyclerView shows.
        mFunctionMenuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int functionType = moreMenuList.get(position).getMenuType();
                // Recomputed on each click; with no icon URL the share paths fall back to this
                // bundled bitmap.
                if (TextUtils.isEmpty(mShareIcon)) {
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_icon);
                }

                String shareUrlString = ShareUtil.shareUrl(mShareUrlIndex);

                // Rebuilt on every click from the current index and id: share_pre, then the
                // ShareUtil segment, then mShareId.
                mShareUrl = share_pre + shareUrlString + mShareId;
                switch (functionType) {
                    // Type 2 passes wxType 1, which shareToWxPlatform maps to WechatMoments; type
                    // 3 passes 0, which maps to Wechat with the text set.
                    case 2:
                        share2WX(1, shareBitmap, mShareTitle, mShareInfo);
                        break;
                    case 3:
                        share2WX(0, shareBitmap, mShareTitle, mShareInfo);
                        break;
                    case 4:
                        // The share-type tag is written right after the share call starts, not
                        // when the platform reports the outcome.
                        share2QQNoPlay();
                        FileUtil.setShareTypeTag(MoreList2Activity.this, "1");
                        break;
                    case 5:
                        share2QZone();
                        FileUtil.setShareTypeTag(MoreList2Activity.this, "1");
                        break;
                    case 6:
                        share2SinaWeibo();
                        FileUtil.setShareTypeTag(MoreList2Activity.this, "1");
                        break;
                    case 7:
                        // Copies the link itself, not the title, as plain text, then closes
                        // without waiting for a platform callback.
                        ToastUtils.showCustomeShortToast("文本已复制");
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData primaryClip = ClipData.newPlainText("text", mShareUrl);
                        cmb.setPrimaryClip(primaryClip);
                        MoreList2Activity.this.finish();
                        break;
                    case 8:
                        collect(position, moreMenuList);
                        break;
                    case 9:
                        // Opens the report screen for the bean's id with the argument 1, then
                        // closes this sheet.
                        ReportDialogActivity.open(mVideoInfoBean.getfId(), 1);
                        MoreList2Activity.this.finish();
                        break;
                    case 10:
                        startActivity(new Intent(MoreList2Activity.this, NewMainActivity.class));
                        MoreList2Activity.this.finish();
                        break;
                    case 11://关注创建者
                        focus();
                        break;
                    case 12://发布者开关评论
                        banAllowComment();
                        break;
                    // Types 17, 13, 14, 24, 23 and 25 do no work here; each returns its own number
                    // as FUNCTION_TYPE with RESULT_OK and leaves the action to the caller.
                    case 17: {
                        Intent intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", 17);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;

                    case 13:
                        // intent is declared in this case and reused by the cases below, which
                        // share the switch scope.
                        Intent intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", 13);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;

                    case 14:
                        intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", 14);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;


                    case 24:
                        intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", 24);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;

                    case 23:
                        intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", 23);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;

                    case 25:
                        intent = new Intent();
                        intent.putExtra("FUNCTION_TYPE", 25);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 分享到新浪微博
     */
    public final void share2SinaWeibo() {

        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // The Weibo text replaces mShareInfo with the title plus a fixed suffix, and the field
        // keeps that value afterwards.
        mShareInfo = mShareTitle + "(分享自示例电台 @示例电台)";

        if (TextUtils.isEmpty(mShareIcon)) {
            // With no icon URL, shareBitmap is compressed via ShareUtil.compressByQuality with 32
            // * 1000 = 32000 as the size argument and decoded back into a Bitmap from byte offset
            // 0.
            shareParams.setImageData(ImageUtils.getBitmap(ShareUtil.compressByQuality(shareBitmap, 32 * 1000L, true), 0));
        } else {
            shareParams.setImageUrl(mShareIcon);
        }
        shareParams.setText(mShareInfo);
        shareParams.setUrl(mShareUrl);
        JShareInterface.share(SinaWeibo.Name, shareParams, this);

    }

    /**
     * 分享到QQ空间
     */
    public final void share2QZone() {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        if (!TextUtils.isEmpty(mShareIcon)) {
            shareParams.setImageUrl(mShareIcon);
        } else {
            shareParams.setImageData(shareBitmap);
        }

        // Caps the title at 400 characters: a 450-character title becomes its first 397 characters
        // plus three dots. The field itself is shortened, so later shares see the cut text.
        if (mShareTitle.length() > 400) {
            mShareTitle = StringUtils.left(mShareTitle, 397) + "...";
        }

        shareParams.setTitle(mShareTitle);
        shareParams.setUrl(mShareUrl);

        // Same rule for the text at 600: anything longer becomes 597 characters plus three dots.
        if (mShareInfo.length() > 600) {
            mShareInfo = StringUtils.left(mShareInfo, 597) + "...";
        }
        shareParams.setText(mShareInfo);
        JShareInterface.share(QZone.Name, shareParams, this);
    }

    /**
     * 分享到QQ不带直接播放(不打开源页面)
     */
    public final void share2QQNoPlay() {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(mShareIcon)) {
            shareParams.setImageData(shareBitmap);
        } else {
            shareParams.setImageUrl(mShareIcon);
        }

        shareParams.setUrl(mShareUrl);
        // QQ limits are tighter: titles over 30 become 27 characters plus three dots, and text
        // over 40 becomes 37 plus three dots, so a 35-character title ends up exactly 30 long.
        if (mShareTitle != null && mShareTitle.length() > 30) {
            mShareTitle = StringUtils.left(mShareTitle, 27) + "...";
        }
        shareParams.setTitle(mShareTitle);
        // A null or empty text is sent as a single space instead.
        if (mShareInfo == null) {
            shareParams.setText(" ");
        } else if (mShareInfo.equals("")) {
            shareParams.setText(" ");
        } else {
            if (mShareInfo.length() > 40) {
                mShareInfo = StringUtils.left(mShareInfo, 37) + "...";
            }
            shareParams.setText(mShareInfo);
        }
        JShareInterface.share(QQ.Name, shareParams, this);
    }

    /**
     * 新客户端微信分享
     *
     * @param wxType 分享的wx类型
     */
    public void share2WX(int wxType, Bitmap b, String title, String info) {

        // Compression runs before the branch below, so it happens whichever image source is
        // chosen.
        Bitmap compressedBitmap = ImageUtils.getBitmap(ShareUtil.compressByQuality(b, 32 * 1000L, true), 0);
        final ShareParams shareParams = new ShareParams();
        shareParams.setTitle(title);
        // Only a non-null, all-whitespace icon uses the compressed bitmap directly; any other
        // value, null included, goes through Glide, so the share runs asynchronously once the
        // image loads.
        if (mShareIcon != null && TextUtils.isEmpty(mShareIcon.trim())) {
            shareParams.setImageData(compressedBitmap);
            shareWXParams(wxType, info, shareParams);
        } else {

            Glide.with(JNTVApplication.getAppContext())
                    .asBitmap()
                    .load(mShareIcon).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    shareParams.setImageData(resource);
                    shareWXParams(wxType, info, shareParams);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // If loading fails, the bundled default_image is used so the share still
                    // proceeds.
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
                    shareParams.setImageData(defaultBitmap);
                    shareWXParams(wxType, info, shareParams);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });


        }

    }

    public final void shareWXParams(int wxType, String info, ShareParams shareParams) {
        shareParams.setUrl(mShareUrl);
        // The WeChat path shares a video, while the QQ, QZone and Weibo paths share a web page.
        shareParams.setShareType(Platform.SHARE_VIDEO);
        // The icon URL is set alongside the image data already placed on the params.
        shareParams.setImageUrl(mShareIcon);
        shareToWxPlatform(wxType, info, shareParams);
    }


    /**
     * 分享至微信平台
     *
     * @param wxType 微信分享的类型 好友还是朋友圈
     * @param info
     * @param wxParams
     */
    public final void shareToWxPlatform(int wxType, String info, ShareParams wxParams) {
        String platformName = null;
        // 0 selects Wechat and also sets the text; 1 selects WechatMoments without text; any other
        // value leaves platformName null.
        if (wxType == 0) {
            platformName = Wechat.Name;
            //分享文本
            wxParams.setText(info);
        } else if (wxType == 1) {
            platformName = WechatMoments.Name;
        }

        JShareInterface.share(platformName, wxParams, this);
    }


    /**
     * 绑定活动的入口
     *
     * @param activity       活动所在的Activity
     * @param index          分享地址索引
     * @param moreMenuName   菜单资源的类对象名称
     * @param shareType      分享的类型 如 专辑、 视频、 主播、音频 等
     * @param requestCode    调用startActivityForResult 需要的requestCode
     * @param mVideoInfoBean 分享页面所需的model对象
     */
    public static void open(Activity activity, int index, String moreMenuName, int shareType, int requestCode, VideoInfoBean mVideoInfoBean) {
        Bundle args = new Bundle();
        args.putString("more_menu_class_name", moreMenuName);
        args.putInt("ShareUrlIndex", index);
        args.putInt("ShareType", shareType);
        args.putParcelable("VideoBean", mVideoInfoBean);
        ActivityUtils.startActivityForResult(args, activity, MoreList2Activity.class, requestCode);
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> objectHashMap) {
        ToastUtils.showCustomeShortToast("分享成功");
        // A success also records a task log for the logged-in user with type "1"; its response is
        // only logged.
        PansoftRetrofitInterface pansoftRetrofitInterface = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        pansoftRetrofitInterface.addTaskLog(LoginUserUtil.getLoginUser().getUser_id(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean o) {
                        Log.d(TAG, "onSuccess: " + o);
                    }
                });
        // shareParam is set only if a ShareParam event arrived while registered; when present it
        // is handed to MusicNumPlusService.
        if (shareParam != null) {
            MusicNumPlusService.open(shareParam);
        }
        finish();
    }

    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
        // A missing client is detected by searching the throwable's text for the exception name.
        // The sheet stays open after any error so the user can pick another target.
        if (throwable.toString().contains("WechatClientNotExistException")) {
            ToastUtils.showCustomeShortToast("请安装微信客户端");
        } else if (throwable.toString().contains("QQClientNotExistException")) {
            ToastUtils.showCustomeShortToast("请安装QQ客户端");
        } else {
            ToastUtils.showCustomeShortToast("分享失败,请重试");
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Unlike an error, a cancel closes the sheet.
        ToastUtils.showCustomeShortToast("您取消了分享");
        finish();
    }


    /**
     * Last ShareParam received over EventBus; null until one is posted.
     */
    public ShareParam shareParam = null;

    @Subscribe
    public void event(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
