/*
 * Shows the logged-in user's block list in a pull-to-refresh list and lets each entry be
 * unblocked. findViewInThisFunction wires the adapter to the shared mlist and requests the first
 * page. onRefresh and onLoadMore set IS_LOAD_MORE before calling loadData, and refershUI reads
 * that flag when the response arrives to either replace or append to mlist. Paging uses a time
 * cursor: the first page sends an empty string, and later pages send the block time of the last
 * entry shown. Unblocking goes from the adapter's delete callback to deleteBlackUser, which
 * changes mlist only after the server accepts.
 */
package com.eltevik.ddfm.activities.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.BlackPersonAdapter;
import com.eltevik.ddfm.bean.BlackPerson;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.TitleBarFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.view.LoadingPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */

public class BlackPersonFragment extends TitleBarFragment implements OnRefreshLoadMoreListener {

    /**
     * Decides in refershUI whether a response replaces or extends the list; it must be set before
     * loadData, because the asynchronous response handler reads it only when the result comes
     * back.
     */
    public boolean IS_LOAD_MORE = false;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;

    @BindView(R.id.tv_search_title)
    TextView tv_search_title;

    public BlackPersonAdapter blackPersonAdapter;
    /**
     * Shared by reference with the adapter, so changing this list and then calling a notify method
     * is how the rows change.
     */
    public List<BlackPerson.BlackusersBean> mlist;
    /**
     * Both network calls read the user id from here, so it has to be set before the first request.
     */
    public LoginUserEntity loginUser;


    @Override
    public View setLayoutView() {
        return View.inflate(mActivity, R.layout.fragment_black_person,null);
    }

    @Override
    public void findViewInThisFunction(View rootView) {
        getmTitleBar().getCenterTextView().setText("黑名单");
        getLoadingPager().getTv_offline_title().setText("暂无屏蔽用户");
        getLoadingPager().getTv_offline_msg().setText(getResources().getString(R.string.tv_tip_shipeping));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mlist = new ArrayList<>();
        blackPersonAdapter = new BlackPersonAdapter(mActivity, R.layout.template_personal_data_item, mlist);
        recyclerView.setAdapter(blackPersonAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Assigned before loadData below, because that call builds its request from this user id
        // straight away.
        loginUser = LoginUserUtil.getLoginUser();
        loadData("");

        blackPersonAdapter.setDeleteBlackUser(new BlackPersonAdapter.DeleteBlackUser() {
            @Override
            public void onDelete(BlackPerson.BlackusersBean blackPerson, int pos) {
                //解除黑名单
                deleteBlackUser(blackPerson, pos);
            }
        });
    }

    /**
     * Asks the server to unblock one user. On a "FAIL" result the server's message is shown and
     * the list is left as it is. On any other result the entry is removed from mlist by object and
     * the adapter is told the row at pos is gone, pos being the position the adapter reported when
     * the delete was triggered.
     */
    public final void deleteBlackUser(final BlackPerson.BlackusersBean blackPerson, final int pos) {
        showDialog("解除黑名单...");
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .delBlack(loginUser.getUser_id(), blackPerson.getFHostId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<String>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(@NonNull CommonResonseBean<String> resonseBean) {
                        hideDialog();
                        if (resonseBean.getResult().equals("FAIL")) {
                            ToastUtils.showCustomeShortToast(resonseBean.getMessage());
                        } else {
                            ToastUtils.showCustomeShortToast("已成功接除黑名单");
                            mlist.remove(blackPerson);
                            blackPersonAdapter.notifyItemRemoved(pos);
                        }

                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e) {

                        hideDialog();

                        ToastUtils.showCustomeShortToast("接除黑名单失败");
                        return super.onFailure(e);
                    }
                });
    }

    /**
     * lastTime is the paging cursor, an empty string for the first page, with up to 20 entries
     * asked for. On success the header shows the server's total and the page goes to refershUI; on
     * failure only the dialog is hidden.
     */
    public final void loadData(String lastTime) {
        showDialog("获取黑名单...");
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getBlackList(loginUser.getUser_id(), lastTime, 20,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<BlackPerson>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<BlackPerson>>() {
                    @Override
                    public void onSuccess(@NonNull CommonResonseBean<BlackPerson> resonseBean) {
                        hideDialog();

                        BlackPerson data = resonseBean.getData();
                        tv_search_title.setText("共加入了" + data.getTotal() + "个人");
                        refershUI(data);
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e) {

                        hideDialog();

                        return super.onFailure(e);
                    }
                });
    }

    /**
     * With IS_LOAD_MORE false and 5 users returned, mlist is cleared and refilled with those 5.
     * With it true and 20 already shown, 20 more make 25. A null user list on refresh switches the
     * loading pager to its error state, whose texts were set up as the empty-list message; a null
     * list on load-more only shows a toast.
     */
    public final void refershUI(BlackPerson blackPerson) {
        if (IS_LOAD_MORE) {
            if (blackPerson.getBlackusers() != null) {
                List<BlackPerson.BlackusersBean> data = blackPerson.getBlackusers();
                mlist.addAll(data);
                blackPersonAdapter.notifyDataSetChanged(mlist);
            } else {
                ToastUtils.showShort("没有更多数据");
            }
        } else {
            if (blackPerson.getBlackusers() != null) {
                mlist.clear();
                mlist.addAll(blackPerson.getBlackusers());
                blackPersonAdapter.notifyDataSetChanged(mlist);
            } else {
                getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_ERROR);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        IS_LOAD_MORE = false;
        loadData("");
        // The refresh indicator is closed as soon as the request starts, not when it ends; the
        // progress dialog from loadData covers the wait.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // nothing loaded yet, so there is no last item to page from
        if (mlist.isEmpty()) {
            refreshLayout.finishLoadMore();
            return;
        }
        IS_LOAD_MORE = true;
        // For example, with 20 entries shown, the cursor is the block time of the 20th, so the
        // next request continues from there.
        loadData(mlist.get(mlist.size() - 1).getBlackUserTime());
        refreshLayout.finishLoadMore();
    }
}
