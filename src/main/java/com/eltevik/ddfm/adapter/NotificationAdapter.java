/*
 * Binds NotificationBean rows showing the sender avatar and name, the time, an unread marker and
 * the message text. Messages of object type 9999 are shown as plain text, and every other type
 * gets a trailing blue clickable link. Tapping the link builds a BannerBean from the notification
 * and hands it to TypeJumpUtil.jumpType. It then reports the notification as read through Retrofit
 * and RxJava, and on success marks the bean read and redraws the list so the marker disappears.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.bean.NotificationBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.ChatTimeUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description : 消息通知 适配器
 */

public class NotificationAdapter extends CommonAdapter<NotificationBean> {

    /**
     * Overwritten by each type 9999 message as it is bound, so it holds only the most recently
     * bound one.
     */
    public String mMsgContent; //小可爱消息内容

    public NotificationAdapter(Context context, int layoutId, List<NotificationBean> datas) {
        super(context, layoutId, datas);
        Log.d("NotificationAdapter", "NotificationAdapter: " + datas.toString());
    }

    @Override
    public void convert(ViewHolder holder, NotificationBean t, int position) {
        Log.d("NotificationAdapter", "convert: " + t.toString() );
        //布局
        String fMessageSenderName = t.getFMessageSenderName();
        LinearLayout mTopLayout = (LinearLayout) holder.getView(R.id.ll_holder_content);
        ImageView userHead = (ImageView) holder.getView(R.id.iv_user_head);
        ImageView mReadTag = (ImageView) holder.getView(R.id.iv_unread_tag);
        Glide.with(JNTVApplication.getAppContext())
                .load(t.getFMessageSenderIcon())
                .placeholder(R.drawable.default_anchor)
                .error(R.drawable.default_anchor)
                .into(userHead);
        TextView mContent = (TextView) holder.getView(R.id.tv_content);
        TextView mTime = (TextView) holder.getView(R.id.tv_time);
        // Null content hides the ll_holder_content layout; any non-null content, even an empty
        // string, shows it.
        if (t.getFMessageContent() == null){
            mTopLayout.setVisibility(View.GONE);
        }else {
            mTopLayout.setVisibility(View.VISIBLE);
        }
        //设置时间
        long fCrdate = t.getFCrdate();
        // The time is set only for a positive fCrdate, and the value is divided by 1000 before
        // ChatTimeUtils formats it.
        if (fCrdate > 0) {
            mTime.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_time, ChatTimeUtils.LongFormatTime(fCrdate / 1000));
        }
        //发送者为空时显示默认昵称
        if (fMessageSenderName == null){
            holder.setText(R.id.tv_name,"小叮咚");
        }else {
            holder.setText(R.id.tv_name, t.getFMessageSenderName());
        }
        // 判断是否已读
        if (t.getFIsReaded() == 1) {
            // Only a read flag of exactly 1 hides the marker; any other value, such as 0, shows
            // it.
            mReadTag.setVisibility(View.GONE);
        } else {
            mReadTag.setVisibility(View.VISIBLE);
        }
        //判断消息内容是否是小可爱推送(点我不查看)
        if (t.getFObjType() == 9999){
            mMsgContent = t.getFMessageContent();
            mContent.setText(mMsgContent);
        }else { //点我查看
            clickLook(t, mContent);
        }
    }

    //判断点击查看 跳转页面
    public final void clickLook(NotificationBean notificationBean, TextView mContent) {
        // The suffix is seven characters, and the spans below cover only the last six, leaving the
        // first space unlinked. For content "abc" the text is 10 characters long and the link runs
        // from index 4 to 10.
        String message = notificationBean.getFMessageContent() + " 点击查看 >";
        mContent.setText(message);
        Spannable wordtoSpan = new SpannableString(mContent.getText());
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Navigation runs first and the read report second; the report is asynchronous, so
                // the jump does not wait for it.
                actionType(notificationBean);
                //点击后设置已读
                toNetHasRead(notificationBean);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
            }
        }, mContent.getText().length() - 6, mContent.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span is added after this setText, so the text is set again below to show both
        // spans.
        mContent.setText(wordtoSpan);

        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#007cfa")), mContent.getText().length() - 6, mContent.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the TextView pass taps to the ClickableSpan; without it the
        // link would not respond.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(wordtoSpan);

    }

    //点击后设置已读
    public final void toNetHasRead(NotificationBean notificationBean) {
        // getNotificationData with the notification id serves as the read report. It runs on the
        // io scheduler and is observed on the main thread, so the callback can safely update the
        // adapter.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getNotificationData(notificationBean.getFId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<NotificationBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<NotificationBean> bean) {
                        // The bean is changed only here, so it stays unread unless the request
                        // succeeds.
                        notificationBean.setFIsReaded(1);
                        notifyDataSetChanged();
                    }
                });
    }

    //跳转
    public final void actionType(NotificationBean notificationBean) {
        BannerBean bannerBean = new BannerBean();
        bannerBean.setFId(notificationBean.getFId());
        bannerBean.setFObjId(notificationBean.getFObjId());
        bannerBean.setFObjType(notificationBean.getFObjType());
        // Both the banner's change date and its creation date take the notification's fCrdate.
        bannerBean.setFChdate(notificationBean.getFCrdate());
        bannerBean.setFCrdate(notificationBean.getFCrdate());
        bannerBean.setFUrl(notificationBean.getFUrl());
        bannerBean.setFMessageContent(notificationBean.getFMessageContent());
        TypeJumpUtil.jumpType(bannerBean);
    }

}
