/*
 * Shows a popup where the user picks one host and one gift, then passes that choice to a
 * caller-supplied callback. The constructor inflates a layout chosen by screen orientation and
 * measures it to size the popup. It then binds the views and host list, and requests the logged-in
 * user's gifts. The response fills the score label and builds one grid page per block of
 * CustomGrideView.PAGE_SIZE gifts inside a ViewPager. The grid and host callbacks write the
 * selection fields, which onClick reads when the send button is pressed. Without a listener from
 * setSendGiftListen, send only shows the validation toasts.
 */
package com.eltevik.ddfm.activities.gifts;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.score.MyScoreActivity;
import com.eltevik.ddfm.activities.score.ScoreBillActivity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftPopupWindow extends PopupWindow implements View.OnClickListener {
    public View view;
    public Activity appCompatActivity;
    public RecyclerView anchorRecyclerView;
    public Button btExitGift;
    public Button btSendGift;
    public ViewPager giftViewPager;
    /**
     * One page view per initGrideView call, handed to GiftViewPagerAdapter; grideList keeps the
     * matching grids so a selection on one can clear the others.
     */
    public List<View> imageViewList = new ArrayList<>();
    public List<CustomGrideView> grideList = new ArrayList<>();
    /**
     * Each initGrideView call presets giftID, giftsName, giftImgUrl and giftPoint from the first
     * gift, so a gift counts as chosen before any tap.
     */
    public String giftID;
    public String giftsName;
    public List<UserHostBean> userHostBeanArrayList;
    /**
     * A null hostID and hostName mean no host is selected, and onClick tests for exactly that.
     */
    public String hostID;
    public String hostName;
    public SendGiftInterface sendGiftInterface;
    public List<GiftsListBean.GiftsBean> giftsLists;
    public CirclePageIndicator circlePageIndicator;
    public TextView tvGiftIntegral;
    /**
     * The score from the gift response; onClick compares it with giftPoint before sending.
     */
    public int userAllScore;
    public TextView tvGiftDrip;
    public String giftImgUrl;
    public int giftPoint;


    public LiveGiftPopupWindow(Activity appCompatActivity, List<UserHostBean> userHostBeanArrayList) {
        int orientation = appCompatActivity.getResources().getConfiguration().orientation;
        // Landscape inflates ef_fragment_gift_dialog_land; every other orientation inflates
        // ef_fragment_gift_dialog.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(appCompatActivity).inflate(R.layout.ef_fragment_gift_dialog_land, null);
        } else {
            view = LayoutInflater.from(appCompatActivity).inflate(R.layout.ef_fragment_gift_dialog, null);
        }
        setContentView(view);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the measured height is the layout's
        // natural height, which becomes the popup height.
        view.measure(0, 0);
        int height = this.getContentView().getMeasuredHeight();
        this.appCompatActivity = appCompatActivity;
        this.userHostBeanArrayList = userHostBeanArrayList;
        // initView must run before initData because the response handler writes tvGiftIntegral,
        // giftViewPager and circlePageIndicator. initView also reads appCompatActivity and
        // userHostBeanArrayList, so both must be assigned first.
        initView();
        initData();
        popupSetting(appCompatActivity, height);
    }

    public final void initData() {
        giftsLists = new ArrayList<>();
        Log.d("LiveGiftPopupWindow", "initData: " + LoginUserUtil.getLoginUser().getUser_id());
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // The request runs on the io scheduler, and results are delivered on the main thread
        // because the handler updates views.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getGiftsList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<GiftsListBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<GiftsListBean> giftsResponse) {
                        // getData() is used without a null check, so a response without data
                        // throws here.
                        userAllScore = giftsResponse.getData().getFScore();
                        tvGiftIntegral.setText("积分" + userAllScore + ">");
                        giftsLists = giftsResponse.getData().getGifts();
                        // An empty or null list builds no pages and leaves the pager without an
                        // adapter. Otherwise the loop takes the ceiling of size / PAGE_SIZE; with
                        // a PAGE_SIZE of 4, nine gifts give (9-1)/4+1 = 3 pages.
                        if (giftsLists != null && giftsLists.size() != 0) {
                            //计算页数，每页四个礼物
                            for (int i = 0; i < (giftsLists.size() - 1) / CustomGrideView.PAGE_SIZE + 1; i++) {
                                initGrideView(i);
                            }
                            // The adapter is created only after all pages are in imageViewList,
                            // and the indicator is attached after the adapter so it sees the page
                            // count.
                            GiftViewPagerAdapter giftPagerAdapter = new GiftViewPagerAdapter(imageViewList, appCompatActivity);
                            giftViewPager.setAdapter(giftPagerAdapter);
                            circlePageIndicator.setViewPager(giftViewPager);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("LiveGiftPopupWindow", "onError: " + e.toString());
                    }
                });
    }

    /**
     * 动态加载Grideview
     */
    public final void initGrideView(int page) {
        // Callers guarantee giftsLists is non-empty, since get(0) would otherwise throw.
        giftID = giftsLists.get(0).getFId() + "";
        giftsName = giftsLists.get(0).getFName();
        giftImgUrl = giftsLists.get(0).getFIcon();
        giftPoint = giftsLists.get(0).getFPoint();
        CustomGrideView customGrideView = new CustomGrideView(appCompatActivity, giftsLists, page);
        grideList.add(customGrideView);
        imageViewList.add(customGrideView.getViews());
        // On a tap in any grid, the chosen gift's values become the current selection. Grids whose
        // getType() differs from the reported type have their adapter cleared, so only one gift
        // stays highlighted.
        customGrideView.setOnGiftSelectCallBack((giftId, giftsName, giftImgUrl, giftPoint, type) -> {
            Log.d("LiveGiftPopupWindow", "effectGiftId: " + giftId);
            LiveGiftPopupWindow.this.giftID = giftId;
            LiveGiftPopupWindow.this.giftsName = giftsName;
            LiveGiftPopupWindow.this.giftImgUrl = giftImgUrl;
            LiveGiftPopupWindow.this.giftPoint = giftPoint;
            for (CustomGrideView grideView : grideList) {
                if (grideView != null) {
                    if (grideView.getType() != type) {
                        grideView.clearAdapter();
                    }
                }
            }
        });
    }


    public final void popupSetting(Activity mActivity, int height) {
        // 设置window可点击
        this.setOutsideTouchable(true);
        // Dismissing restores the activity window to full opacity through backgroundAlpha.
        this.setOnDismissListener(() -> {
            backgroundAlpha(1f,mActivity);
        });
        // 设置弹窗布局界面的长宽
        this.setHeight(height);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it, which then
        // triggers the listener above.
        this.setFocusable(true);
    }

    public final void initView() {
        anchorRecyclerView = view.findViewById(R.id.singing_rooms_recyclerview);
        giftViewPager = view.findViewById(R.id.gift_viewPager);
        circlePageIndicator = view.findViewById(R.id.circleIndicator);
        anchorRecyclerView = view.findViewById(R.id.singing_rooms_recyclerview);
        btExitGift = view.findViewById(R.id.bt_exit_gift);
        btSendGift = view.findViewById(R.id.bt_send_gift);
        tvGiftIntegral = view.findViewById(R.id.tv_gift_integral);
        tvGiftDrip = view.findViewById(R.id.tv_gift_drip);
        btExitGift.setOnClickListener(this);
        btSendGift.setOnClickListener(this);
        tvGiftIntegral.setOnClickListener(this);
        tvGiftDrip.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(appCompatActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        anchorRecyclerView.setLayoutManager(layoutManager);

        // A single host is selected at once, which fills hostID and hostName. With several hosts,
        // all are deselected so the user must choose. A null list leaves the RecyclerView without
        // an adapter and hostID null.
        if (userHostBeanArrayList != null) {
            if (userHostBeanArrayList.size() == 1) {
                userHostBeanArrayList.get(0).setSelect(true);
                hostID = userHostBeanArrayList.get(0).getFHostId();
                hostName = userHostBeanArrayList.get(0).getFHostName();
            } else {
                for (int i = 0; i < userHostBeanArrayList.size(); i++) {
                    userHostBeanArrayList.get(i).setSelect(false);
                }
            }
            GiftHostAdapter giftHostAdapter = new GiftHostAdapter(appCompatActivity, R.layout.layout_singing_rooms_adapter, userHostBeanArrayList);

            anchorRecyclerView.setAdapter(giftHostAdapter);
            giftHostAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Log.d("LiveGiftPopupWindow", "onItemClick: ---------------");
                    // Tapping a host toggles it and deselects every other one, so at most one is
                    // selected. Tapping the selected host again clears hostID and hostName.
                    // notifyDataSetChanged then redraws every row.
                    for (int i = 0; i < userHostBeanArrayList.size(); i++) {
                        if (i != position) {
                            userHostBeanArrayList.get(i).setSelect(false);
                        } else {
                            if (userHostBeanArrayList.get(i).isSelect()) {
                                userHostBeanArrayList.get(i).setSelect(false);
                                hostID = null;
                                hostName = null;
                            } else {
                                userHostBeanArrayList.get(i).setSelect(true);
                                hostName = userHostBeanArrayList.get(i).getFHostName();
                                hostID = userHostBeanArrayList.get(i).getFHostId();
                            }

                        }
                    }
                    giftHostAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                    return false;
                }
            });
        }
    }


    /**
     * Half of space goes on each side, the full space on top, and the first item gets the full
     * space on its left. For example, space 20 gives left 10, right 10 and top 20, and the first
     * item left 20. space starts at 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space / 2;
            outRect.right = space / 2;
            outRect.top = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = space;
            }
        }
    }


    /**
     * Sets the activity window's alpha, from 0.0 to 1.0, and turns on FLAG_DIM_BEHIND.
     */
    public void backgroundAlpha(float bgAlpha, Activity mActivity) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }


    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_exit_gift://消失
                dismiss();
                break;
            case R.id.tv_gift_integral://积分
                // Opens the score bill screen with the score last loaded, then closes the popup.
                ScoreBillActivity.open(userAllScore);
                dismiss();
                break;
            case R.id.tv_gift_drip://滴点充值！！
                ToastUtils.showShort("开发中，敬请期待。");
                break;
            case R.id.bt_send_gift://赠送礼物
                Log.d("LiveGiftPopupWindow", "onClick: "+hostID +" "+ hostName+" "+ giftID +"  "+ giftsName );
                // The checks run from most to least missing. A null giftID, as when no gifts
                // arrived, passes all three, because they test only for an empty string. It is
                // then stopped without a toast by the null test further down.
                if (hostID == null && hostName == null && "".equals(giftID)){
                    ToastUtils.showShort("请选择要赠送的主持人和礼物！");
                    return;
                }
                if (hostID == null && hostName == null) {
                    ToastUtils.showShort("请选择要赠送的主持人");
                    return;
                }
                if (hostID != null && "".equals(giftID) ) {
                    ToastUtils.showShort("请选择要赠送的礼物");
                    return;
                }
                if (sendGiftInterface != null) {
                    if (giftID != null) {
                        // Each send carries exactly one unit of the gift.
                        SendGiftBean giftBean = new SendGiftBean();
                        giftBean.setCount(1);
                        giftBean.setAnchorID(hostID);
                        giftBean.setAnchorName(hostName);
                        giftBean.setGiftID(giftID);
                        giftBean.setGiftName(giftsName);
                        giftBean.setGiftImageUrl(giftImgUrl);
                        giftBean.setSendUserName(LoginUserUtil.getLoginUser().getUser_nickname());
                        giftBean.setGiftUserImagUrl(LoginUserUtil.getLoginUser().getUser_img());
                        giftBean.setAllCore(userAllScore);
                        giftBean.setGiftPoint(giftPoint);
                        // The gift is sent only if its cost is at most the loaded score. A cost of
                        // 50 against a score of 30 instead closes the popup and shows a dialog
                        // whose confirm opens MyScoreActivity. A cost of 30 against 30 sends.
                        if (giftPoint > userAllScore) {
                            dismiss();
                            DialogUtils.showCancelYesDialog("积分余额不足，去赚取", "赚积分",
                                    view1 -> MyScoreActivity.open());
                        } else {
                            // The clicked send button is passed along with the filled bean. The
                            // popup stays open after sending.
                            sendGiftInterface.sendGift(view,giftBean);
                        }
                    }
                }
                break;
        }
    }


    /**
     * @des 赠送礼物的回调
     */
    public interface SendGiftInterface {
        /**
         * Called from onClick on the main thread once a host and gift are chosen and the score
         * covers the gift.
         */
        void sendGift(View view, SendGiftBean giftBean);
    }

    /**
     * Must be set for the send button to deliver anything.
     */
    public void setSendGiftListen(SendGiftInterface sendGiftInterface) {
        this.sendGiftInterface = sendGiftInterface;
    }
}
