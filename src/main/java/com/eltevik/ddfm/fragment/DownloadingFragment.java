/*
 * Lists unfinished downloads from the Aria download manager and lets the user pause, resume,
 * restart or cancel them. onCreateView binds the views, registers this fragment with Aria, builds
 * the adapter over dataList, then fills dataList with Aria's not-complete tasks; onDestroyView
 * undoes the binding and the registration. Each row decodes the task's stored JSON string into a
 * SoundBean for its title and picks an icon from the task state; tapping the icon acts on the
 * task, and the delete buttons cancel tasks through deleteFile. The bottom bar toggles every task
 * between resumed and stopped, and can cancel every listed task.
 */
package com.eltevik.ddfm.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.AbsTarget;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.eltevik.ddfm.bean.SoundBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class DownloadingFragment extends AbstractMyDownFragment {
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusViewSmall)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.allBeginFl)
    FrameLayout allBeginFl;
    @BindView(R.id.deleteFl)
    FrameLayout deleteFl;
    @BindView(R.id.bottomContainerLl)
    LinearLayout bottomContainerLl;
    @BindView(R.id.allBeginTv)
    TextView allBeginTv;
    /**
     * enterEdit and exitEdit set this flag and isEditState reports it; no other code here reads
     * it.
     */
    public boolean isEditState = false;
    /**
     * Created in initRecyclerView and null until then, so neither loaddata nor deleteFile may run
     * before that method.
     */
    public CommonAdapter<DownloadEntity> commonAdapter;
    /**
     * The list the adapter renders. It is cleared and refilled in place so that commonAdapter
     * keeps pointing at the same instance.
     */
    public ArrayList<DownloadEntity> dataList;
    /**
     * Decides what the next tap on allBeginFl does: false means resume all, true means stop all.
     * It starts false, so the first tap resumes every task.
     */
    public boolean isBegin = false;

    public DownloadingFragment() {
    }

    public static DownloadingFragment newInstance() {
        DownloadingFragment fragment = new DownloadingFragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. Binding must come before initRecyclerView touches recyclerView,
        // registering with Aria comes before querying its tasks, and initRecyclerView must run
        // before loaddata because it creates dataList and commonAdapter.
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        unbinder = ButterKnife.bind(this, view);
        Aria.download(this).register();
        initRecyclerView();
        loaddata();
        return view;
    }

    /**
     * Fetches the tasks Aria reports as not complete. On null or empty it only shows the empty
     * state and leaves dataList as it was; otherwise it replaces the contents of dataList and
     * redraws the whole list.
     */
    public final void loaddata() {
        List<DownloadEntity> allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
        if (allNotCompleteTask == null || allNotCompleteTask.size() == 0) {
            multipleStatusViewSmall.showEmpty();
        } else {
            dataList.clear();
            dataList.addAll(allNotCompleteTask);
            commonAdapter.notifyDataSetChanged();
        }
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<DownloadEntity>(getContext(), R.layout.item_downloading, dataList) {
            @Override
            public void convert(ViewHolder holder, final DownloadEntity t, final int position) {
                String str = t.getStr();
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(str));
                reader.setLenient(true);
                SoundBean soundBean = gson.fromJson(reader, SoundBean.class);

                ImageView imageView = holder.getView(R.id.icon);

                holder.setText(R.id.download_name, soundBean.getFName());
                // The speed field actually shows the task's total file size formatted for display,
                // and the bar shows its completion percentage.
                holder.setText(R.id.speed, Formatter.formatFileSize(DownloadingFragment.this.getContext(), t.getFileSize()));
                ProgressBar progressBar = holder.getView(R.id.progressBar);
                progressBar.setProgress(t.getPercent());

                // 按任务状态切换图标
                int state = t.getState();
                // Failed, stopped and running tasks have their own icons; every other state, waiting
                // included, shows personal_download_3.
                switch (state) {
                    case DownloadEntity.STATE_FAIL:
                        imageView.setImageResource(R.mipmap.personal_download_4);
                        break;
                    case DownloadEntity.STATE_STOP:
                        imageView.setImageResource(R.mipmap.personal_download_1);
                        break;
                    case DownloadEntity.STATE_RUNNING:
                        imageView.setImageResource(R.mipmap.personal_download_2);
                        break;
                    default:
                        imageView.setImageResource(R.mipmap.personal_download_3);
                        break;
                }

                // Both listeners capture position at bind time. deleteFile's range notification
                // rebinds the rows below a removal, so their captured positions line up with
                // dataList again.
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFile(position);
                    }
                });
                holder.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read from dataList at click time, not from t, so the action
                        // follows the task as it stands now.
                        DownloadEntity downloadEntity = dataList.get(position);
                        AbsTarget target = Aria.download(DownloadingFragment.this).load(downloadEntity.getUrl());
                        int finalState = downloadEntity.getState();
                        // A failed task restarts, a stopped one resumes, a waiting or running one
                        // stops, and any other state does nothing.
                        switch (finalState) {
                            case DownloadEntity.STATE_FAIL:
                                //启动任务
                                target.reStart();
                                break;
                            case DownloadEntity.STATE_STOP:
                                //恢复任务
                                target.resume();
                                break;
                            case DownloadEntity.STATE_WAIT:
                            case DownloadEntity.STATE_RUNNING:
                                //停止任务
                                target.stop();
                                break;
                            default:
                                break;
                        }
                        // Redraws every row so that each icon shows the task's new state.
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
        // A short tap on a row does nothing. A long press returns true, which consumes the event.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView, then drops the Aria registration made
        // there.
        unbinder.unbind();
        Aria.download(this).unRegister();
    }


    @Override
    public void exitEdit() {
        isEditState = false;
    }

    @Override
    public void enterEdit() {
        isEditState = true;
    }

    @Override
    public boolean isEditState() {
        return isEditState;
    }

    @OnClick({R.id.allBeginFl, R.id.deleteFl})
    public void onViewClicked(View view) {
        // Both bottom buttons reach this method through the binding class, and the view id picks
        // the action.
        switch (view.getId()) {
            case R.id.allBeginFl:
                //开始或者停止
                if (!isBegin) {
                    //开始
                    Aria.download(this)
                            .resumeAllTask(); // 恢复所有下载任务
                    allBeginTv.setText("全部暂停");
                    Drawable drawable = getResources().getDrawable(R.mipmap.personal_download_continue);
                    allBeginTv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    //停止
                    Aria.download(this)
                            .stopAllTask();
                    allBeginTv.setText("全部开始");
                    Drawable drawable = getResources().getDrawable(R.mipmap.personal_download_continue);
                    allBeginTv.setCompoundDrawables(drawable, null, null, null);
                }
                // The flag flips after the branch, so the next tap takes the other one. For
                // example, with isBegin false a tap resumes all tasks, shows the pause-all label
                // and sets isBegin to true.
                isBegin = !isBegin;
                commonAdapter.notifyDataSetChanged();
                break;
            case R.id.deleteFl:
                // -1 is the sentinel that deleteFile treats as delete-everything.
                deleteFile(-1);
                break;
        }
    }

    /**
     * An index of -1 cancels every listed task and empties the list. Any other index removes only
     * that row, and an index outside dataList makes ArrayList.remove throw.
     */
    public final void deleteFile(int index) {
        if (index == -1) {
            //删除所有
            int size = dataList.size();
            // The loop reads by index without changing dataList, and the list is cleared only once
            // every task is cancelled. The empty state is then shown in every case.
            for (int i = 0; i < size; i++) {
                DownloadEntity remove = dataList.get(i);
                //删除本地文件,和任务
                Aria.download(this)
                        .load(remove.getUrl())
                        .cancel(true);
            }
            dataList.clear();
            commonAdapter.notifyDataSetChanged();
            multipleStatusViewSmall.showEmpty();
        } else {
            //删除单个
            DownloadEntity remove = dataList.remove(index);
            // Example: with five rows, removing index 1 leaves four, so rows 1 to 3 are marked
            // changed and rebind with their new positions.
            commonAdapter.notifyItemRemoved(index);
            commonAdapter.notifyItemRangeChanged(index, dataList.size() - index);
            //删除本地文件,和任务
            Aria.download(this)
                    .load(remove.getUrl())
                    .cancel(true);
            // The empty view appears only once the last row is gone.
            if (dataList.size() == 0) {
                //显示空页面
                multipleStatusViewSmall.showEmpty();
            }
        }

    }
}
