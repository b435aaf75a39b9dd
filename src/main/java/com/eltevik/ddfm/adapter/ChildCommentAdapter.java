/*
 * Builds the rows of the reply list under one comment. getView reuses row views through a
 * ButterKnife ViewHolder kept as the view tag. It turns each TopicCommentEntity into one styled
 * line: the nickname, an optional reply target, then the content. It also sets fixed padding,
 * spacing and colour on the row. mParentUserId decides when the reply target is left out, and
 * getNameString shortens the replier's nickname before its length is used for the span offsets.
 */
package com.eltevik.ddfm.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class ChildCommentAdapter extends BaseAdapter {

    public List<TopicCommentEntity> mList;
    /**
     * User id of the parent comment's author; replies written by or to this user are shown without
     * a reply target.
     */
    public String mParentUserId;

    public ChildCommentAdapter(String parentUserId, List<TopicCommentEntity> list) {
        mList = list;
        mParentUserId = parentUserId;
    }

    @Override
    public int getCount() {
        // mList must be non-null, and its size is the row count.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated without a parent. The holder is built only for a new view and
            // stored as its tag, so reused views skip the id lookups.
            convertView = View.inflate(parent.getContext(), R.layout.item_topic_child_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicCommentEntity entity = mList.get(position);
        String fContent = entity.getFContent();//回复内容
        String fCreateUserNickname = entity.getFCreateUserNickname();//回复人姓名
        String fReplyCommentOwnerNickname = entity.getFReplyCommentOwnerNickname();//被回复人姓名
        String fCreateUserid = entity.getFCreateUserid();//回复人id
        String fReplyCommentOwnerId = entity.getFReplyCommentOwnerId();//被回复人id

        // Only the replier's nickname is shortened; the reply target's nickname is used at full
        // length.
        fCreateUserNickname = getNameString(fCreateUserNickname);
        SpannableStringBuilder ssb;
        String str;
        // fCreateUserid must be non-null because equals is called on it. The short form is chosen
        // when there is no target nickname, when either side is the parent author, or when someone
        // replies to their own comment.
        if (TextUtils.isEmpty(fReplyCommentOwnerNickname) || fCreateUserid
                .equals(mParentUserId) || fReplyCommentOwnerId
                .equals(mParentUserId) || fCreateUserid
                .equals(fReplyCommentOwnerId)) {//主评作者回复，和自己回复自己不显示回复对象
            str = fCreateUserNickname + ":" + fContent;//回复内容
            ssb = new SpannableStringBuilder(str);
            int fNickLength = fCreateUserNickname.length();
            ssb.setSpan(new ForegroundColorSpan(
                            parent.getContext().getResources().getColor(R.color.color_8f6543)), 0,
                    fNickLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else {//评论人不是主评人且不是自己回复自己
            // Example: replier "Ann", target "Bob" and content "hi" give "Ann回复Bob:hi". Ann is
            // coloured over 0–3 and Bob over 5–8, because the two-character 回复 sits between the
            // names.
            str = fCreateUserNickname + "回复" + fReplyCommentOwnerNickname + ":" +
                    fContent;//回复内容
            ssb = new SpannableStringBuilder(str);
            int fNickLength = fCreateUserNickname.length();
            ssb.setSpan(new ForegroundColorSpan(
                            parent.getContext().getResources().getColor(R.color.color_8f6543)), 0,
                    fNickLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            int fReplyOwnerNickLength = fReplyCommentOwnerNickname.length();
            ssb.setSpan(new ForegroundColorSpan(
                            parent.getContext().getResources().getColor(R.color.color_8f6543)),
                    fNickLength + 2, fNickLength + fReplyOwnerNickLength + 2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // A 12dp text size, converted to pixels, covers the whole string, nicknames included.
        ssb.setSpan(
                new AbsoluteSizeSpan(FileUtil.dip2px(parent.getContext(), 12)),
                0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The styled builder is passed to SmileUtils.getSmiledText, and its result is what the row
        // shows.
        Spannable span = SmileUtils.getSmiledText(parent.getContext(), ssb);

        // Gravity, padding, spacing and colour are set on every bind, so reused views get the same
        // look as new ones.
        holder.layout.setGravity(Gravity.LEFT);
        int udpdingd = FileUtil.dip2px(parent.getContext(), 10);
        holder.tvOnlyText.setPadding(udpdingd, FileUtil.dip2px(parent.getContext(), 4),
                udpdingd, FileUtil.dip2px(parent.getContext(), 4));
        // Adds 6dp of extra line spacing with a multiplier of 1.
        holder.tvOnlyText.setLineSpacing(FileUtil.dip2px(parent.getContext(), 6), 1);
        holder.tvOnlyText.setTextColor(parent.getContext().getResources().getColor(R.color.color_595959));
        holder.tvOnlyText.setGravity(Gravity.LEFT);
        holder.tvOnlyText.setText(span);
        return convertView;
    }

    @NonNull
    public final String getNameString(String fCreateUserNickname) {
        // Example: a 12-character nickname becomes its first 10 characters plus "...", 13
        // characters in all. Names of 10 characters or fewer pass through unchanged. A null name
        // throws here.
        if (fCreateUserNickname.length() > 10) {
            fCreateUserNickname = fCreateUserNickname.substring(0, 10) + "...";
        }
        return fCreateUserNickname;
    }

    /**
     * ButterKnife.bind fills these fields from the row view's ids.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_only_text)
        TextView tvOnlyText;
        @BindView(R.id.layout_text)
        LinearLayout layout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
