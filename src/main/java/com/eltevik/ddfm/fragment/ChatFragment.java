/*
 * onCreateView binds the views, hides the praise and share icons, builds a list adapter over
 * dataList and wires pull-to-refresh to loadData(true). onResume calls loadData(false) each time
 * the fragment becomes visible. loadData fetches up to 20 records for the logged-in user and
 * reverses each page so its oldest record sits on top. It then either prepends that page (older)
 * or replaces the list with it. adapter guards the gap between network callbacks and the view:
 * onDestroyView sets it to null, and onSuccess returns early when it is null.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.FeedbackActivity;
import com.eltevik.ddfm.bean.FeedBackBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 在线客服：用户的反馈和客服的回复按对话排列（旧的在上），下拉加载更早的记录，“写留言”去反馈页
 */
public class ChatFragment extends Fragment {

    public RecyclerView recyclerView;
    public MultipleStatusView multipleStatusViewSmall;
    public SmartRefreshLayout refreshLayout;
    public TextView ivReleaseComment;
    public ImageView ivTopicDetailPraise;
    public ImageView ivTopicDetailShare;
    public Unbinder unbinder;
    public final List<FeedBackBean> dataList = new ArrayList<>();
    public CommonAdapter<FeedBackBean> adapter;

    public static ChatFragment newInstance(String param1, String param2) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        ivTopicDetailPraise.setVisibility(View.GONE);
        ivTopicDetailShare.setVisibility(View.GONE);
        ivReleaseComment.setText("写留言");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<FeedBackBean>(getContext(), R.layout.item_feedback_chat, dataList) {
            @Override
            public void convert(ViewHolder holder, FeedBackBean bean, int position) {
                // The question is the user's preset description followed by their own text, and
                // each part is skipped when empty. For example, "Playback" and "stutters" give
                // "Playbackstutters", with no separator.
                StringBuilder question = new StringBuilder();
                if (!TextUtils.isEmpty(bean.getFReportDesc())) question.append(bean.getFReportDesc());
                if (!TextUtils.isEmpty(bean.getFReportOwnDesc())) question.append(bean.getFReportOwnDesc());
                holder.setText(R.id.tv_feedback_chat_time, formatTime(bean.getFCrdate()));
                holder.setText(R.id.tv_feedback_chat_question, question.toString());
                // Unanswered records hide the reply. Its text is still reset to "", so a recycled
                // holder never shows an earlier reply.
                boolean answered = !TextUtils.isEmpty(bean.getFFeedbackAnswer());
                holder.setVisible(R.id.tv_feedback_chat_answer, answered);
                holder.setText(R.id.tv_feedback_chat_answer, answered ? bean.getFFeedbackAnswer() : "");
            }
        };
        recyclerView.setAdapter(adapter);
        // Load-more is turned off because older records are fetched by pulling down, matching a
        // chat view that grows upward.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadData(true));
        // Stays in the loading state until a result changes it; CommonObserver is given this same
        // status view.
        multipleStatusViewSmall.showLoading();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从反馈页回来时能看到刚写的留言
        loadData(false);
    }

    /**
     * older 为 true 时取已显示的最早一条之前的记录放到上面，否则重新取最新的一页
     */
    public final void loadData(boolean older) {
        // The cursor is the creation time of the earliest record shown, and an empty string asks
        // for the newest page. For example, if the top record has fCrdate T, older=true requests
        // records before T. With an empty list, older acts like a fresh load.
        String timestamp = older && !dataList.isEmpty() ? dataList.get(0).getFCrdate() : "";
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getFeedBackList(LoginUserUtil.getLoginUser().getUser_id(), timestamp, 0, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<FeedBackBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<FeedBackBean>> response) {
                        // The response can arrive after onDestroyView. A null adapter marks a view
                        // that is gone, so unbound views are never touched.
                        if (adapter == null) {
                            return;
                        }
                        // Copying the page keeps the reverse from altering the response's own
                        // list, and null data counts as an empty page.
                        List<FeedBackBean> page = response.getData() == null ? new ArrayList<>() : new ArrayList<>(response.getData());
                        Collections.reverse(page);
                        if (older) {
                            // Prepending keeps the whole list oldest first. For example, a page
                            // [c, b, a] becomes [a, b, c] and goes before the existing [d, e].
                            dataList.addAll(0, page);
                        } else {
                            dataList.clear();
                            dataList.addAll(page);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list after either kind of load shows the empty state.
                        if (dataList.isEmpty()) {
                            multipleStatusViewSmall.showEmpty("还没有留言", "有问题请点击写留言");
                        } else if (!older) {
                            // A fresh load jumps to the newest record at the bottom. Older loads
                            // leave the scroll position where it was.
                            recyclerView.scrollToPosition(dataList.size() - 1);
                        }
                    }
                });
    }

    public final String formatTime(String time) {
        // An empty time or "0" shows nothing.
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            return "";
        }
        try {
            // Times are epoch milliseconds held as strings, formatted in the default time zone. A
            // non-numeric value is shown exactly as received.
            return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_release_comment) {
            // After the feedback page closes, onResume reloads, so the new message appears.
            FeedbackActivity.open();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null before unbinding, so a late onSuccess stops at its adapter check.
        adapter = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
