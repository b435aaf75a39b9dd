/*
 * Shows the user's listening tasks and lets them claim points for listening-time tiers. onCreate
 * picks the task type from the arguments, and onCreateView inflates the view once, keeps it, and
 * starts loading. For the daily type, getListenTimeFromNet sets listenMinute and calls loadData,
 * which splits out the three tier tasks, reads their thresholds and points, and fills the progress
 * view and list. mHandler adds a minute per tick while audio plays, refreshes the claim button and
 * refetches the time every ten minutes. Tapping the button runs integralState, which calls
 * addPoint and marks the claimed tiers as status 2 locally.
 */
package com.eltevik.ddfm.activities.score;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.GetListenTimeBean;
import com.eltevik.ddfm.db.DBPlayLengthRecord;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.PlayRecordUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.TaskProgressView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

/**
 * Item clicks are routed here, but both handlers are empty, and the long-click handler returns
 * false so the click is not consumed.
 */
public class TaskFragment extends RxFragment implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * What mHandler's messages do: the tick re-posts itself every 60 s, and the fetch is re-armed
     * for 600 s later only by a successful reply. onDestroyView removes all four.
     */
    private static final int MSG_LISTEN_TICK = 10001;
    private static final int MSG_CLEAR_LISTEN_DATA = 10002;
    private static final int MSG_REFRESH_BUTTON = 10003;
    private static final int MSG_FETCH_LISTEN_TIME = 10004;
    @BindView(R.id.tv_fg_task_length)
    TextView tvFgTaskLength;
    TextView tvFgTaskBrief;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * unbinder comes from the first bind only; unbinder1 is replaced on every onCreateView and is
     * the one that onDestroyView unbinds.
     */
    public Unbinder unbinder, unbinder1;
    /**
     * Stays DAILY_TASK when the fragment has no arguments.
     */
    public TaskType currentTaskType = TaskType.DAILY_TASK;

    /**
     * Kept across view re-creation, so inflation, initView and the first loads run once per
     * fragment instance.
     */
    public View view;
    public String user_id, title, mParam2;
    public ArrayList<TaskBean> dataList, taskBeanArrayList;
    public MultiItemTypeAdapter adapter;
    /**
     * listenTime is set only from the server; listenMinute is derived from it by truncating, e.g.
     * 605 s gives 10, and the tick then adds to it locally.
     */
    public int listenTime;//今天收听的时长  单位 秒
    public int listenMinute;//今天收听的时长  单位 分
    /**
     * Zero until a load returns at least three tier tasks; they come from tiers 0 to 2 in server
     * order.
     */
    public int oneLevelTime, twoLevelTime, threeLevelTime;//阈值时间 单位：min
    public int oneLevelPoint, twoLevelPoint, threeLevelPoint; //阈值点
    /**
     * Sent unchanged as the last argument of the task list request.
     */
    public int needTotalScore = 1;
    public TaskBridgeBean bridgeBean;//返回的用户的任务状态数据bean
    /**
     * Set only for the daily type; outer key says type 1, inner key says type 5.
     */
    public Map<Boolean, Map<Boolean, List<TaskBean>>> collect;
    public String mShopUrl;
    /**
     * In the range 0 to 1, computed by getProgressPercent; the progress view only receives it when
     * loadData builds its adapter.
     */
    public float progressPercent;//任务进度百分比
    public DBPlayLengthRecord dbPlayLengthRecord;
    /**
     * Built with only a callback, so the Handler uses the Looper of the thread that creates the
     * fragment. Returning false lets Handler.handleMessage run as well.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_LISTEN_TICK:
                    // A minute is added only while playback is running, but the tick is re-armed
                    // either way, so the chain continues once started.
                    if (PansoftAudioServiceController.getInstance().isPlaying()) {
                        listenMinute += 1;
                        // Only the displayed text is capped; listenMinute itself keeps growing.
                        if (listenMinute > 1440) {
                            tvFgTaskLength.setText("\u4eca\u65e5\u6536\u542c1440\u5206\u949f");
                        } else {
                            tvFgTaskLength.setText("\u4eca\u65e5\u6536\u542c" + listenMinute + "\u5206\u949f");
                        }
                    }
                    // Button and progress value are recomputed on every tick, playing or not.
                    initButtonStatus();//初始化积分状态
                    getProgressPercent(listenMinute);
                    mHandler.sendEmptyMessageDelayed(MSG_LISTEN_TICK, 60000);
                    break;
                case MSG_CLEAR_LISTEN_DATA:
                    Log.d("TaskFragment", "handleMessage: ==========");
                    PlayRecordUtils.removeListenTimeData();
                    break;
                case MSG_REFRESH_BUTTON:
                    initButtonStatus();//初始化积分状态
                    break;
                // Each successful fetch posts this message again, so a failed fetch ends the
                // ten-minute cycle.
                case MSG_FETCH_LISTEN_TIME:
                    getListenTimeFromNet();//服务器获取今日的总听书时长
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments title stays null, so neither title check in onCreateView matches.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            mParam2 = getArguments().getString("param2");
            // The constant is on the left so a null title falls to the else branch without an
            // exception.
            if ("\u65b0\u624b\u4efb\u52a1".equals(title)) {
                currentTaskType = TaskType.NEW_Task;
            } else {
                currentTaskType = TaskType.DAILY_TASK;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        user_id = LoginUserUtil.getLoginUser().getUser_id();
        // A View can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached view is detached from its old container first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_task, container, false);
            unbinder = ButterKnife.bind(this, view);
            dbPlayLengthRecord = DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), false);
            initView();
            // For this one title only: stored listen data is cleared, and the minute tick is
            // started. This is the only place the tick starts, and only if audio is playing at
            // this moment.
            if ("\u65e5\u5e38\u4efb\u52a1".equals(title)) {
                Log.d("TaskFragment", "onCreateView: \u65e5\u5e38\u4efb\u52a1");
                mHandler.sendEmptyMessage(MSG_CLEAR_LISTEN_DATA);
                if (PansoftAudioServiceController.getInstance().isPlaying()) {
                    mHandler.sendEmptyMessageDelayed(MSG_LISTEN_TICK, 60000);
                }
            }
            // The daily type loads tasks only after the listen time arrives, because
            // getListenTimeFromNet calls loadData. The new-user type loads straight away with zero
            // minutes.
            if (currentTaskType == TaskType.DAILY_TASK) {
                getListenTimeFromNet();//服务器获取今日的总听书时长
            } else if (currentTaskType == TaskType.NEW_Task) {
                loadData(0);//获取任务列表
            }
        }
        // onDestroyView unbinds unbinder1, which clears the bound fields, so the cached view must
        // be bound again each time it is reused.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets the claim button from listenMinute and the statuses of the three tier tasks. Status 1
     * gets the claimable style, and status 2 moves the prompt on to the next tier. With points
     * 10, 20 and 30 the sums are allLevelsPoint = 60, twoAndThreeLevelPoint = 50,
     * oneAndTwoLevelPoint = 30. It reads entries 0 to 2 of taskBeanArrayList, which loadData fills;
     * until a load has filled three tiers (before the first reply, while a reload is in flight, or
     * after a reply with fewer tiers) the button is left as it is.
     */
    public final void initButtonStatus() {
        if (taskBeanArrayList == null || taskBeanArrayList.size() < 3) {
            return;
        }
        int allLevelsPoint = oneLevelPoint + twoLevelPoint + threeLevelPoint;
        int twoAndThreeLevelPoint = twoLevelPoint + threeLevelPoint;
        int oneAndTwoLevelPoint = oneLevelPoint + twoLevelPoint;
        // With no listening yet, the prompt names tier one's full threshold and points.
        if (listenMinute == 0) {
            tvFgTaskPoint.setText("\u6536\u542c" + oneLevelTime + "\u5206\u949f\u53ef\u9886\u53d6" + oneLevelPoint + "\u79ef\u5206");
        } else if (listenMinute > 0 && listenMinute <= oneLevelTime) {
            // Remaining minutes, e.g. oneLevelTime 30 and listenMinute 25 show 5.
            if (listenMinute < oneLevelTime) {
                tvFgTaskPoint.setText("\u518d\u6536\u542c" + Math.abs(oneLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + oneLevelPoint + "\u79ef\u5206");
            } else if (listenMinute == oneLevelTime) {
                // At exactly the tier-one threshold, status 1 offers its points; status 2 points
                // to tier two.
                if (taskBeanArrayList.get(0).getFStatus() == 1) {
                    setPointData(oneLevelPoint);
                } else if (taskBeanArrayList.get(0).getFStatus() == 2) {
                    tvFgTaskPoint.setText("\u518d\u6536\u542c" + Math.abs(twoLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + twoLevelPoint + "\u79ef\u5206");
                }
            }
        } else if (listenMinute > oneLevelTime && listenMinute <= twoLevelTime) {
            if (taskBeanArrayList.get(0).getFStatus() == 1 && taskBeanArrayList.get(1).getFStatus() == 1) {
                setPointData(oneAndTwoLevelPoint);
            } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 1) {
                setPointData(twoLevelPoint);
            } else if (taskBeanArrayList.get(1).getFStatus() == 0 && taskBeanArrayList.get(0).getFStatus() == 1) {
                setPointData(oneLevelPoint);
            } else if (taskBeanArrayList.get(1).getFStatus() == 0 && taskBeanArrayList.get(0).getFStatus() == 2) {
                tvFgTaskPoint.setText("\u518d\u6536\u542c" + Math.abs(twoLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + twoLevelPoint + "\u79ef\u5206");
            } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 2) {
                tvFgTaskPoint.setText("\u518d\u6536\u542c" + Math.abs(threeLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + threeLevelPoint + "\u79ef\u5206");
            }
        } else if (listenMinute > twoLevelTime && listenMinute < threeLevelTime) {
            if (taskBeanArrayList.size() >= 2) {
                if (taskBeanArrayList.get(0).getFStatus() == 1 && taskBeanArrayList.get(1).getFStatus() == 1) {
                    setPointData(oneAndTwoLevelPoint);
                } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 1) {
                    setPointData(twoLevelPoint);
                } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 2) {
                    tvFgTaskPoint.setText("\u518d\u6536\u542c" + Math.abs(threeLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + threeLevelPoint + "\u79ef\u5206");
                }
            }
        } else if (listenMinute >= threeLevelTime) {
            // With points 10, 20, 30: statuses 1,1,1 offer 60; 2,1,1 offer 50; 2,2,1 offer 30;
            // 2,2,2 show the next-day text with the square style.
            if (taskBeanArrayList.get(0).getFStatus() == 1 && taskBeanArrayList.get(1).getFStatus() == 1
                    && taskBeanArrayList.get(2).getFStatus() == 1) {
                setPointData(allLevelsPoint);
            } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 1
                    && taskBeanArrayList.get(2).getFStatus() == 1) {
                setPointData(twoAndThreeLevelPoint);
            } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 2
                    && taskBeanArrayList.get(2).getFStatus() == 1) {
                setPointData(threeLevelPoint);
            } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 2
                    && taskBeanArrayList.get(2).getFStatus() == 2) {
                needListenGetScore("\u660e\u65e5\u53ef\u4ee5\u9886\u53d6" + allLevelsPoint + "\u79ef\u5206", R.drawable.shape_square, getResources().getColor(R.color.color_f8));
            }
        }
    }

    /**
     * Claimable style: white text on the circle background. The text-only branches in
     * initButtonStatus leave whatever style was set last.
     */
    public final void setPointData(int point) {
        tvFgTaskPoint.setText("\u9886\u53d6" + point + "\u79ef\u5206");
        tvFgTaskPoint.setTextColor(Color.WHITE);
        tvFgTaskPoint.setBackgroundResource(R.drawable.shape_circle);
    }

    /**
     * Sets text, background and color together; integralState uses it to switch away from the
     * claimable style.
     */
    public final void needListenGetScore(String content, int resId, int color) {
        tvFgTaskPoint.setText(content);
        tvFgTaskPoint.setBackgroundResource(resId);
        tvFgTaskPoint.setTextColor(color);
    }

    /**
     * ButterKnife binds by the annotation, so the field's place in the class does not matter.
     */
    @BindView(R.id.tv_fg_task_point)
    TextView tvFgTaskPoint;


    //从服务器获取今日的总听书时长 返回值单位 秒
    public final void getListenTimeFromNet() {
        // Work runs on the io scheduler and the reply is handled on the main thread; the
        // subscription ends at DESTROY_VIEW.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getTodayListenSecond(user_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new CommonObserver<GetListenTimeBean>() {
                    @Override
                    public void onSuccess(GetListenTimeBean bean) {
                        Log.d("TaskFragment", "onSuccess: " + bean.toString());
                        listenTime = bean.getData();
                        Log.d("TaskFragment", "onSuccess: " + listenTime);
                        // Dividing by 60f and casting truncates toward zero, e.g. 119 s gives 1
                        // minute.
                        listenMinute = (int) (listenTime / 60f);
                        // The request is disposed in onDestroyView before the views are unbound,
                        // so no reply (and no re-armed fetch) comes after that.
                        if (tvFgTaskLength != null) {
                            tvFgTaskLength.setText("\u4eca\u65e5\u6536\u542c" + listenMinute + "\u5206\u949f");
                        }
                        //每10分钟 重新从服务器获取一次数据
                        mHandler.sendEmptyMessageDelayed(MSG_FETCH_LISTEN_TIME, 600000);
                        // The task list is requested only after the listen minutes are known, so
                        // loadData sees the fresh listenMinute.
                        loadData(listenMinute);//获取任务列表
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; no retry is scheduled.
                        super.onError(e);
                        Log.e("TaskFragment", "onError: " + e.toString());
                    }
                });
    }

    public final void loadData(int realTime) {
        // Replaced before the request, so initButtonStatus and integralState see fewer than three
        // tiers until the reply refills it.
        taskBeanArrayList = new ArrayList<>();
        // bindToLifecycle ends the request at the event that matches the stage at subscription
        // time. A call made during onCreateView is cut at view destruction, and one made while
        // resumed is cut at pause.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .taskList(currentTaskType.getAddress(), user_id, needTotalScore)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<TaskBridgeBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TaskBridgeBean> bean) {
                        bridgeBean = bean.getData();
                        List<TaskBean> tasks = bean.getData().getTasks();
                        dataList.clear();
                        // A null task list is treated as empty.
                        dataList.addAll(tasks == null ? Collections.emptyList() : tasks);
                        mShopUrl = bridgeBean.getShopUrl();
                        if (currentTaskType == TaskType.DAILY_TASK) {
                            // Partitions dataList. Type 1 lands in collect[true][false] (the
                            // tiers), type 5 in collect[false][true], and every other type in
                            // collect[false][false]; a group with no tasks is an empty list.
                            collect = StreamSupport.stream(dataList)
                                    .collect(Collectors.partitioningBy(bean1 -> bean1.getFTaskType() == 1, Collectors.partitioningBy(bean1 -> bean1.getFTaskType() == 5)));

                            // Only the type 1 tasks are taken as the tiers; index 0 is tier one,
                            // index 1 tier two and index 2 tier three.
                            taskBeanArrayList.addAll(collect.get(true).get(false));
                            // With fewer than three tiers the callback returns here. The
                            // thresholds, the progress view, the button refresh,
                            // notifyDataSetChanged and the score update are all skipped, while
                            // dataList already holds the raw tasks.
                            if (taskBeanArrayList == null || taskBeanArrayList.isEmpty() || taskBeanArrayList.size() < 3) {
                                return;
                            }
                            oneLevelTime = taskBeanArrayList.get(0).getFDurationThreshold();
                            twoLevelTime = taskBeanArrayList.get(1).getFDurationThreshold();
                            threeLevelTime = taskBeanArrayList.get(2).getFDurationThreshold();
                            oneLevelPoint = taskBeanArrayList.get(0).getFTaskPoint();
                            twoLevelPoint = taskBeanArrayList.get(1).getFTaskPoint();
                            threeLevelPoint = taskBeanArrayList.get(2).getFTaskPoint();
                            if (currentTaskType == TaskType.DAILY_TASK) {//日常任务
                                // getProgressPercent computes from the field listenMinute, which
                                // getListenTimeFromNet set before this call.
                                getProgressPercent(realTime);//计算进度百分比
                            }
                            // The tier tasks go to the progress view instead of the list.
                            taskProgressView.setData(new SimpleTaskProgressAdapter(collect.get(true).get(false), progressPercent));
                            // The list then shows the other types first, followed by the type 5
                            // tasks.
                            dataList.clear();
                            dataList.addAll(collect.get(false).get(false));
                            dataList.addAll(collect.get(false).get(true));
                        }

                        // Posted rather than called, so the button refresh runs after this
                        // callback returns, with the thresholds already set.
                        mHandler.sendEmptyMessage(MSG_REFRESH_BUTTON);
                        // For the new-user type, the shop URL is attached to the sixth entry only
                        // when at least six tasks are present.
                        if (currentTaskType == TaskType.NEW_Task &&  dataList.size() >= 6) {
                            dataList.get(5).setShopUrl(mShopUrl);
                        }
                        adapter.notifyDataSetChanged();
                        // The score is only passed on when the host activity is a MyScoreActivity.
                        if (getActivity() instanceof MyScoreActivity) {
                            ((MyScoreActivity) getActivity()).setScoreCount(bridgeBean.getfScore());
                        }
                    }
                });
    }

    /**
     * Progress is listenMinute divided by threeLevelTime, rounded to two decimals through
     * NumberFormat in the root locale, whose text Float.parseFloat reads. For example, 40 of 120
     * minutes gives 0.33, and 120 or more gives 1.
     */
    public final void getProgressPercent(int realTime) {
        Log.d("TaskFragment", "getProgressPercent: " + listenMinute);
        // Before any tiers load, threeLevelTime is 0 and this branch gives 1. The division below
        // needs threeLevelTime above listenMinute, so it never divides by zero.
        if (listenMinute >= threeLevelTime) {
            progressPercent = 1;
        } else if (listenMinute != 0 && listenMinute < threeLevelTime) {
            NumberFormat instance = NumberFormat.getInstance(Locale.ROOT);
            //设置保留小数位
            instance.setMaximumFractionDigits(2);
            progressPercent = Float.parseFloat(instance.format((float) listenMinute / threeLevelTime));
        } else {
            progressPercent = 0;
            tvFgTaskLength.setText("\u4eca\u65e5\u6536\u542c0\u5206\u949f");
        }
    }

    public final void initView() {
        // Clicks on the point label try to claim points through integralState.
        tvFgTaskPoint.setOnClickListener(v -> integralState());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // The tier progress bar appears only for daily tasks.
        taskProgressViewParentView.setVisibility(currentTaskType == TaskType.DAILY_TASK ? View.VISIBLE : View.GONE);
        // dataList must exist before any load, since loadData clears and refills it; onCreateView
        // runs initView before starting a load.
        dataList = new ArrayList<>();
        adapter = new TaskAdapter(currentTaskType, getContext(), dataList, bindToLifecycle());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @BindView(R.id.pb_progress)
    TaskProgressView taskProgressView;
    @BindView(R.id.ll_task_progress_bar_layout)
    LinearLayout taskProgressViewParentView;

    //积分状态
    public final void integralState() {
        int oneAndTwoLevelPoint = oneLevelPoint + twoLevelPoint;
        int allLevelsPoint = oneLevelPoint + twoLevelPoint + threeLevelPoint;
        int twoAndThreeLevelPoint = twoLevelPoint + threeLevelPoint;
        // All three tiers must be loaded, otherwise a tap does nothing.
        if (taskBeanArrayList != null && taskBeanArrayList.size() >= 3) {

            // The ranges here end below the next threshold, while initButtonStatus includes it. At
            // exactly twoLevelTime a tap falls into the next branch.
            if (listenMinute >= oneLevelTime && listenMinute < twoLevelTime) {
                // Tier one is claimed alone only while tier two is still status 0.
                if (taskBeanArrayList.get(1).getFStatus() == 0 && taskBeanArrayList.get(0).getFStatus() == 1) {
                    // Task ids are sent as text, with several ids joined by commas, e.g. "11,12".
                    String taskId = "" + taskBeanArrayList.get(0).getFTaskId();
                    addPoint(oneLevelPoint, taskId);
                    // The status is set to 2 right away, before the server replies, so another tap
                    // takes the already-claimed path. A failed claim keeps status 2 until the next
                    // load.
                    taskBeanArrayList.get(0).setFStatus(2);
                    needListenGetScore("\u518d\u6536\u542c" + Math.abs(twoLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + twoLevelPoint + "\u79ef\u5206",
                            R.drawable.shape_circle_white, getResources().getColor(R.color.text_hight_color_new));
                } else if (taskBeanArrayList.get(1).getFStatus() == 0 && taskBeanArrayList.get(0).getFStatus() == 2) {
                    ToastUtils.showShort("\u5c0f\u4e3b\uff0c\u5df2\u7ecf\u9886\u8fc7\u4e86\u54e6\uff01\u518d\u6536\u542c\u4e00\u4f1a\u518d\u6765\u5427\uff0c\u4e48\u4e48\u54d2\uff01");
                }
            } else if (listenMinute >= twoLevelTime && listenMinute < threeLevelTime) {
                if (taskBeanArrayList.get(0).getFStatus() == 1 && taskBeanArrayList.get(1).getFStatus() == 1) {
                    addPoint(oneAndTwoLevelPoint, (taskBeanArrayList.get(0).getFTaskId() + "," + taskBeanArrayList.get(1).getFTaskId()));
                    taskBeanArrayList.get(0).setFStatus(2);
                    taskBeanArrayList.get(1).setFStatus(2);
                    needListenGetScore("\u518d\u6536\u542c" + Math.abs(threeLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + threeLevelPoint + "\u79ef\u5206",
                            R.drawable.shape_circle_white, getResources().getColor(R.color.text_hight_color_new));
                } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 1) {
                    String taskId = "" + taskBeanArrayList.get(1).getFTaskId();
                    addPoint(twoLevelPoint, taskId);
                    taskBeanArrayList.get(1).setFStatus(2);
                    needListenGetScore("\u518d\u6536\u542c" + Math.abs(threeLevelTime - listenMinute) + "\u5206\u949f\u53ef\u9886\u53d6" + threeLevelPoint + "\u79ef\u5206",
                            R.drawable.shape_circle_white, getResources().getColor(R.color.text_hight_color_new));
                } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 2) {
                    ToastUtils.showShort("\u5c0f\u4e3b\uff0c\u518d\u6536\u542c\u4e00\u4f1a\u53ef\u4ee5\u9886\u53d6\u66f4\u591a\u54e6\uff01");
                }

            } else if (listenMinute >= threeLevelTime) {
                if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 2
                        && taskBeanArrayList.get(2).getFStatus() == 2) {
                    ToastUtils.showShort("\u5c0f\u4e3b\uff0c\u4eca\u5929\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650\u4e86\uff0c\u660e\u5929\u518d\u6765\u5427\uff01");
                } else if (taskBeanArrayList.get(0).getFStatus() == 1 && taskBeanArrayList.get(1).getFStatus() == 1
                        && taskBeanArrayList.get(2).getFStatus() == 1) {
                    addPoint(allLevelsPoint, (taskBeanArrayList.get(0).getFTaskId() + "," + taskBeanArrayList.get(1).getFTaskId() + "," + taskBeanArrayList.get(2).getFTaskId()));
                    taskBeanArrayList.get(0).setFStatus(2);
                    taskBeanArrayList.get(1).setFStatus(2);
                    taskBeanArrayList.get(2).setFStatus(2);
                    needListenGetScore("\u660e\u65e5\u53ef\u4ee5\u9886\u53d6" + allLevelsPoint + "\u79ef\u5206", R.drawable.shape_square, getResources().getColor(R.color.color_f8));
                } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 1
                        && taskBeanArrayList.get(2).getFStatus() == 1) {
                    addPoint(twoAndThreeLevelPoint, (taskBeanArrayList.get(1).getFTaskId() + "," + taskBeanArrayList.get(2).getFTaskId()));
                    taskBeanArrayList.get(1).setFStatus(2);
                    taskBeanArrayList.get(2).setFStatus(2);
                    needListenGetScore("\u660e\u65e5\u53ef\u4ee5\u9886\u53d6" + allLevelsPoint + "\u79ef\u5206", R.drawable.shape_square, getResources().getColor(R.color.color_f8));
                } else if (taskBeanArrayList.get(0).getFStatus() == 2 && taskBeanArrayList.get(1).getFStatus() == 2
                        && taskBeanArrayList.get(2).getFStatus() == 1) {
                    String taskId = "" + taskBeanArrayList.get(2).getFTaskId();
                    addPoint(threeLevelPoint, taskId);
                    taskBeanArrayList.get(2).setFStatus(2);
                    needListenGetScore("\u660e\u65e5\u53ef\u4ee5\u9886\u53d6" + allLevelsPoint + "\u79ef\u5206", R.drawable.shape_square, getResources().getColor(R.color.color_f8));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("TaskFragment", "onDestroyView: ");
        // Queued messages are removed so that none runs against the views that are about to be
        // unbound.
        mHandler.removeMessages(MSG_LISTEN_TICK);
        mHandler.removeMessages(MSG_CLEAR_LISTEN_DATA);
        mHandler.removeMessages(MSG_REFRESH_BUTTON);
        mHandler.removeMessages(MSG_FETCH_LISTEN_TIME);
        unbinder1.unbind();
    }

    public final void addPoint(int scoreNum, String taskId) {
        // The loading dialog is handed to CommonObserver together with the request.
        Dialog dialog = DialogUtil.customLoadingDialog(getActivity(), "\u8bf7\u7b49\u5f85");
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .addPoint(LoginUserUtil.getLoginUser().getUser_id(), taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean>(dialog) {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        // On success the awarded points are shown and sent on EventBus as a
                        // ReceiveSoreEvent. On failure the server's message is shown as a toast.
                        if (bean.isSuccess()) {
                            DialogUtils.showDialog("\u9886\u53d6\u6210\u529f+" + scoreNum, "\u575a\u6301\u505a\u4efb\u52a1,\u79ef\u5206\u589e\u503c\u66f4\u5feb\u54e6");
                            EventBus.getDefault().post(new ReceiveSoreEvent(scoreNum));
                        } else {
                            ToastUtils.showCustomeShortToast(bean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
