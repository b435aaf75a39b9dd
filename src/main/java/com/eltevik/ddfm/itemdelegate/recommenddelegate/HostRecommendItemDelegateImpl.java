/*
 * Binds the type 103 module as a three-column grid of hosts that doesn't scroll, with a more
 * button that opens RadioHostActivity and a change button that swaps in another batch of hosts.
 * convert sets up the grid's layout manager, divider and side margins once per RecyclerView, then
 * builds a new HostAdapter over a new list of the current hosts on every bind. The change handler
 * calls switchHostBeans on the module bean and reads the batch back from it, so the chosen batch
 * is kept in the data item rather than in the view.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.RadioHostActivity;
import com.eltevik.ddfm.adapter.HostAdapter;
import com.eltevik.ddfm.bean.HostBean;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.DividerGridItemDecoration;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HostRecommendItemDelegateImpl  extends RecommendBaseAdapterDelegate {

    /**
     * Holds the Activity passed in and hides the base class's context field, so every context use
     * in this class refers to this Activity.
     */
    public Activity context;

    public HostRecommendItemDelegateImpl(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.ll_host_recommend, parent, true);
        return null;
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 103;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean item, int position) {
        super.convert(holder, item, position);
        holder.getView(R.id.ll_more_part).setOnClickListener((v)-> {
             RadioHostActivity.open();
        });

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_host);
        // Replaced when missing or not a GridLayoutManager; both scroll directions are off, so the
        // grid itself never scrolls.
        if(recyclerView.getLayoutManager()==null || !(recyclerView.getLayoutManager()  instanceof GridLayoutManager)){
            recyclerView.setLayoutManager(
                    new GridLayoutManager(ActivityUtils.getTopActivity(),3, GridLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    });
        }

        // A count of 0 marks a RecyclerView that hasn't been set up yet, so the divider and
        // margins are added only once; rebinding a recycled row doesn't add a second divider.
        if (recyclerView.getItemDecorationCount() == 0) {

            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_host_divider);
            // Only a ShapeDrawable is given the host image size as its intrinsic width and height;
            // any other drawable type is used as loaded.
            if (drawable instanceof ShapeDrawable){
                float imageSize = context.getResources().getDimension(R.dimen.host_item_image_size);
                ((ShapeDrawable)drawable).setIntrinsicHeight((int) imageSize);
                ((ShapeDrawable)drawable).setIntrinsicWidth((int) imageSize);
            }
            recyclerView.addItemDecoration(new DividerGridItemDecoration(context, drawable), 0);

            // The cast requires the RecyclerView's layout params to be LinearLayout.LayoutParams;
            // both side margins take the same dimension value.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
            int mLeftRightMargin = (int) context.getResources().getDimension(R.dimen.host_left_right_margin);
            layoutParams.leftMargin = mLeftRightMargin ;
            layoutParams.rightMargin = mLeftRightMargin ;
        }
        // A new adapter over its own list is created on every bind and filled from the module's
        // current hosts; a null host list leaves the grid empty.
        List<HostBean> mItemLists = new ArrayList<>();
        CommonAdapter<HostBean> adapter = new HostAdapter(context, mItemLists);
        recyclerView.setAdapter(adapter);
        List<HostBean> subHostItems =  item.getSubHostBeans();
        if (subHostItems != null){
            mItemLists.addAll(subHostItems);
            adapter.notifyDataSetChanged();
        }

        holder.getView(R.id.ll_change_part).setOnClickListener(
                (v)->{
                    // The batch is read after switchHostBeans on the item; a null result shows a
                    // toast instead of updating the grid.
                    item.switchHostBeans();
                    List<HostBean> hostItems = item.getSubHostBeans();
                    TextView tv = holder.getView(R.id.tv_change);
                    Drawable left = tv.getCompoundDrawables()[0];
                    // Runs the left compound drawable's level across the full 0 to 10000 range
                    // once on each tap.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(left,"level",0,10000);
                    objectAnimator.start();
                    if (hostItems != null){
                        // Updates the adapter created in this bind, which the lambda captured when
                        // convert set the listener.
                        adapter.notifyDataSetChanged(hostItems);
                    }else {
                        ToastUtils.showCustomeShortToast("没有更多啦");
                    }
                }
        );
    }
}
