/*
 * Lists the logged-in user's own albums and opens one in EmptyActivity when tapped. onCreateView
 * binds the views, builds the adapter in initView and starts a refresh load. Later pages come from
 * loadData(false), which reuses the timestamp cursor taken from the last item of the previous
 * page. The server's data arrives untyped and is turned into AlbumTypeBean objects with Gson. The
 * community id from the arguments is passed on with each tap.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.eltevik.ddfm.R;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.activities.EmptyActivity;
import com.eltevik.ddfm.bean.AlbumTypeBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyAlbumFragment extends RxFragment {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_status_view_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    /**
     * Holds the view bindings made in onCreateView; released in onDestroyView.
     */
    public Unbinder unbinder;
    public ArrayList<AlbumTypeBean> dataList;
    public CommonAdapter<AlbumTypeBean> commonAdapter;
    public String mCommunityId;
    /**
     * Paging cursor: empty on refresh, otherwise the FCrdate of the last loaded album.
     */
    public String timestamp;
    /**
     * loadData parses the response only while this equals "4".
     */
    public String type = "4"; // 4：我的专辑

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, as newInstance does, or getArguments() is
        // null and this throws.
        mCommunityId = getArguments().getString("community_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recycler_view, null);
        unbinder = ButterKnife.bind(this, view);
        // initView must run before loadData, because the success callback uses the dataList and
        // commonAdapter it creates.
        initView();
        loadData(true);
        return view;
    }

    public final void initView() {
        // The shared layout's title bar is hidden in this fragment.
        titlebar.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<AlbumTypeBean>(getContext(), R.layout.item_my_album, dataList) {
            @Override
            public void convert(ViewHolder holder, AlbumTypeBean albumTypeBean, int i) {
                ImageView imageView = holder.getView(R.id.icon);
                // The Glide load is skipped when the album has no picture.
                if (albumTypeBean.getFPicture() != null) {
                    Glide.with(mContext)
                            .load(albumTypeBean.getFPicture())
                            .into(imageView);
                }
                holder.setText(R.id.title, albumTypeBean.getFName());
                // Appending "" turns the counts into Strings, so setText gets text rather than a
                // numeric resource id.
                holder.setText(R.id.item_num, albumTypeBean.getFSoundNum() + "");
                holder.setText(R.id.play_num, albumTypeBean.getFPlayNum() + "");
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the album with the "from_album" marker, the album id and the community id
                // from the arguments.
                EmptyActivity.open("from_album", dataList.get(position).getFId(), mCommunityId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);

    }

    /**
     * Sends the logged-in user as both viewer and target with the current cursor; on refresh the
     * cursor is reset first so the first page comes back.
     */
    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            this.timestamp = "";
        }
        String login_user_id = LoginUserUtil.getLoginUser(getActivity()).getUser_id();
        String target_user_id = login_user_id;
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getMoreInfo(login_user_id, target_user_id, timestamp, "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean>(refreshLayout, multipleStatusViewSmall) {

                    @Override
                    public void onSuccess(CommonResonseBean mCommonResonseBean) {
                        if (isRefresh) {
                            // Cleared before the result is checked, so a failed refresh also
                            // leaves the list empty.
                            dataList.clear();
                            commonAdapter.notifyDataSetChanged();
                        }
                        if ("SUCCESS".equals(mCommonResonseBean.getResult())) {
                            if ("4".equals(type)) {
                                // getData() is untyped, so it is written back to JSON and parsed
                                // with this TypeToken to get a List<AlbumTypeBean>.
                                Type albumTypeBeanType = new TypeToken<List<AlbumTypeBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<AlbumTypeBean> AlbumTypeBeanData = gson.fromJson(gson.toJson(mCommonResonseBean.getData()), albumTypeBeanType);
                                // A page with fewer than 20 items means there is nothing more to load
                                refreshLayout.finishLoadMore(AlbumTypeBeanData == null || AlbumTypeBeanData.size() != 20);
                                // A full page of 20 passes false to finishLoadMore and paging
                                // continues; a page of 7 passes true.
                                if (AlbumTypeBeanData != null && AlbumTypeBeanData.size() != 0) {
                                    // The last album's FCrdate becomes the cursor for the next
                                    // loadData(false).
                                    AlbumTypeBean AlbumTypeBean = AlbumTypeBeanData.get(AlbumTypeBeanData.size() - 1);
                                    timestamp = AlbumTypeBean.getFCrdate();
                                    dataList.addAll(AlbumTypeBeanData);
                                    commonAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty result shows the empty view only on refresh; on
                                    // load-more the loaded albums stay.
                                    if(isRefresh){
                                        multipleStatusViewSmall.showEmpty();
                                    }
                                }
                            }
                        } else {
                            // For a non-SUCCESS result the server's message, if not empty, is
                            // shown as a toast, and the list is left unchanged.
                            String message = mCommonResonseBean.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showDownloadCustomToast(message);
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MyAlbumFragment", "onActivityResult: ");
        // Sets RESULT_OK on the host activity for every returned result, whatever the request and
        // result codes are.
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Stores the community id under "community_id", which onCreate reads back.
     */
    public static MyAlbumFragment newInstance(String community_id) {
        MyAlbumFragment fragment = new MyAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("community_id", community_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
