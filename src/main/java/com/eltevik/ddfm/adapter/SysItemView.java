/*
 * Renders system entries with type code 9 that have not been revoked. The content passes through
 * SmileUtils, and a non-empty result is shown after a fixed prefix coloured with live_news_bg.
 * SpanUtils joins the prefix and the content into one text. Empty content hides the text view
 * instead.
 */
package com.eltevik.ddfm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SysItemView implements ItemViewDelegate<PersonLetter> {

    private Context context;
    private List<PersonLetter> messages;
    private List<V2TIMGroupMemberFullInfo> adminList;

    public SysItemView(Activity context, List<PersonLetter> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 9 && !item.isHasRevoke();
    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {

        TextView textViewSys = (TextView) holder.getView(R.id.tv_sys_dec);
        Spannable texts = SmileUtils.getSmiledText(personLetter.getContent());
        // Visibility is set in both branches because recycled views may carry the other state from
        // an earlier row.
        if (TextUtils.isEmpty(texts.toString())){
            textViewSys.setVisibility(View.GONE);
        }else {
            textViewSys.setVisibility(View.VISIBLE);

            // setForegroundColor applies to the part appended just before it, so only the prefix
            // takes the colour while the content keeps its own spans.
            textViewSys.setText(new SpanUtils()
                    .append("本期话题: " )
                    .setForegroundColor(context.getResources().getColor(R.color.live_news_bg))
                    .append(texts)
                    .create());

            // Text size is set only in the visible branch, since a hidden view needs none.
            if (BigTextUtils.getmTextInstance().getBigText()){
                textViewSys.setTextSize(21);
            }else {
                textViewSys.setTextSize(14);
            }

        }

    }

    public List<V2TIMGroupMemberFullInfo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<V2TIMGroupMemberFullInfo> adminList) {
        this.adminList = adminList;
    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_sys;
    }
}
