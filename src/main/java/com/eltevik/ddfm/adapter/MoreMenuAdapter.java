/*
 * Renders the entries of an action menu as a label with an icon above it. When an entry's state
 * flag is on, the label and icon switch to the reverse action. convert finds a mipmap by name
 * through Resources.getIdentifier and sets it as the TextView's top compound drawable. Menu types
 * 8, 11, 12, 17, 23 and 24 have state-driven variants; every other entry uses its own name and
 * icon name.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eltevik.ddfm.bean.MoreBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MoreMenuAdapter extends CommonAdapter<MoreBean> {

        public MoreMenuAdapter(Context context, List<MoreBean> datas) {
            super(context, R.layout.item_more_menu, datas);
        }

        @Override
        public void convert(ViewHolder holder, MoreBean moreBean, int position) {
            // This text is replaced below, since every branch sets tv's text again.
            holder.setText(R.id.tv_menu_name, moreBean.getMenuName());
            TextView tv = (TextView) holder.getView(R.id.tv_menu_name);
            // Stays 0 when getIdentifier finds no mipmap of that name, and a 0 in the
            // compound-drawable call leaves that slot empty.
            int imgId = 0;
            int menuType = moreBean.getMenuType();
            // Each stateful type needs its flag set to get the reverse label; type 8 with
            // isCollect false falls to the final else and shows its normal name and icon.
            if(menuType==8 && moreBean.isCollect()){  //是否收藏
               imgId = mContext.getResources().getIdentifier("share_video_2", "mipmap", mContext.getPackageName());
                tv.setText("\u53d6\u6d88\u6536\u85cf");
            }else if(menuType==11 && moreBean.isLike()){ //是否关注
                imgId = mContext.getResources().getIdentifier("share_video_8", "mipmap", mContext.getPackageName());
                tv.setText("\u53d6\u6d88\u5173\u6ce8");
            }else if(menuType==12){ //是否禁止评论
                if(moreBean.getIsAllowComment()){
                    imgId = mContext.getResources().getIdentifier("share_video_9", "mipmap", mContext.getPackageName());
                    tv.setText("\u7981\u6b62\u8bc4\u8bba");
                }else {
                    imgId = mContext.getResources().getIdentifier("share_video_10", "mipmap", mContext.getPackageName());
                    tv.setText("\u5141\u8bb8\u8bc4\u8bba");
                }
            }else if(menuType==17 && moreBean.isClock()){ //是否定时
                imgId = mContext.getResources().getIdentifier("ic_more_clock_on", "mipmap", mContext.getPackageName());
                tv.setText("\u53d6\u6d88\u5b9a\u65f6");
            }else if(menuType==23 && moreBean.isLiveTopic()){ //是否直播话题
                imgId = mContext.getResources().getIdentifier("share_video_6", "mipmap", mContext.getPackageName());
                tv.setText("\u53d6\u6d88\u76f4\u64ad\u8bdd\u9898");
            }else if(menuType==24 && moreBean.isTopTopic()){ //是否置顶话题
                imgId = mContext.getResources().getIdentifier("share_video_4", "mipmap", mContext.getPackageName());
                tv.setText("\u53d6\u6d88\u7f6e\u9876\u8bdd\u9898");
            }else {
                tv.setText(moreBean.getMenuName());
                // The menu icon is a resource name rather than an id, looked up among the app
                // package's mipmaps.
                imgId = mContext.getResources().getIdentifier(moreBean.getMenuIcon(), "mipmap", mContext.getPackageName());
            }
            // Only the top slot gets a drawable.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);


        }
    }
