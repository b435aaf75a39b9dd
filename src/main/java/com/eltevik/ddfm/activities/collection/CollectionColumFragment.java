/*
 * Shows the user's collected columns in a ListView with pull-to-refresh and load-more. Every fetch
 * goes through loadNetData. A refresh uses the current time as the cursor and replaces dataList,
 * while load-more uses the last item's collect time and appends. The adapter and the click
 * listener share dataList, so a list position indexes it directly, and tapping a row opens that
 * column.
 */
package com.eltevik.ddfm.activities.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.adapter.ColumnListAdapter;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionColumFragment extends RxFragment implements OnLoadMoreListener, OnRefreshListener {

	@BindView(R.id.lv_channel)
	ListView lvChannel;
	@BindView(R.id.multiple_status_view_small)
	MultipleStatusView multipleStatusViewSmall;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	public Unbinder unbinder;
	public String timestamp;
	public ColumnListAdapter adapter;
	public ArrayList<ColumnEntity> dataList = new ArrayList<>();
	/**
	 * Returned by getMoreType and sent as the fourth request parameter.
	 */
	public String moreType = "1";

	public static Fragment newInstance(String param1, String param2) {
		return new CollectionColumFragment();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
		// Inflated with no parent. Binding has to come first because the listener and status calls
		// below use the bound fields. Loading starts before onViewCreated creates the adapter, but
		// the response arrives later through the main-thread scheduler, and by then the adapter
		// exists.
		View view = inflater.inflate(R.layout.column_list_item, null);
		unbinder = ButterKnife.bind(this, view);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		multipleStatusViewSmall.showLoading();
		loadNetData(true);
		return view;

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		lvChannel.setOnItemClickListener(listener);

		// The adapter wraps dataList itself, so clears and appends in onSuccess appear once
		// notifyDataSetChanged runs.
		adapter = new ColumnListAdapter(dataList);
		lvChannel.setAdapter(adapter);

	}


	/**
	 * The clicked position is used as an index into dataList, which matches the adapter's rows. A
	 * null entry is skipped.
	 */
	public AdapterView.OnItemClickListener listener = (parent, view, position, id) -> {
		// 进入栏目
		ColumnEntity bean = dataList.get(position);
		if (bean != null) {
			enterColumn(bean.getFColumnId(), "community");
		}
	};

	/**
	 * 进入栏目界面
	 */
	public final void enterColumn(String FColumnId, String from) {
		ColumnActivity.open(FColumnId, from);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases ButterKnife's view references, since the fragment can outlive its view.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 加载网络数据
	 */
	public void loadNetData(boolean isRefresh) {

		String user_id = LoginUserUtil.getLoginUser().getUser_id();

		// Cursor choice: a refresh pages from now, using currentTimeMillis as a decimal string.
		// With 20 items loaded, load-more takes the collect time of item 19.
		if (isRefresh) {
			timestamp = System.currentTimeMillis() + "";
		} else if (dataList.size() > 0) {
			ColumnEntity columnEntity = dataList.get(dataList.size() - 1);
			timestamp = columnEntity.getfCollectTime();
		} else {
			ToastUtils.showCustomeShortToast("没有更多了");
			refreshLayout.finishLoadMoreWithNoMoreData();
		}

		CommonObserver<CommonResonseBean<List<ColumnEntity>>> resonseBeanCommonObserver =
			new CommonObserver<CommonResonseBean<List<ColumnEntity>>>(refreshLayout, multipleStatusViewSmall) {
				@Override
				public void onSuccess(CommonResonseBean<List<ColumnEntity>> bean) {
					if (isRefresh) {
						dataList.clear();
						// Load-more is switched back on with each refresh, so paging can resume
						// from the fresh first page.
						refreshLayout.setEnableLoadMore(true);
					}

					List<ColumnEntity> data = bean.getData();
					// An empty page changes the status view only on refresh. On load-more nothing
					// is appended and the list is simply redrawn.
					if (data == null || data.size() == 0) {
						if (isRefresh) {
							multipleStatusViewSmall.showEmpty("没有收藏的栏目", "快去收藏点栏目吧");
						}
					} else {
						dataList.addAll(data);
					}
					adapter.notifyDataSetChanged();
				}
			};


		// The request runs on the IO scheduler and is tied to the fragment's lifecycle. Results
		// reach the observer on the main thread, where dataList and the adapter are changed.
		RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
			.getUserColumnInfo(user_id, user_id, timestamp, getMoreType())
			.subscribeOn(Schedulers.io())
			.compose(this.bindToLifecycle())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(resonseBeanCommonObserver);
	}

	public String getMoreType() {
		return moreType;
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		loadNetData(false);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		loadNetData(true);
	}
}
