/*
 * Shows AlbumPartBean items as selectable buttons, highlighting the checked one, and reports a
 * tapped item through OnButtonClick. Each bind sets the button's margins from the layout manager,
 * its text, and its colors from the checked flag; a tap moves the checked flag to that item and
 * redraws the list.
 */
package com.eltevik.ddfm.activities.album;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.eltevik.ddfm.bean.AlbumPartBean;
import com.blankj.utilcode.util.SizeUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import java8.util.stream.StreamSupport;

public class PickAdapter extends CommonAdapter<AlbumPartBean> {

    public RecyclerView.LayoutManager layoutManager;

    /**
     * Defaults to a no-op so a tap before setOnButtonClick still works.
     */
    public OnButtonClick onBtnClick = (b) -> {
    };

    public PickAdapter(Context context,RecyclerView.LayoutManager layoutManager, List datas) {
        super(context, R.layout.list_item_dir_pick, datas);
        this.layoutManager=layoutManager;
    }

    @Override
    public void convert(ViewHolder holder, AlbumPartBean bean, int position) {

        if (layoutManager instanceof GridLayoutManager) {
            // In a grid the last cell of each row gets no right margin; with a span count of 3,
            // positions 2, 5 and 8 get 0 and the rest 21dp.
            if ((position + 1) % ((GridLayoutManager) layoutManager).getSpanCount()== 0) {
                ((RecyclerView.LayoutParams) holder.getView(R.id.tv_url).getLayoutParams()).rightMargin = 0;
            }else {
                ((RecyclerView.LayoutParams) holder.getView(R.id.tv_url).getLayoutParams()).rightMargin = SizeUtils.dp2px(21);
            }
        }else {
            ((RecyclerView.LayoutParams) holder.getView(R.id.tv_url).getLayoutParams()).rightMargin = 0 ;
        }

        ((RecyclerView.LayoutParams) holder.getView(R.id.tv_url).getLayoutParams()).bottomMargin = SizeUtils.dp2px(21);
        holder.setText(R.id.tv_url, bean.getText());


        SuperButton tv=holder.getView(R.id.tv_url);
        // Checked items use the skin color with white text; others use the button color with grey
        // text.
        if (bean.isChecked()) {
            tv.setShapeSolidColor(mContext.getResources().getColor(R.color.color_skin)).setUseShape();
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            tv.setShapeSolidColor(mContext.getResources().getColor(R.color.btn_color)).setUseShape();
            tv.setTextColor(mContext.getResources().getColor(R.color.color_grey_666));
        }

        tv.setOnClickListener(v->{
            // Clearing every item first leaves only this item checked; notifyDataSetChanged then
            // rebinds all rows so their colors follow, and the listener is called last.
            StreamSupport.stream(mDatas).parallel().forEach(btn->{ btn.setChecked(false);});
            bean.setChecked(true);
            notifyDataSetChanged();
            onBtnClick.OnButtonClicked(bean);
        });
    }



    public void setOnButtonClick(OnButtonClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public interface OnButtonClick {
        void OnButtonClicked(AlbumPartBean Button);
    }
}
