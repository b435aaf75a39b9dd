/*
 * Builds an action menu for one comment or reply and carries out the chosen action. Delete is
 * listed only when the logged-in user owns the commented object, wrote the comment, or is flagged
 * in DataManager as a manager of the current column. Reply is left out when the top activity is
 * LiveChatActivity, while copy and report are always listed. Choosing an item copies the text,
 * opens the report screen, confirms and sends a delete request, or forwards to the CreateComment
 * listener, and then the menu closes. A successful delete removes the row at the menu's index from
 * whichever adapters were set on the fragment.
 */
package com.eltevik.ddfm.fragment.comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.ReportDialogActivity;
import com.eltevik.ddfm.adapter.ChildCommentListAdapter;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.fragment.LVDialogFragment;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.DataManager;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论的dialog菜单
 */
public class CommentDialogMenuFragment extends LVDialogFragment {

    /**
     * Either adapter may be null; deleteComment removes the row from each one that is set.
     */
    public ChildCommentListAdapter mChildAdapter;
    public TopicCommentAdapter mAdapter;
    public CreateComment creatCommentListener;
    /**
     * Read from the "type" argument: null selects commentBean and any value selects
     * childCommentBean. getInstance never sets "type", so menus built by it act on commentBean.
     */
    public String mType;
    public TopicCommentEntity childCommentBean;
    public TopicCommentEntity commentBean;

    /**
     * The position is stored as "index" and later used both as the row to delete and as the reply
     * position.
     */
    public static CommentDialogMenuFragment getInstance(TopicEntity topicEntity, TopicCommentEntity commentEntity, int position) {
        CommentDialogMenuFragment fragment = new CommentDialogMenuFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bean", commentEntity);
        arguments.putSerializable("topic_bean", topicEntity);
        arguments.putInt("index", position);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // arrayAdapter and listView used below are not declared in this class; they come from the
        // superclass, which sets them up in this call, so it must run first.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        int position = bundle.getInt("index");

        mType = bundle.getString("type");
        if (mType == null) {
            commentBean = (TopicCommentEntity) bundle.getSerializable("bean");
        } else {
            childCommentBean = (TopicCommentEntity) bundle.getSerializable("bean");
        }
        ArrayList<String> arrayList = new ArrayList<>();
        String columnId = DataManager.columnMap.get("columnid");
        // Manager flags are keyed by column id. A missing entry gives null, which is checked
        // before unboxing and counts as not a manager.
        Boolean isManager = DataManager.managerMap.get(columnId);
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        String userId = loginUser.getUser_id();
        if (mType == null) {
            // Delete is offered when the user owns the commented object, wrote the comment, or is
            // a manager.
            if (userId.equals(commentBean.getFCommentObjOwnerId())
                    || userId.equals(commentBean.getFCreateUserid()) || (isManager != null && isManager)) {
                arrayList.add("删除评论");
            }
        } else {
            if (userId.equals(childCommentBean.getFCommentObjOwnerId())
                    || userId.equals(childCommentBean.getFCreateUserid()) || (isManager != null && isManager)) {
                arrayList.add("删除评论");
            }
        }

        // getTopActivity can return null; in that case no reply option is added.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            if (!(topActivity instanceof LiveChatActivity)) {
                arrayList.add("回复评论");
            }
        }
        arrayList.add("复制评论");
        arrayList.add("举报评论");
        arrayAdapter.addAll(arrayList);
        listView.setOnItemClickListener((parent, view1, position1, id) -> {
            String content;
            if (mType == null) {
                content = commentBean.getFContent();
            } else {
                content = childCommentBean.getFContent();
            }
            // Dispatch is by the item's label, so each case string must match a label added above.
            switch (arrayAdapter.getItem(position1)) {
                case "复制评论":
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText(null, content);
                    cm.setPrimaryClip(data);
                    Toast.makeText(JNTVApplication.getAppContext(), "内容复制到剪贴板上了~", Toast.LENGTH_SHORT).show();
                    break;
                case "举报评论":
                    boolean isLogin = LoginUtils.loginToDo(view1.getContext(), false);
                    if (isLogin) {
                        String objId;
                        if (mType == null) {
                            objId = commentBean.getFId();
                        } else {
                            objId = childCommentBean.getFId();
                        }
                        TopicCommentEntity reportBean = mType == null ? commentBean : childCommentBean;
                        // Text content is reported with kind 0. A comment without text but with a
                        // picture is reported with kind 1 and the picture. When both are null, no
                        // report screen opens.
                        if (content != null) {
                            ReportDialogActivity.open(7, objId, 0, content);
                        } else if (reportBean.getFPictureContent() != null) {
                            ReportDialogActivity.open(7, objId, 1, reportBean.getFPictureContent());
                        }
                    }
                    break;
                case "删除评论":
                    deleteComment(parent, loginUser, position);
                    break;
                case "回复评论":
                    if (creatCommentListener != null) {
                        if (mType == null) {
                            creatCommentListener.onCreateComment(commentBean, position);
                        } else {
                            creatCommentListener.onCreateComment(childCommentBean, position);
                        }
                    }
                    break;
            }
            // Runs after every choice. A delete's confirmation is a separate dialog built from the
            // list's context.
            dismiss();
        });
        return view;
    }

    /**
     * Sends nothing until the user confirms. The request carries the user id and the selected
     * comment's id, runs on the io scheduler and delivers its result on the main thread.
     */
    public final void deleteComment(AdapterView<?> parent, LoginUserEntity loginUser, int position) {
        Context context = parent.getContext();
        DialogUtil.CommonDialogSureListener(context, "提示", "确认删除此评论吗？", () -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", loginUser.getUser_id());
            if (mType == null) {
                map.put("commentid", commentBean.getFId());
            } else {
                map.put("commentid", childCommentBean.getFId());
            }
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .delComments(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean commonResonseBean) {
                            // Only a response whose isSuccess is true shows the toast and removes
                            // the row.
                            if (commonResonseBean.isSuccess()) {
                                ToastUtils.showCustomeShortToast("删除成功");
                                if (mAdapter != null) {
                                    // The same position goes to both adapters, so it must be a
                                    // valid index in whichever adapter is set.
                                    mAdapter.deleteItem(position);
                                }
                                if (mChildAdapter != null) {
                                    mChildAdapter.deleteItem(position);
                                }
                            }
                        }
                    });
        });
    }

    public void setAdapter(TopicCommentAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Without a listener, the reply choice only closes the menu.
     */
    public void setCommentListener(CreateComment creatCommentListener) {
        this.creatCommentListener = creatCommentListener;
    }
}
