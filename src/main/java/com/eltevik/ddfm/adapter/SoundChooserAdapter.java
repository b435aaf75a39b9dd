/*
 * Lists sounds with checkboxes so the user can pick which ones to download. Each tap on an enabled
 * row toggles the bean's checked flag and mirrors that change into the caller's
 * selectDownloadList. It then notifies the DownloadListListener so the caller can react to the new
 * selection.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.utils.SongUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class SoundChooserAdapter<T> extends CommonAdapter<SoundBean>
        implements MultiItemTypeAdapter.OnItemClickListener {
    public DownloadListListener downloadListListener;
    /**
     * Shared with the caller, which reads the chosen sounds from it; when it is null, only the
     * checked flags change.
     */
    public ArrayList<SoundBean> selectDownloadList;

    public SoundChooserAdapter(Context context, ArrayList<SoundBean> data, ArrayList<SoundBean> selectDownloadList) {
        super(context, R.layout.item_downloadsound, data);
        setOnItemClickListener(this);
        this.selectDownloadList = selectDownloadList;
    }

    @Override
    public void convert(ViewHolder holder, SoundBean bean, int position) {
        // Numbering comes from the position, starting at 1, not from the bean's order number.
        holder.setText(R.id.tv_order, (position + 1) + "");
        holder.setText(R.id.sound_name, bean.getFName());
        holder.setText(R.id.tv_messageNum, bean.getFPlayNum() + "");
        holder.setText(R.id.sound_duration, SongUtils.getDurationSecod(bean.getFDuration()));

        CheckBox mCheckBox = holder.getView(R.id.cb_select);
        // Disabled sounds get a fixed marker, and their checked state is not applied.
        if (!bean.isEnable()) {
            mCheckBox.setButtonDrawable(R.mipmap.live_topic_selected_3);
        } else {
            mCheckBox.setButtonDrawable(R.drawable.cb_select);
            mCheckBox.setChecked(bean.isChecked());
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A negative position, such as a row no longer bound to the adapter, is ignored.
        if (position < 0) {
            return;
        }
        SoundBean mSound = mDatas.get(position);
        if (!mSound.isEnable()) {
            return;
        }
        boolean checked = mSound.isChecked();
        mSound.setChecked(!checked);
        notifyDataSetChanged();

        if (selectDownloadList != null) {
            // The state before the toggle decides the list operation: a sound that was checked is
            // removed, and one that was not is added.
            if (checked) {
                selectDownloadList.remove(mSound);
            } else {
                selectDownloadList.add(mSound);
            }
        }

        if (downloadListListener != null) {
            downloadListListener.selectDownloadList();
        }
    }

    public void setDownloadListListener(DownloadListListener downloadListListener) {
        this.downloadListListener = downloadListListener;
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public interface DownloadListListener {
        void selectDownloadList();
    }
}
