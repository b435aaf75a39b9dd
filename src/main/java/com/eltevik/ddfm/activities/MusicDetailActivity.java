/*
 * Shows one user's group of posted sounds: a header with the host's avatar, name, update time and
 * a post-count line, and a list of the sounds below it. open() packs four extras that onCreate
 * reads back before initView() builds the header and list, and loadData() then fetches the sounds
 * and swaps them into the adapter's list. Each list row can register audio players with the shared
 * audio controller singleton, so recycled rows and the rows still on screen at destroy time are
 * unregistered through recycler().
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.adapter.MusicAdapter;
import com.eltevik.ddfm.base.MultiStatusActivity;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicBaseAdapterDelegate;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.IntStreams;
import java8.util.stream.StreamSupport;

public class MusicDetailActivity extends MultiStatusActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.iv_folder)
    ImageView ivFolder;
    @BindView(R.id.person_topic)
    ImageView personTopic;
    @BindView(R.id.read_count_tv)
    TextView readCountTv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.floor_master)
    ImageView floorMaster;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.rl_creater_info)
    RelativeLayout rlCreaterInfo;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.music_rv)
    RecyclerView musicRv;

    public String groupid;
    public String time;
    public int num;
    public UserHostBean hostBean;
    public String fOrderNo;
    public MusicAdapter adapter;
    public ArrayList<SoundBean> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "声音动态");
        // These extras must be set under the same keys that open() uses; starting the screen any
        // other way leaves getExtras() without them. They are read before initView() because the
        // header uses hostBean, num and time.
        groupid = getIntent().getExtras().getString("groupid");
        hostBean = (UserHostBean) getIntent().getExtras().getSerializable("user");
        num = getIntent().getExtras().getInt("num");
        time = getIntent().getExtras().getString("time");

        initView();
        loadData(true);
    }

    /**
     * Must run after ButterKnife.bind, since every view field it touches is bound there. dataList
     * is created here and shared with the adapter, so loadData() changes rows by editing this same
     * list and notifying.
     */
    public final void initView() {

        musicRv.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new MusicAdapter(this, dataList);
        musicRv.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.item_small_decoration));
        // Inserted at index 0 so this divider is drawn before any other item decoration.
        musicRv.addItemDecoration(decoration, 0);
        Glide.with(this).load(hostBean.getImgIcon()).dontAnimate().error(R.mipmap.default_anchor).placeholder(R.mipmap.default_anchor).into(ivIcon);

        tvName.setText(hostBean.getFHostName());
        tvUpdate.setText(time);

        // The count is put into the sentence as is, so num = 3 yields a line with "3" in it, with
        // the share drawable placed by the helper.
        SpannableString spannableString = TopicBaseAdapterDelegate.getSpannableString(this, " 我发布了"+num+"条声音,快来听听吧", R.drawable.music_share);
        tvText.setText(spannableString);

        // The listener fires for each row the RecyclerView recycles, so players from scrolled-away
        // rows are let go of right away.
        musicRv.setRecyclerListener(holder -> {
            recycler(holder);
        });
    }

    /**
     * A row's tag holds either one IAudioPlayer or a List mixing players and other objects. Each
     * player found is removed from the controller singleton, and non-player list entries and a
     * null tag are skipped.
     */
    public final void recycler(RecyclerView.ViewHolder holder) {
        Object tag = holder.itemView.getTag();
        if (tag != null && tag instanceof IAudioPlayer) {
            PansoftAudioServiceController.getInstance().removeAudioPlayer((IAudioPlayer) tag);
        } else if (tag != null && tag instanceof List) {
            StreamSupport.stream((List<?>) tag).filter(o -> o instanceof IAudioPlayer).forEach(o -> PansoftAudioServiceController.getInstance().removeAudioPlayer((IAudioPlayer) o));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rows still attached at destroy time are never recycled, so the listener never sees them.
        // This walks each visible child to its ViewHolder and releases its players the same way.
        IntStreams.range(0, musicRv.getChildCount()).mapToObj(musicRv::getChildAt).map(musicRv::getChildViewHolder).forEach(this::recycler);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_music_detail;
    }

    @Override
    public void loadData(boolean isStartLoad) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .groupSounds(LoginUserUtil.getLoginUser().getUser_id(), groupid, fOrderNo, "50")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<SoundBean>>>(multipleStatusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<SoundBean>> commonResonseBean) {

                        List<SoundBean> data = commonResonseBean.getData();
                        // With a null or empty result, the empty state is shown and dataList is
                        // left as it was.
                        if (data == null || data.size() == 0) {
                            multipleStatusView.showEmpty("暂无声音", "没有声音");
                            return;
                        }

                        // Clears before adding, so a reload replaces the rows rather than
                        // appending to them.
                        dataList.clear();
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The only entry point that fills all four extras that onCreate expects.
     */
    public static void open(String groupid, UserHostBean hostBean, int num, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("groupid", groupid);
        bundle.putSerializable("user", hostBean);
        bundle.putInt("num", num);
        bundle.putString("time", time);
        ActivityUtils.startActivity(bundle, MusicDetailActivity.class);
    }
}
