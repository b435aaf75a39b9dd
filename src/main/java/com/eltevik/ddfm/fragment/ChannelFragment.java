/*
 * Shows one radio channel: it fetches the channel's details by media id, fills a header (name,
 * intro, cover and blurred background), a horizontal row of hosts and a list of columns, and
 * routes taps to host pages, column pages, sharing, a summary screen or the live chat room.
 * onCreateView binds views and reads the id. onViewCreated builds adapters over empty lists and
 * starts the request, and the shared callback later fills those lists and stores the parsed
 * entity. Entering the chat first loads the program list into the audio player, then makes sure of
 * an IM login, then opens the chat activity, whose result can open a column.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.SummaryActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.adapter.ColumnHostsAdapter;
import com.eltevik.ddfm.adapter.ColumnListAdapter;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.MediaDataEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.Util;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Instances come from open(mediaId), which stores the id under the "mediaid" argument that
 * onCreateView reads.
 */
public class ChannelFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.rl_main_bg)
    ImageView rlMainBg;
    public String mMediaId;
    /**
     * 正在播放的位置，用于传递给播放列表
     */
    public int mCurrentLiveingPosition;
    /**
     * Programs parsed in getProgram; the list is replaced on every successful response.
     */
    public List<ColumnEntity> mList;
    public Dialog loadingDialog;
    /**
     * Hosts and columns backing the two adapters; both are created in onViewCreated and appended
     * to by the callback.
     */
    public List<UserHostBean> mhosts;
    public ColumnHostsAdapter hostsAdapter;
    public ColumnListAdapter columnListAdapter;
    /**
     * Channel details from the last successful load; null until then, which is why the click
     * handlers and launchActivity check it before use.
     */
    public MediaDataEntity entity;
    public RecyclerView recyclerView;
    public View hostview;
    public TextView tv_host_title;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_into_chat)
    ImageView ivIntoChat;
    @BindView(R.id.lv_channel)
    ListView lvChannel;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    public List<ColumnEntity> mcolumns;
    /**
     * Player items converted one for one from mList, handed to PlayControllManager when the
     * playlist is reset.
     */
    public ArrayList<Media> mMedias;
    @BindView(R.id.tv_simple_intro)
    TextView tvSimpleIntro;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.iv_channel_share)
    ImageView ivChannelShare;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Also sent as the "TAG" extra to SummaryActivity.
     */
    public String TAG = ChannelFragment.class.getSimpleName();
    /**
     * Shared response handler for loadNetData; on success it parses one MediaDataEntity, fills the
     * header, and appends hosts and columns to the lists the adapters wrap.
     */
    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object data) {
            // unbind sets tvChannel to null in onDestroyView, so a response arriving after the
            // view is gone is dropped here instead of touching released views.
            if (tvChannel == null) {
                return;
            }
            Gson gson = new Gson();
            if (data != null) {
                // An empty body triggers another identical request for the same id; nothing counts
                // these repeats.
                if (TextUtils.isEmpty(data.toString())) {
                    //数据为空，重试加载
                    loadNetData(mMediaId);
                    return;
                }
                entity = gson.fromJson(data.toString(), MediaDataEntity.class);
                String channel = entity.getFName();
                List<UserHostBean> hosts = entity.getHosts();
                List<ColumnEntity> columns = entity.getColumns();
                //头部数据
                tvChannel.setText(channel);
                tvChannelName.setText(channel);
                tvSimpleIntro.setText(entity.getFBriefIntroduction());
                String fPicture = entity.getFPicture();
                // Cover and blurred background load only when a picture URL exists; otherwise the
                // layout's own images stay.
                if (!TextUtils.isEmpty(fPicture)) {
                    Glide.with(ChannelFragment.this).load(fPicture).into(ivCover);
                    setBlurBg(fPicture);
                }
                // Stored in a static field on JNTV, so code elsewhere reads the live video URL of
                // the channel most recently loaded here.
                JNTV.VIDEO_LIVE_URL = entity.getfVideoLiveUrl();
                //主播列表
                mhosts.addAll(hosts == null ? Collections.<UserHostBean>emptyList() : hosts);
                //专栏列表
                mcolumns.addAll(columns == null ? Collections.<ColumnEntity>emptyList() : columns);
                // Null host or column lists from the server were added as empty; the adapters hold
                // mhosts and mcolumns themselves, so notifying is enough to show the appended
                // items.
                hostsAdapter.notifyDataSetChanged();
                columnListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String msg) {
            // The toast uses the application context, which stays valid even after the fragment
            // has detached.
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
        }
    };
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, null);

        // The header with the hosts row and title is inflated separately because onViewCreated
        // adds it to lvChannel as a list header, so it scrolls together with the columns.
        hostview = LayoutInflater.from(getActivity()).inflate(R.layout.item_channel_header, null);
        recyclerView = hostview.findViewById(R.id.rv_hosts);
        tv_host_title = hostview.findViewById(R.id.tv_host_title);

        // Binding has to happen before rlHead is sized below and before offsetTopBarByStatusBar(),
        // since both use bound fields.
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        mMediaId = arguments.getString("mediaid");
        // Header height is the status bar height plus the y360 dimension, so the header covers the
        // status bar area as well as its own height.
        rlHead.getLayoutParams().height = (int) (StatusBarHeightUtil.getStatusBarHeight(getContext()) + getResources().getDimension(R.dimen.y360));
        offsetTopBarByStatusBar();
        return view;
    }

    /**
     * 顶部的返回、标题和分享控件下移一个状态栏的高度
     */
    public final void offsetTopBarByStatusBar() {
        // Each of the three top-bar views gets the status bar height added to its current top
        // margin; for example a 10px margin with a 24px status bar becomes 34px. The views are
        // freshly inflated each time, so the shift happens once per view creation.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        int topMargin = params.topMargin;
        int statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(getContext());
        params.topMargin = (topMargin + statusBarHeight);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvChannelName.getLayoutParams();
        layoutParams.topMargin += statusBarHeight;

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivChannelShare.getLayoutParams();
        layoutParams1.topMargin += statusBarHeight;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lists are recreated for every new view, so the adapters and the callback always
        // share this view's lists.
        mhosts = new ArrayList<>();
        mcolumns = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        hostsAdapter = new ColumnHostsAdapter(mhosts);
        recyclerView.setAdapter(hostsAdapter);

        // The header takes list position 0, which the item listener offsets by one; it is added
        // before setAdapter, as older ListView versions require.
        lvChannel.addHeaderView(hostview);
        columnListAdapter = new ColumnListAdapter(mcolumns);
        lvChannel.setAdapter(columnListAdapter);

        // The position indexes mhosts directly because the hosts adapter wraps that same list.
        hostsAdapter.setOnItemClickListener((itemView, position) -> {
            UserHostBean hostBean = mhosts.get(position);
            UserHomePageActivity.open(hostBean.getFHostId());
        });
        lvChannel.setOnItemClickListener(listener);
        // The request goes last, after both adapters exist, because the callback notifies them.
        loadNetData(mMediaId);
    }

    /**
     * 网络请求数据
     */
    public final void loadNetData(String mediaId) {
        // The stored login user's access token is passed to the service for this request.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(getActivity());
        PansoftRetrofitInterface retrofit = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        HashMap<String, String> map = new HashMap<>();
        map.put("mediaid", mediaId);
        // Runs asynchronously; the result arrives in the shared callback.
        retrofit.QueryMediaInfo(map).enqueue(callback);
    }

    /**
     * Every caller in this class passes "community" as the source.
     */
    public final void enterColumn(String id, String source) {
        Log.d(TAG, "enterColumn: " + id);
        ColumnActivity.open(id, source);
    }

    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, so column i sits at list position i + 1; for example,
            // tapping position 3 opens columns.get(2). Columns come from entity, so taps before
            // the first load are ignored.
            if (entity != null && position > 0) {
                List<ColumnEntity> columns = entity.getColumns();
                ColumnEntity columnEntity = columns.get(position - 1);
                String columnId = columnEntity.getFColumnId();
                enterColumn(columnId, "community");
            }
        }
    };

    public final void setBlurBg(String url) {
        // Blur radius 25 and sampling 300 are applied through Glide and the result is drawn into
        // the background image view.
        BlurTransformation blurTransformation = new BlurTransformation(25, 300);
        RequestBuilder<Drawable> load = Glide.with(this)
                .load(url);
        load.transform(blurTransformation).into(rlMainBg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; afterwards tvChannel is null, so pending load responses are
        // ignored.
        unbinder.unbind();
        loadingDialog = null;
    }

    @OnClick({R.id.iv_back, R.id.iv_channel_share, R.id.iv_into_chat, R.id.iv_cover, R.id.tv_simple_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Inside NewMainActivity this fragment sits on that activity's back stack, so
                // popping returns to the previous fragment; any other host handles back itself.
                if (getActivity() instanceof NewMainActivity) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.iv_channel_share:
                // Sharing needs the loaded details, so a tap before the first load does nothing.
                if (entity == null) return;
                //分享面板
                ShareListActivity.open(getActivity(),
                        entity.getFPicture(),
                        "声波电台|" + entity.getFName(),
                        entity.getFBriefIntroduction(),
                        8,
                        entity.getfVideoLiveUrl(),
                        entity.getFId(),
                        false);
                break;
            case R.id.iv_into_chat:
                // Both loaded details and a true result from Util.isFastClick() are needed before
                // the program list is fetched.
                if (entity != null && Util.isFastClick()) {
                    getProgram(view);
                }
                break;

            case R.id.iv_cover:
            case R.id.tv_simple_intro:
                // Cover and intro both open SummaryActivity, passing the whole entity as the
                // "json" extra.
                Intent intent = new Intent(view.getContext(), SummaryActivity.class);
                intent.putExtra("TAG", TAG);
                intent.putExtra("json", entity);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取节目列表，设置播放器后去往直播间
     */
    public final void getProgram(View view) {
        // The login user is read twice, once for the token and once for the user id sent with the
        // media id.
        String access_token = LoginUserUtil.getLoginUser().getAccess_token();
        String userid = LoginUserUtil.getLoginUser().getUser_id();
        PansoftRetrofitInterface retrofit = ServiceGenerator.createService(PansoftRetrofitInterface.class, access_token);
        HashMap<String, String> map = new HashMap<>();
        map.put("mediaid", mMediaId);
        map.put("userid", userid);
        retrofit.QueryPrograms(map).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object data) {
                if (null == data) {
                    return;
                }
                //取到节目列表的返回值后再开启直播间
                if (TextUtils.isEmpty(data.toString())) {
                    // An empty body retries with the same view, as loadNetData does.
                    getProgram(view);
                    return;
                }
                // The TypeToken keeps the generic type, so Gson builds a List<ColumnEntity> rather
                // than raw maps.
                Type type = new TypeToken<List<ColumnEntity>>() {
                }.getType();
                Log.d(TAG, "onSucc: 获取到信息：" + data.toString());
                mList = new Gson().fromJson(data.toString(), type);
                mMedias = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    ColumnEntity bean = mList.get(i);
                    Media program = Media.fromColumnBean(bean);
                    // Programs with no FM name take the channel's name, and the channel id as
                    // album id, which the album comparison below depends on.
                    if (TextUtils.isEmpty(program.getMediaFM())) {
                        program.setMediaFM(entity.getFName());
                        program.setAlbumId(entity.getFId());
                    }
                    mMedias.add(program);
                }
                PlayControllManager manager = PlayControllManager.getInstance();
                // The audio service is bound with the application context before playback state is
                // checked.
                PansoftAudioServiceController.getInstance().bindAudioService(JNTVApplication.getAppContext());
                String channelId = null;
                if (manager.getCurrentPlayMedia() != null) {
                    channelId = manager.getCurrentPlayMedia().getAlbumId();
                }
                // The playlist is reset when nothing has played yet or the current media belongs
                // to another channel. Since && binds tighter than ||, a null channelId without a
                // first play falls to the else branch. Example: playing channel A, then opening
                // channel B gives "A" not equal to B's id, so B's programs are set. Otherwise the
                // same channel continues, and playback starts only when the state is 0.
                if (manager.isFirstPlay() || channelId != null && !channelId.equals(entity.getFId())) {
                    //第一次播放或换了频道时，重新设置播放列表
                    manager.setPlayInfo(mMedias, mCurrentLiveingPosition, mCurrentLiveingPosition, manager.getCurrentPlayMedia());
                } else {
                    if (manager.getCurrentState() == 0) {
                        manager.startPlay();
                    }
                }
                // The chat opens whichever branch ran above.
                goToLiveRoom(view);
            }


            @Override
            public void onError(String msg) {
                ToastUtils.showCustomeShortToast(msg);

            }

        });
    }

    /**
     * 去往直播间
     */
    public final void goToLiveRoom(View view) {
        // An empty IM login user means no session yet, so login runs first; if it fails, the chat
        // is not opened.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    launchActivity(view);
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        } else {
            launchActivity(view);
        }
    }

    public final void launchActivity(View view) {
        if (entity != null) {
            Log.d(TAG, "launchActivity: 跳转");
            // 需要关闭其他正在直播的聊天界面，只保持一个聊天界面
            ActivityUtils.finishActivity(LiveChatActivity.class);
            Intent intent = new Intent(view.getContext(), LiveChatActivity.class);
            intent.putExtra("room_id", entity.getFChatRoomId());
            intent.putExtra("media_id", entity.getFId());
            intent.putExtra("live_url", entity.getfVideoLiveUrl());
            intent.putExtra("source", "channel");
            // Request code 0x10 is matched in onActivityResult.
            startActivityForResult(intent, 0x10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chat that returns RESULT_OK with a "column_id" extra sends the user on into that
        // column.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x10) {
            if (data != null) {
                String columnId = data.getStringExtra("column_id");
                enterColumn(columnId, "community");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Replaces the host activity's contentLayout with RadioHostFragment and adds it to the
        // back stack, so back returns here.
        Fragment hallFragment = new RadioHostFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, hallFragment).addToBackStack(null).commit();
    }

    /**
     * The id goes under "mediaid", the key onCreateView reads.
     */
    public static ChannelFragment open(String mediaId) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle data = new Bundle();
        data.putString("mediaid", mediaId);
        fragment.setArguments(data);
        return fragment;
    }
}
