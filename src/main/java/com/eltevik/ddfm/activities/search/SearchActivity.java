/*
 * Runs a search screen that offers hot keywords and a saved keyword history, and sends a typed or
 * picked keyword to one of four result pagers. onCreate binds the views and sets up the title bar
 * and lists; loadData then fetches hot keywords and rebuilds the history from the "search_his"
 * preferences store. The history is kept in step in three places: linkedHashMap (keyword to
 * timestamp, most recently used last), hisSearchlist (newest first, shown by the adapter) and the
 * preferences file. search, loadMore and refreshData share the fields PAGE_NUM, LIMIT,
 * IS_LOAD_MORE, PAGER_POSITION and text, then call loadDataNet, which hands the response to the
 * pager at PAGER_POSITION.
 */
package com.eltevik.ddfm.activities.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.adapter.HisSearchAdaper;
import com.eltevik.ddfm.adapter.HotSearchAdapter;
import com.eltevik.ddfm.adapter.SearchPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.base.BasePager;
import com.eltevik.ddfm.bean.HotSearchEntity;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.SearchAlbumPager;
import com.eltevik.ddfm.view.SearchAnchorPager;
import com.eltevik.ddfm.view.SearchColumnPager;
import com.eltevik.ddfm.view.SearchSoundPager;
import com.eltevik.ddfm.web.FullScreenActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search screen with two panels: ll_content shows hot and history keywords, and fl_content shows
 * tabbed results. search() switches to results, and the ACTION_SEARCH_DELETE case of onClicked
 * switches back.
 */
public class SearchActivity extends BaseActivity {

    /**
     * History keywords with the newest first, passed to hisSearchAdaper and pushed again through
     * notifyDataSetChanged after every change.
     */
    public List<String> hisSearchlist;
    public HisSearchAdaper hisSearchAdaper;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.hot_search_recycler_view)
    RecyclerView hotSearchRecyclerView;
    @BindView(R.id.history_search_recycler_view)
    RecyclerView historySearchRecyclerView;
    public HotSearchAdapter madapter;
    public List<HotSearchEntity> hotSerchList;
    /**
     * Set to 11 when a fetch returned the full 11 items it asked for, so the "more" tap continues
     * from the last shown item; reset to 0 when that next page is requested.
     */
    public int hotSearchMoreFlag;
    @BindView(R.id.stv_his_search)
    SuperTextView stv_his_search;
    @BindView(R.id.stv_hot_search)
    SuperTextView stv_hot_search;
    @BindView(R.id.fl_content)
    LinearLayout fl_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tab_indicator_search)
    TabPageIndicator tab_indicator_search;

    @BindView(R.id.viewpager_search)
    ViewPager viewpager_search;
    /**
     * PAGER_POSITION is used both as an index into this list and as the argument to
     * Constants.getType, so the list order decides which search type each tab sends.
     */
    public List<BasePager> pagerList;
    public int PAGER_POSITION = 0;
    public int LIMIT = 10;
    /**
     * Offset sent with each search request; starts at 0 and rises by LIMIT on each loadMore.
     */
    public int PAGE_NUM = 0;
    /**
     * Read when the response arrives, to choose between appending (setMoreData) and replacing
     * (initData) the pager's content.
     */
    public boolean IS_LOAD_MORE;
    /**
     * Created in getHistorySearch, so loadData must run before any history add, delete or clear
     * touches it.
     */
    public LinkedHashMap<String, String> linkedHashMap;
    /**
     * The trimmed query of the latest search; loadMore and refreshData reuse it, so paging keeps
     * that keyword even if the box is edited later.
     */
    public String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate but before setContentView, so that the layout is inflated with
        // this theme.
        setTheme(R.style.NoAnimalActivity);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        // Runs after initView because the history and hot lists fill adapters that initView
        // creates.
        loadData(true);
    }

    public final void initView() {
        // Hot keywords are shown in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        hotSearchRecyclerView.setLayoutManager(gridLayoutManager);
        hotSerchList = new ArrayList<>();
        madapter = new HotSearchAdapter(this, hotSerchList);
        hotSearchRecyclerView.setAdapter(madapter);
        stv_hot_search.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                // Does nothing when no hot keywords are loaded.
                if (hotSerchList.size()>0){
                    // a full page was returned, so continue from the last item's order number
                    if (hotSearchMoreFlag==11){
                        getHotSearch(hotSerchList.get(hotSerchList.size()-1).getFOrderNo());
                        // Reset before the response arrives; onSuccess sets it to 11 again if that
                        // page is also full.
                        hotSearchMoreFlag=0;
                    }else {
                        // Otherwise sends the same request with no order number that loadData
                        // makes at start.
                        getHotSearch(null);
                    }


                }


            }
        });
        madapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap on a hot keyword opens its linked screen through searchHot instead of
                // running a text search.
                HotSearchEntity hotSearchEntity = hotSerchList.get(position);
                searchHot(hotSearchEntity);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        historySearchRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this,LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.divider_vertical_white));
        historySearchRecyclerView.addItemDecoration(itemDecoration);
        hisSearchlist = new ArrayList<>();
        hisSearchAdaper = new HisSearchAdaper(this, R.layout.history_search,hisSearchlist);
        historySearchRecyclerView.setAdapter(hisSearchAdaper);
        stv_his_search.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                if (hisSearchlist.size()>0){
                    // Clears all three history stores together, so the list, the map and the
                    // preferences file stay in agreement.
                    hisSearchlist.clear();
                    hisSearchAdaper.notifyDataSetChanged(hisSearchlist);
                    SPUtils.getInstance("search_his").clear();
                    linkedHashMap.clear();

                }


            }
        });
        hisSearchAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The keyword is read from the tapped row's text view and run as a fresh search
                // from offset 0.
                TextView keyword=view.findViewById(R.id.keyword);
                titlebar.getCenterSearchEditText().setText(keyword.getText());
                search(0);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The row's delete control reports the keyword string to remove.
        hisSearchAdaper.setOnViewHolderClickListener(s -> deleteHisSearch(s));
        pagerList = new ArrayList<>();
        pagerList.add(new SearchColumnPager(this));
        pagerList.add(new SearchAlbumPager(this));
        pagerList.add(new SearchSoundPager(this));
        pagerList.add(new SearchAnchorPager(this));

        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(pagerList, Arrays.asList(Constants.SEARCH_TITLE));
        viewpager_search.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every pager alive, so switching tabs does not destroy
        // their views.
        viewpager_search.setOffscreenPageLimit(3);
        tab_indicator_search.setViewPager(viewpager_search);
        tab_indicator_search.setCurrentItem(0);
        viewpager_search.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PAGER_POSITION = position;
                // Changing tabs reruns the current query from offset 0 for the new type; this also
                // shows the result panel and saves the query to history again.
                search(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void initTitleBar() {
        // Title bar clicks are routed to onClicked in this activity.
        titlebar.setListener(this);
        titlebar.getCenterSearchEditText().setHint("搜索内容");
        titlebar.getCenterSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    // The ACTION_RIGHT_TEXT case of onClicked compares against this exact label to
                    // choose between closing and searching, so the two strings must stay identical.
                    titlebar.getRightTextView().setText("取消");
                }else {
                    // With text in the box the right label reads "确定", which makes onClicked run a
                    // search.
                    titlebar.getRightTextView().setText("确定");

                }

            }
        });
    }

    @Override
    public boolean isNeverHiddenPlayControll() {
        return super.isNeverHiddenPlayControll();
    }

    @Override
    public void loadData(boolean isRefresh) {

        // isRefresh is ignored; both lists are reloaded on every call.
        getHotSearch(null);
        getHistorySearch();

    }

    /**
     * Asks for 11 hot keywords, using orderId as the starting point or null on first load; the
     * grid keeps at most 10, so a full response means there is another page.
     */
    public final void getHotSearch(Integer orderId) {

        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getSearchKeywords(11,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<HotSearchEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<HotSearchEntity>> listCommonResonseBean) {
                        Log.d("SearchActivity", "onSuccess: "+listCommonResonseBean.toString());
                        if (listCommonResonseBean.getData()!=null){
                            hotSerchList.clear();
                            hotSerchList.addAll(listCommonResonseBean.getData());
                            // Example: 11 items arrive, the item at index 10 is dropped, 10 are
                            // shown and the flag is set; 7 items arrive and all 7 are shown with
                            // the flag left as it was.
                            if (hotSerchList.size()==11){
                                hotSerchList.remove(10);
                                hotSearchMoreFlag=11;
                            }
                            madapter.notifyDataSetChanged(hotSerchList);
                        }else {
                            // If the response has no data, the current list is left as it was and
                            // only a toast appears.
                            ToastUtils.showShort("没有更多数据");
                        }
                    }
                });
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), SearchActivity.class);
    }

    @Override
    public void onClicked(View v, int which, String type) {
        switch (which) {

            case CommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            case CommonTitleBar.ACTION_RIGHT_TEXT:
                // The label decides what happens: "取消", shown while the box is empty, closes the
                // screen, and any other text runs a search.
                if (titlebar.getRightTextView().getText().toString().equals("取消")) {
                    finish();
                } else {
                    search(0);
                }
                break;
            case CommonTitleBar.ACTION_SEARCH_SUBMIT:
                search(0);
                break;
            case CommonTitleBar.ACTION_SEARCH_DELETE:

                // Clearing the text also sets the right label back to "取消" through
                // afterTextChanged before the keyword panel returns.
                titlebar.getCenterSearchEditText().setText("");
                ll_content.setVisibility(View.VISIBLE);
                fl_content.setVisibility(View.GONE);

                break;



        }
    }

    /**
     * loadCount becomes the request offset; every caller in this class passes 0.
     */
    public final void search(int loadCount) {
        PAGE_NUM = loadCount;
        // Cleared so that the response replaces the pager's content instead of being added to it.
        IS_LOAD_MORE = false;
        ll_content.setVisibility(View.GONE);
        fl_content.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(this);

        // An empty query is not saved to history, but it is still sent to the server.
        text = titlebar.getCenterSearchEditText().getText().toString().trim();

        addHisSearch(text);
        loadDataNet();

    }

    public void loadDataNet() {
        // Maps the selected tab index to the search type that is sent with the query.
        int searchType = Constants.getType(PAGER_POSITION, 0);
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).search(text, searchType, PAGE_NUM, LIMIT).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<KeyWordSearchEntity>>() {
            @Override
            public void onSuccess(CommonResonseBean<KeyWordSearchEntity> response) {
                if (IS_LOAD_MORE) {
                    pagerList.get(PAGER_POSITION).setMoreData(response.getData());

                } else {
                    pagerList.get(PAGER_POSITION).initData(response.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the default error handling, closes any loading dialog; the success path
                // here does not close one.
                hideDialog();
            }
        });
    }

    public void loadMore() {
        // Example with LIMIT 10: the offset goes 0, then 10, then 20 on each further call.
        PAGE_NUM = PAGE_NUM + LIMIT;
        IS_LOAD_MORE = true;
        Log.d("SearchActivity", "loadMore: 加载更多：");
        loadDataNet();
    }

    public void refreshData() {
        // Restarts from the first page of the current query and replaces the shown results.
        PAGE_NUM = 0;
        IS_LOAD_MORE = false;

        loadDataNet();
    }

    public final void searchHot(HotSearchEntity hotSearchEntity) {

        String fKeyWord = hotSearchEntity.getFKeyWord();
        int hotType = hotSearchEntity.getFObjType();
        // The keyword is saved to history and put into the box, but no search request is made;
        // fObjType picks which screen to open.
        addHisSearch(fKeyWord);
        titlebar.getCenterSearchEditText().setText(fKeyWord);


        // For types not listed here, only the history and the search box change.
        switch (hotType) {
            case 0:

                ColumnActivity.open(hotSearchEntity.getFObjId(), "community");

                break;
            case 2:
                PlayProgramActivity.open(hotSearchEntity.getFObjId());

                break;
            case 5:
                WonderfulActivity.open();

                break;
            case 8:
                // Type 8 needs a logged-in user; an empty object id returns quietly after history
                // has already been updated.
                if (LoginUtils.isSomeoneLogin(this)) {
                    String fObjId = hotSearchEntity.getFObjId();
                    if (fObjId==null||fObjId.length()<=0)return;
                    FullScreenActivity.goToX5WebView(fObjId, LoginUserUtil.getLoginUser());
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                    LoginActivity.open();
                }

                break;
            case 9:
                UserHomePageActivity.open(hotSearchEntity.getFObjId());
                break;
            case 10:
                AlbumDetailActivity.open(hotSearchEntity.getFObjId());

                break;
        }


    }

    public final void addHisSearch(String hisSearch) {
        if (TextUtils.isEmpty(hisSearch)) return;
        // In this access-ordered map, putting an existing key moves it to the end; a new eleventh
        // key evicts the least recently used one.
        linkedHashMap.put(hisSearch,  System.currentTimeMillis() + "");
        hisSearchlist.clear();

        Set<Map.Entry<String, String>> entries = linkedHashMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        // The preferences file is rewritten from the map, so a keyword evicted from the map is
        // also removed from storage.
        SPUtils.getInstance("search_his").clear();

        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            SPUtils.getInstance("search_his").put(next.getKey(), next.getValue());
            // Inserting at index 0 reverses the map order to newest first: map order a, b, c gives
            // the list c, b, a.
            hisSearchlist.add(0, next.getKey());
        }
        hisSearchAdaper.notifyDataSetChanged(hisSearchlist);


    }
    public final void deleteHisSearch(String key){
        SPUtils.getInstance("search_his").remove(key);
        // Removes by value through List.remove(Object), taking out only the first matching
        // keyword.
        hisSearchlist.remove(key);
        linkedHashMap.remove(key);
        hisSearchAdaper.notifyDataSetChanged(hisSearchlist);

    }

    public final void getHistorySearch() {
        // Each stored entry maps a keyword to the time it was last saved, as a string of
        // milliseconds.
        HashMap<String, String> map = (HashMap<String, String>) SPUtils.getInstance("search_his").getAll();

        // access-ordered map that keeps at most the 10 most recent keywords
        linkedHashMap = new LinkedHashMap<String, String>(10, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                // Returns true once a put grows the map past 10, which drops the least recently
                // accessed keyword.
                return size() > 10;
            }
        };
        if (map != null) {
            List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(map.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    // Timestamps are compared as strings; millisecond values of the same length
                    // sort like numbers, so the list runs oldest first.
                    return o1.getValue().compareTo(o2.getValue());
                }
            });
            for (Map.Entry<String, String> entry : list) {
                String value = entry.getValue();
                String key = entry.getKey();
                hisSearchlist.add(key);
                // Putting entries in oldest first leaves the newest at the end of the map, the
                // same order that later accesses produce.
                linkedHashMap.put(key,value);
            }
            // The list is built oldest first, and reversing it puts the newest keyword at the top.
            Collections.reverse(hisSearchlist);
            hisSearchAdaper.notifyDataSetChanged(hisSearchlist);
        }
    }
}
