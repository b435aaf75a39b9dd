/*
 * Shows module type 105 as a fixed two-column grid of subject cards under the shared card shell.
 * Each card takes its title and cover from the ProjectBean. When those are empty, it falls back to
 * the nested FOBJ title and icon. A tap opens SubjectDetailActivity, and the more link opens
 * SubjectListActivity.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.subject.SubjectDetailActivity;
import com.eltevik.ddfm.activities.subject.SubjectListActivity;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.bean.ProjectBean;
import com.blankj.utilcode.util.SizeUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProjectRecommendItemDelegateImpl extends RecommendBaseAdapterDelegate {
    public ProjectRecommendItemDelegateImpl(Activity context) {
        super(context);
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 105;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        super.convert(holder, moduleBean, position);
        holder.getView(R.id.recommend_more).setOnClickListener(v -> {
            SubjectListActivity.open();
        });
        RecyclerView recyclerView = holder.getView(R.id.recommend_list);
        // Two spans with scrolling disabled in both directions, so the grid grows to full height
        // inside the outer feed.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        CommonAdapter commonAdapter = new CommonAdapter<ProjectBean>(context, R.layout.item_recommend_subject, moduleBean.getProjectBeans()) {
            @Override
            public void convert(ViewHolder holder, ProjectBean projectBean, int position) {
                // Even positions sit in the left column and get a 4dp right margin. Odd positions
                // sit in the right column and get a 4dp left margin, which leaves an 8dp gap
                // between columns. Example: position 0 gets a right margin and position 1 gets a
                // left margin.
                if (position % 2 == 0) {
                    ((RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams()).rightMargin = SizeUtils.dp2px(4);
                } else {
                    ((RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams()).leftMargin = SizeUtils.dp2px(4);
                }
                String fObjName = projectBean.getFObjName();
                // An empty fObjName falls back to getFOBJ().getFTitle(). This path calls getFOBJ
                // without a null check.
                holder.setText(R.id.project_title, TextUtils.isEmpty(fObjName) ? projectBean.getFOBJ().getFTitle() : fObjName);
                String coverURL = projectBean.getFObjPic();
                // An empty fObjPic falls back to the FOBJ icon URL. Glide shows placehold_special
                // while loading and on error.
                coverURL = TextUtils.isEmpty(coverURL) ? projectBean.getFOBJ().getFIcon() : coverURL;
                Glide.with(ProjectRecommendItemDelegateImpl.this.context).load(coverURL).placeholder(R.mipmap.placehold_special).error(R.mipmap.placehold_special).into((ImageView) holder.getView(R.id.project_cover));
                holder.getView(R.id.root).setOnClickListener(v -> {
                    // Passes the raw fObjPic and fObjName, which may be empty, plus the FOBJ
                    // title, or null when there is no FOBJ.
                    SubjectDetailActivity.open(projectBean.getFObjId(), projectBean.getFObjPic(), projectBean.getFObjName(), projectBean.getFOBJ() == null ? null : projectBean.getFOBJ().getFTitle());
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // The layout is inflated straight into the container with attachToRoot true, and null is
        // returned. The base getItemView then skips its own addView.
        LayoutInflater.from(context).inflate(R.layout.item_recommend_child_list, parent, true);
        return null;
    }
}
