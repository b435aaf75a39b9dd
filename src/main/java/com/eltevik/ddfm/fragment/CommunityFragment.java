/*
 * Shows the communities owned by the logged-in user as a list and lets the user open one. Each
 * time the view is created, the list is emptied and refilled by a network request, and the results
 * are added to the list the adapter already holds. The same result sets a count under the second
 * tab of a tab layout owned by the hosting activity, or shows an empty-state layout when there are
 * no items. Tapping a row opens either a column page or a community detail page.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.activities.user_home_page.CommunityBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.TabLayoutWithSmallTitle;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    public View mView;
    public RecyclerView mRecyclerView;
    /**
     * Shared by the adapter and loadData, so it must be changed in place with clear and addAll
     * rather than replaced, or the adapter would keep drawing the old list.
     */
    public List<CommunityBean.OwnBean> mOwnBeanList;
    public CommonAdapter<CommunityBean.OwnBean> mCommonAdapter;
    public TabLayoutWithSmallTitle mTabLayoutWithSmallTitle;
    public LinearLayout mLinearLayout;

    public CommunityFragment() {
    }


    /**
     * Arguments go into a Bundle so they survive fragment recreation; onCreate reads them back
     * under the same keys.
     */
    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community, container, false);
        // Looked up in the hosting activity, not in this fragment's view, so the activity layout
        // must contain R.id.tab_layout for the count update in onSuccess to work.
        mTabLayoutWithSmallTitle = getActivity().findViewById(R.id.tab_layout);
        // The list outlives the view, and loadData appends to it, so it is cleared first;
        // otherwise a second onCreateView would show every item twice.
        if (mOwnBeanList == null) {
            mOwnBeanList = new ArrayList<CommunityBean.OwnBean>();
        } else {
            mOwnBeanList.clear();
        }

        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mLinearLayout = mView.findViewById(R.id.layout_pull);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built once and reused on later view creations, since it wraps the same
        // list instance.
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<CommunityBean.OwnBean>(getActivity(), R.layout.layout_community_item, mOwnBeanList) {
                @Override
                public void convert(ViewHolder holder, CommunityBean.OwnBean data, int position) {
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_picture);
                    // The placeholder shows while the picture loads, and the error drawable
                    // replaces it if the load fails.
                    Glide.with(CommunityFragment.this.getActivity()).load(data.getFPicture()).error(R.drawable.placehold_other).placeholder(R.mipmap.placehold_other).into(imageView);
                    holder.setText(R.id.text1, data.getFName());
                    holder.setText(R.id.f_content, data.getFBriefIntroduction());
                }
            };

        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
        mRecyclerView.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mOwnBeanList directly because it is the list the adapter
                // renders. For example, an item with an empty redirect column id and community id
                // "c1" opens the detail page for "c1".
                String columnId = mOwnBeanList.get(position).getFRedirectColumnId();
                String communityId = mOwnBeanList.get(position).getFId();
                // A redirect column takes precedence over the community detail page
                if (!TextUtils.isEmpty(columnId)) {
                    ColumnActivity.open(columnId, "community");
                } else if (!TextUtils.isEmpty(communityId)) {
                    CommunityDetailActivity.open(communityId);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadData(false);
        return mView;
    }

    public void loadData(boolean load) {
        // The same user id is passed as both arguments of the community list request.
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        Observable<CommonResonseBean<CommunityBean>> observer = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getCommunityList(userId, userId);
        // The request runs on the IO scheduler and the callback runs on the Android main thread,
        // which is required because onSuccess changes views.
        observer.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<CommonResonseBean<CommunityBean>>() {
            @Override
            public void onSuccess(CommonResonseBean<CommunityBean> communityBeanCommonResonseBean) {
                if (communityBeanCommonResonseBean.getData() != null) {
                    // A null or empty list hides the RecyclerView and shows the empty-state
                    // layout; a response with null data changes nothing.
                    if (communityBeanCommonResonseBean.getData().getOwn() != null && communityBeanCommonResonseBean.getData().getOwn().size() > 0) {
                        mOwnBeanList.addAll(communityBeanCommonResonseBean.getData().getOwn());
                        mCommonAdapter.notifyDataSetChanged();
                        // Show the community count under the second tab
                        mTabLayoutWithSmallTitle.getTabSubTextView(1).setText(communityBeanCommonResonseBean.getData().getOwn().size() + "");
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the base CommonObserver handling runs, so on failure the list and views
                // keep their current state.
                super.onError(e);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
