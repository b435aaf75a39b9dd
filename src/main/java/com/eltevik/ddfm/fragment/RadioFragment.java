/*
 * Shows the radio station list, loaded from the server or from a local cache, puts it into a
 * user-chosen order and tracks which programme is live on each station. Fresh data comes from
 * loadNetData, which loadData, loadMore and the minute-tick receiver call. jsonCallback parses the
 * reply, reorders it into dataList by the saved channel_name_list, refills channelStr in display
 * order, caches the list, then calls setMinEndTime and pushLiveData. The static time field holds
 * an end time of a live programme, and the receiver reloads when it has passed or the day changes;
 * reordering goes through ChannelOrderActivity and onActivityResult, which saves the new order.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ChannelOrderActivity;
import com.eltevik.ddfm.adapter.RadioAdapter;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class RadioFragment
extends LazyTemplateListFragment
implements PlayControllManager.OnStateChangedListener{


    /**
     * Also forms the cache key TAG+"_0", so renaming the class changes which file loadData and
     * reLoadData read.
     */
    public String TAG= RadioFragment.class.getSimpleName();
    public PlayControllManager playControllManager;
    /**
     * Set by onError when the request reports after_login; onResume then reloads once and clears
     * it.
     */
    public boolean mAfterLogin;

    public RadioAdapter radioAdapter;


    /**
     * Request code sent with the ChannelOrderActivity intent and matched again in
     * onActivityResult.
     */
    public final int REQUEST_CODE_SORT =1;
    /**
     * Last list read from the cache or parsed from the server, before any reordering; getAdapter
     * builds the adapter on it.
     */
    public List<RadioEntity.DataBean> originalList=new ArrayList<>();
    /**
     * Station names in server order from the last successful reply; it stays null until then,
     * which onClick uses to refuse opening the sort screen.
     */
    public ArrayList<String> originOrder;
    /**
     * Station names in the order currently shown; onActivityResult compares the returned order
     * against it and reLoadData maps names back to positions with it.
     */
    public ArrayList<String> channelStr=new ArrayList<>();
    /**
     * Starts true so the first loadData always goes to the network; onSucc clears it for a
     * non-empty body, after which loadData may use the cache.
     */
    public boolean isNetLoad=true;
    /**
     * Keeps requests from overlapping: loadNetData returns at once while a call is in flight, and
     * both callback branches set it back to true.
     */
    public boolean isTaskOver=true;

    /**
     * Stations in display order, posted on EventBus and scanned by setMinEndTime; onSucc and
     * reLoadData clear it and refill it in place.
     */
    public List<RadioEntity.DataBean> dataList=new ArrayList<>();

    /**
     * Static, so every instance of this fragment shares one value for the life of the process;
     * null until setMinEndTime finds a live programme.
     */
    public static String time;
    /**
     * Date of the last successful reply; the receiver compares it with today to detect a day
     * change.
     */
    public String currentDate = "";
    /**
     * Set by the receiver after it starts a reload, so the next setMinEndTime replaces time
     * outright instead of comparing against the stale value.
     */
    public boolean programChanged;
    public SimpleDateFormat sd;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        playControllManager= PlayControllManager.getInstance();
        // Removed again in onDestroy, matching this registration in onCreate.
        playControllManager.addStateChangeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: 进入聊天直播聊天室:"+isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        refreshLayout.setEnableLoadMore(false);
        mCommonTitleBar.setVisibility(View.VISIBLE);
        mCommonTitleBar.getLeftImageButton().setVisibility(View.GONE);
        mCommonTitleBar.getCenterTextView().setText("电台");
        // The reload view retries through the same path as the first display.
        mTvReload.setOnClickListener(v -> loadData());
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered in code, so
        // programReceiver checks for a programme change every minute while registered.
        getActivity().registerReceiver(programReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(programReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playControllManager.removeStateChangeListener(this);
    }

    /**
     * Reads the cached list first and goes to the network if the cache is missing or empty or
     * isNetLoad is still set. The cache path refills the adapter and channelStr but leaves
     * dataList as it is, so setMinEndTime and pushLiveData work on whatever dataList already
     * holds.
     */
    public final void loadData() {
        originalList= (List<RadioEntity.DataBean>) FileUtil.readDataFromSD(TAG+"_0");

        if (originalList==null || originalList.size()<=0 || isNetLoad){
            loadNetData();
        }else {

            if (radioAdapter!=null){
                radioAdapter.setData(originalList);
            }

            channelStr.clear();
            for (int i=0;i<originalList.size();i++){
                String channelName=originalList.get(i).getFName();
                channelStr.add(channelName);
            }
            setMinEndTime();
            //发送广播通知直播更新
            pushLiveData();

            stopRefrsh();
        }
    }

    public final void loadNetData() {
        if (!isTaskOver){return;}

        isTaskOver=false;

        // A new service is built for each request with the logged-in user's access token; the
        // reply arrives in jsonCallback.
        PansoftRetrofitInterface service= ServiceGenerator.createService(
                PansoftRetrofitInterface.class,
                LoginUserUtil.getLoginUser(JNTVApplication.getAppContext()).getAccess_token());
        service.QueryRadioStation().enqueue(jsonCallback);
    }

    public final void pushLiveData() {

        //发送广播通知直播更新
        EventBus.getDefault().postSticky(dataList);
    }

    /**
     * For each station, finds the first programme with compare_date(start, now) <= 0 and
     * compare_date(end, now) >= 0, records its index in the adapter, and folds its end time into
     * time, which is then saved as min_end_time. Example: station 1 live until 11:00 sets time to
     * 11:00 when time is null; station 2 live until 10:30 replaces it only if compare_date(10:30,
     * 11:00) is negative.
     */
    public final void setMinEndTime() {
        for (int i=0;i<dataList.size();i++){

            List<ColumnEntity> columns = dataList.get(i).getColumns();
            int livePos=0;
            if (columns!=null){
                for (int j=0;j<columns.size();j++){

                    String startTime=columns.get(j).getfStartTime();
                    String endTime=columns.get(j).getfEndTime();
                    String currentTime= DateUtil.getCurrentTime();
                    int start=DateUtil.compare_date(startTime,currentTime);
                    int end=DateUtil.compare_date(endTime,currentTime);
                    if ( start<=0 && end >=0) {
                        // After a reload, programChanged makes the first live end time found
                        // replace the old value; the remaining stations are then compared against
                        // it.
                        if (time==null||programChanged){
                            time=endTime;
                            programChanged=false;
                        }else {
                            int timeDiff=DateUtil.compare_date(endTime,time);
                            if (timeDiff<0) time=endTime;
                        }
                        livePos=j;
                        break;
                    }
                }
                // A station with null columns keeps whatever live position the adapter had; a
                // station with no live programme gets 0.
                radioAdapter.setLivePos(i,livePos);
            }
        }
        // time may still be null here; putString with a null value removes the min_end_time key.
        setRadioTime(getContext(),time);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAfterLogin) {
            //重新加载一遍
            loadData();
            mAfterLogin = false;
        }
    }

    public final void setRadioTime(Context context, String time) {

        SharedPreferences sp=context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString("min_end_time",time);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    @Override
    public RadioAdapter getAdapter() {
        // Builds a new adapter on each call and keeps it in radioAdapter, which the load paths
        // test for null before using.
        radioAdapter=new RadioAdapter(getActivity(),originalList);

        return radioAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {

    }

    @Override
    public void loadMore(boolean hasLoadAll) {
        // A false hasLoadAll starts a fresh full request rather than fetching a further page.
        if (!hasLoadAll){
            loadNetData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the sort screen is handled, and a returned list whose length
        // differs from channelStr is ignored.
        if (resultCode==Activity.RESULT_OK&&requestCode==REQUEST_CODE_SORT){

            ArrayList<String> sortlist=data.getStringArrayListExtra("sort_list");
            if (sortlist!=null&&sortlist.size()==channelStr.size()){
                boolean isSortChanged=false;
                // Compares position by position and stops at the first mismatch; for example
                // [A,B,C] returned as [A,C,B] differs at index 1, so the list is reordered and
                // saved.
                for (int i=0;i<sortlist.size();i++){
                    if (!(sortlist.get(i).equals(channelStr.get(i)))){
                        isSortChanged=true;
                        break;
                    }
                }
                if (isSortChanged){
                    reLoadData(sortlist);

                    SharedPreferences sp=getContext().getSharedPreferences(getContext().getPackageName(),Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sp.edit();
                    Gson gson=new Gson();
                    String result=gson.toJson(sortlist);
                    // Stored as a JSON array of names; onSucc reads this key to order the next
                    // server reply.
                    editor.putString("channel_name_list",result);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Builds the new order by looking up each name's index in channelStr and taking the station at
     * that index from dataList, reading the cache into dataList first if it is empty. This depends
     * on dataList and channelStr being in the same order.
     */
    public final void reLoadData(List<String>sortlist) {
        ArrayList<RadioEntity.DataBean> sortResult=new ArrayList<>();
        for (int i=0;i<sortlist.size();i++){
            String channelName=sortlist.get(i);
            int index=channelStr.indexOf(channelName);

            if (dataList==null|| dataList.size()==0){

                dataList=(List<RadioEntity.DataBean>)FileUtil.readDataFromSD(TAG+"_0");
            }

            if (dataList != null && dataList.size() > 0) {
                sortResult.add(dataList.get(index));
            }
        }
        // dataList, the adapter, the cache and channelStr are updated together and only when a
        // result exists and the adapter is built, which keeps all four in the same order.
        if (radioAdapter!=null&&sortResult.size()>0){
            // Clearing is possible because sortResult is a separate list that still holds the
            // stations taken from dataList.
            dataList.clear();
            dataList.addAll(sortResult);
            radioAdapter.setData(sortResult);
            //缓存入本地
            FileUtil.writeData2SD(sortResult,TAG+"_0");

            channelStr.clear();
            for (int j=0;j<sortResult.size();j++){
                String channelName=sortResult.get(j).getFName();
                channelStr.add(channelName);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Sorting needs originOrder, which exists only after a successful server reply; before
        // that only a short toast is shown.
        if (v.getId() == R.id.iv_sort) {
            if (originOrder == null) {
                ToastUtils.showCustomeShortToast("请等待数据加载");
            } else {
                Intent intent = new Intent(v.getContext(), ChannelOrderActivity.class);
                // The current order and the server order are both sent; the chosen order comes
                // back under the same sort_list key.
                intent.putStringArrayListExtra("sort_list", channelStr);
                intent.putStringArrayListExtra("origin_list", originOrder);
                startActivityForResult(intent, REQUEST_CODE_SORT);
            }
        }
    }

    @Override
    public void onStateChanged(int to) {
        Log.d("电台", "onStateChanged: "+to);
    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    public void onPlayMusicChanged(Media media) {

    }

    /**
     * Handles the station list reply; both branches set isTaskOver back to true so another request
     * can start, and both stop the refresh indicator.
     */
    public PansoftRetrofitCallback jsonCallback=new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object bodyEntity) {

            hideLoading();
            isTaskOver=true;
            stopRefrsh();

            if (bodyEntity != null) {

                // An empty body shows the empty view.
                if (TextUtils.isEmpty(bodyEntity.toString())) {
                    emptView.setVisibility(View.VISIBLE);
                }else {
                    // Recorded so the receiver can tell when the day has changed since this load.
                    currentDate = DateUtil.getCurrentDate();
                    emptView.setVisibility(View.GONE);
                    isNetLoad=false;

                    Gson gson=new Gson();
                    Type type=new TypeToken<List<RadioEntity.DataBean>>(){}.getType();
                    // Parses the body's string form as a JSON array of stations.
                    originalList=gson.fromJson(bodyEntity.toString(),type);

                    if (originalList!=null) {
                        //把chatroomid添加进去
                        TreeMap<String, String> chatIds = new TreeMap<>();
                        for (int i = 0; i < originalList.size(); i++) {
                            String chatId = originalList.get(i).getfChatRoomId();
                            chatIds.put(originalList.get(i).getFId(), chatId);
                        }
                        PansoftAudioServiceController.getInstance().setChatRoomId(chatIds);
                    }

                    // Reordering, caching and live tracking run only when the adapter exists, the
                    // list is non-empty and the fragment is attached; otherwise dataList keeps its
                    // previous contents but is still posted below.
                    if (radioAdapter!=null&&originalList!=null&&originalList.size()>0&&getContext()!=null){
                        originOrder=new ArrayList<>();
                        for (RadioEntity.DataBean bean:originalList){
                            originOrder.add(bean.getFName());
                        }

                        Context context=getContext();
                        SharedPreferences sp=context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
                        // With the empty default Gson returns null, which selects the plain server
                        // order in the branch below.
                        String channelString=sp.getString("channel_name_list","");
                        List<String>channelStringList=gson.fromJson(channelString,new TypeToken<List<String>>(){}.getType());

                        dataList.clear();

                        if (channelStringList!=null) {

                            // Output follows the saved order. Saved names missing from the server
                            // are skipped, and stations absent from the saved list follow in server order.
                            // Example: saved [B,A] with server [A,B,C] gives [B,A,C].
                            for (int i = 0; i < channelStringList.size(); i++) {
                                for (int j = 0; j < originalList.size(); j++) {
                                    if (channelStringList.get(i).equals(originalList.get(j).getFName())) {
                                        dataList.add(originalList.get(j));
                                        break;
                                    }
                                }
                            }
                            for (RadioEntity.DataBean bean : originalList) {
                                // contains uses DataBean.equals, and the beans come from
                                // originalList itself, so each station already placed by the saved
                                // order is skipped here.
                                if (!dataList.contains(bean)) {
                                    dataList.add(bean);
                                }
                            }
                        }else {
                            dataList.addAll(originalList);
                        }

                        channelStr.clear();
                        for (int j=0;j<dataList.size();j++){
                            String channelName=dataList.get(j).getFName();
                            channelStr.add(channelName);
                        }

                        // Runs on the reordered dataList before the adapter receives it, so the
                        // live positions match display order.
                        setMinEndTime();
                        radioAdapter.setData(dataList);
                        //缓存入本地
                        FileUtil.writeData2SD(dataList, TAG + "_" + 0);

                    }

                    //发送广播通知直播更新
                    pushLiveData();

                }
            }
        }

        @Override
        public void onError(String ex) {
            hideLoading();
            isTaskOver=true;

            stopRefrsh();

            // An empty message only ends loading; after_login defers the reload to onResume, and
            // any other message shows the failure view.
            if (TextUtils.isEmpty(ex)) {
                return;
            }
            if ("after_login".equals(ex)) {
                mAfterLogin=true;
            }else {
                loadFail(ex,"网络不给力,请检查网络设置");
            }
        }
    };

    //监听定时器
    public BroadcastReceiver programReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens until setMinEndTime has produced a time.
            if (time!=null){
                int timeDiff=DateUtil.compare_date(time,DateUtil.getCurrentTime());
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                ;
                int dateDiff = DateUtil.compareDateYMD(currentDate,DateUtil.getCurrentDate());
                //普通电台每天23:59:59后需要更新
                if ((("23:59:59".equals(time)&&currentHour==0) ||timeDiff<0) || dateDiff<0){

                    //第二天重新缓存日目录
                    SharedPreferences sp=JNTVApplication.getAppContext().getSharedPreferences("common_sp",Context.MODE_PRIVATE);
                    // update_radio_list is true only for the day-change cases and false when a
                    // programme has merely ended; it goes to the common_sp file, not the
                    // package-named one used elsewhere.
                    if (("23:59:59".equals(time)&&currentHour==0)|| dateDiff<0){
                        SharedPreferenceUtils.putData(sp, "update_radio_list",true);
                    }else {
                        SharedPreferenceUtils.putData(sp, "update_radio_list",false);
                    }
                    loadNetData();
                    // Makes the next setMinEndTime take the first live end time as the new value
                    // instead of comparing it with the old one.
                    programChanged=true;
                }
            }
        }
    };
}
