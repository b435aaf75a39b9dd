/*
 * Shows the album category grid, four columns wide, under a transparent title bar with white text.
 * onViewCreated sets up the status bar, binds the views and calls initView, which builds the
 * adapter over mlist, starts the category request and wires the title bar and item clicks. Each
 * reply is sorted by dictionary key and replaces mlist. Tapping a category hands a new
 * ProgramCataFragment for its key and value to the hosting ProgramSortActivity. Header entries
 * open the live screens or close the activity with RESULT_OK.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.ddfm.activities.LiveListActivity;
import com.eltevik.ddfm.activities.ProgramSortActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.adapter.ProgramCataAdapter;
import com.eltevik.ddfm.bean.AlbumCataGory;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;
import com.trello.rxlifecycle2.components.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProgramCataMainFragment extends RxFragment implements CommonTitleBar.OnTitleBarListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.rv_catalog_nav)
    RecyclerView recyclerView;
    public List<AlbumCataGory> mlist;
    public ProgramCataAdapter mAdapter;
    public ImmersionBar mImmersionBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_program_cata_main, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Transparent status bar with light icons, so it sits over the transparent title bar.
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.transparentStatusBar().init();
        // Binding has to come before initView, which reads titlebar and recyclerView.
        ButterKnife.bind(this, view);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public final void initView() {
        //标题初始化
        titlebar.getCenterTextView().setText("分类");
        titlebar.getLeftImageButton().setImageResource(R.mipmap.radio_return_2);
        titlebar.getBottomLine().setVisibility(View.GONE);
        titlebar.getCenterTextView().setTextColor(getResources().getColor(R.color.white));
        titlebar.setStatusBarColor(R.color.transparent);
        titlebar.setBackgroundColor(getResources().getColor(R.color.transparent));

        // Four categories per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        mlist = new ArrayList<>();
        mAdapter = new ProgramCataAdapter(getActivity(), R.layout.item_program_cata_main, mlist);
        recyclerView.setAdapter(mAdapter);
        loadData(false);
        titlebar.setListener(this);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mlist, so it follows the sorted order the grid displays.
                AlbumCataGory albumCataGory = mlist.get(position);
                // The cast on the next line requires the host activity to be ProgramSortActivity;
                // any other host throws ClassCastException.
                ProgramCataFragment programFragment = ProgramCataFragment.newInstanse(albumCataGory.getFDictionaryKey(), albumCataGory.getFDictionaryValue());
                ((ProgramSortActivity) getActivity()).addFragment(programFragment, true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @OnClick({R.id.tv_ddfm_freelive_home_searchbox, R.id.tv_ddfm_freelive_home_cata, R.id.tv_ddfm_freelive_home_livelist, R.id.tv_ddfm_freelive_home_starlive})
    public void onViewsClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ddfm_freelive_home_livelist) {
            LiveListActivity.open();
        } else if (id == R.id.tv_ddfm_freelive_home_starlive) {
            WonderfulActivity.open();
        } else if (id == R.id.tv_ddfm_freelive_home_cata) {
            // The category entry closes the host activity with RESULT_OK and an empty intent,
            // returning to whatever started it.
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (id == R.id.tv_ddfm_freelive_home_searchbox) {

        }
    }


    /**
     * Reloads the whole category list; every successful reply replaces mlist instead of appending.
     */
    public void loadData(boolean loadmore) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getAlbumCatagory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<List<AlbumCataGory>>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<List<AlbumCataGory>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<AlbumCataGory>> bean) {
                        List<AlbumCataGory> list = bean.getData();
                        if (list != null) {
                            // Ascending by key through subtraction, so keys 7, 2, 5 come out as 2,
                            // 5, 7.
                            Collections.sort(list, new Comparator<AlbumCataGory>() {
                                @Override
                                public int compare(AlbumCataGory cx, AlbumCataGory cy) {
                                    return cx.getFDictionaryKey() - cy.getFDictionaryKey();
                                }
                            });
                            mlist.clear();
                            mlist.addAll(list);
                            mAdapter.notifyDataSetChanged(mlist);
                        } else {
                            // A null list keeps the previous grid and only shows the no-more-data
                            // toast.
                            ToastUtils.showShort("没有更多数据");
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // Failure handling is left entirely to CommonObserver.
                        return super.onFailure(e);
                    }
                });
    }


    @Override
    public void onClicked(View v, int action, String extra) {
        // Only the left button is handled, and it behaves like the system back press.
        if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
            getActivity().onBackPressed();
        }
    }
}
