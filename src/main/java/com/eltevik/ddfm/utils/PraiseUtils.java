/*
 * Sends like and unlike requests and redraws like buttons. Each praise call first checks login. It
 * picks updateUnPraise when the item is already liked and updatePraise otherwise, runs the request
 * on the IO scheduler and handles the answer on the main thread. On success it calls back,
 * computes the new count from the count passed in and redraws the text or image button.
 * videoPraise sends the same requests without touching views and also calls back with null on
 * failure. The latest computed count lives in the static likeNum, which all calls share.
 */
package com.eltevik.ddfm.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：点赞帮助类 Utils类
 */

public final class PraiseUtils {

    /**
     * 描述: 定义更新后的回调函数 .
     */
    public interface  PraiseCallBack{
        /**
         * Called with the server answer after a successful change. videoPraise also calls it with
         * null for an unsuccessful answer or a failed request.
         */
        void onResult(CommonResonseBean bean);
    }

    /** The praise answer under the name RecommendVideoAdapter gives it. */
    public interface IClickCallBackListener extends PraiseCallBack {
        void onClickCallBack(CommonResonseBean bean);

        /**
         * Routes the generic callback to onClickCallBack, so implementers supply only that method.
         */
        @Override
        default void onResult(CommonResonseBean bean) {
            onClickCallBack(bean);
        }
    }
    /**
     * Overwritten on each successful praise, so it reflects only the latest call.
     */
    public static int likeNum;
    /**
     * 设置点赞按钮的状态：isGood 是否已经点赞，goodView点赞按钮view
     */
    public static void setGoodState(boolean isGood, TextView goodView, int fLikeNum) {
        if (isGood) {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_pressed, 0, 0, 0);
        } else {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_good_normal, 0, 0, 0);
        }
        // A count of zero or less shows the label "赞" in the color_777777 color. Positive counts
        // go through NumberUtils.getString, so 15000 shows as "1.50万".
        if (fLikeNum<=0){
            goodView.setText("赞");
            goodView.setTextColor(JNTVApplication.getAppResources().getColor(R.color.color_777777));
        }else{
            goodView.setText(NumberUtils.getString(fLikeNum));
            goodView.setTextColor(JNTVApplication.getAppResources().getColor(R.color.color_1486d4));
        }
    }

    public static void praise(boolean isPraise,String mId,int position,PraiseCallBack callBack){

        // The overloads forward to the full method; a view left null is not updated, and 0 is
        // passed as the count where none is given.
        praise(isPraise,mId,position,null,null, 0,callBack);
    }
    public static void praise(boolean isPraise,String mId,int position,ImageView goodView,PraiseCallBack callBack){

        praise(isPraise,mId,position,null,goodView,0,callBack);
    }
    public static void praise(boolean isPraise, String Id, final int position , final TextView goodView, final int fLikeNum,PraiseCallBack callBack){

        praise(isPraise,Id,position,goodView,null,fLikeNum,callBack);
    }

    public static void praise(boolean isPraise,String Id,final int position ,final TextView goodView ,final ImageView igoodView,final int fLikeNum,final PraiseCallBack callBack){
        // Without a login a toast is shown and no request is sent, so the callback is never
        // called.
        boolean isLogin = LoginUtils.loginToDo(Utils.getApp(), false);
        if (!isLogin) {
            ToastUtils.showCustomeShortToast("请先登录");
            return;
        }
        String touristId = LoginUserUtil.getLoginUser().getUser_id();
        PansoftRetrofitInterface pri = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        Observable<CommonResonseBean> observable = null;
        // isPraise is the state before the tap: true means the item is already liked, so the
        // request removes the like.
        if (isPraise){
            observable = pri.updateUnPraise(Id, position, touristId);
        }else{
            // The extra "1" argument is sent only on the like request.
            observable =pri.updatePraise(Id, position, touristId,"1");
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        // An unsuccessful answer is ignored: no callback, no view change and no
                        // toast.
                        if (commonResonseBean.isSuccess()) {
                            if (callBack!=null){
                                // The callback runs before the views are redrawn.
                                callBack.onResult(commonResonseBean);
                            }
                            // The new count is the passed count minus or plus one. With fLikeNum
                            // 5, isPraise true gives 4 and the unliked icons, and isPraise false
                            // gives 6 and the liked icons.
                            likeNum=fLikeNum;
                            String tempbt=null;
                            boolean futureisGood=true;
                            if (isPraise)
                            {
                                likeNum-=1;
                                tempbt="点赞取消成功";
                                futureisGood=false;
                            }else {
                                likeNum+=1;
                                tempbt="点赞成功";
                            }
                            if(goodView!=null){
                                setGoodState(futureisGood,goodView,likeNum);
                            }

                            if (igoodView!=null){
                                setGoodStatus(futureisGood,igoodView);
                            }
                            ToastUtils.showCustomeShortToast(tempbt);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base observer, and the callback is not called.
                        super.onError(e);
                    }
                });
    }

    public static void setGoodStatus(boolean isGood, ImageView goodView){
        if(isGood){
            goodView.setImageResource(R.mipmap.praise_thumb_blue);
        }else{
            goodView.setImageResource(R.mipmap.praise_thumb_grey);
        }
    }

    /**
     * 点赞   视频点赞
     *
     * @param isPraise
     * @param cid
     * @param position
     */
    public static void videoPraise(boolean isPraise, String cid, final int position,PraiseCallBack callBack) {
        boolean isLogin = LoginUtils.loginToDo(Utils.getApp(), false);
        if (!isLogin) {
            ToastUtils.showCustomeShortToast("请先登录");
            return;
        }
        String touristId = LoginUserUtil.getLoginUser().getUser_id();
        PansoftRetrofitInterface pri = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);

        Observable<CommonResonseBean> observable = null;
        if (isPraise){
            observable = pri.updateUnPraise(cid, position, touristId);
        }else{
            observable =pri.updatePraise(cid, position, touristId,"1");
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        // Here, both an unsuccessful answer and a failed request call back with
                        // null, so callers can tell failure from success by the null.
                        if (commonResonseBean.isSuccess()) {
                            if (callBack!=null){
                                callBack.onResult(commonResonseBean);
                            }
                            ToastUtils.showCustomeShortToast(isPraise ? "点赞取消成功" : "点赞成功");
                        }else if (callBack!=null){
                            callBack.onResult(null);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        if (callBack!=null){
                            callBack.onResult(null);
                        }
                        // After the callback, the result of the base observer's failure handling
                        // is returned unchanged.
                        return super.onFailure(e);
                    }
                });
    }
}
