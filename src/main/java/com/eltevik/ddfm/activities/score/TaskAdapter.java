/*
 * Binds a list of reward tasks into RecyclerView rows and turns taps on each row's action icon
 * into work on that task. convert fills the icon, the title with points, the description and the
 * progress text, and picks the action icon from the task's fStatus. A tap then starts the task
 * through doTask (status 0), claims its points from the server (status 1), or runs doTaskfinish
 * (status 2). Successful steps raise fStatus on the shared TaskBean and refresh the row, so the
 * next bind shows the new state. The task kind, the list and the lifecycle transformer come from
 * the constructor and are read by every bind and request.
 */
package com.eltevik.ddfm.activities.score;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ProfileEditActivity;
import com.eltevik.ddfm.activities.RadioHostActivity;
import com.eltevik.ddfm.activities.account.AccountSettingActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.activities.help.HelpActivity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.liteav.util.MarketUtils;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

public class TaskAdapter extends CommonAdapter<TaskBean> {

    /**
     * Decides which branch of convert, doTask and doTaskfinish applies; daily rows get progress
     * text and the special last row, new-user rows do not.
     */
    public TaskType currentTaskType;
    /**
     * Same list handed to the superclass; convert compares positions against its size to find the
     * last row.
     */
    public ArrayList<TaskBean> dataList;
    public Context context;
    /**
     * Applied to the points-claim request so its subscription follows the host's lifecycle.
     */
    public LifecycleTransformer<CommonResonseBean> composer;

    public TaskAdapter(TaskType currentTaskType, Context context, ArrayList<TaskBean> dataList,
                       LifecycleTransformer<CommonResonseBean> composer) {
        super(context, R.layout.item_task_list, dataList);
        this.currentTaskType = currentTaskType;
        this.context = context;
        this.dataList = dataList;
        this.composer = composer;
    }

    @Override
    public void convert(ViewHolder holder, TaskBean task, int position) {

        // The hero view shows only under the final row of the daily list; every other row hides
        // it.
        holder.getView(R.id.viewHero).setVisibility(dataList.size() - 1 == position && currentTaskType == TaskType.DAILY_TASK ? View.VISIBLE : View.GONE);
        // Reset first because holders are reused and the special last-row branch below may have
        // shown it for an earlier task.
        holder.getView(R.id.tvFtHasDone).setVisibility(View.GONE);

        Glide.with(context).load(task.getFTaskIcon())
                .error(R.mipmap.personal_integral_task_11)
                .placeholder(R.mipmap.personal_integral_task_11)
                .into((ImageView) holder.getView(R.id.task_icon));

        TextView finishTime = holder.getView(R.id.tvFtFinishTime);

        int timesThreshold = task.getFTimesThreshold();
        String finishTimes = task.getFFinishTimes();

        // Progress shows only for daily tasks with a positive threshold and a non-null count, e.g.
        // finishTimes "2" and threshold 3 give the text with "2/3".
        if (task.getFTimesThreshold() > 0 && finishTimes != null && currentTaskType == TaskType.DAILY_TASK) {
            finishTime.setVisibility(View.VISIBLE);
            finishTime.setText("完成" + finishTimes + "/" + timesThreshold);
        } else {
            finishTime.setVisibility(View.GONE);
        }

        TextView titleTv = holder.getView(R.id.tvFtTitle);
        // Title is the task name followed by "+" and its points, e.g. a name with 10 points ends
        // in "+10"; the claim callback compares against this exact text.
        titleTv.setText(task.getFTaskName() + "+" + task.getFTaskPoint());

        holder.setText(R.id.mIvDescTv, task.getFTaskDesc());

        // the last daily task of type 5 shows its own state instead of the status icon
        if (position == dataList.size() - 1 && currentTaskType == TaskType.DAILY_TASK && task.getFTaskType() == 5) {
            // Status 2 swaps the action icon for a text naming the points to be had tomorrow;
            // statuses 0 and 1 keep the icon with their own images.
            int wStatus = task.getFStatus();
            holder.getView(R.id.tvFtHasDone).setVisibility(wStatus == 2 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.ivFtIcon).setVisibility(wStatus == 2 ? View.GONE : View.VISIBLE);
            if (wStatus == 0) {
                ((ImageView) holder.getView(R.id.ivFtIcon)).setImageResource(R.mipmap.personal_integral_task_button_5);
            } else if (wStatus == 1) {
                ((ImageView) holder.getView(R.id.ivFtIcon)).setImageResource(R.mipmap.personal_integral_task_button_2);
            } else if (wStatus == 2) {
                ((TextView) holder.getView(R.id.tvFtHasDone)).setText(String.format("明日可领取%d积分", task.getFTaskPoint()));
                // A finished last row hides the progress count even when the threshold check above
                // showed it.
                finishTime.setVisibility(View.GONE);
            }
        } else {
            // Made visible again because a reused holder may have hidden it in the last-row
            // branch.
            holder.getView(R.id.ivFtIcon).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.ivFtIcon)).setImageResource(task.getfStatusIcon());
        }

        // The listener captures this bind's task and position, and reads fStatus at tap time so it
        // sees changes made since binding.
        holder.getView(R.id.ivFtIcon).setOnClickListener(v -> {
            int status = task.getFStatus();
            if (status == 0) {
                doTask(task, position);
            } else if (status == 1) {
                String checkTitle = "请等待";
                // The loading dialog is handed to the observer, which owns showing and closing it
                // around the request.
                Dialog checkDialog = DialogUtil.customLoadingDialog(context, checkTitle);
                // Claims the task's points for the logged-in user; work runs on the io scheduler
                // and results come back on the main thread.
                RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                        .addPoint(LoginUserUtil.getLoginUser().getUser_id(), "" + task.getFTaskId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(composer)
                        .subscribe(new CommonObserver<CommonResonseBean>(checkDialog) {
                            @Override
                            public void onSuccess(CommonResonseBean bean) {
                                if (bean.isSuccess()) {
                                    // A successful claim moves status 1 to 2, which convert then
                                    // shows as done.
                                    task.setFStatus(task.getFStatus() + 1);
                                    // Broadcasts the points gained so other parts of the app can
                                    // update their totals.
                                    EventBus.getDefault().post(new ReceiveSoreEvent(task.getFTaskPoint()));
                                    // Rebinds with the new status; the cached position must still
                                    // point at this task for the right row to change.
                                    notifyItemChanged(position);

                                    if (currentTaskType == TaskType.DAILY_TASK) {
                                        CharSequence taskName = titleTv.getText();
                                        // The holder may already show another task by the time the
                                        // reply arrives, so progress is hidden only when the title
                                        // still matches this task's title text.
                                        if (taskName.equals(task.getFTaskName() + "+" + task.getFTaskPoint())) {
                                            finishTime.setVisibility(View.GONE);
                                        }
                                    }

                                    // Confirmation dialog names the points just added.
                                    DialogUtils.showDialog("领取成功+" + task.getFTaskPoint(),
                                            "坚持做任务,积分增值更快哦");

                                } else {
                                    // On a failed claim the status stays at 1 so the user can tap
                                    // again.
                                    ToastUtils.showCustomeShortToast(bean.getMessage());
                                }
                            }
                        });
            } else if (status == 2) {
                doTaskfinish(task);
            }


        });

    }

    /**
     * Maps a task's fTaskType to where the user must go to do it; the meaning of each type code
     * differs between daily and new-user tasks, and unlisted codes do nothing.
     */
    public final void doTask(TaskBean task, int position) {
        if (currentTaskType == TaskType.DAILY_TASK) {
            switch (task.getFTaskType()) {
                case 2:
                    // 签到
                    SignActivity.openForResult((resultCode, data) -> {
                        if (resultCode == Activity.RESULT_OK) {
                            // Adding 2 takes a status of 0 straight to 2, skipping the claim step.
                            task.setFStatus(task.getFStatus() + 2);
                            notifyItemChanged(position);
                            // Finishing sign-in may complete the set that the last daily row waits
                            // on, so that row is checked and refreshed too.
                            notifyLastItem();
                        }
                    });

                    break;
                case 3:
                    // Closes the activities above the main screen and returns to it.
                    ActivityUtils.finishToActivity(NewMainActivity.class, false);
                    break;
                case 4:
                    ActivityUtils.finishToActivity(NewMainActivity.class, false);
                    break;
            }
        } else if (currentTaskType == TaskType.NEW_Task) {
            switch (task.getFTaskType()) {
                case 1:
                    PhoneBindingActivity.open();
                    break;
                case 2:
                    ActivityUtils.finishToActivity(NewMainActivity.class, false);
                    break;
                case 3:
                    ActivityUtils.finishToActivity(NewMainActivity.class, false);
                    break;
                case 9:
                    ActivityUtils.finishToActivity(NewMainActivity.class, false);
                    // After returning to the main screen, switches it to the radio tab.
                    toTab(NewModuleEnum.RADIO);
                    break;
                case 7:
                    AccountSettingActivity.open();
                    break;
                case 11:
                    // Tries the app market first; on any exception falls back to opening the store
                    // web page with a view intent, and logs the task in both cases.
                    try {
                        MarketUtils.goToMarket();
                        addTaskLog(task);
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                        Uri uri = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.pansoft.dingdongfm3&ADTAG=mobile");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                        addTaskLog(task);
                    }
                    break;
                case 8:
                    RadioHostActivity.open();
                    break;
                case 4:
                case 5:
                    ActivityUtils.startActivity(ProfileEditActivity.class);
                    break;
                case 10:
                    HelpActivity.open();
                    break;
            }
        }
    }

    /**
     * Reports the task as done for the logged-in user; on any success callback fStatus goes up by
     * one, but the adapter is not notified, so the row changes on its next bind.
     */
    public final void addTaskLog(TaskBean taskBean) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .addTaskLog(LoginUserUtil.getLoginUser().getUser_id(), "" + taskBean.getFTaskId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        taskBean.setFStatus(taskBean.getFStatus() + 1);
                        Log.d("商店好评成功！", "onSuccess: " + bean);
                    }
                });

    }

    /**
     * Refreshes the last row only when calculationCollectionLastItemStatus reports it ready.
     */
    public void notifyLastItem() {

        if (calculationCollectionLastItemStatus()) {

            notifyItemChanged(mDatas.size() - 1);
        }

    }


    /**
     * True only for a non-empty daily list whose last item has type 5 and where every other item
     * has an fTaskType other than 0; an empty list or a new-user list gives false.
     */
    public boolean calculationCollectionLastItemStatus() {


        if (mDatas.size() > 0 && currentTaskType == TaskType.DAILY_TASK) {


            if (mDatas.get(mDatas.size() - 1).getFTaskType() == 5) {
                // Items of type 5 are dropped before the check; with no other items allMatch is
                // true.
                return StreamSupport.stream(mDatas).parallel().filter(taskBean -> taskBean.getFTaskType() != 5).allMatch(taskBean1 -> taskBean1.getFTaskType() != 0);
            }

        }

        return false;
    }

    /**
     * Walks the open activities and switches the first NewMainActivity found to the given tab;
     * nothing happens if none is open.
     */
    public final void toTab(NewModuleEnum nme) {
        for (int i = 0; i < ActivityUtils.getActivityList().size(); i++) {
            Activity activity = ActivityUtils.getActivityList().get(i);
            if (activity instanceof NewMainActivity) {
                ((NewMainActivity) activity).setCurrentItem(nme);
                break;
            }
        }

    }

    /**
     * Handles taps on finished tasks; only the daily sign-in type reacts, reopening sign-in at
     * status 1 or showing a toast that today is signed at status 2.
     */
    public final void doTaskfinish(TaskBean task) {
        if (currentTaskType == TaskType.DAILY_TASK) {
            switch (task.getFTaskType()) {
                case 2:
                    int wStatus = task.getFStatus();
                    if (wStatus == 1) {
                        SignActivity.open(false);
                    } else if (wStatus == 2) {
                        ToastUtils.showShort("今天已签到");
                    }
                    break;
            }
        }

    }


}
