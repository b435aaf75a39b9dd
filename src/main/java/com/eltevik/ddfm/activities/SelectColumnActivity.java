/*
 * Lets the user pick a column to share into a community, listing the user's collected columns by
 * default and keyword search results after the header field is used. onCreate inflates the search
 * header, reads community_id, builds the adapter and then calls loadData(true), which uses
 * IS_SEARCH to choose between loadCollect and search/loadDataSearch. Both loaders fill the shared
 * columns list that the adapter renders, clearing it on refresh and appending on load-more.
 * Collected columns page by a timestamp cursor, while search pages by a numeric offset. Choosing a
 * row opens ReleaseTopicActivity, and a RESULT_OK for request code 8 closes this screen with
 * RESULT_OK.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicSearch;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.emoji.EmoticonsKeyboardUtils;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.GsonUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择栏目
 */

public class SelectColumnActivity extends RecyclerViewActivity {

    /**
     * The adapter is built on the columns list itself, so the loaders mutate columns and then
     * notify the adapter with that same list.
     */
    public CommonAdapter<ColumnEntity> commonAdapter;
    public List<ColumnEntity> columns = new ArrayList<>();
    public EditText et_search_hint;
    public TextView tv_header_title;
    public String communityId;
    /**
     * Besides routing the loaders, this flag is read in convert to pick which host text a row
     * shows, because search and collection responses carry hosts differently.
     */
    public boolean IS_SEARCH;
    /**
     * Offset for searchTopic: 0 on refresh, plus LIMIT per load-more (0, 10, 20 with LIMIT 10).
     */
    public Integer PAGE_NUM = 0;
    public Integer LIMIT = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View searchHeader = LayoutInflater.from(this).inflate(R.layout.include_recyclerview_search, null);
        topLayout.addView(searchHeader);

        et_search_hint = searchHeader.findViewById(R.id.et_search_hint);
        tv_header_title = searchHeader.findViewById(R.id.tv_header_title);
        // Needs extras carrying community_id on the launching Intent; getExtras() is null when
        // none were put.
        communityId = getIntent().getExtras().getString("community_id");
        setTitleBar(titlebar, "选择栏目");
        // The adapter must exist before loadData(true), because the loaders' callbacks notify it.
        initRecyclerView();
        loadData(true);
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<ColumnEntity>(this, R.layout.item_recycler_topic, columns) {
            @Override
            public void convert(ViewHolder holder, ColumnEntity columnEntity, int pos) {
                ImageView iv_column_avatar = holder.getView(R.id.iv_column_avatar);
                // Both the placeholder and the error image fall back to default_icon, so a missing
                // picture URL still shows an avatar.
                Glide.with(mContext).load(columnEntity.getFPicture()).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(iv_column_avatar);
                holder.setText(R.id.tv_column_name, columnEntity.getFName());
                holder.setText(R.id.tv_column_content, columnEntity.getFShowTime());
                // Concatenating with an empty string turns the count into text for setText.
                holder.setText(R.id.tv_visit_count, columnEntity.getFCollectNum() + "");
                if (IS_SEARCH) {
                    // Search results carry one host name field; null is shown as an empty string
                    // so a recycled row does not keep an earlier name.
                    if (columnEntity.getfHostName() != null) {
                        holder.setText(R.id.tv_column_dec, columnEntity.getfHostName());
                    } else {
                        holder.setText(R.id.tv_column_dec, "");
                    }

                } else {
                    // Collection results carry a host list whose names are joined with spaces and
                    // then trimmed, e.g. hosts "A" and "B" give "A B".
                    List<UserHostBean> hosts = columnEntity.getHosts();
                    StringBuilder sb = new StringBuilder();
                    if (hosts != null && hosts.size() > 0) {
                        for (UserHostBean host : hosts) {
                            String name = host.getFHostName();
                            sb.append(name + " ");
                        }
                        holder.setText(R.id.tv_column_dec, sb.toString().trim());
                    }
                }

            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes columns, the list the adapter renders.
                ReleaseTopicActivity.open("column", columns.get(position),communityId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        et_search_hint.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按下enter键则搜索
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    EmoticonsKeyboardUtils.closeSoftKeyboard(et_search_hint);
                    // Set before searching so that later refresh and load-more calls through
                    // loadData stay in search mode.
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
                // An emptied field returns to the collection list: the hint and header title are
                // restored, IS_SEARCH is cleared, and loadData(true) therefore calls loadCollect.
                if(TextUtils.isEmpty(text)){
                    et_search_hint.setHint("搜索要分享的栏目");
                    tv_header_title.setVisibility(View.VISIBLE);
                    IS_SEARCH = false;
                    loadData(true);
                }
            }
        });

    }

    public final void search(boolean isRefresh) {
        String search = et_search_hint.getText().toString().trim();
        // A query that is blank after trim shows a toast and finishes both refresh indicators
        // without any request.
        if(TextUtils.isEmpty(search)){
            ToastUtils.showCustomeShortToast("搜索内容不能为空");
            refreshLayout.finishRefresh();//结束下啦刷新
            refreshLayout.finishLoadMore();//结束上拉加载
            return;
        }
        tv_header_title.setVisibility(View.GONE);
        loadDataSearch(isRefresh,search);
    }

    public final void loadDataSearch(boolean isRefresh, String title) {
        if (isRefresh) {
            PAGE_NUM = 0;
        } else {
            PAGE_NUM += LIMIT;
        }
        int type = Constants.getType(0,0);
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .searchTopic(title,type,PAGE_NUM,LIMIT).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicSearch>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicSearch> data) {
                            hideDialog();
                            TopicSearch topicSearch = data.getData();
                            if (topicSearch.getObjects() != null) {
                                // The same search response that the activity picker parses as
                                // WonderfulItemEntity is read here as ColumnEntity through a JSON
                                // round trip.
                                String s = GsonUtils.gsonString(topicSearch.getObjects());
                                List<ColumnEntity> columnEntities = GsonUtils.jsonToList(s, ColumnEntity.class);
                                if(isRefresh){
                                    columns.clear();
                                }
                                columns.addAll(columnEntities);
                                commonAdapter.notifyDataSetChanged(columns);
                            } else {
                                // With null objects, only a refresh shows the empty state and a
                                // toast; a load-more leaves the list unchanged.
                                if (isRefresh) {
                                    ToastUtils.showCustomeShortToast("没有符合的栏目");
                                    multipleStatusViewSmall.showEmpty("没有符合的栏目", "刷新一下试试呗");
                                }
                            }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideDialog();
                        multipleStatusViewSmall.showNoNetwork();
                    }
                });
        refreshLayout.finishRefresh();//结束下啦刷新
        refreshLayout.finishLoadMore();//结束上拉加载
    }


    /**
     * Both are shared with the success callback: type picks how the response is parsed, and
     * timeStamp is the paging cursor for the collection list.
     */
    public String type;
    public String timeStamp;

    @Override
    public void loadData(boolean isRefresh) {
        if(IS_SEARCH){
            search(isRefresh);
        } else {
            loadCollect(isRefresh);
        }

    }
    public final void loadCollect(boolean isRefresh) {
        // The logged-in user's id is passed in both user arguments of getMoreInfo.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(this);
        if (isRefresh) {
            // An empty cursor asks for the first page; it is left alone on load-more so the next
            // request continues after the last row received.
            timeStamp = "";
        }
        // Fixed to "1", the only value the success handler parses, as a ColumnEntity list.
        type = "1";
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getMoreInfo(loginUser.getUser_id(), loginUser.getUser_id(), timeStamp, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean result) {
                        // The list is cleared on refresh before the result code is checked, so a
                        // refresh that returns a non-SUCCESS result ends with an empty list.
                        if (isRefresh) {
                            columns.clear();
                        }
                        if ("SUCCESS".equals(result.getResult())) {
                            if ("1".equals(type)) {
                                // A TypeToken is needed because List<ColumnEntity> loses its
                                // element type at runtime, and the data is round-tripped through
                                // JSON to get typed entities.
                                Type columnEntity = new TypeToken<List<ColumnEntity>>(){}.getType();
                                Gson gson =new Gson();
                                List<ColumnEntity> columns1 = gson.fromJson(gson.toJson(result.getData()), columnEntity);
                                if (columns1 != null && columns1.size() > 0) {
                                    // The last row's collect time becomes the cursor, e.g. a page
                                    // ending at time T makes the next load-more request start from
                                    // T.
                                    timeStamp = columns1.get(columns1.size() - 1).getfCollectTime();
                                    columns.addAll(columns1);
                                    commonAdapter.notifyDataSetChanged(columns);
                                } else {
                                    // This branch only runs when columns1 is null or empty, so the
                                    // argument always evaluates to true here.
                                    refreshLayout.finishLoadMore(columns1 == null || columns1.size() != 20);//是否全部加载完毕
                                    if (isRefresh) {
                                        multipleStatusViewSmall.showEmpty("没有符合的栏目", "刷新一下试试呗");
                                    }
                                }
                            }
                        } else {
                            // For a non-SUCCESS result, the server message is shown only when it
                            // is non-empty.
                            String message = result.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showDownloadCustomToast(message);
                            }
                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 8 closes this screen, and it forwards RESULT_OK to its
        // caller.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 8:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
