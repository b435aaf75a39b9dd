/*
 * Renders home menu entries as tiles with an icon and a name, and sends a tapped tile to the
 * screen its type names. convert shortens the name, loads a circular icon with Glide and attaches
 * a listener that calls jump with the bound bean. jump branches first on FType and then, for
 * internal entries, on FCtype, reading the FExtObj JSON for web entries. FCtype 8 goes to
 * innerObjJump, which reads a type and an id from the same JSON and opens the matching detail
 * screen. Parse failures on both paths are caught and reported with a short toast.
 */
package com.eltevik.ddfm.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.IndependentCommunityActivity;
import com.eltevik.ddfm.activities.LiveListActivity;
import com.eltevik.ddfm.activities.NewDetailActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.ProgramSortActivity;
import com.eltevik.ddfm.activities.RadioHostActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.subject.SubjectDetailActivity;
import com.eltevik.ddfm.activities.subject.SubjectListActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.utils.DingDongShopUtils;
import com.eltevik.ddfm.utils.GlideCricleTransform;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAdapter extends CommonAdapter<RecommendEntity.MenuBean> {
        @Override
        public void convert(ViewHolder holder, RecommendEntity.MenuBean menuBean, final int position) {
            final String fName = menuBean.getFName();
            String fIcon = menuBean.getFIcon();
            if(!TextUtils.isEmpty(fName)){
                // Names longer than four characters are cut to their first four plus "...", so a
                // six-character name shows four characters and "...". An empty or null name leaves
                // the text the recycled row held before.
                holder.setText(R.id.tv_menu_name, fName.length() > 4 ? fName.substring(0,4)+"..." : fName);
            }
            // With a null context no icon is loaded; the same circle drawable serves as
            // placeholder and error image.
            if(mContext != null){
                Glide.with(mContext)
                        .load(fIcon)
                        .transform(new GlideCricleTransform())
                        .placeholder(R.drawable.circle_menu)
                        .error(R.drawable.circle_menu)
                        .into((ImageView) holder.getView(R.id.imgv_menu));
            }
            // The lambda captures this bind's position and bean, so each tile jumps with its own
            // data.
            holder.getView(R.id.ll_menuitem).setOnClickListener(v -> jump(position, menuBean));
        }

        //头部跳转方法
        public final void jump(int position, RecommendEntity.MenuBean menuBean){
            // An FType other than 0 or 1 does nothing; 1 only writes a log line.
            int fType = menuBean.getFType();
            //0内部  1外部
            if(fType==0){
                // FCtype values not listed fall to default, and nothing opens.
                switch (menuBean.getFCtype()){
                    case 8: //内部Obj
                        innerObjJump(position, menuBean);
                        break;
                    case 9: //发现本地
                        // Shows a fixed toast message and opens no screen.
                        ToastUtils.showCustomeShortToast("\u6b64\u529f\u80fd\u8fd8\u5728\u5f00\u53d1\u4e2d");
                        break;
                    case 7: //浏览网页
                        String fExtObj = menuBean.getFExtObj();
                        try {
                            // FExtObj must be JSON text holding a "url" key; a missing key throws
                            // JSONException, which the catch below turns into a toast.
                            JSONObject jsonObject = new JSONObject(fExtObj);
                            String webUrl = jsonObject.getString("url");
                            // A tile whose name equals one fixed string opens NewDetailActivity
                            // titled with that name; every other tile opens BaseWebActivity with
                            // an empty title.
                            if(menuBean.getFName()!=null&&menuBean.getFName().equals("\u53ee\u549a\u6c7d\u8f66")){
                                NewDetailActivity.open(webUrl, menuBean.getFName());
                            }else {
                                BaseWebActivity.open(webUrl, "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomeShortToast("url\u89e3\u6790\u5931\u8d25");
                        }
                        break;
                    case 6: //网页Obj
                        String fExtObj2 = menuBean.getFExtObj();
                        try {
                            JSONObject jsonObject2 = new JSONObject(fExtObj2);
                            String webUrl2 = jsonObject2.getString("url");
                            if(webUrl2==null){
                                return;
                            }
                            // Case 6 reverses the choice made in case 7: the one fixed name goes
                            // to BaseWebActivity with that same string as title, and all other
                            // names go to NewDetailActivity.
                            if(menuBean.getFName()!=null&&menuBean.getFName().equals("\u638c\u4e0a\u95ee\u653f")){
                                BaseWebActivity.open(webUrl2,"\u638c\u4e0a\u95ee\u653f");
                            }else {
                                NewDetailActivity.open(webUrl2, menuBean.getFName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showCustomeShortToast("url\u89e3\u6790\u5931\u8d25");
                        }
                        break;
                    // Both values share one handler, which receives the whole bean rather than a
                    // parsed URL or id.
                    case 10: //丁咚商城
                    case 11: //丁咚商城
                        DingDongShopUtils.jumpDingDongShop(menuBean);
                        break;
                    case 1: //精彩回顾
                        WonderfulActivity.open();
                        break;
                    case 0: //电台主播
                        RadioHostActivity.open();
                        break;
                    case 2: //大屏直播
                        LiveListActivity.open();
                        break;
                    case 3: //开屏热门专题
                        SubjectListActivity.open();
                        break;
                    case 4: //节目分类
                        ProgramSortActivity.openForResult();
                        break;
                    case 5: //订阅管理
                        ToastUtils.showCustomeShortToast("\u6b64\u529f\u80fd\u8fd8\u5728\u5f00\u53d1\u4e2d");
                        break;
                    default:
                        break;
                }
            }else if(fType==1){ //外部
                // External entries only log an error message; no screen is opened.
                LogUtils.e("\u8df3\u8f6c\u7c7b\u578b\u4e3a1 \u8fd8\u672a\u5f00\u53d1");

            }
        }

    /**
     * 内部Obj类型处理
     */
    public final void innerObjJump(int position, RecommendEntity.MenuBean menuBean){
        // FExtObj must be JSON holding an integer "type" and a string "id".
        String fExtObj = menuBean.getFExtObj();
        try {
            JSONObject jsonObject = new JSONObject(fExtObj);
            int type = jsonObject.getInt("type");
            // The id is read before the switch, so a missing id fails even for types that never
            // use it, such as 3 and 7.
            String objID = jsonObject.getString("id");
            switch (type){
                case 0: //专栏
                    ColumnActivity.open(objID,"community");
                    break;
                case 1: //话题
                    // Unlike the other cases, this one passes the adapter's context into the
                    // opener.
                    TopicDetailNewActivity.open(mContext, objID, "", null);
                    break;
                case 2: //点播(视音频)
                    PlayProgramActivity.open(objID);
                    break;
                case 3: //文章
                    // The article type ignores the parsed id and opens a fixed web address with an
                    // empty title.
                    NewDetailActivity.open("http://news.baidu.com", "");
                    break;
                case 5: //页面
                    WonderfulDetailActivity.open(objID);
                    break;
                case 7: //网页
                    // The web-page type only writes a debug log.
                    Log.d("MenuAdapter", "innerObjJump: \u8df3\u8f6c\u7f51\u9875");
                    break;
                case 8:
                    //直播，需先登录
                    if(LoginUtils.loginToDo(Utils.getApp(), false)){
                        LiveRecommendItemDelegateImpl liveRecommendItemDelegate = new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity());
                        liveRecommendItemDelegate.goToLive(objID);
                    }else {
                        ToastUtils.showCustomeShortToast("\u8bf7\u5148\u767b\u5f55");
                    }
                    break;
                case 9: //跳转用户个人中心
                    UserHomePageActivity.open(objID);
                    break;
                case 10: //专辑
                    AlbumDetailActivity.open(objID);
                    break;
                case 11: //专题
                    // The subject screen also gets the tile's icon and name, taken from the bean
                    // and not from the JSON.
                    SubjectDetailActivity.open(objID, menuBean.getFIcon(), menuBean.getFName(), "");
                    break;
                case 13:    //社区
                    IndependentCommunityActivity.open(objID);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            ToastUtils.showCustomeShortToast("\u5b8c\u86cb\u4e86,\u8df3\u8f6c\u5931\u8d25\u4e86");
            e.printStackTrace();
        }
    }

    /**
     * Passes a null context, layout id 0 and a null list to the base; being protected, it can be
     * reached only from subclasses.
     */
    protected MenuAdapter() {
        super(null, 0, null);
    }

    public MenuAdapter(android.content.Context context, java.util.List<RecommendEntity.MenuBean> datas) {
        // Each tile is inflated from item_menu.
        super(context, R.layout.item_menu, datas);
    }

    }
