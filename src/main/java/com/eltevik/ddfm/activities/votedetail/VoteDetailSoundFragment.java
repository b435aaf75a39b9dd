/*
 * Shows a work's sound entry with three parts: a blurred copy of its cover as the background, the
 * sharp cover in the center, and a SoundPlayButton that plays the sound URL. The button is also
 * linked to a progress bar and two text labels. onCreateView must call initView first, because
 * every Glide target and the play button are looked up there. The player is taken from the button
 * as mVideoView, and the lifecycle methods pause, resume or release it only once it exists.
 */
package com.eltevik.ddfm.activities.votedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.view.SoundPlayButton;
import com.eltevik.ddfm.view.SoundProgressBar;
import com.pansoft.dingdongfm3.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * A simple {@link Fragment} subclass.
 */
public class VoteDetailSoundFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";


    public ImageView mSoundTitleIv;
    public FrameLayout mWhiteBgContainer;
    public ImageView mControlIv;
    public SoundProgressBar mProgressBar;
    public TextView mLeftTv;
    public TextView mRightTv;
    public View mView;
    /**
     * Set only from the arguments Bundle in onCreate; onCreateView reads it and relies on it being
     * present.
     */
    public WorkInfoBean mMWorkInfoBean;
    public ImageView mBg;
    public ImageView centerIv;
    public SoundPlayButton mSoundPlayBtn;
    public VideoView mVideoView;

    public VoteDetailSoundFragment() {
        // Required empty public constructor
    }

    public static VoteDetailSoundFragment newInstance(WorkInfoBean bean) {
        VoteDetailSoundFragment fragment = new VoteDetailSoundFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMWorkInfoBean = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_vote_detail_sound, container, false);
        initView();

        // One cover URL feeds both views: first blurred into the background, then unblurred into
        // the center image.
        String fPicture = mMWorkInfoBean.getFPicture();
        //背景高斯模糊
        Glide.with(getActivity())
                .load(fPicture)
                .placeholder(R.drawable.default_common)
                .transform(new BlurTransformation(14, 3))
                .error(R.drawable.default_common)
                .into(mBg);

        Glide.with(getActivity())
                .load(fPicture)
                .placeholder(R.drawable.default_common)
                .error(R.drawable.default_common)
                .into(centerIv);

        String fSoundContent = mMWorkInfoBean.getFSoundContent();
        // A null or empty sound URL only raises a toast saying the sound link is empty, and the
        // button gets no URL to play.
        if (TextUtils.isEmpty(fSoundContent)) {
            ToastUtils.showCustomeShortToast("声音播放链接为空");
        } else {
            Log.i("VoteDetailSoundFragment", "onCreateView: url: " + fSoundContent);
            mSoundPlayBtn.setUrl(fSoundContent);
        }

        return mView;
    }

    public final void initView() {
        mBg = mView.findViewById(R.id.iv_vote_detail_sound_bg);
        mSoundTitleIv = mView.findViewById(R.id.iv_vote_detail_sound_title);
        mWhiteBgContainer = mView.findViewById(R.id.fl_vote_detail_sound_container);
        mControlIv = mView.findViewById(R.id.iv_vote_detail_control);
        // Shows a blurred default background first; the cover load in onCreateView targets the
        // same view and replaces it.
        Glide.with(getActivity())
                .load(R.drawable.default_background)
                .transform(new BlurTransformation(14, 3))
                .into(mBg);

        centerIv = mView.findViewById(R.id.iv_vote_detail_sound_center);

        mSoundPlayBtn = mView.findViewById(R.id.spb_vote_detail_sound_play);
        // Kept so the lifecycle methods can reach the player; it stays null until initView runs,
        // which is what their null checks test.
        mVideoView = mSoundPlayBtn.getVideoPlayer();
        mProgressBar = mView.findViewById(R.id.spb_vote_detail_progress);
        mLeftTv = mView.findViewById(R.id.tv_vote_detail_left);
        mRightTv = mView.findViewById(R.id.tv_vote_detail_right);
        // Links the bar and both labels to the button; the timer behind this is stopped through
        // cancelUpdateProgressTimer in onDestroy.
        mSoundPlayBtn.setUpProgressBar(mProgressBar, mLeftTv, mRightTv);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing goes through the button, whereas onResume resumes the player directly.
        if (mVideoView != null) {
            mSoundPlayBtn.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and stops the button's progress timer; the null check skips both
        // steps when no view was ever created.
        if (mVideoView != null) {
            mVideoView.release();
            mSoundPlayBtn.cancelUpdateProgressTimer();
        }
    }
}
