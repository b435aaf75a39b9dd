/*
 * Shows one column's detail screen: a header with cover, blurred background, hosts and intro, a
 * collect toggle, share and more actions, and two tabbed pages. init reads the column id and type
 * from the launch intent and asks the server for column info. callback parses the reply into
 * entity, fills the header and builds the pager, so the tabs and several button targets depend on
 * that reply having arrived. Collect taps go through collectSetting and collectOpt, which keep
 * isCollect and the heart icon in step. onStart and onResume detect a return from login and repeat
 * the info query.
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ColumnDataEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.MoreListShare;
import com.eltevik.ddfm.fragment.ColumnCommunityFragmentNew;
import com.eltevik.ddfm.fragment.ColumnReviewFragment;
import com.eltevik.ddfm.manager.DataManager;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnActivity extends BaseActivity {

    /**
     * Request code for MoreListActivity; its results are handled in onActivityResult.
     */
    public final int REQUESTCODE_MORE = 1;
    @BindView(R.id.column_main_bg)
    ImageView columnMainBg;
    @BindView(R.id.iv_column_back)
    ImageView ivColumnBack;
    @BindView(R.id.iv_column_collect)
    ImageView ivColumnCollect;
    @BindView(R.id.iv_column_share)
    ImageView ivColumnShare;
    @BindView(R.id.iv_column_more)
    ImageView ivColumnMore;
    @BindView(R.id.ll_column_top)
    LinearLayout llColumnTop;
    @BindView(R.id.iv_column_cover)
    ImageView ivColumnCover;
    @BindView(R.id.tv_column_host)
    TextView tvColumnHost;
    @BindView(R.id.iv_column_channel)
    TextView ivColumnChannel;
    @BindView(R.id.tv_column_intro)
    TextView tvColumnIntro;
    @BindView(R.id.tv_column_name)
    TextView tvColumnName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.indicator_column)
    TabPageIndicator indicatorColumn;
    @BindView(R.id.vp_column)
    ViewPager vpColumn;
    /**
     * Mirrors the server's collect state for the current user. It picks between the collect and
     * uncollect requests, and is set by the info reply, the collect reply and the result from the
     * more screen.
     */
    public boolean isCollect;
    public LoginUserEntity loginUser;
    public String columnId;
    /**
     * Last parsed info reply, null until the first successful query; the share, more and summary
     * actions read it.
     */
    public ColumnDataEntity entity;
    public CommonPagerAdapter adapter;
    public ArrayList<Fragment> mFragments;
    /**
     * Media id from the info reply; the channel label and the null-data path in onActivityResult
     * open ChannelActivity with it.
     */
    public String mMediaId;
    public String mLiveUrl;
    public String fVideoLiveUrl;
    /**
     * Tab titles, paired by index with mFragments, so their order must stay community page first
     * and review page second.
     */
    public final static String[] CONTENT = new String[]{"互动社区", "节目回听"};
    public String mGroupId;
    public String loginId;
    /**
     * Launch extra that selects which tab is shown first.
     */
    public String type;
    // 登录状态
    public boolean mIsGuest = false;
    /**
     * Set whenever onStart finds a logged-in user; onResume compares it with mIsGuest.
     */
    public boolean mIsDingDongUser = false;

    /**
     * Handles the column info reply. A null reply is ignored, an empty body triggers another
     * query, and anything else is parsed with Gson into entity and drives the whole screen.
     */
    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object object) {
            if (null == object) {
                return;
            }
            if (TextUtils.isEmpty(object.toString())) {
                checkCollectState();
                return;
            }

            Gson gson = new Gson();
            entity = gson.fromJson(object.toString(), ColumnDataEntity.class);
            Log.d("ColumnActivity", "onSucc: " + entity.toString());
            ivColumnChannel.setText(entity.getFMediaName());
            isCollect = entity.isIsCollect();
            mMediaId = entity.getFMediaId();
            mGroupId = entity.getfChatRoomId();
            mLiveUrl = entity.getfOtherAudioLiveUrl();
            fVideoLiveUrl = entity.getfVideoLiveUrl();
            //从服务器返回数据中获取管理员身份信息，并保存为 Map
            boolean manager = entity.isManager();
            // Records the open column, and whether the current user manages it keyed by column id,
            // in shared static maps that other screens can read.
            DataManager.columnMap.put("columnid", columnId);
            DataManager.managerMap.put(columnId,manager);
            List<ColumnDataEntity.HostsBean> hostList = entity.getHosts();
            String columnName = entity.getFName();
            String intro = entity.getFBriefIntroduction();
            String img = entity.getFPicture();
            if (isCollect) {
                ivColumnCollect.setImageResource(R.mipmap.heart_collectioned);
            } else {
                ivColumnCollect.setImageResource(R.mipmap.heart_uncollection);
            }
            // Joins host names with spaces and trims the trailing one; hosts A and B give "A B",
            // which then gets the label prefix, while no hosts leave the text empty and
            // unprefixed.
            StringBuilder sb = new StringBuilder();
            if (hostList != null && hostList.size() > 0) {
                for (ColumnDataEntity.HostsBean hc : hostList) {
                    sb.append(hc.getFHostName()).append(" ");
                }
            }
            String hosts = sb.toString().trim();
            if (hosts.length() > 0) {
                hosts = "主播：" + hosts;
            }
            tvColumnName.setText(columnName);
            tvColumnHost.setText(hosts);
            tvColumnIntro.setText(intro);

            // Cover and blurred background load only when a picture URL is present; otherwise both
            // keep their layout images.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(ColumnActivity.this)
                        .load(img)
                        .placeholder(R.mipmap.default_icon)
                        .into(ivColumnCover);
                setBlurBg(img, columnMainBg);
            }
            entity.getCurrentLiveProgram();
            // The pager is rebuilt on every successful reply, so a reload after login replaces
            // both pages.
            mFragments = new ArrayList<>();
            ColumnCommunityFragmentNew ccf = ColumnCommunityFragmentNew.newInstance(entity);
            mFragments.add(ccf);
            ColumnReviewFragment crf = ColumnReviewFragment.newInstance(columnId, mMediaId);
            mFragments.add(crf);
            // Tab index from the launch type: "review" selects the second page, and anything else,
            // including null, selects the first.
            int mPosition = 0;
            if ("review".equals(type)) {
                mPosition = 1;
            } else if ("community".equals(type)) {
                mPosition = 0;
            }
            adapter = new CommonPagerAdapter(getSupportFragmentManager());
            adapter.setData(Arrays.asList(CONTENT), mFragments);
            vpColumn.setAdapter(adapter);
            indicatorColumn.setVisibility(View.VISIBLE);
            indicatorColumn.setViewPager(vpColumn);
            indicatorColumn.setCurrentItem(mPosition);
            List<String> mHostNames = new ArrayList<>();
            if (entity.getHosts() != null && entity.getHosts().size() > 0) {
                for (int i = 0; i < entity.getHosts().size(); i++) {
                    mHostNames.add(entity.getHosts().get(i).getFHostName());
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("media_Name", entity.getFMediaName());
            map.put("community_Name", entity.getFName());
            map.put("fhost", mHostNames);
        }

        @Override
        public void onError(String err) {
            ToastUtils.showCustomeShortToast(err);
        }
    };
    /**
     * Handles collect and uncollect replies. A JSON object with a non-empty access_token makes it
     * resend the same request through collectSetting and leaves state unchanged. Otherwise a null
     * reply means the column is now uncollected and any other reply means it is collected.
     */
    public PansoftRetrofitCallback collectOpt = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object object) {
            if (object != null && object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                String accessToken = jsonObject.optString("access_token");
                if (!TextUtils.isEmpty(accessToken)) {
                    collectSetting();
                    return;
                }
            }
            String toast = "收藏成功";
            int resId = R.mipmap.heart_collectioned;
            if (object == null) {
                isCollect = false;
                toast = "取消收藏成功";
                resId = R.mipmap.heart_uncollection;
            } else {
                isCollect = true;
            }
            ivColumnCollect.setImageResource(resId);
            ToastUtils.showCustomeShortToast(toast);
        }

        @Override
        public void onError(String err) {
            ToastUtils.showCustomeShortToast(err);
        }
    };

    @Override
    public boolean isNeverHiddenPlayControll() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ColumnTheme);
        setContentView(R.layout.activity_column);
        ButterKnife.bind(this);
        // Header height is the status bar height plus the dp_82 dimension, truncated to int; a 72
        // px status bar plus a 246 px dimension gives 318 px.
        ViewGroup.LayoutParams llp = rlHead.getLayoutParams();
        float dim = getResources().getDimension(R.dimen.dp_82);
        float navBarHeight = StatusBarHeightUtil.getStatusBarHeight(this) + dim;
        llp.height = (int) navBarHeight;
        init();
    }

    protected void init(){
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        columnId = intent.getStringExtra("columnId");
        // Without a column id nothing is requested and the top bar margin below is not applied.
        if (TextUtils.isEmpty(columnId)) {
            ToastUtils.showCustomeShortToast("数据传递错误，请稍后再试~");
            return;
        }
        checkCollectState();
        // Pushes the top button row below the status bar by exactly that bar's height.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) llColumnTop.getLayoutParams();
        llp.topMargin = StatusBarHeightUtil.getStatusBarHeight(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("ColumnActivity", "onStart: TopicDialogFragment");
        // The mini player is shown only while the shared play controller has a current medium.
        if (PlayControllManager.getInstance().getCurrentPlayMedia() != null) {
            showPlayControl();
        } else {
            hiddenPlayControl();
        }
        //判断登录状态并赋值
        if (LoginUserUtil.getLoginUser().isGuest()) {
            mIsGuest = true;
            mIsDingDongUser = false;
        } else {
            mIsDingDongUser = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are true only when an earlier onStart saw a guest and a later one saw a
        // logged-in user, because the logged-in branch never clears mIsGuest; the reload then
        // shows that user's collect and manager state.
        if (mIsGuest && mIsDingDongUser) {
            //如果从登录到返回，需要重新获取数据，更改界面数据
            mIsGuest = false;
            checkCollectState();
        }
    }

    /**
     * Despite its name, this requests the full column info for columnId and the current user id
     * and hands the reply to callback; the user id comes from the login stored for the name view's
     * context.
     */
    private void checkCollectState() {
        loginId = LoginUserUtil.getLoginUser(tvColumnName.getContext()).getUser_id();
        PansoftRetrofitInterface pri = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        HashMap<String,String> map = new HashMap<>();
        Log.d("ColumnActivity", "checkCollectState: "+ columnId);
        map.put("columnid", columnId);
        map.put("userid", loginId);

        pri.QueryColumnInfo(map).enqueue(callback);
    }

    /**
     * Dispatches the seven bound clicks; the channel and share actions do nothing until the info
     * reply has set the values they need.
     */
    @OnClick({R.id.iv_column_back, R.id.iv_column_channel, R.id.iv_column_collect, R.id.iv_column_share, R.id.iv_column_more, R.id.iv_column_cover, R.id.tv_column_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_column_back:
                finish();
                break;
            case R.id.iv_column_channel:
                if (mMediaId != null) {
                    ChannelActivity.open(mMediaId);
                }
                break;
            case R.id.iv_column_collect:
                // Re-reads the login so the request below uses the current user id.
                loginUser = LoginUserUtil.getLoginUser(view.getContext());
                collectSetting();
                break;
            case R.id.iv_column_share:
                // Share payload: the column's display fields go in as a nested JSON string under
                // fShareObject, and a JSONException keeps whatever was put before it.
                JSONObject jsonObject = new JSONObject();
                if (entity != null) {
                    try {
                        jsonObject.put("fCommunityId", entity.getfCommunityId());
                        JSONObject obj = new JSONObject();
                        obj.put("fName", entity.getFName());
                        obj.put("fPicture", entity.getFPicture());
                        obj.put("fHostName", entity.getHostNames());
                        obj.put("fShowTime", entity.getFShowTime());
                        obj.put("fCollectNum", entity.getFCollectNum());
                        jsonObject.put("fShareObject", obj.toString());
                        jsonObject.put("fShareObjectType", "0");
                        jsonObject.put("fSource", 1);
                        jsonObject.put("fShareObjectId", columnId);
                        jsonObject.put("fSoundDuration", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (entity != null) {
                    ShareListActivity.open(this, entity.getFPicture(), "栏目|" + entity.getFName(),
                            entity.getFBriefIntroduction(), 9, "", entity.getFColumnId(), false,jsonObject.toString());
                }
                break;
            case R.id.iv_column_more:
                Intent intent;
                if(entity != null){
                    // Posted sticky so MoreListActivity can still receive it after it starts;
                    // without entity no event is posted.
                    EventBus.getDefault().postSticky(new MoreListShare(entity.getFPicture(),"栏目|"+ entity.getFName(),
                            entity.getFBriefIntroduction(),9,"", entity.getFColumnId()));
                }
                intent = new Intent(JNTVApplication.getAppContext(), MoreListActivity.class);
                intent.putExtra("columnId", columnId);
                // Passes the current collect state; changes come back through onActivityResult.
                intent.putExtra("isCollect", isCollect);
                startActivityForResult(intent, REQUESTCODE_MORE);
                break;
            case R.id.iv_column_cover:
            case R.id.tv_column_intro:
                intent = new Intent(JNTVApplication.getAppContext(), SummaryActivity.class);
                intent.putExtra("json",entity);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the request from columnId, object type "0" and loginUser, which a collect click sets
     * before calling; os "1" is added only when collecting. The current isCollect picks the
     * uncollect or collect endpoint, so each call toggles the state.
     */
    private void collectSetting() {
        HashMap<String,String> map = new HashMap<>();
        map.put("objectid", columnId);
        map.put("objecttype", "0");
        map.put("userid", loginUser.getUser_id());
        if (!isCollect) {
            map.put("os", "1");
        }
        PansoftRetrofitInterface pri = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        (isCollect ? pri.updateUnCollect(map) : pri.updateCollect(map)).enqueue(collectOpt);
    }

    /**
     * Starts this screen with the two extras that init reads back.
     */
    public static void open(String columnId, String type) {
        Log.d("ColumnActivity", "open: " + columnId + "  " + type);
        Bundle data = new Bundle();
        data.putString("columnId", columnId);
        data.putString("type", type);
        ActivityUtils.startActivity(data,ColumnActivity.class);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }


    private void setBlurBg(String imgUrl, ImageView ivBg) {
        // The first argument is the blur radius and the second the factor the image is scaled down
        // by before blurring, giving a heavily smoothed copy of the cover.
        BlurTransformation blurTransformation = new BlurTransformation(300, 3);
        Glide.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.bg_grey_3360)
                .transform(blurTransformation)
                .into(ivBg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are acted on.
        if (Activity.RESULT_OK == resultCode) {
            Intent intent;
            switch (requestCode) {
                case REQUESTCODE_MORE:
                    String mediaId;
                    // From the more screen: no data opens the channel; a set_collect result syncs
                    // isCollect and the icon from the state extra, defaulting to uncollected;
                    // other results open the summary when tag_column is summary, else the channel
                    // for media_id.
                    if (null != data) {
                        String resType = data.getStringExtra("type");
                        if ("set_collect".equals(resType)) {
                            isCollect = data.getBooleanExtra("state", false);
                            if (isCollect) {
                                ivColumnCollect.setImageResource(R.mipmap.heart_collectioned);
                            } else {
                                ivColumnCollect.setImageResource(R.mipmap.heart_uncollection);
                            }
                        } else {
                            String toWhich = data.getStringExtra("tag_column");
                            if (toWhich != null && "summary".equals(toWhich)) {
                                intent = new Intent(JNTVApplication.getAppContext(), SummaryActivity.class);
                                intent.putExtra("json",entity);
                                startActivity(intent);
                            } else {
                                mediaId = data.getStringExtra("media_id");
                                intent = new Intent(this, ChannelActivity.class);
                                intent.putExtra("media_id", mediaId);
                                startActivity(intent);
                            }
                        }
                    } else {
                        ChannelActivity.open(mMediaId);
                    }
                    break;
                // A non-null result for request code 16 is forwarded as this activity's own OK
                // result and the screen closes.
                case 16:
                    if (data != null) {
                        setResult(Activity.RESULT_OK,data);
                        finish();
                    }
                    break;
            }

        }
    }
}
