/*
 * Lists finished Aria downloads, plays them from local files, and lets the user check rows and
 * delete them. onCreateView binds views with ButterKnife, builds the adapter over dataList, and
 * then loadData fills dataList from Aria's complete tasks. Each row's details come from a
 * SoundBean parsed from the JSON string stored on the download entity. isEditState, set by
 * enterEdit and exitEdit, decides whether a tap plays or checks a row and whether checkboxes show.
 * Delete removes checked rows through Aria and the file system, then notifies MyDownloadActivity.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.eltevik.ddfm.activities.MyDownloadActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.bean.DownloadEntityWrapp;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.manager.DataCleanManager;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.SongUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class DownloadFragment extends AbstractMyDownFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_bottomContainer)
    LinearLayout bottomContainerLl;
    @BindView(R.id.ll_allSelect)
    LinearLayout allSelectLl;
    @BindView(R.id.tv_delete)
    TextView deleteTv;
    @BindView(R.id.cb_all_select)
    CheckBox allSelectCb;
    public Unbinder unbinder;
    public CommonAdapter<DownloadEntityWrapp> commonAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never replaced
     * after initRecyclerView, so notifyDataSetChanged sees every change.
     */
    public List<DownloadEntityWrapp> dataList;
    /**
     * True while rows can be checked for deletion instead of played.
     */
    public boolean isEditState = false;
    @BindView(R.id.multipleStatusViewSmall)
    MultipleStatusView multipleStatusViewSmall;

    public static DownloadFragment newInstance() {
        DownloadFragment fragment = new DownloadFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_download, container, false);
        unbinder= ButterKnife.bind(this,view);
        initView();
        // Must run before loadData, which fills dataList and notifies commonAdapter, both created
        // here.
        initRecyclerView();
        loadData();
        return view;
    }

    public final void initView() {
        allSelectLl.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }

    public void loadData() {
        List<DownloadEntity> allCompleteTask = Aria.download(this).getAllCompleteTask();
        // A null or empty result shows the empty state and leaves dataList unchanged.
        if (allCompleteTask != null && allCompleteTask.size() != 0) {
            multipleStatusViewSmall.showContent();

            dataList.clear();
            for (int i = 0, length = allCompleteTask.size(); i < length; i++) {
                // Each entity is wrapped so its row can carry its own check flag.
                DownloadEntityWrapp downloadEntityWrapp=new DownloadEntityWrapp(allCompleteTask.get(i));
                dataList.add(downloadEntityWrapp);
            }
            commonAdapter.notifyDataSetChanged();
        } else {
            multipleStatusViewSmall.showEmpty();
        }

    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<DownloadEntityWrapp>(getContext(), R.layout.item_downloading_sonud, dataList) {
            @Override
            public void convert(ViewHolder viewHolder, DownloadEntityWrapp item, int position) {
                DownloadEntity downloadEntity=item.getDownloadEntity();
                // The entity's string holds the SoundBean as JSON and is parsed again on every
                // bind.
                String str=downloadEntity.getStr();
                SoundBean soundBean=new Gson().fromJson(str,SoundBean.class);

                Glide.with(DownloadFragment.this)
                        .load(soundBean.getFPicture())
                        .error(R.mipmap.placehold_sound)
                        .placeholder(R.mipmap.placehold_sound)
                        .into((ImageView) viewHolder.getView(R.id.icon));
                viewHolder.setText(R.id.title, soundBean.getFName());
                viewHolder.setText(R.id.tv_duration, SongUtils.getDurationSecod(soundBean.getFDuration()));
                viewHolder.setText(R.id.subtitle, soundBean.getFBriefIntroduction());
                viewHolder.setText(R.id.tv_download_size, Formatter.formatFileSize(getContext(), downloadEntity.getFileSize()));

                //设置多选
                CheckBox checkBox = viewHolder.getView(R.id.cb_check);
                // Visibility and checked state are set on every bind, so a recycled row never
                // keeps an old check mark.
                if (isEditState) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                checkBox.setChecked(item.isCheck());
            }
        };
        recyclerView.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!isEditState) {
                    // The queue covers every row in list order, not only the tapped one, so
                    // position indexes the same item in mediaList.
                    List<Media> mediaList= StreamSupport.stream(dataList)
                            .map(downloadEntityWrapp -> {
                                DownloadEntity downloadEntity=downloadEntityWrapp.getDownloadEntity();
                                String str=downloadEntity.getStr();
                                SoundBean soundBean=new Gson().fromJson(str,SoundBean.class);
                                return soundBean;
                             }).map(Media::fromSoundBean)
                            .collect(Collectors.toCollection(ArrayList::new));
                    for(Media media:mediaList){
                        media.setDownloaded(true);
                        File file= FileUtil.getMusicFile();
                        // The local path is the music folder plus the program name with spaces
                        // removed, so "My Show 1" maps to "MyShow1" in that folder.
                        media.setFSoundUrl(new File(file,media.getCurrentProgram().replace(" ","")).getAbsolutePath());
                    }
                    PlayControllManager.getInstance().setPlayInfo(mediaList,position,-1);
                    PlayProgramActivity.openDownload("from_sound",mediaList,position);
                } else {
                    // Unchecking any row also clears the select-all box.
                    dataList.get(position).setCheck(!dataList.get(position).isCheck());
                    if (!dataList.get(position).isCheck()) {
                        allSelectCb.setChecked(false);
                    }
                    commonAdapter.notifyDataSetChanged();

                    // Delete is enabled only while some row is checked; the loop stops at the
                    // first one, so [false, true, false] ends at index 1 with true.
                    int length = dataList.size();
                    boolean hasCheck = false;
                    for (int i = 0; i < length; i++) {
                        hasCheck = dataList.get(i).isCheck();
                        if (hasCheck){
                            break;
                        }
                    }
                    deleteTv.setEnabled(hasCheck);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are used up and do nothing.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void enterEdit() {
        isEditState = true;
        // The null check lets edit mode start before views are bound; the adapter is still
        // refreshed.
        if (bottomContainerLl != null){
            bottomContainerLl.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_open);
            bottomContainerLl.startAnimation(animation);
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void exitEdit() {
        isEditState = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_close);
        bottomContainerLl.startAnimation(animation);
        bottomContainerLl.setVisibility(View.GONE);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEditState() {
        return isEditState;
    }

    @Override
    public void onClick(View view) {
        // Select-all flips its box and copies the new value to the delete button and to every row.
        if (view.getId() == R.id.allSelectLl) {
            allSelectCb.setChecked(!allSelectCb.isChecked());
            deleteTv.setEnabled(allSelectCb.isChecked());
            //遍历设置
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setCheck(allSelectCb.isChecked());
            }
            commonAdapter.notifyDataSetChanged();

        } else if (view.getId() == R.id.deleteTv) {
            deleteData();
            // After deleting, a MyDownloadActivity host gets changeState with this fragment; other
            // hosts are not told.
            MyDownloadActivity activity = null;
            if (getActivity() instanceof MyDownloadActivity) {
                activity = (MyDownloadActivity) getActivity();
            }
            if (activity != null) {
                activity.changeState(this);
            }
        }
    }

    public final void deleteData() {
        int size = dataList.size();

        //删除dataList数据
        if (allSelectCb.isChecked()) {
            // With select-all checked, every row is deleted without reading its flag and the list
            // is cleared in one step.
            for (int i = 0; i < size; i++) {
                DownloadEntityWrapp downloadEntityWrapp=dataList.get(i);
                deleteDownload(downloadEntityWrapp);
            }
            dataList.clear();
            commonAdapter.notifyDataSetChanged();
        } else {
            // Removing while scanning needs the i-- below: for [a checked, b checked, c], a goes
            // at index 0, i returns to 0, b is removed from index 0, and c stays. An exception on
            // one row is printed and the loop goes on.
            for (int i = 0; i < dataList.size(); i++) {
                try {
                    if (dataList.get(i).isCheck()) {
                        DownloadEntityWrapp downloadEntityWrapp=dataList.remove(i);
                        // 删除后下一项移到当前位置，需重新检查
                        i--;
                        deleteDownload(downloadEntityWrapp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            commonAdapter.notifyDataSetChanged();
            // The empty state is shown here only once the last row is gone.
            if(dataList.size()==0){
                multipleStatusViewSmall.showEmpty();
            }
        }
    }

    public final void deleteDownload(DownloadEntityWrapp entity) {

        DownloadEntity downloadEntity=entity.getDownloadEntity();
        // Cancels the Aria task for this URL with true, then deletes the stored download path from
        // disk.
        Aria.download(this).load(downloadEntity.getUrl()).cancel(true);
        deleteLoadData(downloadEntity.getDownloadPath());
    }

    public final void deleteLoadData(String path) {
        File file = new File(path);
        DataCleanManager.deleteDir(file);
    }
}
