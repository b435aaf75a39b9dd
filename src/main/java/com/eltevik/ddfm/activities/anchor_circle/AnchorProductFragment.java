/*
 * Shows a list of the logged-in user's topics loaded from the server in pages of 20, with
 * pull-to-refresh and load-more that use item check times as cursors. After each successful load,
 * a handler polls every 60 seconds for the number of newer topics and uses it to show a red dot
 * and an update banner. Videos in visible cells auto-play when scrolling stops on Wi-Fi. A bottom
 * dialog starts composing topics of several kinds and refreshes the list when they return.
 * Playback of shared sound items is driven through a shared PlayControllManager, and audio-service
 * callbacks swap the matching play and pause icons.
 */
package com.eltevik.ddfm.activities.anchor_circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.SelectActActivity;
import com.eltevik.ddfm.activities.SelectColumnActivity;
import com.eltevik.ddfm.activities.SelectLiveActivity;
import com.eltevik.ddfm.activities.SelectMusicActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.VideoPickActivity;
import com.eltevik.ddfm.adapter.TopicAdapter;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.events.SendSoundEvent;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.manager.AutoPlayControl;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.TopicUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.TopicCell;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the two release icons and every dialog row, as an IAudioPlayer
 * registered with PansoftAudioServiceController, and as a state listener of PlayControllManager.
 * The last two registrations are made in initView and undone in onDestroyView.
 */
@Deprecated
public class AnchorProductFragment extends Fragment implements View.OnClickListener, IAudioPlayer, PlayControllManager.OnStateChangedListener {
    public TextView mTvUpdateInfo;
    public TopicAdapter mTopicAdapter;
    public List<TopicEntity> mTopicEntityList;
    public SmartRefreshLayout mSmartRefreshLayout;
    public ListView mListView;
    /**
     * Check time of the first item after the latest load, sent by getNewTopicNumber as the point
     * after which topics count as new.
     */
    public String mTimetamp;
    /**
     * Count of newer topics from the last poll; the next refresh shows it in the banner and then
     * sets it back to zero.
     */
    public int mNewMessageNumber;
    public String mUserID;
    /**
     * Carries message 10001 (poll again in 60 s), 10002 (hide the update banner) and 10003 (show
     * or hide the red dot from mNewMessageNumber).
     */
    public Handler mHandler;
    public ImageView mReleasleTopic;
    public AutoPlayControl mAutoPlayControl;
    public View mView;
    public ImageView mReleaseTop;
    /**
     * List position of the video cell last chosen by onStyleStandard, read by onVideoClick to open
     * that topic.
     */
    public int mVideoPosition;
    /**
     * Taken from the host activity's layout, not this fragment's view, so it exists only when the
     * activity holds that id.
     */
    public ImageView mIvRedPoint;
    public LinearLayout mLlEditTopic;
    /**
     * Last TopicCell checked by onStyleStandard; onAutoClick and onVideoShare act on this cell.
     */
    public TopicCell topicCell;
    public PlayControllManager playControllManager;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The user id must be set before refreshData, because initData sends it as the owner of
        // the topics to load.
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        // Paired with unregister in onDestroyView. Registering here also delivers any pending
        // sticky SendSoundEvent straight away.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_anchor_product, container, false);
        // Must run before visibleReleasleTopic, which reads mReleasleTopic, which initView
        // assigns.
        initView();
        visibleReleasleTopic();
        // Created before refreshData so the handler exists when the load callback posts its
        // delayed messages.
        mHandler = new MyHandler(this);
        mTopicEntityList = new ArrayList<>();
        refreshData();
        return mView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mAutoPlayControl != null) {
                mAutoPlayControl.resume();
            }
        } else {
            if (mAutoPlayControl != null) {
                mAutoPlayControl.pause();
            }
        }
    }
    /**
     * Asks the server how many topics are newer than mTimetamp, then posts 10003 so the handler
     * updates the red dot. A null payload leaves the previous count and the dot unchanged.
     */
    public void getNewTopicNumber() {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getNewTopicNumber(userId, mTimetamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> commonResonseBean) {
                        Log.d("AnchorProductFragment", "onSuccess: " + commonResonseBean.toString());
                        if (commonResonseBean.getData() != null) {
                            mNewMessageNumber = commonResonseBean.getData();
                            mHandler.sendEmptyMessage(10003);
                        }
                    }
                });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserLoginState(String login) {
        if ("login_success".equals(login)) {
            mUserID = LoginUserUtil.getLoginUser().getUser_id();
            mSmartRefreshLayout.autoRefresh();
            visibleReleasleTopic();
        }
    }
    /**
     * Only a user whose type equals "30" sees the share icon that opens the compose dialog; every
     * other type has it hidden.
     */
    public final void visibleReleasleTopic() {
        if (LoginUserUtil.getLoginUser().getUser_type().equals("30")) {
            mReleasleTopic.setVisibility(View.VISIBLE);
        } else {
            mReleasleTopic.setVisibility(View.GONE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sendSoundSucess(SendSoundEvent evnet) {
        Log.d("AnchorProductFragment", "sendSoundSucess: ");
        if (evnet.sendSoundSuccess) {
            mSmartRefreshLayout.autoRefresh();
        }
        EventBus.getDefault().removeStickyEvent(evnet);
    }
    /**
     * 加载话题列表
     *
     * @param refresh 为 true 时清空旧数据后重新加载，否则加载更多
     */
    public final void initData(String time, boolean refresh) {
        Log.d("AnchorProductFragment", "initData: 开始加载网络数据");
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getAnchorTopic(mUserID, time, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicEntity>> entityCommonResonseBean) {
                        // A null payload only stops the active spinner and leaves the adapter as
                        // it was.
                        if (entityCommonResonseBean.getData() != null) {
                            if (refresh) {
                                Log.d("AnchorProductFragment", "onSuccess: 加载网络数据");
                                mSmartRefreshLayout.finishRefresh();
                                mTopicAdapter.getCommonData().clear();
                                // Positions from the old list no longer match the new rows, so
                                // sound playback tracking restarts with no item.
                                lastPlayPosition = -1;
                                // Shows the count gathered by polling, clears the red dot, zeroes
                                // the count and hides the banner after 2 s through message 10002.
                                if (mNewMessageNumber > 0) {
                                    mTvUpdateInfo.setText("成功为您更新" + mNewMessageNumber + "条内容");
                                    mTvUpdateInfo.setVisibility(View.VISIBLE);
                                    mIvRedPoint.setVisibility(View.GONE);
                                    mNewMessageNumber = 0;
                                    mHandler.sendEmptyMessageDelayed(10002, 2000);
                                } else {
                                    mTvUpdateInfo.setVisibility(View.GONE);
                                }
                                mTopicAdapter.setCommData(entityCommonResonseBean.getData());
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                                mTopicAdapter.appendCommData(entityCommonResonseBean.getData());
                            }
                            mTopicAdapter.notifyDataSetChanged();
                            // Posted to the list so auto-play runs after the new rows have been
                            // laid out.
                            mListView.post(()->{
                                if (mAutoPlayControl != null) {
                                    mAutoPlayControl.autoPlayVideo(mListView);
                                }
                            });
                            // The first item's check time becomes the poll baseline. For example,
                            // if the first item has check time 500, the next poll asks for topics
                            // newer than 500.
                            if (!mTopicAdapter.getCommonData().isEmpty()) {
                                mTimetamp = String.valueOf(mTopicAdapter.getCommonData().get(0).getFCheckTime());
                            }
                            // Every successful load queues a poll. The 10001 handler clears
                            // pending copies before re-posting, so several loads still leave only
                            // one queued poll.
                            mHandler.sendEmptyMessageDelayed(10001, 60000);
                        } else if (refresh) {
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }
    public final void initView() {
        mLlEditTopic = mView.findViewById(R.id.ll_edit_topic);
        // This is the activity's red dot, shared with the page that hosts this fragment.
        mIvRedPoint = getActivity().findViewById(R.id.iv_new_county);//主页红点
        mTvUpdateInfo = mView.findViewById(R.id.tv_update_info);
        mListView = mView.findViewById(R.id.list_view);
        mSmartRefreshLayout = mView.findViewById(R.id.smart_refresh_layout);
        // With no items there is no cursor, so load-more just stops. Otherwise the last item's
        // check time is the cursor; with 20 items, that is item 19.
        mSmartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            if (mTopicAdapter.getCount() == 0) {
                mSmartRefreshLayout.finishLoadMore();
                return;
            }
            initData(String.valueOf(mTopicAdapter.getCommonData().get(mTopicAdapter.getCount() - 1).getFCheckTime()), false);
        });
        // Both pull-down and autoRefresh calls run through this listener, so every refresh goes to
        // refreshData.
        mSmartRefreshLayout.setOnRefreshListener((layout) -> refreshData());
        mReleasleTopic = mView.findViewById(R.id.iv_share_topic);
        mReleaseTop = mView.findViewById(R.id.iv_write_topic);
        mReleaseTop.setOnClickListener(this);
        mReleasleTopic.setOnClickListener(this);
        // The adapter is a field, so a fragment whose view is rebuilt keeps its adapter and rows
        // and only redraws them.
        if (mTopicAdapter == null) {
            mTopicAdapter = new TopicAdapter(mView.getContext(), null, callbackResult, playListener);
        } else {
            mTopicAdapter.notifyDataSetChanged();
        }
        mListView.setAdapter(mTopicAdapter);
        // A fresh controller is made for each view. onDestroyView releases it and sets it to null.
        mAutoPlayControl = new AutoPlayControl(getContext());
        mAutoPlayControl.setListener(new AutoPlayControl.autoControlListener() {
            @Override
            public void onVideoClick() {
                TopicUtils.toShortVideoPlayActivity(mTopicAdapter.getItem(mVideoPosition));
            }
            @Override
            public void onAutoClick(String key) {
                topicCell.open();
            }
            @Override
            public void onVideoShare() {
                topicCell.share();
            }
            @Override
            public AutoPlayControl.AutoNeedData onStyleStandard(View view) {
                if (view instanceof TopicCell) {
                    topicCell = (TopicCell) view;
                } else {
                    return null;
                }
                if (topicCell.isVideoTopic()) {
                    mVideoPosition = topicCell.getPosition();
                    return new AutoPlayControl.AutoNeedData(topicCell.getVideoLayout(), topicCell.getVideoLayout(), topicCell.getPosition(), topicCell.getVideoUrl());
                }
                return null;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Auto-play is tried only after scrolling stops and only over Wi-Fi, so flings do
                // not start videos.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
                        mAutoPlayControl.autoPlayVideo(absListView);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Opens the topic detail screen. If the tapped item has sound content, is flagged "1" as
        // playing and the player is running, it passes the current audio position in milliseconds;
        // otherwise it passes -1 and the adapter's replayBottomSound is called. In both cases the
        // item's playback is stopped first.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(view.getContext(), TopicDetailNewActivity.class);
            int andioPos = -1;
            MediaPlayer mediaPlayer = mTopicAdapter.getMediaPlayer();
            TopicEntity topicEntity = mTopicAdapter.getItem(position);
            if (mediaPlayer != null && !TextUtils.isEmpty(topicEntity.getFSoundContent()) && "1".equals(topicEntity.getPlaying())) {
                if (mediaPlayer.isPlaying()) {
                    andioPos = mediaPlayer.getCurrentPosition();
                }
            } else {
                mTopicAdapter.replayBottomSound();
            }
            mTopicAdapter.stopMediaPlay(topicEntity);
            String topicId = topicEntity.getFId();
            intent.putExtra("topic_bean", topicEntity);
            intent.putExtra("andioPos", andioPos);
            intent.putExtra("topicid", topicId);
            intent.putExtra("columnid", "");
            startActivity(intent);
        });
        // The manager is a singleton. This fragment registers both as an audio player and as a
        // state listener; onDestroyView removes both.
        if (playControllManager == null) {
            playControllManager = PlayControllManager.getInstance();
        }
        PansoftAudioServiceController.getInstance().addAudioPlayer(this);
        playControllManager.addStateChangeListener(this);
    }
    /**
     * Releases the current video view before reloading, since its row is about to be replaced.
     * Using the current time as the cursor loads the newest page.
     */
    public final void refreshData(){
        if (mAutoPlayControl != null) {
            mAutoPlayControl.releaseVideoView();
        }
        initData(String.valueOf(System.currentTimeMillis()), true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("AnchorProductFragment", "onActivityResult: " + requestCode);
        // On RESULT_OK, each listed request code refreshes the list after 400 ms. A video pick
        // returns a path that opens ReleaseTopicActivity under the image request code, so
        // finishing that screen also lands in the refresh branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TEXT_TOPIC
                    || requestCode == REQUEST_CODE_IMAGE_TOPIC
                    || requestCode == REQUEST_CODE_VOICE_TOPIC
                    || requestCode == REQUEST_CODE_COLUMN_TOPIC
                    || requestCode == 16
                    || requestCode == REQUEST_CODE_MUSIC_TOPIC
                    || requestCode == REQUEST_CODE_LIVE_TOPIC
                    || requestCode == REQUEST_CODE_ACT_TOPIC) {
                Log.d("AnchorProductFragment", "onActivityResult: 帅新数据");
                mSmartRefreshLayout.autoRefresh(400);
            } else if (requestCode == REQUEST_CODE_VIDEO_TOPIC) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    Intent writeTopic = new Intent(JNTVApplication.getAppContext(), ReleaseTopicActivity.class);
                    writeTopic.putExtra("fColumnId", "");
                    writeTopic.putExtra("fCommunityId", "");
                    writeTopic.putExtra("video_path", path);
                    this.startActivityForResult(writeTopic, REQUEST_CODE_IMAGE_TOPIC);
                }
            }
        }
    }
    public final int REQUEST_CODE_TEXT_TOPIC = 1;
    /**
     * Built on first use by showWriteTopicDialog and reused; dismissDialog tolerates it not
     * existing yet.
     */
    public Dialog mDialog;
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each dialog row launches its screen for a result and then closes
        // the dialog; cancel only closes it.
        int id = v.getId();
        if (id == R.id.iv_write_topic) {
        } else if (id == R.id.iv_share_topic) {
            showWriteTopicDialog();
        } else if (id == R.id.tv_write_text_topic) {
            Intent writeTopic = new Intent(v.getContext(), ReleaseTopicActivity.class);
            writeTopic.putExtra("fColumnId", "");
            writeTopic.putExtra("fCommunityId", "");
            writeTopic.putExtra("topic_type", "TEXT_TOPIC");
            startActivityForResult(writeTopic, REQUEST_CODE_TEXT_TOPIC);
            dismissDialog();
        } else if (id == R.id.tv_write_image_topic) {
            selectImages();
            dismissDialog();
        } else if (id == R.id.tv_write_voice_topic) {
            Intent writeTopic = new Intent(v.getContext(), ReleaseTopicActivity.class);
            writeTopic.putExtra("fColumnId", "");
            writeTopic.putExtra("fCommunityId", "");
            writeTopic.putExtra("topic_type", "voice");
            startActivityForResult(writeTopic, REQUEST_CODE_VOICE_TOPIC);
            dismissDialog();
        } else if (id == R.id.tv_write_video_topic) {
            Intent videoIntent = new Intent(v.getContext(), VideoPickActivity.class);
            startActivityForResult(videoIntent, REQUEST_CODE_VIDEO_TOPIC);
            dismissDialog();
        } else if (id == R.id.tv_write_column_topic) {
            Intent videoIntent = new Intent(v.getContext(), SelectColumnActivity.class);
            Bundle extras = new Bundle();
            extras.putString("community_id", "");
            videoIntent.putExtras(extras);
            startActivityForResult(videoIntent, REQUEST_CODE_COLUMN_TOPIC);
            dismissDialog();
        } else if (id == R.id.tv_write_live_topic) {
            Intent videoIntent = new Intent(v.getContext(), SelectLiveActivity.class);
            Bundle extras = new Bundle();
            extras.putString("community_id", "");
            videoIntent.putExtras(extras);
            startActivityForResult(videoIntent, REQUEST_CODE_LIVE_TOPIC);
            dismissDialog();
        } else if (id == R.id.tv_write_activity_topic) {
            Intent videoIntent = new Intent(v.getContext(), SelectActActivity.class);
            Bundle extras = new Bundle();
            extras.putString("community_id", "");
            videoIntent.putExtras(extras);
            startActivityForResult(videoIntent, REQUEST_CODE_ACT_TOPIC);
            dismissDialog();
        } else if (id == R.id.tv_write_music_topic) {
            Intent videoIntent = new Intent(v.getContext(), SelectMusicActivity.class);
            Bundle extras = new Bundle();
            extras.putString("community_id", "");
            videoIntent.putExtras(extras);
            startActivityForResult(videoIntent, REQUEST_CODE_MUSIC_TOPIC);
            dismissDialog();
        } else if (id == R.id.tv_cancel) {
            dismissDialog();
        }
    }
    public final void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    /**
     * The dialog is built once, while all nine row listeners are rebound to this fragment on every
     * show.
     */
    public final void showWriteTopicDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.customDialogWithLayout(mReleasleTopic.getContext(),
                    R.layout.pop_share_style_ex,
                    Gravity.BOTTOM,
                    true);
        }
        mDialog.show();
        mDialog.findViewById(R.id.tv_write_text_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_write_image_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_write_voice_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_write_video_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_write_column_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_write_live_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_write_activity_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_write_music_topic).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }
    /**
     * Allows up to 9 images in a 4-column grid with camera and preview. A cancel is silent and
     * other failures are toasted. A non-empty pick opens ReleaseTopicActivity with the photos
     * under the image request code.
     */
    public final void selectImages() {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9)
                .setColumnCount(4)
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    /**
                     * 选择失败
                     * @param error
                     */
                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (null != items && items.size() > 0) {
                            Intent writeTopic = new Intent(JNTVApplication.getAppContext(), ReleaseTopicActivity.class);
                            writeTopic.putExtra("fColumnId", "");
                            writeTopic.putExtra("fCommunityId", "");
                            writeTopic.putParcelableArrayListExtra("photos", items);
                            startActivityForResult(writeTopic, REQUEST_CODE_IMAGE_TOPIC);
                        }
                    }
                });
    }
    @Override
    public void update() {
        boolean playing = PansoftAudioServiceController.getInstance().isPlaying();
        int itemViewType = mTopicAdapter.getItemViewType(mPosition);
        // Prefixing "" turns the share object type into a string, whatever its type, before
        // comparing it with "2".
        if (!(1 == itemViewType && mTopicAdapter.getItem(mPosition) != null && "2".equals("" + mTopicAdapter.getItem(mPosition).getfShareObjectType()))) {
            return;
        }
        String Content = mTopicAdapter.getItem(mPosition).getfShareObject();
        Gson gson = new Gson();
        SoundBean newSound = gson.fromJson(Content, SoundBean.class);
        if (!playing) {
            newSound.setPlaing(false);
            if (finalIvPlayBtn != null) {
                finalIvPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
            }
        } else {
            if (lastPlayPosition != -1 && lastPlayPosition != mPosition) {
                String lastPlayContent = mTopicAdapter.getItem(lastPlayPosition).getfShareObject();
                Gson gson2 = new Gson();
                SoundBean lastSound = gson2.fromJson(lastPlayContent, SoundBean.class);
                lastSound.setPlaing(false);
                if (lastPlayBtn != null) {
                    lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
                }
                String lastPlayContentstr = gson2.toJson(lastSound);
                mTopicAdapter.getItem(lastPlayPosition).setfShareObject(lastPlayContentstr);
                // Only the previous item's change is followed by a redraw; the current item's new
                // JSON is written into the data without one.
                mTopicAdapter.notifyDataSetChanged();
            }
            newSound.setPlaing(true);
            if (finalIvPlayBtn != null) {
                finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
            }
        }
        lastPlayPosition = mPosition;
        lastPlayBtn = finalIvPlayBtn;
        // The changed bean is serialised back into the entity, so the playing flag stays with the
        // row data the adapter reads.
        String contentstr = gson.toJson(newSound);
        mTopicAdapter.getItem(mPosition).setfShareObject(contentstr);
    }
    @Override
    public void updateBuffer(int bufferPercent) {
    }
    @Override
    public void BufferUpdateStart() {
    }
    @Override
    public void BufferUpdateEnd() {
    }
    @Override
    public void updateProgress() {
    }
    @Override
    public void programChange() {
        if (null != lastPlayBtn) {
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        }
        playControllManager.notifyUpdateUI();
    }
    /**
     * -1 means no sound item is tracked; refresh resets it to -1 because old positions no longer
     * apply.
     */
    public int lastPlayPosition = -1;
    public ImageView lastPlayBtn;
    public ImageView finalIvPlayBtn;
    public int mPosition;
    /**
     * Called by the adapter when a sound item's button is tapped. With isPlay, a first play or a
     * different media id builds a one-item playlist at index 0 and starts it with channel position
     * -1; the same media just toggles play and pause. Without isPlay, the tapped item only becomes
     * the last tracked one.
     */
    public TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
        @Override
        public void onSoundPlay(final int mpostion, final View view, final boolean isPlay) {
            if (view instanceof ImageView) {
                finalIvPlayBtn = (ImageView) view;
            }
            mPosition = mpostion;
            if (isPlay) {
                TopicEntity topicEntity = mTopicAdapter.getItem(mpostion);
                String sound = topicEntity.getfShareObject();
                Gson gson = new Gson();
                SoundBean soundBean = gson.fromJson(sound, SoundBean.class);
                // The share object id is copied into the bean so the comparison below matches it
                // against the current media id.
                soundBean.setFId(topicEntity.getFShareObjectId());
                if (playControllManager.isFirstPlay() || !playControllManager.getCurrentPlayMedia().getMediaId().equals(soundBean.getFId())) {
                    final ArrayList<Media> mediaList = new ArrayList<>();
                    mediaList.add(Media.fromSoundBean(soundBean));
                    playControllManager.setPlayInfo(mediaList, 0, getClass().getSimpleName());
                    playControllManager.setChannelPostion(-1);
                    soundBean.setPlaing(true);
                    if (finalIvPlayBtn != null) {
                        finalIvPlayBtn.setImageResource(R.mipmap.ic_pause_white_195);
                    }
                } else {
                    playControllManager.onPlayOrPauseViewClick();
                }
            } else {
                lastPlayPosition = mPosition;
                lastPlayBtn = finalIvPlayBtn;
            }
        }
    };
    @Override
    public void onStateChanged(int newState) {
    }
    @Override
    public void onPlayMusicChanged(Media data) {
    }
    @Override
    public void onPlayFinish() {
        if (lastPlayBtn != null) {
            lastPlayBtn.setImageResource(R.mipmap.ic_play_white_195);
        }
    }
    @Override
    public void playing(String STATE) {
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mAutoPlayControl != null) {
            mAutoPlayControl.pause();
        }
    }
    /**
     * Static, holding the fragment only weakly, so queued delayed messages do not keep it alive;
     * once the fragment is collected, messages are dropped.
     */
    public static class MyHandler extends Handler {
        public WeakReference<AnchorProductFragment> mAnchorProductFragmentWeakReference;
        public MyHandler(AnchorProductFragment fragment) {
            mAnchorProductFragmentWeakReference = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mAnchorProductFragmentWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 10001:
                    // Clears any other queued polls before re-posting, keeping one poll every 60
                    // s.
                    mAnchorProductFragmentWeakReference.get().mHandler.removeMessages(10001);
                    mAnchorProductFragmentWeakReference.get().getNewTopicNumber();
                    mAnchorProductFragmentWeakReference.get().mHandler.sendEmptyMessageDelayed(10001, 60000);
                    break;
                case 10002:
                    mAnchorProductFragmentWeakReference.get().mTvUpdateInfo.setVisibility(View.GONE);
                    mAnchorProductFragmentWeakReference.get().mHandler.removeMessages(10002);
                    break;
                case 10003:
                    if (mAnchorProductFragmentWeakReference.get().mNewMessageNumber > 0) {
                        mAnchorProductFragmentWeakReference.get().mIvRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        mAnchorProductFragmentWeakReference.get().mIvRedPoint.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all three codes stops queued messages from touching views after they are gone.
        mHandler.removeMessages(10001);
        mHandler.removeMessages(10002);
        mHandler.removeMessages(10003);
        EventBus.getDefault().unregister(this);
        PansoftAudioServiceController.getInstance().removeAudioPlayer(this);
        playControllManager.removeStateChangeListener(this);
        if (mAutoPlayControl != null) {
            // Releasing and then nulling the controller makes the null-guarded calls in
            // setUserVisibleHint, onPause and refreshData do nothing.
            mAutoPlayControl.releaseVideoView();
            mAutoPlayControl = null;
        }
    }
    private final int REQUEST_CODE_IMAGE_TOPIC = 2;
    private final int REQUEST_CODE_VOICE_TOPIC = 4;
    private final int REQUEST_CODE_VIDEO_TOPIC = 6;
    private final int REQUEST_CODE_COLUMN_TOPIC = 7;
    private final int REQUEST_CODE_MUSIC_TOPIC = 17;
    private final int REQUEST_CODE_LIVE_TOPIC = 18;
    private final int REQUEST_CODE_ACT_TOPIC = 21;
    /**
     * On a delete result, removes the model from the adapter's data when contains finds it by
     * equals, then redraws. The pin and toggle callbacks do nothing here.
     */
    public TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {
        @Override
        public void onReceiveDelResult(TopicEntity model, boolean isDel) {
            List<TopicEntity> list = mTopicAdapter.getCommonData();
            if (list.contains(model)) {
                if (list.remove(model)) {
                }
                mTopicAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onReceiveTopResult(TopicEntity entity, boolean resultTop) {
        }
        @Override
        public void onSetToggleResult(TopicEntity model, boolean isOpen, String code) {
        }
    };
}
