/*
 * Lets the user reorder the tab list passed in as "tab_list" by showing it as a single section in
 * a ChannelView. Each tab becomes a Channel named after the bean's fName, with its original index.
 * When editing finishes, or when back is pressed before that, finishSelect maps the view's order
 * back to the beans by name and saves it under "home_tab_list" in the "common_sp" preferences. If
 * the view reports a change, the reordered list is returned as the activity result. Restoring
 * defaults reloads "home_tab_list_default" and rebuilds the view.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrolix.channel.Channel;
import com.calrolix.channel.ChannelView;
import com.calrolix.channel.ViewHolder;
import com.calrolix.channel.adapter.BaseStyleAdapter;
import com.calrolix.channel.adapter.ChannelListenerAdapter;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ChildsBean;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 自定义频道
 */
@Deprecated
public class CustomChannelActivity extends BaseActivity {

    /**
     * Holds a single section keyed by a fixed title; MyAdapter returns this same map to the view.
     */
    public LinkedHashMap<String, List<Channel>> data = new LinkedHashMap<>();// 装载频道数据
    public ChannelView channelView;
    /**
     * true only after the view reports that editing finished; while false, the back button saves
     * the current order itself.
     */
    public boolean channelEditFinish = false;
    public List<Channel> myChannelList, otherChannelList;
    public List<ChildsBean> myChannel;
    public MyAdapter mMyAdapter;
    public SharedPreferences sp;
    public ArrayList<ChildsBean> mChildsBeanArrayList;
    @Override
    public void loadData(boolean isRefresh) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_channel);
        setSwipeBackEnable(false);//不支持滑动返回
        channelView = findViewById(R.id.channelView);

        CommonTitleBar titleBar = findViewById(R.id.title_bar);

        // Must be non-null, because initView iterates it straight away.
        myChannel = getIntent().getParcelableArrayListExtra("tab_list");
        sp = getSharedPreferences("common_sp",MODE_PRIVATE);
        titleBar.getLeftImageButton().setOnClickListener(view -> {
            if (!channelEditFinish){
                finishSelect();
            }
            // With no change the result is never set, so the caller sees a cancel with no data.
            if (channelView.isChange()){
                Intent intent = new Intent();
                // The list came from getParcelableArrayListExtra and is only cleared and refilled
                // afterwards, so it is still an ArrayList here.
                intent.putParcelableArrayListExtra("tab_list", (ArrayList<? extends Parcelable>) myChannel);
                setResult(RESULT_OK,intent);
            }
            finish();
        });
        initView();
    }

    public final void initView() {
        myChannelList = new ArrayList<>();
        otherChannelList = new ArrayList<>();
        //配置数据，key 为栏目标题，值为该栏目的频道列表
        for (int i = 0; i < myChannel.size(); i++) {
            String channelName = myChannel.get(i).getfName();
            Channel channel = new Channel(channelName, i);
            myChannelList.add(channel);
        }

        data.put("\u5bfc\u822a\u987a\u5e8f", myChannelList);

        channelView.setChannelFixedCount(1);//设置固定的频道个数
        mMyAdapter = new MyAdapter();
        channelView.setStyleAdapter(mMyAdapter);

        channelView.setOnChannelListener(new ChannelListenerAdapter() {
            @Override
            public void channelEditFinish(List<Channel> list) {
                channelEditFinish = true;
                finishSelect();
            }

            @Override
            public void channelEditStart() {
                channelEditFinish = false;
            }

            // Replaces both the bean list and the channel list with the saved defaults, then
            // installs a fresh adapter so the view redraws from the rebuilt map.
            @Override
            public void channelEditDefault() {
                mChildsBeanArrayList = (ArrayList<ChildsBean>) SharedPreferenceUtils.getListData(sp, "home_tab_list_default", ChildsBean.class);
                myChannel.clear();
                myChannel.addAll(mChildsBeanArrayList);
                myChannelList.clear();
                for (int i = 0; i < mChildsBeanArrayList.size(); i++) {
                    String channelName = mChildsBeanArrayList.get(i).getfName();
                    Channel channel = new Channel(channelName, i);
                    myChannelList.add(channel);
                }

                data.clear();
                data.put("\u5bfc\u822a\u987a\u5e8f", myChannelList);
                channelView.setChannelFixedCount(1);//设置固定的频道个数
                mMyAdapter = new MyAdapter();
                channelView.setStyleAdapter(mMyAdapter);
            }
        });
    }
    /**
     * Each channel is matched to the first bean with an equal name in a copy of the old list; the
     * copy is needed because myChannel is cleared before the loop. For example, view order [B, A]
     * with beans [A, B] gives [B, A] as beans. A channel with no matching name is dropped, and
     * channels with duplicate names all map to the first match.
     */
    public final void finishSelect() {
        myChannelList.clear();
        myChannelList.addAll(channelView.getMyChannel());
        List<ChildsBean> childsBeans = new ArrayList<>(myChannel);
        myChannel.clear();
        for (int i = 0; i < myChannelList.size(); i++) {
            for (int j = 0; j < childsBeans.size(); j++) {
                ChildsBean childsBean = childsBeans.get(j);
                if (myChannelList.get(i).getChannelName().equals(childsBean.getfName())){
                    myChannel.add(childsBean);
                    break;
                }
            }
        }
        // The new order is saved every time, whether it came from an edit finishing or from the
        // back button.
        SharedPreferenceUtils.putListData(sp,"home_tab_list",myChannel);
    }
    /**
     * Supplies one inflated item per channel. The side icon is hidden in normal style, shows the
     * delete drawable in edit style, and is visible for other channels; fixed and focused styles
     * leave the item unchanged.
     */
    public class MyAdapter extends BaseStyleAdapter<MyAdapter.MyViewHolder> {
        @Override
        public MyViewHolder createStyleView(ViewGroup parent, String channelName) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, null);
            MyViewHolder holder = new MyViewHolder(itemView);
            holder.tv.setText(channelName);
            return holder;
        }
        @Override
        public LinkedHashMap<String, List<Channel>> getChannelData() {
            return data;
        }

        @Override
        public void setNormalStyle(MyAdapter.MyViewHolder viewHolder) {
            viewHolder.iv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void setEditStyle(MyAdapter.MyViewHolder viewHolder) {
            viewHolder.iv.setVisibility(View.VISIBLE);
            viewHolder.iv.setImageResource(R.drawable.add_icon_delete);
        }

        @Override
        public void setFixedStyle(MyAdapter.MyViewHolder viewHolder) {

        }

        @Override
        public void setFocusedStyle(MyAdapter.MyViewHolder viewHolder) {

        }

        @Override
        public void setOtherChannelStyle(MyAdapter.MyViewHolder viewHolder) {
            viewHolder.iv.setVisibility(View.VISIBLE);
        }

        public class MyViewHolder extends ViewHolder {

            public TextView tv;
            public ImageView iv;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }
}
