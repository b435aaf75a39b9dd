/*
 * Shows a menu of actions for one topic and sends the chosen action to the server. A factory packs
 * the topic, the column id and some flags into the fragment arguments. onCreateView reads them
 * through initData, then fills mDataList with labels that depend on whether the logged-in user
 * manages the column, wrote the topic, and whether the topic is already topped, live or open to
 * comments. A tap on a label is matched by its exact text and calls topOpt, liveOpt, commentSwit
 * or the delete confirmation. Each of these posts userid and topicid and reports success through
 * IReceiveResult. Pinning first opens a second bottom dialog where a title of up to 22 characters
 * is typed.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.emoji.EmojiView;
import com.eltevik.ddfm.manager.DataManager;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Menu dialog for one topic. The state flags below are filled by initData, setManagerPower and
 * setSelfPower, and the network callbacks read them later to pick their messages.
 */
public class TopicDialogFragment extends LVDialogFragment implements View.OnClickListener {

    /**
     * 话题实体类
     */
    public TopicEntity mTopicBean;

    /**
     * 是否是直播话题
     */
    public boolean isLiveTopic;

    /**
     * 是否置顶
     */
    public boolean mIsTopped = false;

    /**
     * 是否授权社区管理
     */
    public boolean mHaveBindedAuthority = false;

    /**
     * 类别网id
     */
    public String mColumnId;

    /**
     * 置顶标题编辑框
     */
    public Dialog topDialog;

    /**
     * 回调接口对象
     */
    public IReceiveResult mReceiveResult;

    /**
     * List列表，用于存储数据
     */
    public List<String> mDataList;

    /**
     * 登录用户对象
     */
    public LoginUserEntity loginUser;
    /**
     * Existing top title from the "top_title" argument, used to prefill the pin editor; null when
     * the factory got no title.
     */
    public String mContent;
    /**
     * These three views come from the pin dialog and are set only once setTopTopic has run.
     */
    public EditText etTextContent;
    public TextView tvInputNum;
    public ImageView sendBtn;
    /**
     * Read from the "is_hot" argument, which none of the factories here put, so it stays false
     * unless the arguments are built elsewhere; when true the menu is left empty.
     */
    public boolean mIsHot;
    /**
     * Comment state captured in setSelfPower; commentSwit uses it to choose between closing and
     * opening comments.
     */
    public boolean isAllowComment;
    /**
     * Set from the "INDEPENDENT_COMMUNITY_MANAGER" argument; it grants manager actions even when
     * managerMap has no entry for the column.
     */
    public boolean mIndependentCommunityManager;

    /**
     * 被点击条目处理事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A check status of 1 is required for pin, live, report and comment actions; a tap on
            // any other status just closes the menu. Delete is not gated.
            int FCheckStatus = mTopicBean.getFCheckStatus();
            String operate = arrayAdapter.getItem(position);
            // Labels are compared by exact text, so they must match the strings added in
            // setManagerPower, setSelfPower and onCreateView character for character.
            switch (operate) {
                // 置顶话题
                case "置顶话题":
                    // The menu closes first; setTopTopic then builds its own dialog from the
                    // tapped row's context.
                    dismiss();
                    if (FCheckStatus == 1) {
                        setTopTopic(view);
                    }
                    break;

                // 取消置顶
                case "取消置顶":
                    dismiss();
                    // This label is only added when mIsTopped is true, so topOpt takes its cancel
                    // branch and does not touch the pin editor.
                    topOpt();
                    break;

                // 设置直播话题 | 取消设置直播话题
                case "设为直播话题":
                case "取消直播话题":
                    if (FCheckStatus == 1) {
                        // liveOpt reads isLiveTopic, which setManagerPower set when it chose
                        // between the two live labels.
                        liveOpt();
                    }
                    dismiss();
                    break;

                // 举报话题
                case "举报话题":
                    if (FCheckStatus == 1) {
                        // The report screen opens only when loginToDo returns true for the current
                        // activity.
                        if (LoginUtils.loginToDo(getActivity(), false)) {
                            ReportDialogActivity.open(mTopicBean.getFId(), 1);
                        }
                    }
                    dismiss();
                    break;

                // 删除话题
                case "删除话题":
                    // The menu is not dismissed here; both buttons of the confirmation dialog
                    // dismiss it.
                    deleteTopicDialog();
                    break;

                // 允许评论 | 禁止评论
                case "允许评论":
                case "禁止评论":
                    if (FCheckStatus == 1) {
                        commentSwit();
                    }
                    dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Shared callback for the live toggle. isLiveTopic still holds the state from before the
     * request, so cancelling a live topic shows the cancel message and passes true with property
     * "live".
     */
    public PansoftRetrofitCallback setLiveTopic = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object object) {
            String msg;
            if (isLiveTopic) {
                msg = "取消直播话题成功";
            } else {
                msg = "设为直播话题成功";
            }
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
            if (mReceiveResult != null) {
                mReceiveResult.onSetToggleResult(mTopicBean, isLiveTopic, "live");
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
        }
    };

    /**
     * Shared callback for pin and unpin. mIsTopped is the state from before the request: when it
     * is false the pin succeeded and the pin editor is closed, and the receiver gets that same
     * pre-request value.
     */
    public PansoftRetrofitCallback topTopicListener = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object object) {
            String msg;
            if (mIsTopped) {
                msg = "取消话题置顶成功";
            } else {
                msg = "话题置顶成功";
                if (null != topDialog && topDialog.isShowing()) {
                    topDialog.cancel();
                }
            }
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
            if (mReceiveResult != null) {
                mReceiveResult.onReceiveTopResult(mTopicBean, mIsTopped);
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.show(JNTVApplication.getAppContext(), msg);
        }
    };

    /**
     * 获取实例对象
     */
    public static TopicDialogFragment getInstance(TopicEntity topic, String columnId) {
        // Only the topic and column go into the arguments; every flag keeps its default false.
        TopicDialogFragment topicDialogFragment = new TopicDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean_topic", topic);
        arguments.putString("column_id", columnId);
        topicDialogFragment.setArguments(arguments);
        return topicDialogFragment;
    }

    /**
     * 获取实例对象
     */
    public static TopicDialogFragment getInstance(TopicEntity topic, String columnId, boolean managerTag) {
        Log.d("TopicDialogFragment", "getInstance: " + managerTag);
        TopicDialogFragment topicDialogFragment = new TopicDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean_topic", topic);
        arguments.putString("column_id", columnId);
        // Also marks the user as an independent community manager, which adds the manager actions
        // in onCreateView.
        arguments.putBoolean("INDEPENDENT_COMMUNITY_MANAGER", managerTag);
        topicDialogFragment.setArguments(arguments);
        return topicDialogFragment;
    }

    /**
     * 获取实例对象
     *
     * @param receiveInterface 回调接口
     * @param topic            话题对象
     * @param columnId         所属类别
     * @param existTopTitle    已有的置顶标题
     * @param isPowerManage    是否授权社区管理
     */
    public static TopicDialogFragment getInstance(
            IReceiveResult receiveInterface,
            TopicEntity topic,
            String columnId,
            @Nullable String existTopTitle,
            boolean isPowerManage
    ) {
        TopicDialogFragment topicDialogFragment = new TopicDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean_topic", topic);
        arguments.putString("column_id", columnId);
        // A title longer than 22 characters keeps only its first 21; for example a 30-character
        // title becomes 21, and one of exactly 22 is stored unchanged.
        if (existTopTitle != null) {
            if (existTopTitle.length() > 22) {
                existTopTitle = existTopTitle.substring(0, 21);
            }
            arguments.putString("top_title", existTopTitle);
        }
        arguments.putBoolean("haveBindedAuthority", isPowerManage);
        topicDialogFragment.setArguments(arguments);
        // The receiver is stored on the instance itself and is not part of the arguments bundle.
        topicDialogFragment.setIReceiveInterface(receiveInterface);
        return topicDialogFragment;
    }

    /**
     * Same effect as setIReceiveInterface: it replaces the single receiver used by every network
     * callback.
     */
    public void setCallBack(IReceiveResult result) {
        this.mReceiveResult = result;
    }

    /**
     * 设置接口回调函数
     */
    public void setIReceiveInterface(IReceiveResult mReceiveResult) {
        this.mReceiveResult = mReceiveResult;
    }

    /**
     * 接收返回数据的接口
     */
    public interface IReceiveResult {

        /**
         * 接收删除结果
         *
         * @param topic 话题实体类
         * @param isTopped 是否设置置顶
         */
        void onReceiveDelResult(TopicEntity topic, boolean isTopped);

        /**
         * 接收置顶结果
         *
         * @param isTopped 是否设置置顶
         * @param topic 话题实体类
         */
        void onReceiveTopResult(TopicEntity topic, boolean isTopped);

        /**
         * 话题属性开关设置结果
         *
         * @param topic    话题实体类
         * @param isOpen   是否开启属性
         * @param property 设置属性类别
         */
        void onSetToggleResult(TopicEntity topic, boolean isOpen, String property);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // initData must run before the checks below, because they read loginUser, mTopicBean and
        // mIndependentCommunityManager.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        // Hot topics get no actions, so the list stays empty.
        if (!mIsHot) {
            /*判断登录用户是否有权限删除话题*/
            String columnid = DataManager.columnMap.get("columnid");
            // Manager status is looked up by the column id held in DataManager.columnMap, not by
            // mColumnId; it is null when that column has no entry.
            Boolean isManager = DataManager.managerMap.get(columnid);
            Log.d("TopicDialogFragment", "onCreateView: " + isManager + "\n userID:" + loginUser.getUser_id() + "\n Fid:" + mTopicBean.toString() + this.mIndependentCommunityManager);
            // Parsed as (isManager is true) OR independent manager. Manager labels are added
            // before author labels, so the menu order is pin, live, delete, comment, report.
            if (isManager != null && isManager || this.mIndependentCommunityManager) {
                setManagerPower();
            }
            /*判断登录用户是否是发帖人*/
            if (!TextUtils.isEmpty(mTopicBean.getFId())) {
                // For an author who is not a manager, setSelfPower adds the comment toggle and
                // delete. For example, a non-topped, non-live topic opened by its manager-author,
                // with a column id and comments on, lists pin, set live, delete, forbid comments,
                // report.
                if (mTopicBean.getFCreateUserid().equals(loginUser.getUser_id())) {
                    setSelfPower(isManager);
                }
            }
            // Report is offered to everyone on a non-hot topic, including the author.
            mDataList.add("举报话题");
        }
        // The adapter is filled only once, so a label chosen later does not change the menu while
        // it is open.
        arrayAdapter.addAll(mDataList);
        listView.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * 设置自己的权限
     */
    public final void setSelfPower(Boolean isManager) {
        // This is the only place isAllowComment is assigned, so for users who are not the author
        // it keeps its default false; its toggle is not shown to them.
        isAllowComment = mTopicBean.isfIsAllowComment();
        if (isAllowComment) {
            mDataList.add("禁止评论");
        } else {
            mDataList.add("允许评论");
        }
        // Delete is added here only for non-managers, because setManagerPower already added it;
        // this keeps the label from appearing twice.
        if ((isManager == null || !isManager) && !this.mIndependentCommunityManager) {
            mDataList.add("删除话题");
        }
    }

    /**
     * 设置管理者的权限
     */
    public final void setManagerPower() {

        // 设置话题是否置顶
        int pos = 1;
        // A value of 1 in FIsOnTop means topped; any other value is treated as not topped.
        mIsTopped = pos == mTopicBean.getFIsOnTop();
        if (!mIsTopped) {
            mDataList.add("置顶话题");
        } else {
            mDataList.add("取消置顶");
        }

        // 设置话题类型
        isLiveTopic = pos == mTopicBean.getFTopicType();
        // Live actions need a column, because liveOpt sends mColumnId as the "columnid" parameter.
        if (mColumnId != null) {
            if (isLiveTopic) {
                mDataList.add("取消直播话题");
            } else {
                mDataList.add("设为直播话题");
            }
        }
        mDataList.add("删除话题");
    }

    /**
     * 初始化数据操作
     */
    public final void initData() {
        // A new list on every call, so recreating the view does not stack labels from an earlier
        // pass.
        mDataList = new ArrayList<>();
        // getArguments() is assumed non-null; all three factories set arguments.
        mTopicBean = (TopicEntity) getArguments().getSerializable("bean_topic");
        mColumnId = getArguments().getString("column_id");
        mHaveBindedAuthority = getArguments().getBoolean("haveBindedAuthority", false);
        mContent = getArguments().getString("top_title");
        mIsHot = getArguments().getBoolean("is_hot", false);
        mIndependentCommunityManager = getArguments().getBoolean("INDEPENDENT_COMMUNITY_MANAGER", false);
        Log.d("TopicDialogFragment", "initData: " + mIndependentCommunityManager);
        loginUser = LoginUserUtil.getLoginUser(getActivity());
    }

    /**
     * 评论开关的操作
     */
    public final void commentSwit() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userid", loginUser.getUser_id());
        paramMap.put("topicid", mTopicBean.getFId());
        Call<ResponseBody> call;
        PansoftRetrofitInterface apiInterface = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
        // Comments allowed means the request closes them; otherwise it opens them.
        if (isAllowComment) {
            call = apiInterface.closeTopicComment(paramMap);
        } else {
            call = apiInterface.openTopicComment(paramMap);
        }
        call.enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object object) {
                String msg;
                // The topic bean is flipped but isAllowComment is not, so the receiver gets the
                // state from before the request, with property "comment".
                if (isAllowComment) {
                    msg = "禁止评论成功";
                    mTopicBean.setfIsAllowComment(false);
                } else {
                    msg = "设置允许评论成功";
                    mTopicBean.setfIsAllowComment(true);
                }
                ToastUtils.show(JNTVApplication.getAppContext(), msg);
                if (mReceiveResult != null) {
                    mReceiveResult.onSetToggleResult(mTopicBean, isAllowComment, "comment");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(JNTVApplication.getAppContext(), msg);
            }
        });
    }

    /**
     * 设置置顶话题
     */
    public final void setTopTopic(View view) {
        // The pin dialog is built once and reused; its child views are looked up again on every
        // show.
        if (topDialog == null) {
            topDialog = DialogUtil.customDialogWithLayout(view.getContext(), R.layout.layout_topic_editext, Gravity
                    .BOTTOM, true);

        }
        // It cannot be cancelled by back or outside touch; only the cancel button or a successful
        // pin closes it.
        topDialog.setCancelable(false);
        topDialog.show();

        // 标题
        TextView tvTitle = topDialog.findViewById(R.id.tvTitle);

        // 注意事项
        TextView tvTip = topDialog.findViewById(R.id.tvTip);

        // 输入字数显示
        tvInputNum = topDialog.findViewById(R.id.tv_input_num);
        etTextContent = topDialog.findViewById(R.id.et_text_conten);
        sendBtn = topDialog.findViewById(R.id.iv_send);

        // 取消
        topDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // 表情
        final ImageView ivReleaseEmot = topDialog.findViewById(R.id.iv_release_emot);

        CheckBox cbTag = topDialog.findViewById(R.id.cbTag);

        EmojiView emojiView = topDialog.findViewById(R.id.emoji_view);
        final KPSwitchPanelLinearLayout panelRoot = topDialog.findViewById(R.id.panel_root);
        cbTag.setVisibility(View.GONE);
        tvTitle.setText("置顶话题");
        etTextContent.addTextChangedListener(watcher);
        // The length filter caps typed input at 22 characters, matching the tip and the counter.
        etTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        emojiView.setEditext(etTextContent);
        // When the soft keyboard appears, the emoji panel is hidden and the button shows the emoji
        // icon; when it hides, the button switches to the keyboard icon.
        KeyboardUtil.attach((Activity) view.getContext(), panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    ivReleaseEmot.setImageResource(R.drawable.rt_emot);
                    if (panelRoot.getVisibility() == View.VISIBLE) {
                        panelRoot.setVisibility(View.GONE);
                    }
                } else {
                    ivReleaseEmot.setImageResource(R.mipmap.rt_keyboard);
                }
            }
        });
        KPSwitch(panelRoot, ivReleaseEmot, etTextContent);

        // No existing title shows the hint, the inactive send icon and a grey "22字" label.
        if (TextUtils.isEmpty(mContent)) {
            etTextContent.setHint("设置置顶标题");
            sendBtn.setImageResource(R.mipmap.live_topic_send_4);
            tvInputNum.setText("22字");
            tvInputNum.setTextColor(this.getResources().getColor(R.color.color_aeaeae));
        } else {
            // An existing title longer than 22 keeps its first 21 characters, the same rule as the
            // factory.
            if (mContent.length() > 22) {
                etTextContent.setText(mContent.substring(0, 21));
            } else {
                etTextContent.setText(mContent);
            }
            int num = etTextContent.getText().length();
            sendBtn.setImageResource(R.mipmap.live_topic_send_3);
            // The counter shows the current length with a leading dash, for example "-8字" for 8
            // characters, and the cursor is placed at the end.
            tvInputNum.setText("-" + num + "字");
            tvInputNum.setTextColor(this.getResources().getColor(R.color.main_color));
            etTextContent.setSelection(num);
        }

        //点击send
        sendBtn.setOnClickListener(this);
        tvTip.setText("最多可输入22字");
        tvTip.setTextColor(this.getResources().getColor(R.color.main_color));
    }

    // 切换键盘和表情
    public final void KPSwitch(final KPSwitchPanelLinearLayout panelLayout, ImageView switchBtn, final View focusView) {
        if (switchBtn != null) {
            switchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPanelKeyboard(panelLayout, focusView);
                }
            });
        }
    }

    public final void switchPanelKeyboard(KPSwitchPanelLinearLayout panelLayout, View focusView) {
        // The button toggles: a visible panel is swapped for the keyboard, otherwise the panel is
        // shown and the keyboard hidden.
        boolean showPannel = (panelLayout.getVisibility() == View.VISIBLE);
        if (showPannel) {
            showKeyboard(panelLayout, focusView);
        } else {
            showPannel(panelLayout);
        }
    }

    /**
     * 显示表情
     */
    public final void showPannel(View mPPaneLayout) {
        // The panel is made visible before the keyboard is hidden, so the input area does not
        // collapse in between.
        mPPaneLayout.setVisibility(View.VISIBLE);
        //隐藏系统键盘
        InputMethodManager imm = (InputMethodManager) mPPaneLayout.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // The keyboard is only asked to hide when the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mPPaneLayout.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public final void showKeyboard(View mPPaneLayout, View mEditTextComment) {
        // The panel is hidden first, then the keyboard is requested for the edit field.
        mPPaneLayout.setVisibility(View.GONE);
        KeyboardUtil.showKeyboard(mEditTextComment);
    }

    /**
     * 设置直播话题操作
     */
    public final void liveOpt() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", loginUser.getUser_id());
        paramsMap.put("topicid", mTopicBean.getFId());
        // Unlike the other requests, this one also sends the column id; the menu offers it only
        // when mColumnId is non-null.
        paramsMap.put("columnid", mColumnId);
        PansoftRetrofitInterface apiInterface = PansoftRetrofitManager.getInstance().getRetrofit().create
                (PansoftRetrofitInterface.class);
        Call<ResponseBody> call;
        if (isLiveTopic) {
            call = apiInterface.cancelLiveTopic(paramsMap);
        } else {
            call = apiInterface.bindLiveTopic(paramsMap);
        }
        call.enqueue(setLiveTopic);
    }

    /**
     * 话题置顶操作
     */
    public final void topOpt() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", loginUser.getUser_id());
        paramsMap.put("topicid", mTopicBean.getFId());
        PansoftRetrofitInterface apiInterface = PansoftRetrofitManager.getInstance().getRetrofit().create
                (PansoftRetrofitInterface.class);
        Call<ResponseBody> call;
        // Pinning needs a title from the pin editor, so this branch requires setTopTopic to have
        // run. Unpinning sends only userid and topicid.
        if (!mIsTopped) {
            // The title is trimmed, so a title of only spaces counts as empty; a toast is shown
            // and no request is sent.
            if (TextUtils.isEmpty(etTextContent.getText().toString().trim())) {
                ToastUtils.showCustomeShortToast("标题不能为空");
            } else {
                paramsMap.put("toptopictitle", etTextContent.getText().toString().trim());
                call = apiInterface.setTopTopic(paramsMap);
                call.enqueue(topTopicListener);
            }
        } else {
            call = apiInterface.cancelTopTopic(paramsMap);
            call.enqueue(topTopicListener);
        }
    }

    /**
     * 删除话题确认对话框
     */
    public void deleteTopicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both the confirmation and the menu are closed before the request is sent, so the
                // result arrives after both are gone.
                dialog.dismiss();
                dismiss();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("userid", loginUser.getUser_id());
                paramsMap.put("topicid", mTopicBean.getFId());
                PansoftRetrofitInterface apiInterface = PansoftRetrofitManager.getInstance().getRetrofit().create
                        (PansoftRetrofitInterface.class);
                Call<ResponseBody> call = apiInterface.delTopic(paramsMap);
                call.enqueue(new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object object) {
                        ToastUtils.show(JNTVApplication.getAppContext(), "话题删除成功");
                        if (mReceiveResult != null) {
                            // mIsTopped tells the receiver whether the deleted topic had been
                            // pinned; it is set only in setManagerPower and stays false otherwise.
                            mReceiveResult.onReceiveDelResult(mTopicBean, mIsTopped);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(JNTVApplication.getAppContext(), msg);
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling also closes the menu, so no action remains open.
                dialog.dismiss();
                dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The edit length decides the state: more than 22 shows a warning dialog, 1 to 22
            // shows "-N字" with the active send icon, and 0 resets to the grey "22字" label.
            int editStart = editable.length();
            if (editStart > 22) {
                DialogUtil.showDialogNoCancel(tvInputNum.getContext(), null, "最多可输入22字", JNTVApplication
                        .getAppContext().getResources().getString(R.string.sure));


            } else if (editStart > 0) {
                tvInputNum.setText("-" + editStart + "字");
                sendBtn.setImageResource(R.mipmap.live_topic_send_3);
                tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.main_color));
            } else {
                sendBtn.setImageResource(R.mipmap.live_topic_send_4);
                tvInputNum.setText("22字");
                tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.color_aeaeae));
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only the pin dialog registers this fragment as its click listener, for its send and
        // cancel views.
        switch (view.getId()) {
            case R.id.iv_send:
                // Send is only reachable from the pin editor, which opens for untopped topics, so
                // topOpt takes the set-title branch.
                topOpt();
                break;
            case R.id.tv_cancel:
                if (topDialog != null && topDialog.isShowing()) {
                    // This cancels only the pin editor; the menu was already dismissed before the
                    // editor opened.
                    topDialog.cancel();
                }

                break;
            default:
                break;
        }
    }
}
