/*
 * Turns the live list of LiveListFragment into a picker for a live to share. A search header is
 * added above the list, and tapping an item opens ReleaseTopicActivity with that live and the
 * community id from the arguments. The IS_SEARCH flag decides whether pull-to-refresh and
 * load-more go to the inherited loading or to the keyword search. Pressing Enter in the field sets
 * the flag, and clearing the field resets it and reloads the full list. Search results replace or
 * extend the same dataList the base class fills.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.TopicSearch;
import com.eltevik.ddfm.emoji.EmoticonsKeyboardUtils;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 用于选择直播的界面
 */
public class SelectLiveFragment extends LiveListFragment implements MultiItemTypeAdapter.OnItemClickListener {

    public static SelectLiveFragment newInstance(String param1) {
        SelectLiveFragment fragment = new SelectLiveFragment();
        Bundle args = new Bundle();
        args.putString("Community_id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Community id from the "Community_id" argument. It stays null without arguments and is passed
     * on unchanged when a live is picked.
     */
    public String community_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            community_id = getArguments().getString("Community_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public LinearLayout mTopView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent, then added to the base class's top container. initViews must
        // run after this because it looks up its views in mTopView.
        mTopView = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_select_live_top_view, null);
        topLayout.addView(mTopView);
        initViews();
        // The fragment handles item clicks itself, so taps go to onItemClick below.
        commonAdapter.setOnItemClickListener(this);
    }

    public EditText et_search_hint;
    public TextView tv_header_title;
    /**
     * True while the list shows search results; it sends onRefresh and onLoadMore to search
     * instead of the base loading.
     */
    public boolean IS_SEARCH;


    /**
     * 搜索界面初始化
     */
    public void initViews() {
        et_search_hint = mTopView.findViewById(R.id.et_search_hint);
        tv_header_title = mTopView.findViewById(R.id.tv_header_title);
        et_search_hint.setHint("搜索要分享的直播");
        tv_header_title.setText("全部视频直播");
        et_search_hint.setOnKeyListener((view, i, keyEvent) -> {
            //点击回车
            if (i == KeyEvent.KEYCODE_ENTER) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(et_search_hint);
                // Search mode is set before searching so that later refreshes and load-mores keep
                // using the keyword.
                IS_SEARCH = true;
                search(true);
            }
            // Returning false leaves the key event to the field's default handling.
            return false;
        });

        et_search_hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field acts here: it restores the hint and header, leaves search
                // mode and reloads the inherited list from the first page.
                if (TextUtils.isEmpty(et_search_hint.getText().toString())) {
                    et_search_hint.setHint("搜索要分享的直播");
                    tv_header_title.setVisibility(View.VISIBLE);
                    IS_SEARCH = false;
                    loadData(true);
                }
            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (IS_SEARCH) {
            search(true);
        } else {
            super.onRefresh(refreshLayout);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (IS_SEARCH) {
            search(false);
        } else {
            super.onLoadMore(refreshLayout);
        }
    }


    /**
     * Reads the trimmed field text. A blank keyword shows a toast and stops both indicators
     * without touching the list or IS_SEARCH; otherwise the header is hidden and the search runs.
     */
    public final void search(boolean isRefresh) {
        String content = et_search_hint.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showCustomeShortToast("搜索内容不能为空");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        tv_header_title.setVisibility(View.GONE);
        loadDataSearch(isRefresh, content);
    }

    /**
     * Search offset and page size: refresh starts at 0 and each load-more adds 10, e.g. 0, 10, 20.
     */
    public int PAGE_NUM = 0;
    public int LIMIT = 10;

    public final void loadDataSearch(boolean isRefresh, String keyname) {
        if (isRefresh) {
            PAGE_NUM = 0;
        } else {
            PAGE_NUM += LIMIT;
        }

        // Runs on the IO scheduler and delivers on the main thread. The returned objects become
        // LiveBean items through a JSON round trip.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .searchTopic(keyname, 8, PAGE_NUM, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicSearch>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicSearch> topicSearchCommonResonseBean) {
                        TopicSearch topicSearch = topicSearchCommonResonseBean.getData();
                        List<LiveBean> liveBeanList = null;
                        if (topicSearch.getObjects() != null) {
                            liveBeanList = GsonUtils.jsonToList(GsonUtils.gsonString(topicSearch.getObjects()), LiveBean.class);
                            if (isRefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(liveBeanList);
                            commonAdapter.notifyDataSetChanged(dataList);
                        } else {
                            // A null result shows the empty state only on refresh; a load-more
                            // with no results leaves the list as it is.
                            if (isRefresh) {
                                ToastUtils.showCustomeShortToast("没有符合的直播");
                                multipleStatusViewSmall.showEmpty("没有符合的直播", "刷新一下试试呗");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusViewSmall.showNoNetwork();
                    }
                });
        // Called right after subscribing, so the indicators stop before the response arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The item is taken from dataList at the tapped position, so it is a base-list live or a
        // search result, whichever the list holds at that moment.
        ReleaseTopicActivity.open("live", dataList.get(position), community_id);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
