/*
 * Lets the user pick an activity item to share into a community, adding a keyword search on top of
 * the list and paging that WonderfulActivity provides. onCreate reads community_id, inflates a
 * search header into topLayout and wires the field's listeners in initView. The IS_SEARCH flag
 * decides which source the refresh and load-more callbacks use: true sends them through search and
 * loadDataSearch, and false hands them to the superclass. Tapping a row passes the item and
 * community_id to ReleaseTopicActivity, and a RESULT_OK for request code 20 closes this screen
 * with RESULT_OK as well.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.bean.TopicSearch;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.emoji.EmoticonsKeyboardUtils;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectActActivity extends WonderfulActivity {

    public String community_id;
    public EditText et_search_hint;
    public TextView tv_header_title;
    /**
     *是否是搜索
     */
    public boolean IS_SEARCH;
    /**
     * Row offset sent to searchTopic, not a page index: a refresh resets it to 0 and each
     * load-more adds LIMIT, so with LIMIT 10 the third page asks for offset 20.
     */
    public int PAGE_NUM = 0;
    public int LIMIT = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "选择活动", "", null);
        // Expects the launching Intent to carry extras with community_id, because getExtras()
        // returns null when no extras were put and this chain would throw.
        community_id = getIntent().getExtras().getString("community_id");
        View searchHeader = LayoutInflater.from(this).inflate(R.layout.include_recyclerview_search, null);
        topLayout.addView(searchHeader);

        et_search_hint = searchHeader.findViewById(R.id.et_search_hint);
        tv_header_title = searchHeader.findViewById(R.id.tv_header_title);
        initView();
    }

    public final void initView() {
        et_search_hint.setHint("搜索要分享的活动");
        tv_header_title.setText("全部精彩活动");

        // Returning false from onKey lets the EditText still handle the key itself after the
        // search is started.
        et_search_hint.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按下enter键则搜索
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    EmoticonsKeyboardUtils.closeSoftKeyboard(et_search_hint);
                    // The flag is set before searching so that later pull-to-refresh and load-more
                    // keep paging the search results instead of the default list.
                    IS_SEARCH = true;
                    search(true);
                }
                return false;
            }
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
                String text = et_search_hint.getText().toString();
                // Clearing the field leaves search mode: the header title comes back and
                // loadData(true) reloads the superclass list from the start.
                if(TextUtils.isEmpty(text)){
                    et_search_hint.setHint("搜索要分享的活动");
                    tv_header_title.setVisibility(View.VISIBLE);
                    IS_SEARCH = false;
                    loadData(true);
                }
            }
        });

    }


    public final void search(boolean isRefresh) {
        String search = et_search_hint.getText().toString().trim();
        // A query that is blank after trim, such as "   ", only shows a toast, and the refresh and
        // load-more indicators are finished so the gesture does not stay running.
        if(TextUtils.isEmpty(search)){
            ToastUtils.showCustomeShortToast("搜索内容不能为空");
            refreshLayout.finishRefresh();//结束下啦刷新
            refreshLayout.finishLoadMore();//结束上拉加载
            return;
        }
        // The "全部精彩活动" header only describes the unfiltered list, so it is hidden while results
        // are shown.
        tv_header_title.setVisibility(View.GONE);
        loadDataSearch(isRefresh,search);
    }

    public final void loadDataSearch(boolean isRefresh,String title) {
        if (isRefresh) {
            PAGE_NUM = 0;
        } else {
            PAGE_NUM += LIMIT;
        }
        // Arguments are the query, the fixed value 5, the offset and the page size.
        // bindToLifecycle ties the request to the activity's lifecycle, the call runs on the io
        // scheduler, and callbacks come back on the main thread because they touch views.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .searchTopic(title,5,PAGE_NUM,LIMIT).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicSearch>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicSearch> data) {
                        hideDialog();
                        TopicSearch topicSearch = data.getData();
                        if (topicSearch.getObjects() != null) {
                            // The objects are serialized back to JSON and parsed as a
                            // WonderfulItemEntity list, so the search response is read as the item
                            // type that this screen's adapter shows.
                            String s = GsonUtils.gsonString(topicSearch.getObjects());
                            List<WonderfulItemEntity> wonderfulItemEntities = GsonUtils.jsonToList(s, WonderfulItemEntity.class);
                            // A refresh replaces the list, while load-more appends the next page
                            // after the rows already shown.
                            if(isRefresh){
                                dataList.clear();
                            }
                            dataList.addAll(wonderfulItemEntities);
                            commonAdapter.notifyDataSetChanged(dataList);
                        } else {
                            // With null objects, only a refresh shows the empty state; on
                            // load-more the list stays as it was and nothing is shown.
                            if (isRefresh) {
                                ToastUtils.showCustomeShortToast("没有符合的活动");
                                multipleStatusViewSmall.showEmpty("没有符合的活动", "刷新一下试试呗");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideDialog();
                        // Any request failure switches the small status view to its no-network
                        // state.
                        multipleStatusViewSmall.showNoNetwork();
                    }
                });
        refreshLayout.finishRefresh();//结束下啦刷新
        refreshLayout.finishLoadMore();//结束上拉加载
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // In search mode, a pull-to-refresh reruns the current query from offset 0.
        if(IS_SEARCH){
            search(true);
        } else {
            super.onRefresh(refreshLayout);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // In search mode, load-more asks for the next LIMIT rows of the same query.
        if(IS_SEARCH){
            search(false);
        } else {
            super.onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes dataList, the same list the adapter is notified with, so the tapped row
        // and the passed entity match.
        ReleaseTopicActivity.open("act",  dataList.get(position),community_id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 20 closes this screen, and it passes RESULT_OK on to
        // its own caller.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 20:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
