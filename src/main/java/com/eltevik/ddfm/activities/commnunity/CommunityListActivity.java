/*
 * Lets the user pick a community and returns it to the caller as an activity result. On create it
 * binds views and builds three lists, each with its own adapter: communities the user owns,
 * collected ones, and search results. It then loads the first two from the server for the
 * logged-in user. Pressing Enter in the search box queries the server and refills the result list.
 * Tapping a row in any of the three lists puts that entry in the result with RESULT_OK and closes
 * the screen.
 */
package com.eltevik.ddfm.activities.commnunity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.CommunityBridgeBean;
import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ObservableList;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.HiddenView;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityListActivity extends MultiStatusActivity implements MultiItemTypeAdapter.OnItemClickListener {
	@BindView(R.id.own_recy)
	RecyclerView ownRecy;
	@BindView(R.id.collection_recy)
	RecyclerView collectionRecy;
	@BindView(R.id.ll_select_column_search)
	LinearLayout llSelectColumnSearch;
	@BindView(R.id.result_recyclerView)
	RecyclerView resultRecyclerView;
	@BindView(R.id.et_search_hint)
	EditText etSearchHint;
	@BindView(R.id.tv_header_title)
	TextView tvHeaderTitle;
	@BindView(R.id.tv_header_collection_title)
	TextView tvHeaderCollectionTitle;

	/**
	 * Each list backs its adapter. The code changes a list's contents in place and then notifies
	 * the adapter, so these references must not be replaced.
	 */
	public List<CommunityInfoBean> ownData;
	public List<CommunityInfoBean> collectionData;
	public List<CommunityInfoBean> resultData;

	public CommunityAdapter ownAdapter;
	public CommonAdapter<CommunityInfoBean> collectionAdapter;
	public CommunityAdapter resultAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		setTitleBar(titleBar, "选择社区");
		initMultiPleStatusView(multipleStatusView);
		initView();
		loadData(true);
	}

	public final void initView() {
		ownRecy.setLayoutManager(new LinearLayoutManager(this));
		ownData = ObservableList.createObservableList(new ArrayList<>());
		ownAdapter = new CommunityAdapter(this, ownData);

		ownRecy.setAdapter(ownAdapter);
		ownRecy.setNestedScrollingEnabled(false);
		ownAdapter.setOnItemClickListener(this);
		collectionRecy.setLayoutManager(new LinearLayoutManager(this));
		collectionData = new ArrayList<>();
		collectionAdapter = new CommunityAdapter(this, collectionData);
		collectionRecy.setAdapter(collectionAdapter);
		collectionRecy.setNestedScrollingEnabled(false);
		collectionAdapter.setOnItemClickListener(this);
		resultRecyclerView.setLayoutManager(new LinearLayoutManager(CommunityListActivity.this));
		resultData = new ArrayList<>();
		resultAdapter = new CommunityAdapter(CommunityListActivity.this, resultData);
		// All three adapters share this activity as their click listener; onItemClick tells the
		// lists apart by the clicked view's parent.
		resultAdapter.setOnItemClickListener(this);
		resultRecyclerView.setAdapter(resultAdapter);
		etSearchHint.setOnKeyListener((v, keyCode, event) -> {
			// Only Enter starts a search, and only when the text is non-empty; other keys pass
			// through untouched.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				String content = etSearchHint.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					resultRecyclerView.setVisibility(View.VISIBLE);
					Dialog dialog = DialogUtil.customLoadingDialog(CommunityListActivity.this, "请等待");
					dialog.show();
					// The keyword goes to searchCommunity with the fixed arguments 13, 0 and 50.
					// The request runs on an io thread, results arrive on the main thread, and
					// bindToLifecycle ties the subscription to the activity's lifecycle.
					RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
									.searchCommunity(content, 13, 0, 50)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.compose(bindToLifecycle())
									.subscribe(new CommonObserver<CommonResonseBean<CommunityBridgeBean>>(dialog) {
										@Override
										public void onSuccess(CommonResonseBean<CommunityBridgeBean> bean) {
											if (bean.isSuccess()) {
												List<CommunityInfoBean> objects = bean.getData().getObjects();
												// An empty or missing result still clears the list
												// below. With five old results and none returned,
												// the toast appears and the list drops to zero rows.
												if (objects == null || objects.size() == 0) {
													ToastUtils.showCustomeShortToast("没有搜索到记录");
												}
												resultData.clear();
												resultData.addAll(objects == null ? Collections.emptyList() : objects);
												resultAdapter.notifyDataSetChanged();
											} else {
												ToastUtils.showCustomeShortToast(bean.getMessage());
											}
										}
									});
				}
			}
			// Returning false leaves the key event unconsumed, so the EditText still handles it.
			return false;
		});
		etSearchHint.addTextChangedListener(new HiddenView(resultRecyclerView));
	}

	@Override
	public void onBackPressed() {
		// A back press while the search box has text only clears the text; a back press with an
		// empty box leaves the screen.
		if (!TextUtils.isEmpty(etSearchHint.getText().toString())) {
			etSearchHint.setText("");
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void loadData(boolean isRefresh) {
		// Loads both the owned and the collected lists in one request for the logged-in user's id.
		RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
						.getCommunityAboutMe(LoginUserUtil.getLoginUser().getUser_id())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.compose(bindToLifecycle())
						.subscribe(new CommonObserver<CommonResonseBean<CommunityBridgeBean>>(multipleStatusView) {
							@Override
							public void onSuccess(CommonResonseBean<CommunityBridgeBean> bean) {
								if (bean.isSuccess()) {
									CommunityBridgeBean data = bean.getData();
									List<CommunityInfoBean> collects = data.getCollect();
									// A null list from the server leaves the current rows
									// unchanged, while an empty list clears them.
									if (collects != null) {
										collectionData.clear();
										collectionData.addAll(collects);
										collectionAdapter.notifyDataSetChanged();
									}
									List<CommunityInfoBean> owns = data.getOwn();
									if (owns != null) {
										ownData.clear();
										ownData.addAll(owns);
										ownAdapter.notifyDataSetChanged();
									}
								}
							}
						});
	}

	@Override
	public int getContentView() {
		return R.layout.frag_search_type;
	}

	/**
	 * Starts this screen through AvoidOnResult and hands it the callback meant to receive the
	 * result set in onItemClick.
	 */
	public static void openForResult(AppCompatActivity activity, AvoidOnResult.Callback callback) {
		AvoidOnResult avoidOnResult = new AvoidOnResult(activity);
		avoidOnResult.startForResult(CommunityListActivity.class, callback);
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		CommunityInfoBean bean = null;
		// A row's item view is a direct child of its RecyclerView, so comparing the parent decides
		// which list the position indexes into. A click from any other parent leaves bean null and
		// does nothing.
		if (view.getParent() == ownRecy) {
			bean = ownData.get(position);
		} else if (view.getParent() == collectionRecy) {
			bean = collectionData.get(position);
		} else if (view.getParent() == resultRecyclerView) {
			bean = resultData.get(position);
		}
		if (bean != null) {
			Intent intent = new Intent();
			// The caller reads the chosen entry from the "infoBean" extra.
			intent.putExtra("infoBean", bean);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		// Long clicks are not handled, so returning false lets the event carry on.
		return false;
	}
}
