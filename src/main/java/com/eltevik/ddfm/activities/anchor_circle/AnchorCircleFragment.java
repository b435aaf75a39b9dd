/*
 * Shows the hosts returned for the logged-in user as a two-column grid of cards, each with an
 * avatar, a VIP badge, a name, a description and a formatted fan count. The list is fetched each
 * time the view is created. The request runs on an IO thread, and the result arrives on the main
 * thread, where it is appended to the same list the adapter renders. Tapping a card opens the user
 * home page for that host's id.
 */
package com.eltevik.ddfm.activities.anchor_circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.StringFormat;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AnchorCircleFragment extends Fragment {
    private View mView;
    private RecyclerView mRecyclerView;
    private List<UserHostBean> mUserHostBeanList;
    private CommonAdapter mCommonAdapter;
    private String mUserID;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_anchor_circle, container, false);
        // Read once per view creation; initData sends it with the host-list request.
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        AnchorCircleItemDecoration itemDecoration = new AnchorCircleItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_10));
        // Adds the gaps between cells. It decides left or right column by position parity, so it
        // depends on the two-column grid set next.
        mRecyclerView.addItemDecoration(itemDecoration, 0);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mUserHostBeanList = new ArrayList<>();

        // The adapter keeps mUserHostBeanList itself, so initData only has to add to that list and
        // notify. Assigning a new list to the field would detach it from the adapter.
        mCommonAdapter = new CommonAdapter<UserHostBean>(getActivity(), R.layout.item_anchor_circle, mUserHostBeanList) {
            @Override
            protected void convert(ViewHolder holder, UserHostBean userHostBean, int position) {
                ImageView imageView = holder.getView(R.id.siv_userlogo);
                ImageView vipBadgeView = holder.getView(R.id.siv_userlogo2);
                String type = userHostBean.getfType();
                // fType "20" and "30" pick the two VIP badges. Any other value clears the badge.
                if(type.equals("20")){
                    vipBadgeView.setImageResource(R.mipmap.personal_user_vip_3);
                }else if(type.equals("30")){
                    vipBadgeView.setImageResource(R.mipmap.personal_user_vip_4);
                }else{
                    // Clearing matters because views are recycled; without it, a reused cell would
                    // keep the badge of the host it showed before.
                    vipBadgeView.setImageDrawable(null);
                }

                // Loaded with the application context, so the image request follows the
                // application lifecycle rather than this fragment's.
                Glide.with(JNTVApplication.getAppContext())
                        .load(userHostBean.getImgIcon())
                        .dontAnimate()
                        .placeholder(R.mipmap.default_anchor)// 图片加载出来前，显示的图片
                        .error(R.mipmap.default_anchor) // 图片加载失败后，显示的图片
                        .into(imageView);
                holder.setText(R.id.tv_anchor_name, userHostBean.getFHostName());
                holder.setText(R.id.tv_interduction, userHostBean.getFHostDetail());
                holder.setText(R.id.tv_hot, StringFormat.getVoteString(userHostBean.getFFansCount()));
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter draws from, so it maps straight to
                // the tapped host.
                UserHomePageActivity.open(mUserHostBeanList.get(position).getFHostId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mCommonAdapter);
        initData();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void initData() {
        // Results are appended without clearing. Because onCreateView builds a fresh list before
        // calling this, a recreated view does not show duplicates. A null data payload leaves both
        // the list and the grid unchanged.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getHostList(mUserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> data) {
                        if (data.getData() != null) {
                            mUserHostBeanList.addAll(data.getData());
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
