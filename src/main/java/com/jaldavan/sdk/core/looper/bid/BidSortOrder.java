/*
 * Runs one header-bidding round over a list of ad slots and leaves that list reordered for the
 * caller. sortList pulls out the bid-type entries and removes them from the caller's list. sort
 * then starts a main-thread timer and asks each entry's bid manager for a price through
 * AdBidAdapterCallback. Responses fill mBidResponsedMap and mPlatformPosInfoList; when every
 * pending key has a response, or the timer fires, bidSortFinished picks the top entry and hands it
 * to BidSortOrderCallback. That callback sends win and loss notices, puts the winner back into the
 * list, re-sorts it and signals onSucceed or onFailed.
 */
package com.jaldavan.sdk.core.looper.bid;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.bid.manager.BidManagerFactory;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.core.api.ReportBidApi;
import com.jaldavan.sdk.core.api.ReportBidEvent;
import com.jaldavan.sdk.core.base.IBaseXiluAd;
import com.jaldavan.sdk.core.comparator.BidComparator;
import com.jaldavan.sdk.core.comparator.ECpmComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Round state lives in shared fields read by the timer runnable and the bid callbacks, so each
 * sortList call resets the flags and clears the collections before starting.
 */
public class BidSortOrder implements LooperSortOrder {
    //竞价成功的广告集合
    private  ArrayList<IBasePlatformPosInfo> mPlatformPosInfoList;
    //广告对象
    private IBaseXiluAd mAd;
    //场景id
    private String mSceneId;
    //广告位信息
    private IBasePosInfo mPosInfo;
    //广告事件回调
    private ADXiluAdListener mAdListener;
    //仅支持竞价的平台
    private final String mOnlySupportPlatform;
    //广告类型
    private final String mAdType;
    //计时
    private  Handler mHandler;
    //排序比较器
    private BidComparator mBidComparator;
    //ecpm收集
    private  ArrayList<Double> ecpmList;
    //竞价时长
    private  int mTimeout;
    //对外结果注册
    private com.jaldavan.sdk.core.looper.bid.BidSortOrderCallback mBidSortOrderCallback;
    //竞价基础回调
    private ICallback mBidSortCallback;
    //参加竞价的广告集合字典
    private HashMap<String, ADXiluBidResponsed> mBidResponsedMap;
    //Bid请求返回ecpm 排序比较器
    private ECpmComparator mECpmComparator;
    //竞价是否超时
    private boolean mBidTimeout = false;
    //保存需要上报的事件
    private List<ReportBidEvent> mReportBidEventList;
    //结果是否已经处理
    private boolean mLoadFinish;

    /**
     * Receives the round's outcome: the winning entry, or null when no bid came back.
     */
    public interface ICallback {
        void callback(IBasePlatformPosInfo data);
    }

    public boolean isBidTimeout() {
        return mBidTimeout;
    }

    public void setBidTimeout(boolean bidTimeout) {
        this.mBidTimeout = bidTimeout;
    }

    public boolean isLoadFinish() {
        return mLoadFinish;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.mLoadFinish = loadFinish;
    }

    /**
     * Holds the caller's list for the whole round. Both branches check and set mLoadFinish first,
     * so a second call, e.g. the timer firing after all bids already returned, is ignored.
     */
    public class BidSortOrderCallback implements ICallback {
        final List<IBasePlatformPosInfo> mList;

        public BidSortOrderCallback(List<IBasePlatformPosInfo> list) {
            mList = list;
        }

        @Override
        public void callback(IBasePlatformPosInfo data) {
            // Null means no usable bid, so pending events are reported here and the remaining
            // non-bid entries are sorted or reported as failure through notifySortResult.
            if (data == null) {
                if (isLoadFinish()) {
                    return;
                }
                setLoadFinish(true);
                stopTimer();
                reportEvent();
                //如果没有竞价数据直接回调其他排序广告位的最终排序结果
                notifySortResult(mList);
            } else {
                if (isLoadFinish()) return;
                setLoadFinish(true);
                stopTimer();
                bidLoadSuccess(data, mList);
            }
        }

    }

    /**
     * @param onlySupportPlatform Hb 广告平台名称
     * @param adType              广告类型
     * @param sortCallBack        回调
     */
    public BidSortOrder(String onlySupportPlatform, String adType
            , com.jaldavan.sdk.core.looper.bid.BidSortOrderCallback sortCallBack, int adBidTimeout) {
        //竞价比较器初始化
        mBidComparator = new BidComparator();
        mECpmComparator = new ECpmComparator();
        //集合初始化
        mBidResponsedMap = new HashMap<>();
        mPlatformPosInfoList = new ArrayList<>();
        mReportBidEventList = new ArrayList<>();
        // The handler is bound to the main looper, so the timeout runnable runs on the main thread
        // whichever thread calls sortList.
        mHandler = new Handler(Looper.getMainLooper());
        ecpmList = new ArrayList<>();
        mOnlySupportPlatform = onlySupportPlatform;
        mAdType = adType;
        // The wait set below falls back to 2000 ms when adBidTimeout is zero or negative, so 0 or
        // -5 gives 2000 while 1500 stays 1500.
        mBidSortOrderCallback = sortCallBack;
        //竞价等待超时时间
        mTimeout = adBidTimeout <= 0 ? 1000 * 2 : adBidTimeout;
    }

    /**
     * 初始化
     *
     * @param posInfo      广告位信息
     * @param list         最终排序后的结果集合
     * @param sceneId      场景id
     * @param ctxParams    广告对象
     * @param adxiluAdListener 广告事件回调
     */
    @Override
    public void sortList(IBasePosInfo posInfo, List<IBasePlatformPosInfo> list
            , String sceneId, final IBaseXiluAd ctxParams, ADXiluAdListener adxiluAdListener) {
        // The caller's list is changed in place. An exception before the result is handled ends
        // the round with onFailed.
        try {
            // Both flags are reset because one instance can run several rounds; a leftover true
            // mLoadFinish would make every callback of the new round return early.
            setLoadFinish(false);
            setBidTimeout(false);
            mSceneId = sceneId;
            mPosInfo = posInfo;
            mAd = ctxParams;
            mAdListener = adxiluAdListener;
            //获取被竞价的广告集合
            ArrayList<IBasePlatformPosInfo> mBidParamsList = filterSupportPlatform(list);
            //如果当前组Bid条数为0，直接对其他组广告进行排序
            if (mBidParamsList.isEmpty()) {
                // Reached when no entry is bid-type or, with a platform filter set, none matches
                // it; the bid-type entries are still removed from the list below.
                ADXiluLogUtil.e(String.format("Bidding %s : " +
                        "当前竞价请求组广告位为空或均已达到展示上限，停止竞价请求", posInfo.getPosId()));
                //剔除参与过竞价的广告位
                removeBidType(list);
                setLoadFinish(true);
                if (list.isEmpty()) {
                    //所有填充全部都没有竞价参与
                    cleanList();
                    if (mBidSortOrderCallback != null) {
                        mBidSortOrderCallback.onFailed();
                    }
                } else {
                    // Only non-bid entries remain here, ordered by ECpmComparator, and the result
                    // counts as success.
                    sortByEcpm(list);
                    cleanList();
                    if (mBidSortOrderCallback != null) {
                        mBidSortOrderCallback.onSucceed();
                    }
                }
            } else {
                //剔除参与过竞价的广告位
                removeBidType(list);
                //对竞价请求的列表进行排序
                sort(mBidParamsList, new BidSortOrderCallback(list));
            }
        } catch (Exception e) {
            // An exception before the round is marked finished stops the timer and reports failure
            // once; if the result was already handled the exception is swallowed.
            if (!isLoadFinish()) {
                setLoadFinish(true);
                stopTimer();
                cleanList();
                if (mBidSortOrderCallback != null) {
                    mBidSortOrderCallback.onFailed();
                }
            }
        }
    }

    /**
     * Nothing happens for an empty list. The callback must be stored before startBidSort, because
     * a missing adapter for every entry triggers it during the request loop.
     */
    private void sort(final ArrayList<IBasePlatformPosInfo> bidParamsList, final ICallback bidSortListener) {
        if (bidParamsList != null && !bidParamsList.isEmpty()) {
            mBidSortCallback = bidSortListener;
            //开始竞价操作前，确保对象保持干净
            cleanList();
            //开启超时
            startTimer();
            //开始竞价流程
            startBidSort(bidParamsList);
        }
    }

    /**
     * 处理bid 广告
     */
    private void startBidSort(ArrayList<IBasePlatformPosInfo> bidParamsList) {
        //重置上报事件
        cleanReportEvent();
        //处理字典
        for (int i = 0; i < bidParamsList.size(); i++) {
            //初始放进键值，值为null
            mBidResponsedMap.put(bidParamsList.get(i).getPlatformPosId(), null);
        }
        String tempPlatform;
        String tempPosId;
        // Every key was inserted with null before this loop, so a response arriving while later
        // requests are still being sent cannot make isBidResponseFinished treat the round as
        // complete.
        for (int i = 0; i < bidParamsList.size(); i++) {
            // 遍历集合，每个广告进行远端请求竞价等待返回结果
            IBasePlatformPosInfo params = bidParamsList.get(i);
            tempPlatform = params.getPlatform();
            tempPosId = params.getPlatformPosId();
            // 获取每个广告bid广告源执行竞价请求
            ADXiluBidManager bidManager = BidManagerFactory.getInstance()
                    .getBidManager(params,mAdType, mAd, mAdListener, mPosInfo);
            // With no bid manager the entry is dropped from the map; only when that happens on the
            // last index and the map is then empty does the round end at once with a null result.
            if (bidManager != null) {
                //发送上报
                addReportEvent("hbRequest", String.valueOf(params.getId()), 0f);
                ReportApi.report("request", mPosInfo.getPosId(), 1, mAdType, params);
                //开始竞价请求
                bidManager.bid(new AdBidAdapterCallback(params));
            } else {
                ADXiluLogUtil.d("Bidding " + tempPlatform + " 平台的竞价适配器获取失败，请检查是否导入相应平台的竞价SDK，如果已导入并开启了混淆请检查混淆是否配置正确");
                //竞价集合中没有此对象
                mBidResponsedMap.remove(tempPosId);
                //当最终一个广告请求完成后没有竞价成功，触发回调，等待排序处理相关逻辑
                if (i == bidParamsList.size() - 1 && mBidResponsedMap.size() == 0) {
                    //没有可参与竞价的广告
                    if (mBidSortCallback != null) {
                        mBidSortCallback.callback(null);
                    }
                }
            }
        }
    }

    /**
     * 清除对象
     */
    private void cleanReportEvent() {
        // 重新计算的则清除
        mReportBidEventList.clear();
    }

    public class AdBidAdapterCallback implements ADXiluBidAdapterCallback {

        final IBasePlatformPosInfo platformPosInfo;

        public AdBidAdapterCallback(IBasePlatformPosInfo mBidParams) {
            this.platformPosInfo = mBidParams;
        }

        @Override
        public void onSuccess(ADXiluBidResponsed bidResponsed) {
            ADXiluLogUtil.d("Bidding onSuccess platform=" + bidResponsed.getPlatform() + ", key=" + BidSortOrder.this.hashCode() + ", posId=" + bidResponsed.getPlatformPosId() + " 竞价结果返回成功，出价=" + bidResponsed.getECPM());
            ReportApi.report("success", mPosInfo.getPosId(), 0, mAdType, this.platformPosInfo);
            onBidResponsed(bidResponsed, this.platformPosInfo);
        }

        @Override
        public void onFailed(String platformPosId, String platform, String msg) {
            ADXiluLogUtil.d("Bidding onFailed platform=" + platform + ", key=" + BidSortOrder.this.hashCode() + ", posId=" + platformPosId + " 竞价结果返回失败，" + msg);
            //提交错误日志
            ReportApi.reportAdError("error", 0, msg, mPosInfo.getPosId(), mAdType, this.platformPosInfo);
            // Without a platform position id the key cannot be removed, so it stays null and the
            // round can then only end through the timer.
            if (TextUtils.isEmpty(platformPosId)) {
                //广告位id错误，直接返回，无法删除过滤集合数据
                return;
            }
            // Dropping the failed key lets the round finish on the other responses; e.g. keys A
            // and B with A answered and B failing leaves only A, which is non-null, so
            // checkBidFinish ends the round.
            mBidResponsedMap.remove(platformPosId);
            checkBidFinish();
        }
    }

    /**
     * 检查竞价逻辑
     */
    private void checkBidFinish() {
        // Also true when the map is empty, so a round where every request failed ends here with a
        // null result.
        if (isBidResponseFinished()) {
            stopTimer();
            bidSortFinished();
        }
    }

    /**
     * 清除对象
     */
    private void cleanList() {
        // The report list and ecpmList are left alone here, since reportEvent and the notices
        // still read them after the maps are cleared.
        mBidResponsedMap.clear();
        mPlatformPosInfoList.clear();
    }

    /*
     * 开始排序
     * */
    private void bidSortFinished() {
        // ecpmList is rebuilt on each finish so the notices get only this round's prices.
        ecpmList.clear();
        // 这里接管bid排序流程
        if (mPlatformPosInfoList != null && !mPlatformPosInfoList.isEmpty()) {
            //回调函数
            sortByEcpm(mPlatformPosInfoList);
            // Prices are collected after the ECpmComparator sort and then ordered highest first;
            // e.g. 1.5, 3.0 and 2.0 become 3.0, 2.0, 1.5, the list later passed to win and loss
            // notices.
            collectEcpms(mPlatformPosInfoList);
            sortEcpmDescending(ecpmList);
            // The first entry after sorting is taken as the winner; it is marked as requested
            // before the callback so the caller's list carries that flag.
            IBasePlatformPosInfo platformPosInfo = mPlatformPosInfoList.get(0);
            if (platformPosInfo != null) {
                //已经发送请求
                platformPosInfo.setRequest(true);
            }
            if (mBidSortCallback != null) {
                mBidSortCallback.callback(platformPosInfo);
            }
        } else {
            // 竞价流程没广告
            if (mBidSortCallback != null) {
                mBidSortCallback.callback(null);
            }
        }
    }


    /**
     * 竞价事件上报
     */
    private void reportEvent() {
        // Reporting errors are swallowed so they cannot stop the result from reaching the caller.
        try {
            if (mPosInfo != null && mReportBidEventList != null && mReportBidEventList.size() > 0) {
                ReportBidApi.report(mReportBidEventList, mPosInfo.getPosId(), mPosInfo.getGroupId(), mSceneId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 当Bid竞价队列为空时，也无其他组广告需要进行二次请求，对结果进行回调
     *
     * @param mParamsList 排后的广告集合
     */
    private void notifySortResult(List<IBasePlatformPosInfo> mParamsList) {
        // The list here already lacks its bid-type entries, so an empty list means no fallback
        // slot remains and the round fails.
        if (mParamsList.size() == 0) {
            this.cleanList();
            if (mBidSortOrderCallback != null) {
                mBidSortOrderCallback.onFailed();
            }
        } else {
            sortByEcpm(mParamsList);
            this.cleanList();
            if (mBidSortOrderCallback != null) {
                mBidSortOrderCallback.onSucceed();
            }
        }
    }

    /**
     * 把曾经参与竞价排序的广告删除
     *
     * @param mParamsList 排后的广告集合
     */
    private void removeBidType(List<IBasePlatformPosInfo> mParamsList) {
        // Matches are gathered first and removed with one removeAll, because removing inside the
        // for-each loop would throw ConcurrentModificationException.
        List<IBasePlatformPosInfo> removeList = new ArrayList<>();
        for (IBasePlatformPosInfo params : mParamsList) {
            if (params.isBidType()) {
                removeList.add(params);
            }
        }
        mParamsList.removeAll(removeList);
    }

    /**
     * Looks each loser up in mBidResponsedMap, so it must run before cleanList empties that map;
     * entries with no stored response or no notice are skipped.
     */
    private void sendLossNotices(List<IBasePlatformPosInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            ADXiluBidResponsed bidResponsedFM = mBidResponsedMap.get(list.get(i).getPlatformPosId());
            if (bidResponsedFM != null) {
                ADXiluBidNotice bidNotice = bidResponsedFM.getNotice();
                if (bidNotice != null) {
                    // Code 1 is sent for entries that lost the comparison, while onBidResponsed
                    // sends 2 for responses arriving after the timeout.
                    bidNotice.sendLossNotice(1, ecpmList);
                }
            }
        }
    }

    /**
     * 开启计时
     */
    private void startTimer() {
        // Posts the timeout mTimeout milliseconds ahead; sort starts it only after storing the
        // callback and clearing the maps.
        if (mHandler != null && mBidTimeoutHandler != null) {
            mHandler.postDelayed(mBidTimeoutHandler, mTimeout);
        }
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        if (mHandler != null && mBidTimeoutHandler != null) {
            mHandler.removeCallbacks(mBidTimeoutHandler);
        }
    }

    /**
     * 超时回调
     */
    private Runnable mBidTimeoutHandler = new Runnable() {
        // Sets mBidTimeout even when the round already ended, so any later response is refused
        // with a loss notice instead of being recorded.
        @Override
        public void run() {
            ADXiluLogUtil.d("Bidding HB广告队列请求时间结束：" + mTimeout + " ，抛弃未返回的平台结果，并开始对已返回的竞价结果进行排序");
            //竞价超时不再对结果响应，只发送结果给其他竞价广告位
            BidSortOrder.this.setBidTimeout(true);
            //如果已经结束，不执行下面逻辑
            if (isLoadFinish()) return;
            BidSortOrder.this.bidSortFinished();
        }
    };

    /**
     * 对 ecpm 进行降序
     *
     * @param ecpmList ecpm集合
     */
    private void sortEcpmDescending(ArrayList<Double> ecpmList) {
        Collections.sort(ecpmList, new Comparator<Double>() {
            @Override
            public int compare(Double arg0, Double arg1) {
                return arg1.compareTo(arg0); //降序排列
            }
        });
    }

    /**
     * 对 HB广告源进行排序
     */
    private void bidLoadSuccess(IBasePlatformPosInfo platformPosInfo,
                                List<IBasePlatformPosInfo> mParamsList) {
        // 返回bid价格，广告加载成功，对其发阳性通知，（如果广告加载超时，会对其发阴性通知）
        String tempPlatform = platformPosInfo.getPlatform();
        // The stored response is found by platform position id; if it or its notice is missing, no
        // win notice or hbGroupWin event goes out, but the list is still updated.
        String tempPosId = platformPosInfo.getPlatformPosId();
        ADXiluBidResponsed bidResponsedFM = mBidResponsedMap.get(tempPosId);
        if (bidResponsedFM != null) {
            ADXiluBidNotice bidNotice = bidResponsedFM.getNotice();
            if (bidNotice != null) {
                ADXiluLogUtil.d("Bidding 当前广告位竞价比价成功 platform=" + tempPlatform + ", posId=" + tempPosId + "  sendWinNotice, ecpm=" + bidResponsedFM.getECPM());
                // WIN 时候
                bidNotice.sendWinNotice(ecpmList);
                addReportEvent("hbGroupWin", String.valueOf(platformPosInfo.getId()), bidResponsedFM.getECPM());
                reportEvent();
            }
        }
        // The losers are a copy of the responders minus the winner, leaving mPlatformPosInfoList
        // untouched until cleanList clears it.
        List<IBasePlatformPosInfo> losers = new ArrayList<>(mPlatformPosInfoList);
        losers.remove(platformPosInfo);
        sendLossNotices(losers);
        this.cleanList();
        // The winner returns to the caller's list, which had every bid-type entry removed, and the
        // sort places it by ECPM among the other slots.
        mParamsList.add(0, platformPosInfo);
        sortByEcpm(mParamsList);
        if (this.mBidSortOrderCallback != null) {
            this.mBidSortOrderCallback.onSucceed();
        }
    }

    /**
     * HB竞价是否完成
     */
    private boolean isBidResponseFinished() {
        for (String key : mBidResponsedMap.keySet()) {
            if (mBidResponsedMap.get(key) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * HB广告源按ecpm比较器排序
     */
    private void sortByEcpm(List<IBasePlatformPosInfo> paramsList) {
        // Sorts the given list in place with ECpmComparator.
        Collections.sort(paramsList, mECpmComparator);
    }

    /**
     * HB广告源按竞价比较器排序
     *
     * @param paramsList 广告集合
     */
    private void sortByBid(ArrayList<IBasePlatformPosInfo> paramsList) {
        Collections.sort(paramsList, mBidComparator);
    }

    /**
     * 过滤List，符合竞价条件、符合单独平台支持两个条件
     *
     * @param paramsList 广告集合
     * @return 返回过滤后的集合
     */
    private ArrayList<IBasePlatformPosInfo> filterSupportPlatform(List<IBasePlatformPosInfo> paramsList) {
        // Keeps bid-type entries and, when mOnlySupportPlatform is set, only those whose platform
        // equals it; with it set to X, a bid entry of platform Y is not requested, yet
        // removeBidType still drops it from the caller's list.
        ArrayList<IBasePlatformPosInfo> bidParamsList = new ArrayList<>();
        for (IBasePlatformPosInfo params : paramsList) {
            if (params.isBidType()) {
                String platform = params.getPlatform();
                if (TextUtils.isEmpty(mOnlySupportPlatform) || mOnlySupportPlatform.equals(platform)) {
                    // The price is zeroed so an entry carries no ECPM from an earlier round unless
                    // it bids again.
                    params.setECPM(0d);
                    bidParamsList.add(params);
                }
            }
        }
        return bidParamsList;
    }

    /**
     * Hb 回调
     */
    private void onBidResponsed(ADXiluBidResponsed bidResponsed, IBasePlatformPosInfo platformPosInfo) {
        if (bidResponsed == null) {
            return;
        }
        //如果竞价超时，对返回的竞价结果进行拒绝，并发送竞价失败通知
        if (isBidTimeout()) {
            // Late responses after the timeout get a loss notice with code 2 and are neither
            // recorded nor counted.
            final ADXiluBidNotice notice = bidResponsed.getNotice();
            if (notice != null) {
                ADXiluLogUtil.d("Bidding " + bidResponsed.getPlatform() + "平台竞价超时 ，BID_TIMEOUT ，" + bidResponsed.getECPM());
                notice.sendLossNotice(2, ecpmList);
            }
            return;
        }
        //竞价时间没有过，则继续
        String posId = bidResponsed.getPlatformPosId();
        // Only the first response per key is recorded; a repeated one is ignored, but
        // checkBidFinish still runs.
        if (mBidResponsedMap.get(posId) == null) {
            //记录竞价结果
            platformPosInfo.setECPM(bidResponsed.getECPM());
            // Price and token are copied onto the entry, so the sorted list and the winner carry
            // them back to the caller.
            platformPosInfo.setBidToken(bidResponsed.getToken());
            mBidResponsedMap.put(posId, bidResponsed);
            mPlatformPosInfoList.add(platformPosInfo);
            //添加上报数据
            addReportEvent("hbSuccess", String.valueOf(platformPosInfo.getId()), bidResponsed.getECPM());
        }
        checkBidFinish();
    }

    /**
     * Appends without clearing; bidSortFinished clears ecpmList before calling this.
     */
    private void collectEcpms(ArrayList<IBasePlatformPosInfo> parameters) {
        for (IBasePlatformPosInfo item : parameters) {
            ecpmList.add(item.getECPM());
        }
    }

    /**
     * 添加需要上报的事件信息
     *
     * @param eventType      事件类型
     * @param posUniqueId    广告位唯一id
     * @param ecpm           上报ecpm
     */
    private void addReportEvent(String eventType, String posUniqueId, double ecpm) {
        // Events accumulate until reportEvent sends them, and cleanReportEvent clears them when
        // the next round starts.
        mReportBidEventList.add(new ReportBidEvent(eventType, posUniqueId, ecpm));
    }

}
