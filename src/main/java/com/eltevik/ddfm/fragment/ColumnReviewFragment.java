/*
 * Shows a paged list of a column's past programs and keeps each row's playing flag in step with
 * the shared player. Pages are requested with the column id and, for later pages, the end
 * timestamp of the last row received; one shared callback then either replaces or extends
 * reviewList, depending on isAppend. Playing flags are updated from player callbacks, from an
 * EventBus event naming a program id, and from item clicks, which hand the whole list to the
 * player tagged with this class's simple name. That tag is later compared with the player's
 * current page name to decide whether the player's index refers to these rows. The player listener
 * and EventBus registration made in onCreate are both removed in onDestroy.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.adapter.ColumnReviewAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 栏目回顾的页面
 * */
public class ColumnReviewFragment extends LazyTemplateListFragment implements PlayControllManager.OnStateChangedListener {

    public PlayControllManager playControllManager;
    public String mColumnId;
    public String mChannelId;
    public List<ColumnEntity> reviewList = new ArrayList<>();
    public ColumnReviewAdapter adapter;
    //当前正在播放的条目位置，-1 表示没有
    public int lastPlayPosition = -1;
    /**
     * Read by the shared callback to choose between replacing and appending; loadMore sets it
     * before each request, while loadNetData's own parameter only decides whether a timestamp is
     * sent.
     */
    public boolean isAppend;

    //下一页查询记录标识符
    public int fEndTimeStamp;

    /**
     * The second value is stored under "media_id"; onCreate reads it into mChannelId, and
     * onItemClick passes it on to PlayProgramActivity.
     */
    public static ColumnReviewFragment newInstance(String colIds,String values) {
        Bundle args = new Bundle();
        ColumnReviewFragment fragment = new ColumnReviewFragment();
        args.putString("column_id", colIds);
        args.putString("media_id", values);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColumnId = getArguments().getString("column_id");
        mChannelId = getArguments().getString("media_id");
        playControllManager = PlayControllManager.getInstance();
        playControllManager.addStateChangeListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The adapter wraps reviewList itself, so the in-place edits made elsewhere show after
     * notifyDataSetChanged; the first page load starts here, after the adapter exists, because the
     * callback skips the update while adapter is null.
     */
    @Override
    public BaseAdapter getAdapter() {
        adapter = new ColumnReviewAdapter(reviewList);
        loadNetData(false);
        return adapter;
    }

    /**
     * Shared by every request, so responses are applied in the order they arrive; the result's
     * string form is parsed as a JSON array of ColumnEntity.
     */
    public PansoftRetrofitCallback callback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object result) {
            Log.d("获取的数据", "onSucc: "+ result.toString());
            stopRefrsh();
            Gson gson = new Gson();
            Type type = new TypeToken<List<ColumnEntity>>() {
            }.getType();
            List<ColumnEntity> columnEntities = gson.fromJson(result.toString(), type);

            // A null or empty page leaves reviewList and fEndTimeStamp unchanged, so an empty
            // refresh keeps the rows already shown.
            if (adapter != null && columnEntities != null && columnEntities.size() > 0) {
                if (!isAppend) {
                    reviewList.clear();
                }
                reviewList.addAll(columnEntities);
                adapter.notifyDataSetChanged();
                //记录查询标识符
                fEndTimeStamp = columnEntities.get(columnEntities.size() - 1).getfEndTimeStamp();
                // Reapplies the playing marker so newly loaded rows reflect what the player is
                // currently playing.
                showCurrentPlayStyle();
            }
        }

        @Override
        public void onError(String error) {
            stopRefrsh();
            Log.d("ColumnReviewFragment", "onError: 获取数据失败");
        }
    };

    /**
     * 加载网络数据
     * */
    public final void loadNetData(boolean isAppend) {
        LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser(getActivity());

        Map<String, String> map = new HashMap<>();
        Log.d("ColumnReviewFragment", "loadNetData:" + mChannelId);
        map.put("columnid", mColumnId);
        //是否获取下一页数据
        if (isAppend && fEndTimeStamp > 0) {
            map.put("timestamp", fEndTimeStamp + "");
        }

        // A service is built for each call with the logged-in user's access token.
        PansoftRetrofitInterface pansoftRetrofitInterface = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUserEntity.getAccess_token());
        pansoftRetrofitInterface.QueryReviewList(map).enqueue(callback);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * false reloads the first page and replaces the rows; true requests the next page and appends
     * it. stopLoadMore runs right after the request is queued, not when the response arrives.
     */
    @Override
    public void loadMore(boolean isRefresh) {
        if (!isRefresh) {
            isAppend = false;
            loadNetData(false);
        } else {
            isAppend = true;
            loadNetData(true);
            stopLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        playControllManager.removeStateChangeListener(this);

        if(getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).hiddenPlayControl();
        }
    }

    /**
     * Marks the row whose program id matches the event and clears all others. lastPlayPosition is
     * not reset when nothing matches, so an earlier value can still trigger the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherAudioCall(EventString.RadioIngCall event) {
        if (event == null || event.getProgramId() == null) {
            return;
        }
        for (int i = 0; i < reviewList.size(); i++) {
            ColumnEntity entity = reviewList.get(i);
            if (entity.getfProgramId().equals(event.getProgramId())) {
                entity.setOnPlaying(true);
                lastPlayPosition = i;
            } else {
                entity.setOnPlaying(false);
            }
        }

        if (lastPlayPosition != -1) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示当前的播放样式
     */
    public final void showCurrentPlayStyle() {
        Log.d("ColumnReviewFragment", "showCurrentPlayStyleshowCurrentPlayStyle == ");
        PlayControllManager playControllManager = PlayControllManager.getInstance();
        //如果播放状态是正在播放状态
        if (playControllManager.getCurrentState() == 1) {
            String currentPlayPageActivityName = playControllManager.getCurrentPlayPageName();

            //如果当前播放列表对应的类与当前的类名匹配
            if (getClass().getSimpleName().equals(currentPlayPageActivityName) ) {
                Media playArticleBean = playControllManager.getCurrentPlayMedia();
                for (int i = 0; i < reviewList.size(); i++) {
                    ColumnEntity entity = reviewList.get(i);
                    //如果播放id一致，则更新当前的样式
                    if (entity.getfProgramId().equals(playArticleBean.getCurrentProgramId())) {
                        entity.setOnPlaying(true);
                        lastPlayPosition = i;
                    } else {
                        entity.setOnPlaying(false);
                    }
                }

                if (lastPlayPosition != -1) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // When not playing, only the one recorded row is cleared; the size check covers a list
            // that was reloaded shorter since that row was marked.
            if (lastPlayPosition != -1 && lastPlayPosition< reviewList.size()) {
                reviewList.get(lastPlayPosition).setOnPlaying(false);
                adapter.notifyDataSetChanged();
                lastPlayPosition = -1;
            }
        }
    }

    /**
     * The playlist is rebuilt only on the first play or when another program is tapped; tapping
     * the program already playing just opens the detail page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        if(position >= reviewList.size()){
            return;
        }
        String programid=reviewList.get(position).getfProgramId();
        Log.d("获取的数据", "onItemClick: "+ reviewList.toString());
        //先判断是否是第一次播放，或当前播放的是不是此节目
        if (playControllManager.isFirstPlay() || !playControllManager.getCurrentPlayMedia().getCurrentProgramId().equals(programid)) {
            ArrayList<Media> mediaList = new ArrayList<>();
            for (int i=0;i<reviewList.size();i++) {
                ColumnEntity entity = reviewList.get(i);
                Media programBean = Media.fromColumnBean(entity);

                // The display title is the present time followed directly by the name, with no
                // separator.
                programBean.setCurrentProgram(entity.getfPresentTime()+entity.getFName());
                programBean.setAlbumId(entity.getfMediaId());

                Log.d("获取的数据", "onItemClick: "+ programBean.toString());
                mediaList.add(programBean);
            }
            //设置播放器数据
            playControllManager.setFirstPlayOrder(true);
            // mediaList mirrors reviewList one to one, so position is also the player index; the
            // class name tag is what showCurrentPlayStyle and onPlayFinish compare against.
            PlayControllManager.getInstance().setPlayInfo(mediaList, position,getClass().getSimpleName());

            if (-1 != lastPlayPosition && lastPlayPosition < reviewList.size()) {
                reviewList.get(lastPlayPosition).setOnPlaying(false);
            }
            reviewList.get(position).setOnPlaying(true);
            lastPlayPosition = position;
            adapter.notifyDataSetChanged();

            //显示play
            if(getActivity() instanceof BaseActivity){
                ((BaseActivity)getActivity()).showPlayControl();
            }
        }

        //跳入详情界面
        PlayProgramActivity.open(programid, mChannelId, position, reviewList);
    }

    @Override
    public void onStateChanged(int playState) {
        Log.d("ColumnReviewFragment", "onStateChanged == ");
        showCurrentPlayStyle();
    }

    /**
     * Only logs; row flags are updated through onStateChanged and onPlayFinish instead.
     */
    @Override
    public void onPlayMusicChanged(Media playStateModel) {
        Log.d("ColumnReviewFragment", "onPlayMusicChanged == 切换音频");
    }

    /**
     * Clears every flag, then marks the row at the player's current index, but only when the
     * playlist came from this class.
     */
    @Override
    public void onPlayFinish() {
        Log.d("ColumnReviewFragment", "onPlayFinish == 播放完成=="+playControllManager.getCurrentPostion());
        for (int i=0;i<reviewList.size();i++) {
            ColumnEntity article = reviewList.get(i);
            article.setOnPlaying(false);
        }

        if (reviewList.size() == 0) {
            return;
        }

        // Playback started from another page uses another playlist, so its index does not match these rows.
        if (!getClass().getSimpleName().equals(playControllManager.getCurrentPlayPageName())) {
            lastPlayPosition = -1;
            adapter.notifyDataSetChanged();
            return;
        }

        lastPlayPosition = playControllManager.getCurrentPostion();

        // An index past the end, for example after a shorter reload, marks nothing but still
        // refreshes the list.
        if (lastPlayPosition < reviewList.size()) {
            reviewList.get(lastPlayPosition).setOnPlaying(true);
        }

        if (lastPlayPosition != -1) {
            adapter.notifyDataSetChanged();
        }
    }
}
