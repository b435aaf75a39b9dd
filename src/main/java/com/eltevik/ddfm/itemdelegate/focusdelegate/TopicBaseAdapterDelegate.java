/*
 * Base class for RecyclerView item delegates that draw a community topic card. getItemView
 * inflates a shared frame and puts a subclass-supplied content view in its center container. For
 * one EventEntity, convert fills in the author avatar, badges, relative time, column name, review
 * status, body text and the like/comment/share bar. Tapping the arrow or the message button opens
 * a bottom option list; its entries depend on whether the row is flagged as managed and whether
 * the logged-in user created the topic. Pinning uses a reused input dialog whose views are cached
 * in fields, so setTopTopic must run before the text watcher or topOpt touch them.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.AbstractTextHolder;
import com.eltevik.ddfm.bean.CancelTopTopicTextHolderImpl;
import com.eltevik.ddfm.bean.CloseCommentTextHolderImpl;
import com.eltevik.ddfm.bean.DeleteTopicTextHolderImpl;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.OpenCommentTextHolderImpl;
import com.eltevik.ddfm.bean.ReportTopicTextHolderImpl;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.emoji.EmojiView;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.events.TopicRefreshEvent;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.CenterAlignImageSpan;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MyTextUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.KPUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.ShareConstant;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.AbstractItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply only the middle content through getChildView; the rest of the binding is here,
 * and most of it is final so it cannot be overridden.
 */
public abstract class TopicBaseAdapterDelegate extends AbstractItemViewDelegate<EventEntity> {
    public Context context;
    /**
     * Captured once when the delegate is built and used as "now" for every relative time it
     * formats, so all rows are measured against the same instant rather than their own bind
     * moment.
     */
    public Date standard = new Date();
    /**
     * Only "UserHomeTopicFragment" and "TopicFragment" let a creator's own topic show a read
     * counter instead of the fold arrow; a null value always takes the arrow branch in
     * topArrowView.
     */
    public String activityName = null;
    /**
     * Shared across binds: each convert overwrites it from the create user or the topic, then
     * reads it to show or hide the level badge.
     */
    public int mUserLevel;
    /**
     * etTextContent, tvInputNum and sendBtn are looked up from the pin dialog by setTopTopic and
     * read by watcher and topOpt, which therefore only work after setTopTopic has run.
     */
    public EditText etTextContent;
    public TextView tvInputNum;
    public ImageView sendBtn;
    /**
     * Saved by topOpt so that topTopicListener knows which row to remove when the pin request
     * succeeds.
     */
    public int topicPosition;
    /**
     * Created on the first pin request and reused by every later one.
     */
    public Dialog topDialog;
    /**
     * Logged-in user id, refreshed by topArrowView on every bind; click handlers read it when
     * tapped, so they see the value from the latest bind.
     */
    public String mUserID;

    public TopicBaseAdapterDelegate(Context context) {
        this.context = context;
    }


    public TopicBaseAdapterDelegate(Context context, String activityName) {
        this.context = context;
        this.activityName = activityName;
    }

    /**
     * Binds in a fixed order: author block, level badge, review status, column name, body, option
     * buttons, then the bottom bar. Because bottomView runs last, it hides the fold arrow that
     * topArrowView may have shown whenever the event has a topic.
     */
    @Override
    public void convert(ViewHolder holder, EventEntity event, int position) {
        UserHostBean userHost = event.getCreateUser();
        TopicEntity topic = event.getTopicItemBean();
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        ImageView vipIcon = holder.getView(R.id.icon_iv);

        TextView tvName = holder.getView(R.id.tv_name);
        // fType "20" and "30" select two different VIP icons and any other value hides the icon;
        // with no create user the icon keeps whatever visibility the recycled view had.
        if (event.getCreateUser() != null) {
            String v_type = event.getCreateUser().getfType();
            if (v_type != null && v_type.equals("20")) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.mipmap.personal_user_vip_3);
            } else if (v_type != null && v_type.equals("30")) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.mipmap.personal_user_vip_4);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        }


        TextView tvLevel = holder.getView(R.id.tv_level);
        if (userHost != null) {
            Glide.with(context)
                    .load(userHost.getImgIcon())
                    .dontAnimate()
                    .error(R.mipmap.default_anchor)
                    .placeholder(R.mipmap.default_anchor)
                    .into(ivIcon);
            tvName.setText(userHost.getFHostName());
            // The topic's check time is preferred and the event creation date is the fallback; the
            // null check keeps String.valueOf from producing the text "null".
            if (topic != null && topic.getFCheckTime() != null) {
                holder.setText(R.id.tv_time, Dynamic.formatCommentReleaseTime(standard, String.valueOf(topic.getFCheckTime())));
            } else {
                holder.setText(R.id.tv_time, Dynamic.formatCommentReleaseTime(standard, String.valueOf(event.getfCrdate())));
            }
            mUserLevel = userHost.getFLevel();
            tvName.setOnClickListener(v -> UserHomePageActivity.open(userHost.getFHostId()));
            holder.getView(R.id.iv_icon).setOnClickListener(v -> UserHomePageActivity.open(userHost.getFHostId()));
        } else if (topic != null) {
            Glide.with(context)
                    .load(topic.getFCreateUserPic())
                    .dontAnimate()
                    .centerCrop()
                    .error(R.mipmap.default_anchor)
                    .placeholder(R.mipmap.default_anchor)
                    .into(ivIcon);
            tvName.setText(topic.getFCreateUserName());
            holder.setText(R.id.tv_time, Dynamic.formatCommentReleaseTime(standard, topic.getFCheckTime() + ""));
            holder.getView(R.id.tv_level).setVisibility(View.GONE);
            //跳转用户主页
            tvName.setOnClickListener(v -> UserHomePageActivity.open(topic.getFCreateUserid()));
            holder.getView(R.id.iv_icon).setOnClickListener(v -> UserHomePageActivity.open(topic.getFCreateUserid()));
            mUserLevel = topic.getFCreateUserLevel();
        }

        // Example: a level of 3 shows "Lv.3"; zero or a negative level hides the badge.
        if (mUserLevel > 0) {
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText("Lv." + mUserLevel);
        } else {
            tvLevel.setVisibility(View.GONE);
        }

        TextView textView = holder.getView(R.id.tv_text_content);
        // Reset to visible because setText hides this view for an empty plain body, and a recycled
        // row may still be hidden.
        textView.setVisibility(View.VISIBLE);
        topicCheck(holder, topic);
        showColumnName(holder, topic);
        setText(holder, event, topic);

        Button mButton = holder.getView(R.id.btn_message);
        // The lambda reads the mUserID field at tap time, so it gets the id that topArrowView
        // stores a few lines below.
        mButton.setOnClickListener(v -> clickFolder(event, position, mUserID));

        // An exception from the arrow logic is printed and swallowed, so bottomView still runs for
        // this row.
        try {
            topArrowView(holder, event, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bottomView(holder, event);

    }

    /**
     * 栏目话题展示
     */
    public final void showColumnName(ViewHolder holder, TopicEntity topic) {
        // Hidden first so a recycled row never keeps an old column name; the label is shown only
        // when the topic has a non-empty community name, and tapping it calls topic.toPage().
        holder.getView(R.id.tv_column_name).setVisibility(View.GONE);
        Optional.ofNullable(topic)
                .map(TopicEntity::getfCommunityName)
                .filter(it -> !TextUtils.isEmpty(it))
                .ifPresent(it -> {
                    TextView tvColumnName = holder.getView(R.id.tv_column_name);
                    tvColumnName.setVisibility(View.VISIBLE);
                    tvColumnName.setText(it);
                    tvColumnName.setOnClickListener(v -> {
                        Log.d("TopicBaseAdapterDelegat", "showColumnName: " + topic.toString());
                        topic.toPage();
                    });
                });
    }

    /**
     * A null topic, or an empty status text, takes the else branch and hides the label.
     */
    public final void topicCheck(ViewHolder holder, TopicEntity topic) {
        Optional.ofNullable(topic)
                //有审核状态文字时显示
                .map(TopicEntity::getFCheckStatusStr)
                .filter(it -> !TextUtils.isEmpty(it))
                .ifPresentOrElse(status -> {
                    TextView tvCheckStatus = holder.getView(R.id.tv_topic_check);
                    tvCheckStatus.setVisibility(View.VISIBLE);
                    tvCheckStatus.setText(status);
                }, () -> holder.getView(R.id.tv_topic_check).setVisibility(View.GONE));
    }

    /**
     * 显示置顶箭头
     */
    public final void topArrowView(ViewHolder holder, EventEntity event, int position) {
        Log.d("TopicBaseAdapterDelegat", "topArrowView: ++++++++置顶");
        ImageView imageView = holder.getView(R.id.iv_topic_fold);
        RelativeLayout relativeLayout = holder.getView(R.id.rl_reading_num);
        TextView tvReadNum = holder.getView(R.id.tv_reading_num);

        // Stored in mUserID so that both the arrow and the message button pass the current login
        // id to clickFolder.
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        mUserID = user_id;
        String fCreateUserid = null;
        if (event.getTopicItemBean() != null) {
            String user_type = LoginUserUtil.getLoginUser().getUser_type();

            fCreateUserid = event.getTopicItemBean().getFCreateUserid();
        }
        // The creator's own topic on one of the two named screens swaps the arrow for the read
        // counter; the count is written only when above zero, otherwise the text view keeps its
        // previous content.
        if (event.getTopicItemBean() != null && fCreateUserid != null && fCreateUserid.equals(user_id) &&
                activityName != null && (activityName.equals("UserHomeTopicFragment") || activityName.equals("TopicFragment"))) {
            imageView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            if (event.getTopicItemBean().getFReadNum() > 0) {
                holder.setText(R.id.tv_reading_num, event.getTopicItemBean().getFReadNum() + "");
            }
        } else {
            relativeLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_topic_fold).setOnClickListener(v -> {
                Log.d("TopicBaseAdapterDelegat", "topArrowView: 点击了，");
                clickFolder(event, position, mUserID);
            });
        }
    }

    /**
     * 点击置顶或管理箭头
     */
    public final void clickFolder(EventEntity event, int position, String user_id) {
        // These defaults stay null and 0 for an event without a topic, which then falls to the
        // last branch and gets a report option built from a null id and status 0.
        String fCreateUserid = null;
        String fid = null;
        int fcheckstatus = 0;
        //点击置顶或管理箭头
        if (event.getTopicItemBean() != null) {
            fCreateUserid = event.getTopicItemBean().getFCreateUserid();
            fid = event.getTopicItemBean().getFId();
            fcheckstatus = event.getTopicItemBean().getFCheckStatus();
        }
        Log.d("TopicBaseAdapterDelegat", "clickFolder: CreateID:" + fCreateUserid + " isManager:" + event.isManager() + " UserID:" + user_id);
        //管理员操作的箭头
        if (event.isManager() && event.getTopicItemBean() != null) {
            setManagerData(event, position, user_id, fcheckstatus, fid, fCreateUserid);
        } else if (event.getTopicItemBean() != null && fCreateUserid != null && fCreateUserid.equals(user_id)) {
            int EventactivityCheckStatus = fcheckstatus;
            int finalPosition = position;
            // Creator without manager rights gets the comment toggle, delete (which removes the
            // row on success) and report.
            DialogUtils.showBottomListDialog(Arrays.asList(
                    getSelfTopicTitle(event, fid, fcheckstatus),
                    new DeleteTopicTextHolderImpl(fid) {
                        @Override
                        public void onOptionSuccess() {
                            removePosition(finalPosition);
                        }
                    },
                    new ReportTopicTextHolderImpl(fid, EventactivityCheckStatus)
            ), Gravity.CENTER).show();
        } else {
            DialogUtils.showBottomListDialog(Arrays.asList(
                    new ReportTopicTextHolderImpl(fid, fcheckstatus)
            ), Gravity.CENTER).show();
        }
    }

    /**
     * 用户管理员管理用户话题设置数据
     */
    public final void setManagerData(EventEntity event, int position, String user_id, int fcheckstatus, String fid, String fCreateUserid) {
        //置顶,1是置顶，0 是不置顶，
        int fisontop = event.getTopicItemBean().getFIsOnTop();
        // Only the values 0 and 1 produce a pin or unpin entry, and that entry is placed first in
        // whichever list is shown.
        String mContent = event.getTopicItemBean().getFTextContent();
        AbstractTextHolder top = null;
        int finalPosition = position;
        String finalFid = fid;
        int finalFcheckstatus = fcheckstatus;
        if (fisontop == 0) {
            top = new AbstractTextHolder("置顶话题") {
                @Override
                public void onClick(View v) {
                    //判断为审核正常之前，置顶按钮是不能点击的.
                    if (finalFcheckstatus == 1) {
                        //设置置顶操作
                        setTopTopic(v, mContent, finalFid, finalPosition);
                    }
                }
            };
        } else if (fisontop == 1) {
            top = new CancelTopTopicTextHolderImpl(fid) {
            };
        }


        //创建者操作
        DialogUtils.showBottomListDialog(fCreateUserid.equals(user_id) ? Arrays.asList(
                top,
                getSelfTopicTitle(event, fid, fcheckstatus),

                new DeleteTopicTextHolderImpl(fid) {
                    @Override
                    public void onOptionSuccess() {
                        removePosition(finalPosition);
                    }
                },
                new ReportTopicTextHolderImpl(fid, fcheckstatus)

        ) : Arrays.asList(
                top,
                //房间管理员操作,注意，不能关闭和开启评论，
                new DeleteTopicTextHolderImpl(fid) {
                    @Override
                    public void onOptionSuccess() {
                        removePosition(finalPosition);
                    }
                },
                new ReportTopicTextHolderImpl(fid, fcheckstatus)

        ), Gravity.CENTER).show();
    }


    /**
     * 按评论开关状态返回关闭或开启评论的选项
     */
    @NonNull
    public final AbstractTextHolder getSelfTopicTitle(EventEntity event, String fid, int fcheckstatus) {
        // Example: if comments are allowed, the close option is returned, and its success flips
        // the local flag to false so the next menu offers the open option; the row itself is not
        // redrawn.
        return event.getTopicItemBean().isfIsAllowComment() ?
                new CloseCommentTextHolderImpl(fid, fcheckstatus) {
                    @Override
                    public void onOptionSuccess() {
                        event.getTopicItemBean().setfIsAllowComment(false);
                    }
                } :
                new OpenCommentTextHolderImpl(fid) {
                    @Override
                    public void onOptionSuccess() {
                        event.getTopicItemBean().setfIsAllowComment(true);
                    }
                };
    }

    public void removePosition(int position) {
        // Does nothing without an adapter or when the position is at or past the list size.
        // Otherwise it posts TopicRefreshEvent(true) on the default EventBus, removes the item,
        // and notifies the removal plus a change at the same index with the new size as payload.
        Optional.ofNullable(getAdapter()).ifPresent(it -> {
            List<EventEntity> datas = it.getDatas();
            if (datas != null && position < datas.size()) {
                EventBus.getDefault().post(new TopicRefreshEvent(true));
                datas.remove(position);
                it.notifyItemRemoved(position);
                it.notifyItemChanged(position, datas.size());
            }
        });
    }


    public final void setText(ViewHolder holder, EventEntity item, TopicEntity topic) {
        if (item == null) {
            return;
        }
        TextView texView = holder.getView(R.id.tv_text_content);
        // Tapping the body opens the topic detail; any exception from that call is printed and
        // ignored.
        texView.setOnClickListener(v -> {
            try {
                TopicDetailNewActivity.open(context, item.getTopicItemBean().getFId(), "", item.getTopicItemBean());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        if (topic != null) {
            CharSequence fTextContent = topic.getFTextContent();
            // A share object id that is non-empty and not "0" marks a forwarded item. The text
            // gets a leading icon chosen by share type, and empty text gets a type-specific
            // default label; types other than 0, 2, 5 and 8 keep the initial drawable and the
            // original text.
            if (!MyTextUtils.isEmpty(topic.getFShareObjectId()) && !"0".equals(topic.getFShareObjectId())) {
                int resId = R.drawable.xpopup_android_io_svg_empty_card_background;
                int fShareObjectType = topic.getfShareObjectType();
                switch (fShareObjectType) {
                    case 0:
                        resId = R.mipmap.topic_other_channel;
                        if (TextUtils.isEmpty(fTextContent)) fTextContent = " 转发栏目";
                        break;
                    case 2:
                        resId = R.drawable.xpopup_android_io_svg_empty_card_background;
                        if (TextUtils.isEmpty(fTextContent)) fTextContent = " 转发声音";
                        break;
                    case 5:
                        resId = R.mipmap.topic_other_activity;
                        if (TextUtils.isEmpty(fTextContent)) fTextContent = " 转发活动";
                        break;
                    case 8:
                        resId = R.mipmap.topic_other_live;
                        if (TextUtils.isEmpty(fTextContent)) fTextContent = " 转发直播";
                        break;


                }
                SpannableString spannableString = getSpannableString(context, fTextContent, resId);
                // The length includes the added leading space. Example: a 200-character body gives
                // a 201-character span, of which the first 150 (the icon plus 149 characters) are
                // kept and followed by "...全文" in deep blue.
                if (spannableString.length() > 150) {

                    texView.setText(SmileUtils.getSmiledText(new SpanUtils().append(spannableString.subSequence(0, 150))
                            .append("...全文")
                            .setForegroundColor(JNTVApplication.getAppContext().getResources().getColor(R.color.deep_blue))
                            .create()));
                } else {
                    texView.setText(SmileUtils.getSmiledText(spannableString));

                }
            } else {
                // Plain topics: an empty body hides the view, and one longer than 144 characters
                // keeps its first 144 plus "..全文"; for example, 150 characters become 144.
                if (TextUtils.isEmpty(fTextContent)) {
                    texView.setVisibility(View.GONE);
                } else {
                    texView.setText(SmileUtils.getSmiledText(fTextContent.length() > 144 ? new SpanUtils().append(fTextContent.subSequence(0, 144))
                            .append("..全文")
                            .setForegroundColor(context.getResources().getColor(R.color.deep_blue))
                            .create() : fTextContent));
                }

            }
        }
        //话题的评论，引入声音的话题。
        if (item.getObjType() == 1) {
            String cotent = " 我发布了" + item.getObjNum() + "条声音,快来听听吧";
            TextView texView1 = holder.getView(R.id.tv_text_content);
            SpannableString spannableString = getSpannableString(context, cotent, R.drawable.xpopup_android_io_svg_empty_card_background);
            texView1.setText(spannableString);
            holder.getView(R.id.ll_topic_source).setVisibility(View.GONE);
        }

    }

    @NonNull
    public static SpannableString getSpannableString(Context context, CharSequence fTextContent, int resId) {
        // The added leading space is the placeholder that the image span covers from index 0 to 1,
        // so the caller's text starts at index 1; the drawable is bounded to 26 by 14 dp.
        SpannableString spannableString = new SpannableString(" " + fTextContent);
        Drawable drawable = context.getResources().getDrawable(resId);
        final int w = FileUtil.dip2px(context, 26);
        final int h = FileUtil.dip2px(context, 14);
        drawable.setBounds(0, 0, w, h);
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, ImageSpan.ALIGN_BASELINE);
        return spannableString;
    }

    /**
     * If this returns null, or a view that already has a parent, nothing is added to the center
     * container.
     */
    public abstract View getChildView(ViewGroup parent);

    /**
     * 加载公共的条目布局，并把子类提供的内容视图放入 centerContainer
     */
    @Override
    public final View getItemView(ViewGroup parent) {
        // Throws a RuntimeException when the shared layout lacks centerContainer, so that a broken
        // layout fails at inflation time instead of during binding.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_topic_item_holder, parent, false);
        ViewGroup centerContainer = view.findViewById(R.id.centerContainer);
        if (centerContainer == null) {
            throw new RuntimeException("缺少必要的id----->R.id.centerContainer");
        }
        View childView = getChildView(centerContainer);

        if (childView != null && childView.getParent() == null) {
            centerContainer.addView(childView);
        }
        return view;
    }

    public final void bottomView(ViewHolder holder, EventEntity item) {
        // The context must be a BaseActivity or this cast throws; the transformer from
        // bindToLifecycle is handed to the like request.
        BaseActivity mActivity = (BaseActivity) context;
        ObservableTransformer transformer = mActivity.bindToLifecycle();
        TextView mGoodView = holder.getView(R.id.tv_good);
        TopicEntity topic = item.getTopicItemBean();
        // Without a topic the bar is left as the recycled view had it, and the fold arrow keeps
        // the state topArrowView gave it.
        if (topic == null) return;
        holder.getView(R.id.iv_topic_fold).setVisibility(View.GONE);
        mGoodView.setText(topic.getFLikeNum() + "");
        changeView(mGoodView, topic);
        mGoodView.setOnClickListener(v -> {
            // Like, comment and share react only when the topic's check status is 1.
            if (topic.getFCheckStatus() == 1) {
                clickLike(transformer, mGoodView, topic);
            }
        });

        TextView mCommentView = holder.getView(R.id.tv_comment);
        int fCommentNum = item.getTopicItemBean().getFCommentNum();
        // A zero count shows a text label instead of a number, while any other count shows the
        // number.
        mCommentView.setText(fCommentNum == 0 ? "评论" : fCommentNum + "");
        mCommentView.setOnClickListener(v -> {
            if (topic.getFCheckStatus() == 1 && item.getTopicItemBean() != null) {

                TopicDetailNewActivity.open(context, item.getTopicItemBean().getFId(), "", item.getTopicItemBean());
            }

        });

        TextView mShareView = holder.getView(R.id.tv_share);

        int fShareNum = item.getTopicItemBean().getFShareNum();
        mShareView.setText(fShareNum == 0 ? "分享" : fShareNum + "");
        mShareView.setOnClickListener(v -> {
            if (topic.getFCheckStatus() == 1) {
                share(item);
            }
        });

    }

    public final void clickLike(ObservableTransformer<? super CommonResonseBean, ? extends CommonResonseBean> transformer,
                           TextView mGoodView, TopicEntity topic) {
        // The request asks for the opposite of the current praise state, and it is sent only when
        // loginToDo returns true.
        if (LoginUtils.loginToDo(context, false)) {
            RequestDataManager.getInstance().updatePraise(!topic.isPraise(), topic.getFId(), transformer).subscribe(new CommonObserver<CommonResonseBean>() {
                @Override
                public void onSuccess(CommonResonseBean commonResonseBean) {
                    if ("SUCCESS".equals(commonResonseBean.getResult())) {
                        // The count is adjusted from the state before the request and floored at
                        // 0, then the flag is flipped and the icon redrawn. Example: liked with 5
                        // becomes unliked with 4, and liked with 1 becomes 0, which shows the "赞"
                        // label. A result other than SUCCESS changes nothing, and a failure shows
                        // a toast and returns true.
                        int likeNum = topic.getFLikeNum();
                        if (topic.isPraise()) {
                            likeNum--;
                            likeNum = likeNum < 0 ? 0 : likeNum;
                            topic.setFLikeNum(likeNum);
                            mGoodView.setText(likeNum == 0 ? "赞" : likeNum + "");
                        } else {
                            likeNum++;
                            topic.setFLikeNum(likeNum);
                            mGoodView.setText(likeNum == 0 ? "赞" : likeNum + "");
                        }
                        topic.setPraise(!topic.isPraise());
                        changeView(mGoodView, topic);
                    }

                }

                @Override
                public boolean onFailure(Throwable e) {
                    ToastUtils.showShort("操作失败,请重试");
                    return true;
                }
            });
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }


    public void share(EventEntity item) {
        // Events of object type 1 are not shared.
        if (item.getObjType() != 1) {
            ShareConstant.methodToshareTopic(item.getTopicItemBean(), context, false);
        }
    }

    /**
     * 根据状态更变点赞图片
     */
    public final void changeView(TextView mGoodView, TopicEntity event) {
        // setCompoundDrawables draws nothing without bounds, so each drawable is bounded to its
        // minimum size; a liked topic gets the pressed icon.
        if (event.isPraise()) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.circle_good_pressed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mGoodView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.circle_good_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mGoodView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * An empty id returns false; otherwise the result is true only when the controller's current
     * media has the same id.
     */
    public static boolean isCurrentMedia(String mediaId) {
        if (TextUtils.isEmpty(mediaId))
            return false;
        Media currentMedia = PansoftAudioServiceController.
                getInstance().getCurrentMedia();
        return currentMedia != null && mediaId.equals(currentMedia.getMediaId());
    }
    public static void playMusic(PansoftAudioServiceController MusicController,
                                 SoundBean sound) {
        // Shows the play control only if the top activity is a BaseActivity, then replaces the
        // queue with the single media built from the sound, selects index 0 and plays.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof BaseActivity) {
            BaseActivity mActivity = (BaseActivity) topActivity;
            mActivity.showPlayControl();
        }
        ArrayList<Media> mediaList = new ArrayList<>();
        mediaList.add(Media.fromSoundBean(sound));
        MusicController.loadMedia(mediaList, 0);
        MusicController.play();
    }

    public final void setTopTopic(View v, String fTitle, final String fId, final int position) {


        // The cached dialog keeps the context of the first view that opened it. Later calls reuse
        // it, look its views up again and add the watcher and listeners again each time.
        if (topDialog == null) {
            topDialog = DialogUtil.customDialogWithLayout(v.getContext(), R.layout.dialog_release_topic, Gravity.BOTTOM, true);
        }
        topDialog.setCancelable(false);
        topDialog.show();
        TextView tvTitle = topDialog.findViewById(R.id.tv_title);
        TextView tvHintInfo = topDialog.findViewById(R.id.tv_hint_info);
        tvInputNum = topDialog.findViewById(R.id.tv_input_num);
        etTextContent = topDialog.findViewById(R.id.et_text_content);
        sendBtn = topDialog.findViewById(R.id.send_btn);
        topDialog.findViewById(R.id.iv_cancel).setOnClickListener(view1 -> topDialog.dismiss());
        ImageView ivReleaseEmot = topDialog.findViewById(R.id.iv_release_emot);
        CheckBox mCheckBox = topDialog.findViewById(R.id.cb_push);
        EmojiView mEmojiView = topDialog.findViewById(R.id.emoji_view);
        KPSwitchPanelLinearLayout panelRoot = topDialog.findViewById(R.id.panel_root);
        mCheckBox.setVisibility(View.GONE);

        tvTitle.setText("置顶话题");
        etTextContent.addTextChangedListener(watcher);
        // The length filter caps typed input at 22 characters.
        etTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        mEmojiView.setEditext(etTextContent);
        // While the keyboard is showing, the button shows the emoji icon and a visible emoji panel
        // is hidden; when the keyboard is hidden, the button shows the keyboard icon.
        KeyboardUtil.attach((Activity) v.getContext(), panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    ivReleaseEmot.setImageResource(R.mipmap.rt_emotion);
                    if (panelRoot.getVisibility() == View.VISIBLE) {
                        panelRoot.setVisibility(View.GONE);
                    }
                } else {
                    ivReleaseEmot.setImageResource(R.mipmap.rt_keyboard);
                }
            }
        });
        KPUtil.KPSwitch(panelRoot, ivReleaseEmot, etTextContent);

        // An empty title shows a hint, the inactive send icon and a "22字" counter. Otherwise the
        // title is prefilled, a title over 22 characters keeps its first 21 (30 becomes 21), the
        // cursor moves to the end and the counter reads "-N字".
        if (TextUtils.isEmpty(fTitle)) {
            etTextContent.setHint("设置置顶标题");
            sendBtn.setImageResource(R.mipmap.live_topic_send_4);
            tvInputNum.setText("22字");
            tvInputNum.setTextColor(context.getResources().getColor(R.color.dc));
        } else {
            String title = fTitle;
            if (fTitle.length() > 22) {
                etTextContent.setText(fTitle.substring(0, 21));
            } else {
                etTextContent.setText(title);
            }
            int length = etTextContent.getText().length();
            sendBtn.setImageResource(R.mipmap.live_topic_send_3);
            tvInputNum.setText("-" + length + "字");
            tvInputNum.setTextColor(context.getResources().getColor(R.color.colorPrimaryNew));
            etTextContent.setSelection(length);

        }

        // Send hands the topic id and row position to topOpt.
        sendBtn.setOnClickListener(v1 -> topOpt(fId, position));

        tvHintInfo.setText("最多可输入22字");
        tvHintInfo.setTextColor(context.getResources().getColor(R.color.colorPrimaryNew));
    }

    public TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Over 22 characters opens a notice dialog; 1 to 22 shows "-N字" with the active send
            // icon, and 0 restores "22字" with the inactive icon.
            int length = s.length();
            if (length > 22) {
                DialogUtil.showDialogNoCancel(tvInputNum.getContext(), null, "最多可输入22字", context.getResources().getString(R.string.ok_got_it));
            } else {
                if (length > 0) {
                    tvInputNum.setText("-" + length + "字");
                    sendBtn.setImageResource(R.mipmap.live_topic_send_3);
                    tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.colorPrimaryNew));
                } else {
                    sendBtn.setImageResource(R.mipmap.live_topic_send_4);
                    tvInputNum.setText("22字");
                    tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.dc));
                }
            }
        }
    };
    public PansoftRetrofitCallback topTopicListener = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object object) {
            // On success the dialog is cancelled if it is still showing, the row at topicPosition
            // is removed and a toast is shown; onError only toasts the server message.
            if (topDialog != null && topDialog.isShowing()) {
                topDialog.cancel();
            }
            //删除本地的这个item
            removePosition(topicPosition);
            ToastUtils.show(JNTVApplication.getAppContext(), "话题置顶成功");
        }

        @Override
        public void onError(String failedMsg) {
            ToastUtils.show(JNTVApplication.getAppContext(), failedMsg);

        }
    };

    public final void topOpt(final String fid, final int position) {
        topicPosition = position;
        // A title that is empty after trimming shows a toast and sends nothing; otherwise the user
        // id, topic id and trimmed title are sent asynchronously, with topTopicListener handling
        // the reply.
        if (TextUtils.isEmpty(etTextContent.getText().toString().trim())) {
            ToastUtils.showCustomeShortToast("标题不能为空");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        params.put("topicid", fid);

        PansoftRetrofitInterface pri = PansoftRetrofitManager.getInstance()
                .getRetrofit()
                .create(PansoftRetrofitInterface.class);
        params.put("toptopictitle", etTextContent.getText().toString().trim());
        pri.setTopTopic(params).enqueue(topTopicListener);


    }

}
