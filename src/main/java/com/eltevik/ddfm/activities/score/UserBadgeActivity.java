/*
 * Shows a user's badges: the header, nickname and badge lists of the person whose id arrives in
 * the launch extras. open packs those extras, onCreate reads them, binds views, sets up two
 * three-column grids and then starts the request. The request's callback fills the medal grid, the
 * earned-count text and the identity grid from one response. The title bar's right text opens the
 * medal rules page, and the add button opens the anchor sign-up page.
 */
package com.eltevik.ddfm.activities.score;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.BadgeBean;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.DividerGridItemDecoration;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserBadgeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.badgeListRecyclerView)
    RecyclerView badgeListRecyclerView;
    @BindView(R.id.badge_desc)
    TextView badgeDesc;
    @BindView(R.id.identityListRecyclerView)
    RecyclerView identityListRecyclerView;
    @BindView(R.id.tv_anchor_add)
    TextView tvAnchorAdd;

    public String userNickName;
    public String userHeaderImage;
    public String hostId;
    /**
     * Read from the extras with getInt, so a missing value becomes 0.
     */
    public int userType;

    public ArrayList<BadgeBean.MedalsBean> dataList;
    public BadgeAdater adapter;
    public List<BadgeBean.MedalsBean> identityDataList;
    public BadgeAdater identityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is non-null when started through open, which always supplies a bundle.
        userNickName = getIntent().getExtras().getString("userNickName");
        userHeaderImage = getIntent().getExtras().getString("userHeaderImage");
        hostId = getIntent().getExtras().getString("hostId");
        userType = getIntent().getExtras().getInt("userType");

        setContentView(R.layout.activity_anchor_honor);
        // Views must be bound before the title bar and lists below are used.
        ButterKnife.bind(this);
        titlebar.getLeftTextView().setOnClickListener(v -> finish());
        titlebar.getRightTextView().setOnClickListener(v -> BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/medalRule", "勋章规则"));
        // Sets up lists and adapters before loadData, because the response callback writes into
        // them.
        initView();
        loadData(true);

    }

    public final void initView() {
        Glide.with(this)
                .load(userHeaderImage)
                .error(R.mipmap.default_anchor)
                .into(userHeader);

        nickNameTv.setText(userNickName);

        // Three badges per row.
        badgeListRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        dataList = new ArrayList<>();
        adapter = new BadgeAdater(this, dataList);
        badgeListRecyclerView.setAdapter(adapter);
        // Spacing between cells uses the dp_15 dimension painted white.
        badgeListRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, (int) getResources().getDimension(R.dimen.dp_15), getResources().getColor(R.color.white)));

        identityDataList = new ArrayList<>();
        // The cast holds because identityDataList was just created as an ArrayList.
        identityAdapter = new BadgeAdater(this, (ArrayList<BadgeBean.MedalsBean>) identityDataList);
        identityListRecyclerView.setAdapter(identityAdapter);
        identityListRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        identityListRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, (int) getResources().getDimension(R.dimen.dp_15), getResources().getColor(R.color.white)));
    }

    @Override
    public void loadData(boolean refresh) {

        // Requests the medals of hostId; work runs on the io scheduler and results come back on
        // the main thread.
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getUserMedals(hostId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean<BadgeBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<BadgeBean> bean) {
                        Log.d("UserBadgeActivity", "onSuccess: " + bean);
                        if (bean.isSuccess()) {
                            BadgeBean data = bean.getData();
                            List<BadgeBean.MedalsBean> medals = data.medals;

                            // The medal list is replaced, not extended, so repeated loads do not
                            // duplicate entries.
                            dataList.clear();
                            dataList.addAll(medals);

                            adapter.notifyDataSetChanged();

                            int medalsCnt = data.medalsCnt;

                            // Shows the server's medal count, which can differ from the number of
                            // items in the list.
                            badgeDesc.setText(String.format("已获得%d枚勋章", medalsCnt));

                            List<BadgeBean.MedalsBean> identity = data.identity;
                            // Identity entries are appended to whatever the list already holds.
                            identityDataList.addAll(identity);
                            // The last identity gets a fixed description; an empty identity list
                            // is skipped to avoid an index error.
                            if (identityDataList.size() > 0)
                                identityDataList.get(identityDataList.size() - 1).fDesc = "拥有更多特权";

                            BadgeBean.MedalsBean medalsBean = new BadgeBean.MedalsBean();


                            if (userType == 20) {
                                medalsBean.fIcon = R.mipmap.personal_live_medal_default_12;
                            } else {
                                medalsBean.fIcon = R.mipmap.personal_medal1default_3;
                            }

                            identityAdapter.notifyDataSetChanged();

                        }
                    }
                });
    }


    /**
     * Packs the extras that onCreate reads and starts this screen.
     */
    public static void open(String hostId, String userNickName, String userHeaderImage, int userType) {
        Bundle bundle = new Bundle();
        bundle.putString("userNickName", userNickName);
        bundle.putString("userHeaderImage", userHeaderImage);
        bundle.putString("hostId", hostId);
        bundle.putInt("userType", userType);
        ActivityUtils.startActivity(bundle, UserBadgeActivity.class);
    }

    @OnClick(R.id.tv_anchor_add)
    public void onViewClicked() {
        BaseWebActivity.open(JNTV.ANCHOR_RESIDENT_URL, JNTV.ANCHOR_RESIDENT_TITLE);
    }


}
