/*
 * Shows a paged list of comments for one target object, whose id, type and owner come from the
 * fragment arguments. Pages load through CommentUtils.comment with a cursor taken from the last
 * loaded item: its popularity when queryType is 0, its check time otherwise. The first load in
 * onViewCreated, a pull-down refresh, and a successful new comment or reply all reload from the
 * start, while load-more appends. Sticky EventBus events carry unsent drafts: the top-level one
 * waits in mOldCommentMessage until the edit dialog takes it, and reply drafts wait in
 * mNoSendCommentList, matched by FId when a reply dialog opens. The setters configure refresh,
 * load-more, simple expand and height fitting.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.CommentActivity;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.adapter.TopicCommentAdapter;
import com.eltevik.ddfm.bean.CommentObjHolder;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.events.NoCommentMessageEvent;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.CommentUtils;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.ScrollableHelper;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论列表，可配置为按热度或按时间查询；
 * 在WonderfulDetailFragment中使用时，会绑定其底部栏的点击事件。
 */
public class CommentFragment extends RxFragment implements OnLoadMoreListener,
        OnRefreshListener, ScrollableHelper.ScrollableContainer {

    /**
     * 评论对象
     */
    private static final String ARG_PARAM1 = "param1";


    /**
     * 评论对象 类型
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read with a default of 1 in onCreate, so the three-argument newInstance, which never puts
     * this key, yields time ordering.
     */
    private static String ARG_PARAM3 = "param3";//查询参数 0:按热度查询 1:按时间查询  默认:1

    private static String ARG_PARAM4 = "param4";//被评论的ID的所有者-USER_ID
    @BindView(R.id.listView)
    ListView listView;
    private String objid;//评论对象 ID
    private int objType;
    private TopicCommentAdapter mAdapter;
    private int queryType = 1;//查询参数 0:按热度查询 1:按时间查询  默认:1

    private Unbinder unbinder;
    /**
     * Both flags may be set before the view exists; onCreateView applies the stored values to
     * refreshLayout.
     */
    private boolean enableRefresh = false;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private boolean enableLoadMore = false;
    /**
     * Index into mNoSendCommentList of the draft used by the last reply dialog, or -1 when none
     * matched; the success handler uses it to clear that draft.
     */
    private int commentPosition;//评论那一级被点击 用于拿到评论 编辑
    /**
     * Created in onCreateView, so drafts collected earlier are dropped whenever the view is
     * rebuilt.
     */
    private List<TopicCommentEntity> mNoSendCommentList;
    private String mOldCommentMessage;//未发送的评论内容

    private ArrayList dataList;
    private String objOwnerId;//被评论者的id,

    private WonderfulBottomView bottomView;
    @BindView(R.id.multipleStatusViewSmall)
    MultipleStatusView multipleStatusViewSmall;
    private CommentObjHolder commentObjHolder;//评论对象信息

    /**
     * When true, a refresh resizes the list to fit all rows, and an empty result also sets the
     * empty view to three quarters of the screen height.
     */
    private boolean isNeedComputeListViewHeight;

    /**
     * Applies at once if the views are bound; otherwise onCreateView applies the stored value.
     */
    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        if (refreshLayout != null) refreshLayout.setEnableRefresh(enableRefresh);

    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        if (refreshLayout != null) this.refreshLayout.setEnableLoadMore(enableLoadMore);

    }

    /**
     * 是否简化展开
     */
    private boolean isSimpleExpand;
    /**
     * Passed with isSimpleExpand to the adapter in onViewCreated, so both must be set before the
     * view is created.
     */
    private int maxExpansSize;//简化展开时的最大条数

    private TextView readMoreTv;//点击查看更多


    /**
     * The adapter calls this when the user replies to a comment. If a saved draft has the same
     * FId, that stored entity, with its unsent text, is passed to the dialog instead of the tapped
     * one.
     */
    private CreateComment createCommentCallBack = new CreateComment() {
        @Override
        public void onCreateComment(TopicCommentEntity bean) {

            String fId = bean.getFId();
            // Reset before the search so that, when no draft matches, the success handler clears
            // nothing.
            commentPosition = -1;
            if (mNoSendCommentList.size() > 0) {

                for (int i = 0; i < mNoSendCommentList.size(); i++) {
                    if (fId.equals(mNoSendCommentList.get(i).getFId())) {
                        commentPosition = i;
                        bean = mNoSendCommentList.get(i);
                        break;
                    }
                }
            }

            // Only a user logged in according to LoginUtils.loginToDo gets the reply dialog;
            // anyone else gets a toast asking them to log in.
            if (LoginUtils.loginToDo(getContext(), false)) {
                DialogUtil.showCommentReplayDialog(getActivity(), bean, new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object o) {
                        ToastUtils.showCustomeShortToast("评论成功");
                        //清除该评论未发送的内容
                        try {
                            // -1 means no draft was used; the surrounding try keeps a failure here
                            // from skipping the reload below.
                            if (commentPosition >= 0 && mNoSendCommentList.size() > 0) {
                                mNoSendCommentList.get(commentPosition).setNoSendComments(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reloads from the first page so the new reply shows.
                        loadData(true);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showCustomeShortToast(msg + "");
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }


        }

        // The two-argument variant does nothing in this fragment.
        @Override
        public void onCreateComment(TopicCommentEntity bean, int position) {
        }
    };

    public CommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, objid and objOwnerId stay null, queryType stays 1 and
        // commentObjHolder stays null.
        if (getArguments() != null) {
            objid = getArguments().getString(ARG_PARAM1);
            objType = getArguments().getInt(ARG_PARAM2);
            queryType = getArguments().getInt(ARG_PARAM3, 1);//默认按时间查询
            objOwnerId = getArguments().getString(ARG_PARAM4);
            commentObjHolder = new CommentObjHolder(objid, objOwnerId, objType + "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.v2_fragment_comment, container, false);
        // Binding must come before refreshLayout is touched below; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);

        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.setEnableLoadMore(enableLoadMore);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mNoSendCommentList = new ArrayList<>();
        // Registered here and unregistered in onDestroyView, so sticky events are received only
        // while the view exists; any already posted arrive at registration.
        EventBus.getDefault().register(this);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dataList = new ArrayList();
        mAdapter = new TopicCommentAdapter(getContext(), null, createCommentCallBack);
        listView.setAdapter(mAdapter);
        //是否简化展开
        if (isSimpleExpand) {
            mAdapter.IsSimpleExpand(isSimpleExpand, maxExpansSize);
            // The footer is kept across view re-creations and added only while it has no parent,
            // since a view can belong to one parent at a time.
            if (readMoreTv == null) {
                readMoreTv = createReadMoreTextView();
            }
            if (readMoreTv.getParent() == null)
                listView.addFooterView(readMoreTv);

        }
        // Wires the bottom bar before the first load.
        listClick();
        loadData(true);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {

        // Keeps the unsent top-level text for the next edit dialog and removes the sticky event so
        // it is consumed once.
        mOldCommentMessage = event.commentString;
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the load callback checks
        // multipleStatusViewSmall before using it.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param objId      评论对象 ID
     * @param objType    评论对象类型
     * @param queryType  查询参数 0:按热度查询 1:按时间查询  默认:1
     * @param objOwnerId 被评论对象的所有者 ID
     */
    public static CommentFragment newInstance(
            String objId, int objType, int queryType, String objOwnerId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, objId);
        args.putInt(ARG_PARAM2, objType);
        args.putInt(ARG_PARAM3, queryType);
        args.putString(ARG_PARAM4, objOwnerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Omits the query type, so onCreate falls back to time ordering (1).
     */
    public static CommentFragment newInstance(String param1, int param2, String objOwnerId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        args.putString(ARG_PARAM4, objOwnerId);

        fragment.setArguments(args);
        return fragment;
    }


    private void listClick() {
        // Runs only when the host is WonderfulDetailActivity and there is a parent fragment, which
        // is then cast to WonderfulDetailFragment to reach its entity and bottom bar.
        if (getActivity() instanceof WonderfulDetailActivity) {
            if (getParentFragment() != null) {
                WonderfulItemEntity info = ((WonderfulDetailFragment) getParentFragment()).getWonderfulItemEntity();
                bottomView = ((WonderfulDetailFragment) getParentFragment()).getBottomView();
                if (bottomView != null) {
                    bottomView.getCommentView().setOnClickListener(v -> makeComment());
                    bottomView.getShareView().setOnClickListener(v -> {
                        // Shares with a message built from the activity name and brief
                        // introduction, with status 0, an empty small cover and isDown false.
                        share(info.getFCover(), info.getFName(), "和我一起参加#" + info.getFName() + "#活动吧！" + info.getFBriefIntroduction(),
                                0, "", info.getFId(), false);
                    });
                    // The praise button opens the same comment dialog as the comment button.
                    bottomView.getPraiseView().setOnClickListener(v -> makeComment());
                }
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {

        // Copies the unsent text onto the first entry with the same FId, then appends the event's
        // entity whatever the match result, and removes the sticky event.
        TopicCommentEntity commentEntity = event.commentBean;
        for (int i = 0; i < mNoSendCommentList.size(); i++) {
            if (commentEntity.getFId().equals(mNoSendCommentList.get(i).getFId())) {
                mNoSendCommentList.get(i).setNoSendComments(commentEntity.getNoSendComments());
                break;
            }
        }
        mNoSendCommentList.add(commentEntity);
        EventBus.getDefault().removeStickyEvent(event);

    }

    /**
     * A refresh, or an empty list, sends empty cursors; otherwise the last item supplies one
     * cursor. For example, with queryType 0 and a last item of popularity 57, fPopularity is "57"
     * and fCheckTime is "". A refresh result replaces the data or shows the empty state, while a
     * load-more result is appended, or an empty page ends load-more.
     */
    private void loadData(boolean isPullDowm) {

        String fCheckTime = "";//最后一条数据评论时间
        String fPopularity = "";//最后一条数据评论热度
        List<TopicCommentEntity> list = mAdapter.getArray();
        int size = list.size();

        // An empty list also restarts from the beginning, even for load-more, though the reply is
        // then still handled by the append branch.
        if (isPullDowm || size <= 0) {//刷新或列表为空时从头加载
            fCheckTime = "";
            fPopularity = "";

        } else {
            TopicCommentEntity bean = list.get(size - 1);
            if (queryType == 0) {//提交参数
                fPopularity = bean.getFPopularity() + "";
            } else {
                fCheckTime = bean.getFCheckTime() + "";
            }

        }
        CommentUtils.comment(objid, objType, queryType, fPopularity, fCheckTime,
                refreshLayout, new CommentUtils.CommentCallBack() {
                    @Override
                    public void onResult(CommonResonseBean<List<TopicCommentEntity>> response) {

                        List<TopicCommentEntity> list = response.getData();
                        if (isPullDowm) {
                            // A null status view means the view was destroyed before the reply
                            // came, so nothing is updated.
                            if (multipleStatusViewSmall == null) {
                                return;
                            }
                            if (list != null && list.size() != 0) {
                                multipleStatusViewSmall.showContent();
                                mAdapter.setData(list);
                            } else {

                                multipleStatusViewSmall.showEmpty("暂无评论",
                                        "快来发表你的评论吧");
                                if (isNeedComputeListViewHeight) {
                                    // For example, a 1920 px tall screen gives 1440 px.
                                    multipleStatusViewSmall.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight() * 3f / 4);
                                }
                            }
                            if (isNeedComputeListViewHeight) {
                                computeListViewHeight();
                            }
                        } else {
                            if (multipleStatusViewSmall != null) {
                                multipleStatusViewSmall.showContent();
                            }
                            if (list != null && list.size() != 0) {
                                mAdapter.appendData(list);
                            } else {
                                // An empty page ends the load-more indicator without adding rows.
                                refreshLayout.finishLoadMore();

                            }
                        }

                    }
                });
    }


    private void computeListViewHeight() {
        setListViewHeightBasedOnChildren(listView);
    }


    /**
     * Measures every row the adapter returns with unspecified size, adds dividers between rows,
     * and sets that as the ListView height. For example, 3 rows of 100 px with a 2 px divider give
     * 300 + 2 × 2 = 304. Once a footer is added, getAdapter returns a wrapping adapter, so the
     * footer row is counted too. Any exception is logged and the height left as it was.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            // 获取ListView对应的Adapter
            Adapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("计算listview高度失败");
        }
    }

    /**
     * Load-more continues from the last item, while a refresh restarts from the top.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Opens the edit dialog in mode 4 for this object and hands over the saved draft; the draft is
     * cleared at once so it is offered only once. On success the list reloads from the start.
     */
    public void onViewClicked() {

        EditDialogFragment fragment = EditDialogFragment.newInstance(4,
                objid, objType, objOwnerId, mOldCommentMessage);
        mOldCommentMessage = null;
        fragment.setmCallback(new ModelCallback() {
            @Override
            public void onGetCorrectResult(Object response) {
                loadData(true);
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtils.showCustomeShortToast(errorMessage);
            }
        });
        // Needs the fragment to be attached, since getActivity is used without a check.
        fragment.show(getActivity().getSupportFragmentManager(), "EditDialog");

    }

    public void makeComment() {

        // Passes true to loginToDo, where the reply path passes false, and opens the dialog only
        // for a logged-in user.
        if (LoginUtils.loginToDo(Utils.getApp(), true)) {
            onViewClicked();
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }


    /**
     * Reloads at once, so it needs mAdapter and must be called only after onViewCreated.
     */
    public void setQueryType(@IntRange(from = 0, to = 1) int queryType) {
        this.queryType = queryType;
        loadData(true);
    }

    public void setNeedComputeListViewHeight(boolean needComputeListViewHeight) {
        this.isNeedComputeListViewHeight = needComputeListViewHeight;
    }

    /**
     * Read only in onViewCreated, so calling it later has no effect on the current view.
     */
    public void setIsSimpleExpand(boolean isSimpleExpand, int maxExpansSize) {
        this.isSimpleExpand = isSimpleExpand;
        this.maxExpansSize = maxExpansSize;
    }

    private TextView createReadMoreTextView() {

        TextView textView = new TextView(getActivity());
        textView.setText("点击查看更多");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        int padding = (int) getResources().getDimension(R.dimen.x10);
        textView.setPadding(0, padding, 0, padding);

        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        textView.setOnClickListener(v -> {
            // Opens the full comment screen for the same object, type and owner.
            CommentActivity.open(objid, objType, objOwnerId);

        });

        return textView;
    }

    /**
     * Forwards all share fields unchanged to ShareListActivity.
     */
    public void share(String fCover,
                      String fWonderName, String fBriefIntroduction,
                      int shareStatus, String smalcover,
                      String FId, boolean isDown) {
        ShareListActivity.open(getActivity(), fCover, fWonderName,
                fBriefIntroduction,
                shareStatus,
                smalcover, FId,
                isDown);
    }

}
