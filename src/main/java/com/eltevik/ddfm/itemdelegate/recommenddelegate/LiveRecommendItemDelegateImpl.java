/*
 * Shows module type 106 as a vertical list of live items under the shared card shell. Each
 * LiveRecommendBean is mapped to its live bean so LiveAdapter can draw it. A tap looks up the
 * original bean at the same position and opens its object id through goToLive. goToLive checks
 * login first.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.LiveListActivity;
import com.eltevik.ddfm.activities.livevideo.LiveAdapter;
import com.eltevik.ddfm.bean.LiveRecommendBean;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.web.FullScreenActivity;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class LiveRecommendItemDelegateImpl extends RecommendBaseAdapterDelegate {
    public LiveRecommendItemDelegateImpl(Activity context) {
        super(context);
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 106;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        super.convert(holder, moduleBean, position);
        holder.getView(R.id.recommend_more).setOnClickListener(v -> {
            LiveListActivity.open();
        });
        List<LiveRecommendBean> liveBeans = moduleBean.getLiveRecommendBeans();
        RecyclerView recyclerView = holder.getView(R.id.recommend_list);
        // Disabling nested scrolling and vertical scrolling makes the inner list lay out every row
        // and leaves scrolling to the outer feed.
        recyclerView.setNestedScrollingEnabled(false);
        // A new layout manager is attached on every bind, replacing the one from an earlier bind
        // of this view.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Only a null list hides the section. An empty list still gets an adapter, which has no
        // rows.
        if (liveBeans == null) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // The mapping keeps order and count, so position n in biBeans matches position n in
        // liveBeans. The click handler depends on this.
        List biBeans = StreamSupport.stream(liveBeans).map(LiveRecommendBean::getLiveBean).collect(Collectors.toCollection(ArrayList::new));
        LiveAdapter liveAdapter = new LiveAdapter(context, biBeans);
        liveAdapter.hiddenFirstItemMarginTop(true);
        recyclerView.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LiveRecommendBean bean = liveBeans.get(position);
                String objId = bean.getfObjId();
                goToLive(objId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * When LoginUtils.loginToDo returns true, opens objId in FullScreenActivity with the current
     * login user. Otherwise it only shows a short toast.
     */
    public void goToLive(String objId) {
        if (LoginUtils.loginToDo(context)) {
            FullScreenActivity.goToX5WebView(objId, LoginUserUtil.getLoginUser());
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // The view is inflated with no parent and returned detached. The base getItemView sees
        // getParent as null and adds it to the container. Because no root is given, the layout's
        // root layout attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_recommend_child_list, null, false);
    }
}
