/*
 * Backs a two-type list of topics: pinned topics fill positions 0 to topSize-1 and common topics
 * follow, offset by topSize. Pinned rows are inflated views with a divider choice, while common
 * rows are TopicCell views whose audio callback drives one adapter-owned MediaPlayer.
 * startPlayAudio stops the previous clip before starting the next. startMediaPlay pauses the
 * shared PansoftAudioServiceController if it was playing and records that in
 * mPlayServiceIsPlaying, so replayBottomSound can resume it when the clip ends or is stopped. Row
 * playing flags ("1" while a clip runs, "0" otherwise) and the single animationDrawable are
 * updated alongside the player.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.interfaces.OnTopicListener;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.view.TopicCell;
import com.pansoft.dingdongfm3.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends MediaControlAdapter{
    public String TAG = "TopicAdapter";

    public LayoutInflater  mLayoutInflater;
    public Context         mContext;
    public TopicCell topicCell;
    /**
     * Common topics; positions from topSize onward index into this list after subtracting topSize.
     */
    public List<TopicEntity> mCommonTopic = new ArrayList<>();
    /**
     * Pinned topics shown first; setTopData may swap in the caller's own list, and a null list
     * counts as zero rows in getCount, getItem and getItemViewType.
     */
    public List<TopicEntity> mTopTopic = new ArrayList<>();
    public String mColumnId;
    /**
     * Chooses which TopicCell constructor builds new common rows; recycled cells keep the variant
     * they were built with.
     */
    public boolean mIndependentCommunityManager; //独立社区管理员

    /**
     * The one clip player: replaced by startMediaPlay, then released and set to null by
     * stopMediaPlay.
     */
    public MediaPlayer mediaPlayer;
    public PansoftAudioServiceController mController;
    /**
     * True only while a clip started here has paused the bottom audio service; replayBottomSound
     * resumes the service and clears it.
     */
    public boolean mPlayServiceIsPlaying = false;
    /**
     * The single running row animation, kept so that starting a new one or stopping can halt the
     * old one.
     */
    public AnimationDrawable animationDrawable;
    public TopicDialogFragment.IReceiveResult mCallback;
    public onSoundPlayListener playListener;
    /**
     * The callback and listener are passed on to each new TopicCell, and columnId goes to every
     * cell's setData call.
     */
    public TopicAdapter(Context context, String columnId, TopicDialogFragment.IReceiveResult callback,onSoundPlayListener listener) {
        mContext        = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mController = PansoftAudioServiceController.getInstance();
        mCallback = callback;
        mColumnId = columnId;
        playListener=listener;
    }

    /**
     * Copies the items into the adapter's own list, so the caller's list is not kept; null or
     * empty input leaves the common list empty yet still refreshes.
     */
    public void setCommData(List<TopicEntity> data) {
        mCommonTopic.clear();
        if (data != null && data.size() > 0) {
            mCommonTopic.addAll(data);
        }
        notifyDataSetChanged();
    }


    /**
     * Same as setCommData, but the flag is stored first so cells built from then on use the
     * matching TopicCell variant.
     */
    public void setCommData(List<TopicEntity> data,boolean independentCommunityManager) {
        mCommonTopic.clear();
        mIndependentCommunityManager=independentCommunityManager;
        if (data != null && data.size() > 0) {
            mCommonTopic.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mTopTopic.clear();
        mCommonTopic.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored without a refresh.
     */
    public void appendCommData(List<TopicEntity> data) {
        if (data != null && data.size() > 0) {
            mCommonTopic.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * The flag is updated only when the page has items; an empty page leaves both the list and the
     * flag unchanged.
     */
    public void appendCommData(List<TopicEntity> data,boolean independentCommunityManager) {
        if (data != null && data.size() > 0) {
            mCommonTopic.addAll(data);
            notifyDataSetChanged();
            mIndependentCommunityManager=independentCommunityManager;
        }
    }

    /**
     * Keeps a reference to the given list instead of copying it, unlike setCommData.
     */
    public void setTopData(List<TopicEntity> data) {
        mTopTopic = data;
        notifyDataSetChanged();
    }

    public void setmIndependentCommunityManager(boolean mIndependentCommunityManager) {
        this.mIndependentCommunityManager = mIndependentCommunityManager;
    }

    public void clearTopicData() {
        mTopTopic.clear();
        notifyDataSetChanged();
    }

    /**
     * Handed unchanged to each TopicCell this adapter creates.
     */
    public interface onSoundPlayListener {
        void onSoundPlay(int position,View view,boolean isPlaying);
    }
    /**
     * Returns the live list, so edits by the caller change what the adapter shows after the next
     * refresh.
     */
    public List<TopicEntity> getCommonData() {
        return mCommonTopic;
    }

    public List<TopicEntity> getTopData() {
        return mTopTopic;
    }

    @Override
    public int getCount() {
        int topSize = mTopTopic == null ? 0 : mTopTopic.size();
        int commSize = mCommonTopic == null ? 0 : mCommonTopic.size();
        return topSize + commSize;
    }

    @Override
    public TopicEntity getItem(int position) {
        int topSize = mTopTopic == null ? 0 : mTopTopic.size();
        // A position below topSize reads the pinned list, any other reads the common list at
        // position - topSize; with 2 pinned topics, position 3 returns mCommonTopic.get(1).
        // Returns null when the common list is empty.
        return topSize > 0 && position < topSize ? mTopTopic.get(position) : (mCommonTopic.size() > 0 ? mCommonTopic.get(position - topSize) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int topSize = mTopTopic == null ? 0 : mTopTopic.size();
        // Type 0 for pinned rows and 1 for common rows; with getViewTypeCount returning 2,
        // ListView only hands back a convertView of the same type, which the tag cast and
        // TopicCell check in getView depend on.
        return position < topSize ? 0 : 1;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public boolean hasStableIds() {
        // Ids are plain positions, which shift when the lists change, so they are not stable.
        return false;
    }

    public class TopTopicViewHolder {
        public TextView topName;
        public View innerDivide;
        public View bottomDivide;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The holder caches the three child views on the row's tag so recycled rows skip
                // findViewById.
                TopTopicViewHolder tholder= null;
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_top_topic, parent, false);
                     tholder = new TopTopicViewHolder();
                    tholder.topName = convertView.findViewById(R.id.topic_top_content);
                    tholder.innerDivide = convertView.findViewById(R.id.topic_top_divide);
                    tholder.bottomDivide = convertView.findViewById(R.id.topic_top_bottom_divide);
                    convertView.setTag(tholder);
                } else {
                     tholder = (TopTopicViewHolder) convertView.getTag();
                }

                TopicEntity entity = getItem(position);
                if (tholder!=null){
                    tholder.topName.setText(SmileUtils.getSmiledText(entity.getfTopTopicTitle()));

                    // maxsize is the last pinned index, because pinned rows start at position 0.
                    // With 3 pinned topics, positions 0 and 1 show the inner divider and position
                    // 2 shows the bottom divider, closing the pinned block.
                    int maxsize = mTopTopic.size() - 1;
                    if (position != maxsize) {
                        tholder.bottomDivide.setVisibility(View.GONE);
                        tholder.innerDivide.setVisibility(View.VISIBLE);
                    } else if (position == maxsize) {
                        tholder.innerDivide.setVisibility(View.GONE);
                        tholder.bottomDivide.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 1:
                // A cell is built only when no row is recycled, and the community flag is read at
                // that moment.
                if (convertView == null) {
                    if (mIndependentCommunityManager){//独立社区则音频播放控件不一样
                         // topicCell points to the most recently built cell.
                         topicCell = new TopicCell(mContext, true, this, this, mCallback,playListener,true);
                    }else {
                         topicCell = new TopicCell(mContext, true, this, this, mCallback,playListener);
                    }

                    convertView = topicCell;
                }

                TopicEntity entity2 = getItem(position);
                // setData receives true only for the first common row, where position equals the
                // pinned count. The listener is replaced on every bind, so it captures this bind's
                // position and uses it in getItem(position) at play time.
                if (entity2 != null && convertView instanceof TopicCell) {
                    ((TopicCell) convertView).setData(entity2, mColumnId, position, position == (mTopTopic == null ? 0 : mTopTopic.size()) ? true : false);
                    ((TopicCell) convertView).setOnTopicListener(new OnTopicListener() {
                        public RelativeLayout mVoiceBg;
                        @Override
                        public void onAudioPlay(final int index, final ImageView pbAudio, final RelativeLayout voiceBg, TextView voiceText, boolean isRestart, final TopicEntity entity) {
                            // isRestart true starts this row's clip; false stops it.
                            if (isRestart) {
                                mVoiceBg = voiceBg;

                                //播放中
                                voiceBg.setBackgroundResource(R.drawable.shapse_audio_bg);
                                voiceText.setTextColor(JNTVApplication.getAppContext().getResources().getColor(R.color.black));
                                // startPlayAudio first runs stopMediaPlay, which clears an older
                                // row's "1" flag and the old animation, so this row is animated
                                // and marked "1" only afterwards and that reset cannot undo it.
                                startPlayAudio(index, entity);
                                startAni(pbAudio);
                                getItem(position).setPlaying("1");
                                // When the clip finishes, the row is marked as stopped, the bottom
                                // player resumes if this adapter paused it, and stopMediaPlay
                                // releases the finished player.
                                mediaPlayer.setOnCompletionListener(mp -> {
                                    stopPlayAudio(index, entity);
                                    //停止播放刷新下
                                    getItem(position).setPlaying("0");

                                    //恢复底部播放器
                                    replayBottomSound();

                                });
                            }else{
                                // This row is set to "0" before stopPlayAudio, so the flag scan in
                                // stopMediaPlay does not reset it a second time.
                                getItem(position).setPlaying("0");
                                stopPlayAudio(index,entity);
                                //恢复底部播放器
                                replayBottomSound();
                            }

                        }

                        @Override
                        public void onAudioStop() {
                            // A null entity makes stopMediaPlay release the player and stop the
                            // animation but skip the flag scan and refresh; the bottom player is
                            // not resumed on this path.
                            stopMediaPlay(null);
                        }
                    });
                }

                break;
        }

        return convertView;
    }
    //开始动画
    public final void startAni(ImageView pbAudio) {
        // Clearing the image lets the animation-list background show. The previous animation is
        // stopped before the new background is taken so only one row animates; the cast requires
        // R.drawable.animation_audio to inflate as an AnimationDrawable.
        pbAudio.setImageResource(0);
        pbAudio.setBackgroundResource(R.drawable.animation_audio);
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        animationDrawable = (AnimationDrawable) pbAudio.getBackground();
        if (!animationDrawable.isRunning())
            animationDrawable.start();
    }
    //停止动画
    public void stopAni() {
        if (animationDrawable != null) {
            // Selecting frame 0 before stopping leaves the icon resting on its first frame.
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            animationDrawable = null;
        }

    }
    //重播
    public void replayBottomSound( ) {
        // Resumes only a service this adapter paused, and clears the flag so a second call does
        // nothing.
        if (mPlayServiceIsPlaying) {
            mController.play();
            mPlayServiceIsPlaying = false;
        }
    }

    /**
     * Stopping before starting leaves at most one MediaPlayer alive; passing the entity to
     * stopMediaPlay also triggers the playing-flag reset.
     */
    public void startPlayAudio(int position, Object object ) {
        TopicEntity entity = (TopicEntity) object;
        stopMediaPlay(entity);
        startMediaPlay(entity);
    }

    public void stopPlayAudio(int position, Object object) {
        TopicEntity entity = (TopicEntity) object;
        stopMediaPlay(entity);

    }

    public void  startMediaPlay(TopicEntity entity){
        // Records whether the bottom service was playing so replayBottomSound resumes it only in
        // that case; if it was idle the flag is cleared.
        if (mController.isPlaying()) {
            mController.pause();
            mPlayServiceIsPlaying = true;
        } else {
            mPlayServiceIsPlaying = false;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(entity.getFSoundContent());
            // prepareAsync returns at once and playback starts when the source is ready. Failures
            // are only logged, and mediaPlayer stays assigned to the unstarted player.
            mediaPlayer.setOnPreparedListener(mp -> mp.start());
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void  stopMediaPlay(TopicEntity entity){
        //停止播放
        try {
            // A playing player is stopped, and any player is released.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
        // The animation is stopped even when releasing the player threw.
        stopAni();
        // With a null entity only the player and the animation are reset.
        if(entity==null)return;
        // Resets the first common topic found with "1" and refreshes once; pinned topics are not
        // scanned.
        if(mCommonTopic!=null&&mCommonTopic.size()>0){
            for(int i=0;i<mCommonTopic.size();i++){
                TopicEntity mTopicEntity=mCommonTopic.get(i);
                if(mTopicEntity==null) return;

                if("1".equals(mTopicEntity.getPlaying()) ){
                    mTopicEntity.setPlaying("0");
                    notifyDataSetChanged();
                    return;
                }
            }
        }


    }

    /**
     * Returns null after stopMediaPlay has run and before the next start.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
