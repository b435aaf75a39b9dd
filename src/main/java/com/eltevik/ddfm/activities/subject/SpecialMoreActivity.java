/*
 * Shows one special's module items in pages of 20 inside the base class's refreshable list. open()
 * passes SpecialId and ModuleTitle as extras. onCreate reads them, styles the list as a rounded
 * card with dividers, creates the adapter over mInfosBeanList and starts a refresh. loadData
 * shares pageNum and mInfosBeanList with its network callback: a refresh resets both, a load-more
 * advances the page, and a failed load-more steps it back.
 */
package com.eltevik.ddfm.activities.subject;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.eltevik.ddfm.activities.subject.adapters.SpecialGraphicAdapter;
import com.eltevik.ddfm.activities.subject.beans.BasicInfoBean;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.beans.ZhuanTiModuleBean;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpecialMoreActivity extends RecyclerViewActivity {
    public String specialId;
    public String moduleTitle;
    public List<InfosBean> mInfosBeanList;
    public SpecialGraphicAdapter mSpecialGraphicAdapter;
    /**
     * One-based page number sent to getZhuanTiModule.
     */
    public int pageNum = 1;
    private BasicInfoBean basicInfo;

    public static void open(String specialId,String moduleTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("SpecialId", specialId);
        bundle.putString("ModuleTitle", moduleTitle);
        ActivityUtils.startActivity(bundle, SpecialMoreActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            specialId = bundle.getString("SpecialId");
            moduleTitle = bundle.getString("ModuleTitle");
        }

        // A missing ModuleTitle extra falls back to the generic hot-specials title.
        if(moduleTitle != null){
            setTitleBar(titlebar,moduleTitle);
        }else {
            setTitleBar(titlebar, "热门专题");
        }

        llBg.setBackgroundColor(getResources().getColor(R.color.gray_EEEEEE));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        // setMargins takes pixels, so the card inset differs in dp between screen densities.
        layoutParams.setMargins(30,15,30,0);
        refreshLayout.setLayoutParams(layoutParams);

        refreshLayout.setBackgroundResource(R.drawable.shape_white_bg_circle_6);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_d7f7f7f7);
        divider.setDrawable(Objects.requireNonNull(drawable));
        recyclerView.addItemDecoration(divider);

        // Created before the adapter and afterwards only cleared or appended to in place, so the
        // adapter keeps showing this same list.
        mInfosBeanList = new ArrayList<>();
        if(mSpecialGraphicAdapter == null){
            mSpecialGraphicAdapter = new SpecialGraphicAdapter(mInfosBeanList,null,null,0);
            recyclerView.setAdapter(mSpecialGraphicAdapter);
        }else {
            mSpecialGraphicAdapter.notifyDataSetChanged();
        }

        // The first page is requested as a refresh, which resets pageNum and the list.
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Clearing and notifying before the request empties the list at once, instead of
            // waiting for the response.
            pageNum = 1;
            mInfosBeanList.clear();
            mSpecialGraphicAdapter.notifyDataSetChanged();
        } else {
            // Incremented before the request, so after page 1 a load-more asks for page 2.
            pageNum++;
        }
        // Arguments are the special id, the literal "1", the page number and a page size of "20".
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getZhuanTiModule(specialId, "1", pageNum, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ZhuanTiModuleBean>>(refreshLayout,multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<ZhuanTiModuleBean> response) {
                        if (response.isSuccess()) {
                            if(response.getData() == null){

                            }else {
                                // Kept from every successful response, whether or not it carries
                                // items.
                                basicInfo = response.getData().getBasicInfo();
                                if(response.getData().getInfos() != null){
                                    // Items are appended, so with a refresh this is page 1 on an
                                    // empty list and with a load-more the next page follows what
                                    // is already shown.
                                    mInfosBeanList.addAll(response.getData().getInfos());
                                    mSpecialGraphicAdapter.notifyDataSetChanged();
                                    Objects.requireNonNull(basicInfo);
                                }

                                // Any successful load-more ends in the no-more-data state, however
                                // many items it returned.
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment, so a failed page 2 leaves pageNum at 1 and the
                        // next load-more asks for page 2 again.
                        if (!isRefresh) {
                            pageNum--;
                        }
                    }
                });
    }
}
