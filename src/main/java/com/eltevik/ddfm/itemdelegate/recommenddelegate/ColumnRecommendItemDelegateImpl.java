/*
 * Binds the type 101 module as a horizontal strip of column cards inside the row's RecyclerView,
 * with a more button that switches NewMainActivity to the radio page. The nested RecyclerView
 * keeps its layout manager and adapter across binds, and each bind pushes the module's current
 * list into that adapter. The commonAdapter field holds the adapter of whichever strip was bound
 * last.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.adapter.ColumnCardItem;
import com.eltevik.ddfm.bean.ColumnRecommendBean;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.itemdelegate.AbstractRecyclerItemDelegate;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ColumnRecommendItemDelegateImpl extends AbstractRecyclerItemDelegate {
    /**
     * Reassigned on every convert, so it always points at the most recently bound strip's adapter,
     * not at a fixed one.
     */
    public CommonAdapter<ColumnRecommendBean> commonAdapter;

    public ColumnRecommendItemDelegateImpl(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 101;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        super.convert(holder, moduleBean, position);

        // The context is cast to NewMainActivity on tap, so the tap throws when the delegate is
        // hosted in another activity.
        holder.getView(R.id.ll_more_part).setOnClickListener(
                (v) -> ((NewMainActivity) context).setCurrentItem(NewModuleEnum.RADIO)
        );

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_recycler_view);
        // Set only when missing, so rebinding a recycled row keeps the existing manager; the
        // manager allows horizontal scrolling only.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(ActivityUtils.getTopActivity(), LinearLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return true;
                        }
                    });
        }

        List<ColumnRecommendBean> mDatas = moduleBean.getColumnRecommendBeans();
        // A null list is replaced by an empty one, so the adapter always receives a list.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }


        // Each strip gets its adapter on its first bind; later binds hand that adapter this bind's
        // list.
        commonAdapter = (CommonAdapter<ColumnRecommendBean>) recyclerView.getAdapter();
        if (commonAdapter == null) {
            commonAdapter = new ColumnCardItem(ActivityUtils.getTopActivity(), mDatas);
            recyclerView.setAdapter(commonAdapter);
        }
        // Runs on both paths, so on the first bind the new adapter is also handed the same list it
        // was built with.
        commonAdapter.notifyDataSetChanged(mDatas);
    }


}
