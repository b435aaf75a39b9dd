/*
 * Binds one page of menu entries to grid cells, each showing the entry's name and an icon loaded
 * by Glide. The list it receives is held by reference, so a caller that refills that list and
 * calls notifyDataSetChanged changes what the grid shows.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.RecommendEntity;

import java.util.List;

/**
 * Grid adapter for one menu page. It shows at most ten entries, matching the page size in
 * RecommendGrideView.getPageMenuList.
 */
public class RecommendGvAdapter extends BaseAdapter {
    public Context context;
    public List<RecommendEntity.MenuBean> menuList;

    public RecommendGvAdapter(Context context, List<RecommendEntity.MenuBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    /**
     * A null list counts as empty, and a list longer than ten shows only its first ten entries.
     */
    @Override
    public int getCount() {
        if (menuList == null){
            return 0;
        }

            if (menuList.size()>10){
                return 10;
            }else {
                Log.d("RecommendGvAdapter", "getCount: "+menuList.size());
                return menuList.size();
            }
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids carry no meaning for this grid.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendGvAdapter.ViewHolder viewHolder = null;
        // A new cell is inflated only when no recycled view is offered. Its holder is stored as
        // the view's tag so recycled cells skip the view lookups.
        if (convertView == null) {
            viewHolder = new RecommendGvAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_data, null);
            convertView.setTag(viewHolder);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.iv_iamge = convertView.findViewById(R.id.iamge);
        } else {
            viewHolder = (RecommendGvAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(menuList.get(position).getFName());
        Glide.with(context).load(menuList.get(position).getFIcon()).into(viewHolder.iv_iamge);
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;
        public ImageView iv_iamge;

    }
}
