/*
 * Builds one page of the recommendation menu grid and routes taps on its entries to the matching
 * screens. The constructor fixes the full menu list and a page index (type). getViews inflates a
 * GridView, fills the shared pageMenuList with that page's slice through getPageMenuList and
 * attaches a RecommendGvAdapter that reads the same list. A tap looks up the entry in pageMenuList
 * and passes it to jump, which dispatches on the entry's fType and fCtype. Category 8 goes on to
 * innerObjJump, which reads a type and id from the entry's fExtObj JSON.
 */
package com.eltevik.ddfm.recomend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.HotCommunityActivity;
import com.eltevik.ddfm.activities.IndependentCommunityActivity;
import com.eltevik.ddfm.activities.LiveListActivity;
import com.eltevik.ddfm.activities.NewDetailActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.ProgramSortActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.VideoListActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.anchor_circle.AnchorCircleActivity;
import com.eltevik.ddfm.activities.subject.SpecialActivity;
import com.eltevik.ddfm.activities.subject.SubjectDetailActivity;
import com.eltevik.ddfm.activities.subject.SubjectListActivity;
import com.eltevik.ddfm.activities.subject.SubjectListNewActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.FExtObjBean;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.utils.DingDongShopUtils;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendGrideView implements AdapterView.OnItemClickListener {
    public final Context context;
    /**
     * Zero-based page index passed to getPageMenuList; page 0 covers entries 0 to 9 and page 1
     * covers entries 10 to 19.
     */
    public int type = 0;
 public final   List<RecommendEntity.MenuBean> menuList;
    /**
     * Reused for every page request and shared by reference with the grid adapter and onItemClick,
     * so it holds whichever page was filled last.
     */
    public final List<RecommendEntity.MenuBean> pageMenuList = new ArrayList<>();

    public RecommendGrideView(Context context, List<RecommendEntity.MenuBean> menuList, int type) {
        this.context = context;
        this.menuList = menuList;
        this.type = type;
    }


    public int getType(){
        return type;
    }

    /**
     * Each call inflates a new grid. The first call creates the adapter over pageMenuList; later
     * calls reuse it, and because getPageMenuList refilled that same list, notifyDataSetChanged is
     * enough to show the new contents.
     */
    public View getViews() {
        View view = View.inflate(context, R.layout.vp_recommend_data, null);
        GridView grideview = view.findViewById(R.id.grideview);
        grideview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List<RecommendEntity.MenuBean> pageMenuList = getPageMenuList(type);
        if (grideViewAdapter == null) {
            grideViewAdapter = new RecommendGvAdapter(context, pageMenuList);
        } else {
            grideViewAdapter.notifyDataSetChanged();
        }
        grideview.setAdapter(grideViewAdapter);

        // This object handles taps, so click positions index into pageMenuList, the same list the
        // adapter displays.
        grideview.setOnItemClickListener(this);
        return view;
    }

    public int selectId = -1;
    public RecommendGvAdapter grideViewAdapter;

    /**
     * Replaces the shared list's contents with the slice for one page of up to ten entries. For
     * example, page 2 of 25 entries gives
     * start 20 and end 30, clamped to 25, so entries 20 to 24 are added. A page starting at or
     * past the end adds nothing.
     */
    public final List<RecommendEntity.MenuBean> getPageMenuList(int page) {
        // 每页最多十项
        int start = page*10;
        int end  = start+10;
        if (end>menuList.size()){
            end =  menuList.size();
        }
        // Clearing before refilling keeps a short last page from showing leftover entries of an
        // earlier page. The page index must be zero or more, because a negative start would index
        // before the list.
        pageMenuList.clear();
        for (int i = start; i < end; i++) {
            pageMenuList.add(menuList.get(i));
        }

        return pageMenuList;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
        // The grid position is an index within the current page, not within menuList, so the page
        // slice is read here.
        jump(pageMenuList.get(i));
    }

    /**
     * 跳转
     */
    public final void jump(RecommendEntity.MenuBean menuBean) {

        // This local holds the entry's fType and hides the page-index field of the same name
        // within this method.
        int type = menuBean.getFType();
        FExtObjBean extObj = null;
        // fExtObj is parsed only when present. Cases that need a URL, id or path return without
        // action when it or those fields are missing.
        if (menuBean.getFExtObj() != null) {
            extObj = JSON.parseObject(menuBean.getFExtObj(), FExtObjBean.class);
        }
        if (type == 0) {
            // Only fType 0 dispatches on fCtype. Codes with no case here, such as 13 or anything
            // above 17, do nothing.
            switch (menuBean.getFCtype()) {
                case 0:
                    AnchorCircleActivity.open(0);
                    break;
                case 1:
                    WonderfulActivity.open();
                    break;
                case 2:
                    LiveListActivity.open();
                    break;
                case 3:
                    SubjectListActivity.open();
                    break;
                case 4:
                    ProgramSortActivity.openForResult();
                    break;
                case 5:
                    ToastUtils.showCustomeShortToast("此功能还在开发中");
                    break;
                case 6:
                    if (extObj == null){
                        return;
                    }
                    if (extObj.getUrl() == null){
                        return;
                    }
                    BaseWebActivity.open(extObj.getUrl(),menuBean.getFCtype());
                    break;
                case 7:
                    if (extObj == null){
                        return;
                    }
                    if (extObj.getUrl() == null){
                        return;
                    }
                    // Only the entry with this exact name opens in NewDetailActivity with its name
                    // as title; every other URL opens in BaseWebActivity with an empty title.
                    if (menuBean.getFName()!=null&&menuBean.getFName().equals("叮咚汽车")){
                        NewDetailActivity.open(extObj.getUrl(),menuBean.getFName());
                    }else {
                        BaseWebActivity.open(extObj.getUrl(),"");
                    }
                    break;
                case 8:
                    innerObjJump(menuBean);
                    break;
                case 9:
                    ToastUtils.showCustomeShortToast("此功能还在开发中");
                    break;
                // Both codes go to the same shop jump with the whole menu entry.
                case 10:
                case 11:
                    DingDongShopUtils.jumpDingDongShop(menuBean);
                    break;
                case 12:
                    SubjectListNewActivity.open();
                    break;
                case 14:
                    // Login is checked before the extra object, so a logged-out user is sent to
                    // LoginActivity even when the entry has no URL.
                    if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                        ToastUtils.showCustomeShortToast("请先登录");
                        LoginActivity.open();
                        return;
                    }
                    if (extObj == null){
                        return;
                    }
                    if (extObj.getUrl() == null){
                        return;
                    }
                    BaseWebActivity.open(extObj.getUrl(),"叮咚钱包");
                    //钱包
                    break;
                case 15:
                    if (extObj == null){
                        return;
                    }
                    if (extObj.getId() == null||extObj.getPath() == null ){
                        return;
                    }
                    // Builds a WeChat mini-program launch request whose userName is the extra
                    // object's id and whose path is its path, targeting the release build.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = extObj.getId();
                    req.path = extObj.getPath();
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    //微信小程序
                    break;
                case 16:
                    VideoListActivity.open();
                    break;
                case 17:
                    HotCommunityActivity.open();
                    break;


            }
        } else if (type == 1) { //内容类型
            LogUtils.e("跳转类型为1 还未开发");
        }
    }

    /**
     * Parses fExtObj with org.json, unlike jump, which uses fastjson. Both an int type and a
     * string id are required. A missing key, unparsable text or any exception thrown while opening
     * the screen is caught, shown as a failure toast and printed.
     */
    public final void innerObjJump(RecommendEntity.MenuBean bean) {
        String fExtObj = bean.getFExtObj();
        try {
            JSONObject jsonObject = new JSONObject(fExtObj);
            int type = jsonObject.getInt("type");
            String id = jsonObject.getString("id");
            // Type codes without a case, such as 4, 6 or 12, do nothing.
            switch (type) {
                case 0:
                    ColumnActivity.open(id, "community");
                    break;
                case 1:
                    TopicDetailNewActivity.open(context, id, "", null);
                    break;
                case 2:
                    PlayProgramActivity.open(id);
                    break;
                case 3:

                    NewDetailActivity.open("http://news.baidu.com", "");
                    //资讯
                    break;
                case 5:
                    WonderfulDetailActivity.open(id);
                    break;
                case 7:
                    Log.d("RecommendGrideView", "innerObjJump: 跳转网页");
                    break;
                case 8:
                    //直播
                    Boolean loginToDo = LoginUtils.loginToDo(Utils.getApp(), false);
                    if (loginToDo){
                        Activity topActivity = ActivityUtils.getTopActivity();
                        LiveRecommendItemDelegateImpl liveRecommendItemDelegate = new LiveRecommendItemDelegateImpl(topActivity);
                        liveRecommendItemDelegate.goToLive(id);
                    }else{
                        ToastUtils.showCustomeShortToast("请先登录");
                    }

                    break;
                case 9:
                    UserHomePageActivity.open(id);
                    break;
                case 10:

                    AlbumDetailActivity.open(id);
                    break;
                case 11:
                    SubjectDetailActivity.open(id,"","","");
                    break;
                case 13:
                    IndependentCommunityActivity.open(id);
                    break;
                case 20:
                    SpecialActivity.open(id);
                    break;

            }
        } catch (Exception e) {
            ToastUtils.showCustomeShortToast("完蛋了,跳转失败了");
            e.printStackTrace();
        }

    }
}
