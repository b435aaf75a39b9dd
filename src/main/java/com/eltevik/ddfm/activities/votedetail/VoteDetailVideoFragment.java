/*
 * Shows a video work as a still image over a blurred copy of that image, with a play button that
 * opens MediaPlayerActivity. onCreateView reads the first-image and video URLs from the bean and
 * starts Task, which fetches the image as a Bitmap off the main thread into mBitmap. Task then
 * posts a message to handler, which blurs mBitmap into videoBg's background and loads the same
 * image URL into videoBg with Glide. The play click checks the video URL only at tap time.
 */
package com.eltevik.ddfm.activities.votedetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.utils.FastBlur;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;

/**
 * A simple {@link Fragment} subclass.
 */
//视频的fragment
public class VoteDetailVideoFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    public WorkInfoBean mWorkInfoBean;
    public ImageView videoBg, videoPlay;

    public String mFVideoFirstImage; //视频中带的一张图
    public String fVideoContent; //视频播放的地址
    /**
     * Written by Task in the background and read by handler afterwards; AsyncTask makes the
     * doInBackground write visible to onPostExecute, which sends the message that triggers the
     * read.
     */
    public Bitmap mBitmap;

    public VoteDetailVideoFragment() {
        // Required empty public constructor
    }


    public static VoteDetailVideoFragment newInstance(WorkInfoBean bean) {
        VoteDetailVideoFragment fragment = new VoteDetailVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWorkInfoBean = getArguments().getParcelable(ARG_PARAM1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vote_detail_video, container, false);
        videoBg = view.findViewById(R.id.vote_video_bg);
        videoPlay = view.findViewById(R.id.vote_video_play);
        mFVideoFirstImage = mWorkInfoBean.getFVideoFirstImage();
        fVideoContent = mWorkInfoBean.getFVideoContent();
        // Only null skips the fetch; an empty string still starts a Task.
        if (mFVideoFirstImage != null) {
            Task task = new Task();
            task.execute(mFVideoFirstImage);

        }
        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL, a toast says the video link is empty instead of opening the player.
                if (!TextUtils.isEmpty(fVideoContent)) {
                    MediaPlayerActivity.open(getActivity(), fVideoContent);
                } else {
                    ToastUtils.showCustomeShortToast("视频播放链接为空");
                }
            }
        });
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Acts only on the what value 291 that Task sends; any other message falls through
            // untouched.
            if (msg.what == 291) {
                try {
                    // The blurred bitmap becomes the background, and Glide's load of the original
                    // image sits above it as the view's content.
                    Bitmap bitmap = FastBlur.rsBlur(getActivity(), mBitmap, 20, 10f);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    videoBg.setBackground(drawable);
                    Glide.with(getActivity()).load(mFVideoFirstImage).into(videoBg);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }

            }
            // Returning false lets the Handler pass the message on to its own handleMessage.
            return false;
        }
    });

    /**
     * Inner class, so it writes the enclosing fragment's mBitmap directly and reaches handler
     * through the fragment.
     */
    public class Task extends AsyncTask<String, Integer, Void> {
        @Override
        public Void doInBackground(String... params) {
            mBitmap = ImageUtils.getImageInputStream(params[0]);
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // onPostExecute runs on the main thread and hands the blur work to handler through
            // this message.
            Message msg = new Message();
            msg.what = 291;
            handler.sendMessage(msg);
        }
    }
}
