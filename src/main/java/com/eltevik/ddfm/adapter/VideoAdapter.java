/*
 * Backs a grid of video thumbnails with square cells one third of the screen width wide. Position
 * 0 is a fixed header cell, and positions from 1 onward map to list index position - 1. Tapping a
 * cell's check icon records that video's path as the single checked video, rebinds the grid and
 * notifies the listener; getCheckedVideo returns that path. Thumbnails load through a shared
 * LoadVideoThumbUtil instance that the constructor prepares.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.eltevik.ddfm.bean.VideoBean;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.tool.LoadVideoThumbUtil;
import com.eltevik.ddfm.R;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    public List<VideoBean> mVedioPathList;
    public LayoutInflater inflater;
    public int mImageSize = 0;
    public Drawable checkedDrawable;
    public Drawable unCheckedDrawable;
    public onCheckedListener mListener;
    /**
     * Path of the one selected video, null until a check icon is tapped; each bind compares it
     * with equals so only the row with a matching path shows the checked drawable.
     */
    public String checkedVideo;
    public LoadVideoThumbUtil mLoadTask;

    public VideoAdapter(Context context, onCheckedListener listener) {
        this.mListener =  listener;
        inflater = LayoutInflater.from(context);
        checkedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_check_press, null);
        unCheckedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_check_normal, null);
        // The context must be an Activity for this cast; a 1080 px wide screen gives 360 px cells.
        mImageSize = FileUtil.getScreenWidth((Activity) context) / 3;
        // init runs with this context before the shared instance is read into mLoadTask.
        new LoadVideoThumbUtil().init(context);
        mLoadTask = LoadVideoThumbUtil.getInstance();
    }

    public void setData(List<VideoBean> vedioPathList) {
        mVedioPathList = vedioPathList;
        notifyDataSetChanged();
    }

    public String getCheckedVideo() {
        return checkedVideo;
    }

    @Override
    public int getCount() {
        // The extra 1 is the header cell, so even a null list yields one cell.
        return mVedioPathList != null ? mVedioPathList.size() + 1 : 1;
    }

    @Override
    public VideoBean getItem(int position) {
        // Shifted by one for the header; only data positions (1 and up) may call this.
        return mVedioPathList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, type 1; every other position is a video cell, type 0.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int viewType = getItemViewType(position);
        View view = convertView;
        if (viewType == 0) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_video, parent, false);
                RelativeLayout rl = convertView.findViewById(R.id.rl_video_item_container);
                // The cast relies on the cell sitting in an AbsListView; width and height both
                // become mImageSize, which makes the cell square.
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) rl.getLayoutParams();
                params.width = mImageSize;
                params.height = mImageSize;
                holder.thumbView = convertView.findViewById(R.id.iv_icon);
                holder.checkView = convertView.findViewById(R.id.iv_checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced on every bind so that it captures the current position
            // rather than the one the recycled view first showed.
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a video replaces any earlier choice, so at most one is checked;
                    // tapping the same one again leaves it checked.
                    checkedVideo = getItem(position).getPath();
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onChecked();
                    }
                }
            });
            mLoadTask.loadImage(holder.thumbView, getItem(position).getPath(), com.pansoft.dingdongfm3.R.mipmap.default_icon);
            if (getItem(position).getPath().equals(checkedVideo)) {
                holder.checkView.setImageDrawable(checkedDrawable);
            } else {
                holder.checkView.setImageDrawable(unCheckedDrawable);
            }
            view = convertView;
        } else if (viewType == 1) {
            // The header ignores convertView and is inflated fresh on each call; the cell returned
            // is its iv_take_photo view, sized to the same square.
            view = inflater.inflate(R.layout.item_folder_header, parent, false);
            view = view.findViewById(R.id.iv_take_photo);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            params.width = mImageSize;
            params.height = mImageSize;
        }
        return view;
    }

    public class ViewHolder {
        public ImageView thumbView;
        public ImageView checkView;
    }

    /**
     * Called after a check tap has stored the new path and rebound the grid, so getCheckedVideo
     * already returns the new choice.
     */
    public interface onCheckedListener {
        void onChecked();
    }
}
