/*
 * Shows the user's level screen: the level passed in the launching Intent, a progress bar across
 * all levels, a level picture sized to its own aspect ratio, and the experience the next level
 * needs. onCreate binds views, reads the level, wires the title bar and task button, then calls
 * loadData, which fetches level info on an IO thread and updates views on the main thread.
 * userLevel is set before loadData runs and is shared with getNeedLevel, which uses it as an index
 * into the level rules.
 */
package com.eltevik.ddfm.activities.score;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NumberUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.GradeProgressView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class MyGradeActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.currentGradeTv)
    TextView currentGradeTv;
    @BindView(R.id.updateConditionTv)
    TextView updateConditionTv;
    @BindView(R.id.doTask)
    ImageView doTask;
    @BindView(R.id.gradeProgressView)
    GradeProgressView gradeProgressView;
    @BindView(R.id.gradePicView)
    ImageView gradePicView;
    @BindView(R.id.tv_user_grade_level)
    TextView tvUserGradeLevel;


    /**
     * Read from the USER_LEVEL extra with a default of 0; 0 skips the progress update in loadData,
     * and getNeedLevel needs a value no larger than the number of level rules.
     */
    public int userLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_grade);
        ButterKnife.bind(this);
        // Found by id because the field has no @BindView; loadData scrolls it when the level is
        // above 4.
        horizontalScrollView = findViewById(R.id.svGrade);

        this.userLevel = getIntent().getIntExtra(USER_LEVEL, 0);
        tvUserGradeLevel.setText("LV" + userLevel);

        //跳转等级规则
        titlebar.getRightTextView().setOnClickListener(v -> BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/gradeRule", "升级攻略"));
        // A click on the title bar's left text closes this screen.
        titlebar.setListener((view, action, extra) -> {
            Log.d("MyGradeActivity", "onClicked: " + action);
            if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                finish();
            }
        });
        // Results arrive asynchronously and touch the bound views, so ButterKnife.bind has to run
        // before this call.
        loadData(true);
        //跳转积分任务
        doTask.setOnClickListener(v -> MyScoreActivity.open());
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean isRefresh) {

        // subscribeOn puts the network call for the logged-in user's id on an IO thread, and
        // observeOn delivers onSuccess on the main thread, where views may be changed.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getUserLevelInfo(LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<GradeBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<GradeBean> gradeBeanCommonResonseBean) {
                        // A response that reports failure leaves the screen unchanged.
                        if (gradeBeanCommonResonseBean.isSuccess()) {

                            GradeBean gradeBean = gradeBeanCommonResonseBean.getData();
                            List<GradeBean.LevelRulesBean> levelRules = gradeBean.getLevelRules();
                            // One progress point per level rule, so 10 rules give 10 points.
                            gradeProgressView.setPointCount(levelRules.size());

                            // The picture is fetched twice: first as a Bitmap only to read its
                            // size and set the view's dimensions, then again into the view itself.
                            if (gradeBeanCommonResonseBean.getData().getLevelInfoPicUrl() != null) {
                                String url = gradeBeanCommonResonseBean.getData().getLevelInfoPicUrl();
                                Glide.with(MyGradeActivity.this)
                                        .asBitmap()
                                        .load(url)
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                imgOriginalWidth = resource.getWidth();  // 原图宽
                                                imgOriginalHeight = resource.getHeight(); // 原图高
                                                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gradePicView.getLayoutParams();

                                                int newWidth = (int) JNTVApplication.getAppResources().getDimension(R.dimen.greenDao);

                                                // Fallback when the bitmap width is 0: twice as tall
                                                // as wide, which also keeps the division below from
                                                // running on zero.
                                                int newHeight = newWidth*2;
                                                if (imgOriginalWidth > 0) {
                                                    // Multiplying before dividing keeps integer
                                                    // precision: newWidth 300 and an 800 by 1200 picture
                                                    // give 300 * 1200 / 800 = 450.
                                                    newHeight = newWidth * imgOriginalHeight / imgOriginalWidth;  // 按原图比例计算高度
                                                }

                                                layoutParams.width = newWidth;
                                                layoutParams.height = newHeight;
                                                gradePicView.setLayoutParams(layoutParams);
                                                // Loads the same URL into the resized view, scaled
                                                // with fitCenter to fit inside it.
                                                Glide.with(MyGradeActivity.this)
                                                        .load(url)
                                                        .fitCenter()
                                                        .into(gradePicView);

                                            }

                                            //加载失败
                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                // If the size probe fails the picture is still
                                                // requested into the view, left at its existing
                                                // layout size.
                                                Glide.with(MyGradeActivity.this)
                                                        .load(url)
                                                        .fitCenter()
                                                        .into(gradePicView);
                                            }

                                            //加载取消
                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }
                                        });


                            }

                            // Requiring a positive level keeps getNeedLevel's index userLevel - 1
                            // at zero or more.
                            if (levelRules.size() > 0 && userLevel > 0) {
                                // Fraction through the current level, e.g. experience 150 in a
                                // rule from 100 to 200 gives 0.5.
                                float currentLevelProgress = getNeedLevel(gradeBean, levelRules);
                                float levelProgress = NumberUtils.percentFormatFloatTwo(currentLevelProgress);
                                if (userLevel > 1) {
                                    // Above level 1 the bar value is completed levels plus the
                                    // fraction: level 3 at 0.5 gives 2.5.
                                    gradeProgressView.setProgress((userLevel - 1) + currentLevelProgress);
                                    // From level 5 up the strip scrolls 200 pixels per level past
                                    // 4, so level 6 scrolls to x = 400.
                                    if (userLevel > 4)
                                        horizontalScrollView.smoothScrollTo((userLevel - 4) * 200, 0);
                                } else if (userLevel == 1) {
                                    // Level 1 has no completed levels, so only the formatted
                                    // fraction is shown.
                                    gradeProgressView.setProgress(levelProgress);
                                }
                            }

                            //传递等级
                            List<GradeBean.LevelRulesBean> filter = StreamSupport.stream(levelRules)
                                    .filter(levelRule -> gradeBean.getExperience() >= levelRule.getFStart() && gradeBean.getExperience() < levelRule.getFEnd())
                                    .collect(Collectors.toList());

                            // With experience 150 and a matching rule from 100 to 200, the text
                            // asks for 200 - 150 = 50 more; only the first match is used, and when
                            // no rule's range holds the experience the full-level message is
                            // shown.
                            if (filter.size() > 0) {
                                int experience = filter.get(0).getFEnd() - gradeBean.getExperience();
                                String text = String.format("升级还需要%d经验值", experience);
                                updateConditionTv.setText(text);
                            } else {
                                updateConditionTv.setText("您已处于满级状态");
                            }
                        }

                    }
                });

    }

    /**
     * Returns (experience - fStart) / (fEnd - fStart) for the rule at index userLevel - 1. The
     * float casts avoid integer division, which would give 0 for any partial level; a rule whose
     * fEnd equals fStart yields infinity or NaN instead of throwing.
     */
    public final float getNeedLevel(GradeBean gradeBean, List<GradeBean.LevelRulesBean> levelRules) {

        int userNeedLevelStart = levelRules.get(userLevel - 1).getFStart();
        int userNeedLevelEnd = levelRules.get(userLevel - 1).getFEnd();
        return (float) (gradeBean.getExperience() - userNeedLevelStart) / (float) (userNeedLevelEnd - userNeedLevelStart);
    }

    public HorizontalScrollView horizontalScrollView;
    public static final String USER_LEVEL = "USER_LEVEL";
    /**
     * Size of the last bitmap read by the picture probe in loadData, used to keep its aspect
     * ratio.
     */
    public int imgOriginalHeight, imgOriginalWidth;

    /**
     * Starts this screen with the level in the USER_LEVEL extra, which onCreate reads back into
     * userLevel.
     */
    public static void open(int userLevel) {
        Bundle bundle = new Bundle();
        bundle.putInt(USER_LEVEL, userLevel);
        ActivityUtils.startActivity(bundle, MyGradeActivity.class);
    }
}
