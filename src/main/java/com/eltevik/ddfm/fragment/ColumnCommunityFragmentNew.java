/*
 * Shows one column's community topics in a paged list, with a header that advertises the column's
 * current live program. onCreate reads the ColumnDataEntity argument; initView adds the header and
 * gives the parent class lambdas for the community and column ids. refreshData and loadMore set
 * mRefresh and call initData, which queries the server with columnid, userid and checktimestamp.
 * The shared callback parses the reply into top and ordinary topics, resets or appends adapter
 * data depending on mRefresh, and saves the last ordinary topic's check time as the cursor for the
 * next page. Tapping the header opens the live chat screen, logging into the chat service first
 * when needed.
 */
package com.eltevik.ddfm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.ColumnDataEntity;
import com.eltevik.ddfm.bean.CurrentLiveProgramBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicDataEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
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

import java.util.HashMap;
import java.util.List;

public class ColumnCommunityFragmentNew extends TopicFragment {
    public LoginUserEntity loginUser;

    public String mColumnId;

    public boolean isColumnCommunityManager;

    public View headerView;

    public TextView tvColumnName;

    public ImageView ivColumnImage;

    public AnimationDrawable animationDrawable;

    public ColumnDataEntity columnDataEntity;

    public CurrentLiveProgramBean currentLiveProgramBean;

    public String timeStamp;

    /**
     * One callback serves every request, and it reads mRefresh when the reply arrives, not when
     * the request was sent.
     */
    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object bd) {
            // Both the load-more and refresh indicators are stopped whichever one started the
            // request, so the layout does not stay in a loading state after a reply.
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            // A refresh replaces the list, so the old ordinary topics are dropped before the new
            // page is appended.
            if (mRefresh) {
                mTopicAdapter.getCommonData().clear();
            }
            if (bd != null) {
                Gson gson = new Gson();
                TopicDataEntity topicDataEntity = gson.fromJson(bd.toString(), TopicDataEntity.class);
                if (topicDataEntity != null) {
                    List<TopicEntity> topTopicEntity = topicDataEntity.getTopTopics();

                    List<TopicEntity> topicEntities = topicDataEntity.getOrdinaryTopics();
                    // When both lists are absent, a short toast appears only on load-more; on a
                    // refresh no toast is shown.
                    if (topTopicEntity == null && topicEntities == null) {
                        if (!mRefresh) {
                            ToastUtils.showShort("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                        }
                    }

                    if (mTopicAdapter != null) {
                        // Manager status is taken from the column argument on every reply, not
                        // from the server data.
                        mTopicAdapter.setmIndependentCommunityManager(columnDataEntity.isManager());
                    }
                    // Top topics are replaced by any page that carries them; a refresh without
                    // them clears the old ones, while a load-more without them keeps them.
                    if (topTopicEntity != null) {
                        mTopicAdapter.setTopData(topTopicEntity);
                    } else if (mRefresh) {
                        mTopicAdapter.clearTopicData();
                    }

                    if (topicEntities != null) {
                        mTopicAdapter.appendCommData(topicEntities);
                        showPlayState(gson);
                        if (!topicEntities.isEmpty()) {
                            // The last ordinary topic's FCheckTime becomes the cursor: if a page
                            // ends with a topic whose check time is T, the next loadMore sends
                            // checktimestamp T. An empty page leaves the cursor unchanged.
                            timeStamp = topicEntities.get(topicEntities.size() - 1).getFCheckTime();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(String result) {
            // Stops both indicators, then shows the error string exactly as the callback received
            // it.
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
            }
            ToastUtils.show(JNTVApplication.getAppContext(), result);
        }

        public final void showPlayState(Gson gson) {
        }
    };

    /**
     * The entity travels as a Serializable argument, so onCreate can read it back, including after
     * the fragment is re-created.
     */
    public static ColumnCommunityFragmentNew newInstance(ColumnDataEntity columnDataEntity) {
        ColumnCommunityFragmentNew columnCommunityFragment = new ColumnCommunityFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ColumnData", columnDataEntity);
        columnCommunityFragment.setArguments(bundle);
        return columnCommunityFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without the argument, mColumnId and currentLiveProgramBean stay null, so initView
            // sets no header text, animation or image.
            columnDataEntity = (ColumnDataEntity) getArguments().getSerializable("ColumnData");
            if (columnDataEntity != null) {
                mColumnId = columnDataEntity.getFColumnId();
                currentLiveProgramBean = columnDataEntity.getCurrentLiveProgram();
                isColumnCommunityManager = columnDataEntity.isManager();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The header is inflated without a parent and added above all topics in the list.
        headerView = getLayoutInflater().inflate(R.layout.partial_column_community_header, null);
        tvColumnName = headerView.findViewById(R.id.tvColumnName);
        ivColumnImage = headerView.findViewById(R.id.ivColumnImage);
        ImageView ivLiveAnimation = headerView.findViewById(R.id.iv_live_animation);
        // The chat opens only when Util.isFastClick returns true.
        headerView.setOnClickListener(v -> {
            if (Util.isFastClick()) {
                goToLiveChat();
            }
        });
        mListView.addHeaderView(headerView);
        if (currentLiveProgramBean != null) {
            // The program name gets a fixed suffix, and the header's animation view must hold an
            // AnimationDrawable, because the cast throws otherwise.
            tvColumnName.setText(currentLiveProgramBean.getFName() + " \u6b63\u5728\u76f4\u64ad");
            animationDrawable = (AnimationDrawable) ivLiveAnimation.getDrawable();
            animationDrawable.start();

            // Glide loads the picture as a Bitmap so setResource can wrap it in a
            // RoundedBitmapDrawable; the placeholder shows while loading and on failure.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(currentLiveProgramBean.getFPicture())
                    .placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_holder)
                    .into(new BitmapImageViewTarget(ivColumnImage) {
                        @Override
                        public void setResource(Bitmap resource) {
                            super.setResource(resource);
                            // super.setResource shows the plain bitmap first, then the rounded
                            // version with a 10-pixel corner radius replaces it. If the fragment
                            // has no activity, the NullPointerException is caught and the plain
                            // bitmap stays.
                            try {
                                if (getActivity().getResources() != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(10f);
                                    ivColumnImage.setImageDrawable(circularBitmapDrawable);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        // Each lambda reads columnDataEntity when it is invoked, not at the moment it is
        // registered.
        setCommunityIDCallBackListener(() -> columnDataEntity.getfCommunityId());
        setColumnIDCallBackListener(() -> columnDataEntity.getFColumnId());
    }

    @Override
    public void initData(String title) {
        //刷新，时间戳为空
        if (mRefresh) {
            timeStamp = "";
        }

        // The login user is read again on every request, and its access token builds the service
        // used for this call.
        loginUser = LoginUserUtil.getLoginUser(getActivity());
        PansoftRetrofitInterface retrofitInterface = ServiceGenerator.createService(
                PansoftRetrofitInterface.class, loginUser.getAccess_token());
        HashMap<String, String> params = new HashMap<>();
        params.put("columnid", mColumnId);
        params.put("userid", loginUser.getUser_id());
        // checktimestamp carries the cursor left by the previous reply, or the cleared value just
        // after a refresh.
        params.put("checktimestamp", timeStamp);
        retrofitInterface.QueryColumnTopic(params).enqueue(callback);
    }

    @Override
    public void refreshData() {
        // mRefresh has to be set before initData, because initData and the later callback both
        // read it.
        mRefresh = true;
        initData("");
    }

    @Override
    public void loadMore() {
        // Load-more keeps timeStamp, so the next page is requested from the stored cursor.
        mRefresh = false;
        initData("");
    }

    /**
     * 跳转聊天室
     */
    public final void goToLiveChat() {
        //登录了聊天系统
        if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            launchActivity();
        } else {
            // When no chat user is logged in, the activity opens only after timLogin reports
            // success.
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    launchActivity();
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    public final void launchActivity() {
        // Nothing is launched if the column data or its other-audio live URL is missing.
        if (columnDataEntity != null) {
            String audioUrl = columnDataEntity.getfOtherAudioLiveUrl();
            if (audioUrl != null) {
                // Any running LiveChatActivity is finished first, so the new room opens in a fresh
                // screen.
                ActivityUtils.finishActivity(LiveChatActivity.class);
                Intent intent = new Intent(JNTVApplication.getAppContext(), LiveChatActivity.class);
                intent.putExtra("room_id", columnDataEntity.getfChatRoomId());
                intent.putExtra("media_id", columnDataEntity.getFMediaId());
                intent.putExtra("live_url", audioUrl);
                intent.putExtra("video_live_url", columnDataEntity.getfVideoLiveUrl());
                intent.putExtra("source", "community");
                // Request code 9 identifies this launch when its result comes back to the
                // fragment.
                startActivityForResult(intent, 9);
            }
        }
    }
}
