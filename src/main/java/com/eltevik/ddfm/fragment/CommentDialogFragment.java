/*
 * Shows the action menu for one comment in the list dialog supplied by LVDialogFragment, through
 * arrayAdapter and listView. The arguments carry the comment, its row index and a type: a null
 * type means a top-level comment kept in commentBean, and any other value means a reply kept in
 * childCommentBean. Delete is offered only to the owner of the commented object, the comment's
 * author, or a manager of the current column looked up in DataManager. Choosing an entry runs its
 * action and closes the menu; a confirmed delete removes the row at the stored index from
 * whichever adapters were set.
 */
package com.eltevik.ddfm.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.adapter.ChildCommentListAdapter;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.manager.DataManager;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDialogFragment extends LVDialogFragment {
    public CreateComment creatCommentListener;
    public TopicCommentAdapter mAdapter;
    public ChildCommentListAdapter mChildAdapter;
    public TopicCommentEntity commentBean;
    public TopicCommentEntity childCommentBean;
    public String mType;

    /**
     * The index is the row removed from the adapters after a delete, and secondType chooses which
     * field receives the comment in onCreateView.
     */
    public static CommentDialogFragment getInstance(String secondType, @Nullable TopicEntity bean, TopicCommentEntity commentBean, int index) {
        CommentDialogFragment dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", commentBean);
        bundle.putInt("index", index);
        bundle.putString("type", secondType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        int index = bundle.getInt("index");
        mType = bundle.getString("type");

        if (mType == null) {
            commentBean = (TopicCommentEntity) bundle.getSerializable("bean");
        } else {
            childCommentBean = (TopicCommentEntity) bundle.getSerializable("bean");
        }

        List<String> strings = new ArrayList<>();

        // The manager flag is looked up by the current column id; a missing entry counts as not a
        // manager.
        String eventId = DataManager.columnMap.get("columnid");
        Boolean isManager = DataManager.managerMap.get(eventId);
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        String user_id = loginUser.getUser_id();

        if (mType == null) {
            // Any one of the three conditions is enough to offer delete for a top-level comment.
            if (user_id.equals(commentBean.getFCommentObjOwnerId()) || user_id.equals(commentBean.getFCreateUserid()) || (isManager != null && isManager)) {
                strings.add("删除评论");
            }
        } else {
            // Same rule as above, applied to the reply.
            if (user_id.equals(childCommentBean.getFCommentObjOwnerId()) || user_id.equals(childCommentBean.getFCreateUserid()) || (isManager != null && isManager)) {
                strings.add("删除评论");
            }
        }
        // These three are always added, so the menu has three or four entries, with delete first
        // when present.
        strings.add("回复评论");
        strings.add("复制评论");
        strings.add("举报评论");

        arrayAdapter.addAll(strings);

        listView.setOnItemClickListener((parent, view1, position, id) -> {

            String content;
            if (mType == null) {
                content = commentBean.getFContent();
            } else {
                content = childCommentBean.getFContent();
            }

            // Dispatches on the label text, so each case must match the strings added above
            // exactly.
            switch (arrayAdapter.getItem(position)) {
                case "删除评论":
                    // The delete request is sent only after the user confirms in this dialog.
                    DialogUtil.CommonDialogSureListener(parent.getContext(), "提示", "确认删除此评论吗？", () -> {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userid", loginUser.getUser_id());
                        if (mType == null) {
                            params.put("commentid", commentBean.getFId());
                        } else {
                            params.put("commentid", childCommentBean.getFId());
                        }
                        PansoftRetrofitManager.getInstance().getRetrofit()
                                .create(PansoftRetrofitInterface.class)
                                .delComment(params).enqueue(new PansoftRetrofitCallback() {
                            @Override
                            public void onSucc(Object result) {
                                ToastUtils.show(JNTVApplication.getAppContext(), "删除成功");

                                // If both adapters are set, each removes the row at the same
                                // index.
                                if (mAdapter != null) {
                                    mAdapter.deleteItem(index);
                                }

                                if (mChildAdapter != null) {
                                    mChildAdapter.deleteItem(index);
                                }

                            }

                            @Override
                            public void onError(String error) {
                                ToastUtils.show(JNTVApplication.getAppContext(), error);
                            }
                        });

                    });

                    break;
                case "回复评论":
                    if (creatCommentListener != null) {
                        if (mType == null) {
                            creatCommentListener.onCreateComment(commentBean);
                        } else {
                            creatCommentListener.onCreateComment(childCommentBean);
                        }
                    }
                    break;
                case "复制评论":
                    // Copies the text chosen for this comment or reply as plain text with no
                    // label.
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                    Toast.makeText(JNTVApplication.getAppContext(),"内容复制到剪贴板上了~", Toast.LENGTH_SHORT).show();

                    break;
                case "举报评论":

                    // The report screen opens only when LoginUtils.loginToDo returns true.
                    if (LoginUtils.loginToDo(view1.getContext(), false)) {

                        ReportDialogActivity.open(mType == null ? commentBean.getFId() : childCommentBean.getFId(), 7, content);
                    }

                    break;
            }

            // Runs after every choice, so the menu closes before a delete is confirmed or its
            // request completes.
            dismiss();
        });
        return view;
    }

    /**
     * Receives the comment or reply chosen when reply is selected; with no listener set, reply
     * only closes the menu.
     */
    public void setCommentListener(CreateComment listener) {
        creatCommentListener = listener;
    }

    /**
     * Sets the reply list adapter that a successful delete updates.
     */
    public void setAdapter(ChildCommentListAdapter adapter) {
        this.mChildAdapter = adapter;
    }
}
