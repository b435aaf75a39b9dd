/*
 * Activity that lists the communities returned for a check id. open() puts the id into the launch
 * intent. onCreate sets the layout, initView builds the adapter over mOwnBeanList, and loadData
 * requests the list once. The response appends the "own" entries, or swaps the list for the empty
 * layout when there are none. Tapping a row opens CommunityDetailActivity with that entry's id.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.eltevik.ddfm.activities.commnunity.CommunityDetailActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommunityActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public CommonAdapter<CommunityBean.OwnBean> mCommonAdapter;
    /**
     * Created in initView and shared by the adapter, the click handler and the response callback.
     */
    public List<CommunityBean.OwnBean> mOwnBeanList;
    public LinearLayout mLinearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        initView();
        // initView must run first so that the list, the adapter and both views exist before the
        // response arrives.
        loadData(false);
    }

    public final void initView() {
        CommonTitleBar common_title_bar = findViewById(R.id.common_title_bar);
        common_title_bar.getLeftImageButton().setOnClickListener(v -> finish());
        mOwnBeanList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recycler_community);
        mLinearLayout = findViewById(R.id.empty_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // On the first call mCommonAdapter is null, so the adapter is created and attached. A
        // later call only refreshes it, and the click listener is set in either case.
        if (null == mCommonAdapter) {
            mCommonAdapter = new CommonAdapter<CommunityBean.OwnBean>(this, R.layout
                    .item_column_detail, mOwnBeanList) {
                @Override
                public void convert(ViewHolder holder, CommunityBean.OwnBean ownBean, int position) {
                    ImageView ivIcon = holder.getView(R.id.iv_community_icon);
                    // The error drawable and the placeholder go on the same Glide request before
                    // it loads into the icon.
                    RequestBuilder<Drawable> error = Glide.with(CommunityActivity.this)
                            .load(ownBean.getFPicture())
                            .error(R.drawable.shape_tv_tag_soure);
                    error.placeholder(R.mipmap.placehold_other)
                            .into(ivIcon);

                    holder.setText(R.id.tv_community_title, ownBean.getFName());
                    holder.setText(R.id.tv_community_intro, ownBean.getFBriefIntroduction());

                }
            };
            mRecyclerView.setAdapter(mCommonAdapter);
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mOwnBeanList, the adapter's backing list.
                CommunityDetailActivity.open(mOwnBeanList.get(position).getFId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                return false;
            }
        });
    }

    @Override
    public void loadData(boolean isRefresh) {
        String checkID = getIntent().getStringExtra("checkID");
        Log.d(TAG, "loadData: " + checkID);
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getCommunityList(LoginUserUtil.getLoginUser().getUser_id(), checkID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityBean>
                                                  listCommonResonseBean) {
                        // A null data body leaves the screen unchanged.
                        if (listCommonResonseBean.getData() != null) {
                            // A null or empty own list hides the RecyclerView, shows the empty
                            // layout and returns before the adapter is touched.
                            if (listCommonResonseBean.getData().getOwn() == null || listCommonResonseBean.getData().getOwn().size() <= 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                mLinearLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            mOwnBeanList.addAll(listCommonResonseBean.getData().getOwn());
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(CommunityActivity.this.TAG, "onError: ");
                    }
                });
    }

    /**
     * ActivityUtils starts the activity without a caller Context. loadData reads checkID back from
     * the intent.
     */
    public static void open(String checkID) {
        Bundle bundle = new Bundle();
        bundle.putString("checkID", checkID);
        ActivityUtils.startActivity(bundle, CommunityActivity.class);
    }
}
