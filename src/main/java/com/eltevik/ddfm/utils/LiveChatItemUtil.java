/*
 * Binds the header of one chat-message row: nickname, level tag, role icon, timestamp, badge
 * label, group-role icon and avatar. It then sizes those views for either large-text or normal
 * mode and wires the avatar's tap and long-press. initTopView drives everything and delegates the
 * level tag to setLevelData and the role icon to setUserIsAdmin. Whether the timestamp shows
 * depends on the item at position + 1 in listData, so the list and position must be the ones the
 * adapter is binding. Avatar gestures are not handled here; they are posted as HeadViewClick
 * events on the default EventBus.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.HeadViewClick;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.common.CommonUtil;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveChatItemUtil {
    public static void initTopView(ViewHolder holder, final PersonLetter info, final int position, List<PersonLetter> listData) {
        TextView name = holder.getView(R.id.labelName);
        TextView rank = holder.getView(R.id.levelText);
        TextView label = holder.getView(R.id.titleText);
        ImageView headimg = holder.getView(R.id.head);
        TextView time = holder.getView(R.id.time);

        ImageView imgVip = holder.getView(R.id.create_img);

        name.setText(info.getNickName());
        setLevelData(rank, info);
        setUserIsAdmin(info, imgVip);

        long infoTime = info.getTime();
        // The time shows only when the gap to the next item's getTime() is over 60. For example,
        // times 1000 and 950 give 50, so the stamp is hidden; a negative gap also hides it.
        if (listData.size() > 0 && position < listData.size() - 1) {
            long tmpTime = listData.get(position + 1).getTime();
            long oldtime = infoTime - tmpTime;
            if (oldtime > 60) {
                time.setVisibility(View.VISIBLE);
                String show_time = ChatTimeUtils.LongFormatTime(infoTime);
                time.setText(show_time);
            } else {
                time.setVisibility(View.GONE);
            }
        } else {
            // The last row has no following item to compare with, so it always shows its time.
            String time_num = ChatTimeUtils.LongFormatTime(infoTime);
            time.setVisibility(View.VISIBLE);
            time.setText(time_num);
        }

        String badgeText = info.getBadge();
        // Only a null badge hides the label; an empty string still shows it. When getBadgeResource
        // returns 0, the view keeps whatever background it already had.
        if (badgeText != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(badgeText);
            int bgResource = CommonUtil.getBadgeResource(info.getChannelName());
            if (bgResource != 0) {
                label.setBackgroundResource(bgResource);
            }
        } else {
            label.setVisibility(View.GONE);
        }

        long groupRole = info.getGroupRole();
        ImageView admissionImg = holder.getView(R.id.img_admission);
        // Group role 30 and 20 each pick their own icon; any other value hides the view.
        if (groupRole == 30) {
            admissionImg.setVisibility(View.VISIBLE);
            admissionImg.setImageResource(R.mipmap.ic_group_admin);
        } else if (groupRole == 20) {
            admissionImg.setVisibility(View.VISIBLE);
            admissionImg.setImageResource(R.mipmap.ic_user_admin);
        } else {
            admissionImg.setVisibility(View.GONE);
        }

        Glide.with(JNTVApplication.getAppContext())
                .load(info.getImgHead())
                .placeholder(R.mipmap.default_anchor)
                .error(R.mipmap.default_anchor)
                .dontAnimate()
                .into(headimg);

        // Both branches set the same properties on the same views, so a recycled row never keeps
        // sizes from the other text mode.
        if (BigTextUtils.getmTextInstance().getBigText()) {
            name.setTextSize(18);
            name.setMaxEms(7);
            name.setEllipsize(TextUtils.TruncateAt.END);
            ViewParamsUtils.setViewParams(rank, ViewGroup.LayoutParams.WRAP_CONTENT, R.dimen.dp_22);
            ViewParamsUtils.setViewParams(label, R.dimen.dp_44, R.dimen.dp_22);
            ViewParamsUtils.setViewParams(headimg, R.dimen.dp_48, R.dimen.dp_48);
            ViewParamsUtils.setViewParams(imgVip, R.dimen.dp_22, R.dimen.dp_22);
            label.setTextSize(10);
            rank.setTextSize(10);
            time.setTextSize(14);
        } else {
            name.setTextSize(10);
            name.setMaxEms(11);
            name.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextSize(6);
            ViewParamsUtils.setViewParams(rank, ViewGroup.LayoutParams.WRAP_CONTENT, R.dimen.dp_15);
            ViewParamsUtils.setViewParams(label, R.dimen.dp_37, R.dimen.dp_15);
            ViewParamsUtils.setViewParams(headimg, R.dimen.dp_29, R.dimen.dp_29);
            ViewParamsUtils.setViewParams(imgVip, R.dimen.dp_15, R.dimen.dp_15);
            rank.setTextSize(6);
            time.setTextSize(10);
        }

        // A null fId falls back to the TIM message sender. The third constructor argument is false
        // here and true in the long-press event.
        headimg.setOnClickListener(view -> {
            String fId = info.getfId();
            if (fId == null && info.getTIMMessage() != null)
                fId = info.getTIMMessage().getSender();
            EventBus.getDefault().post(new HeadViewClick(position, fId, false, info.getNickName()));
        });
        // Long-press posts only for other users' messages and always returns true, so the press is
        // consumed either way.
        headimg.setOnLongClickListener(view -> {
            if (!info.isSelf()) {
                EventBus.getDefault().post(new HeadViewClick(position, info.getfId(), true, info.getNickName()));
            }
            return true;
        });

    }

    /**
     * Shows "LV" plus the level, e.g. 5 gives "LV5"; zero or a negative level hides the view.
     */
    public static void setLevelData(TextView level, PersonLetter info) {
        long levelText = info.getUserLevel();
        if (levelText > 0) {
            level.setVisibility(View.VISIBLE);
            level.setText("LV" + levelText);
        } else {
            level.setVisibility(View.GONE);
        }
    }

    /**
     * Roles 300 and 400 show the icon; 200 and non-positive roles hide it. Any other positive role
     * leaves the visibility as it was.
     */
    public static void setUserIsAdmin(PersonLetter info, ImageView imageView) {
        int roles = info.getUserRole();
        if (roles > 0) {
            if (roles == 200) {
                imageView.setVisibility(View.GONE);
            } else if (roles == 300) {
                imageView.setVisibility(View.VISIBLE);
            } else if (roles == 400) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
