/*
 * Lets the user view and edit their profile: it fetches the user record, shows it in rows, edits
 * each row through a child screen, a dialog or a picker, and sends the changes on save. Picker and
 * dialog edits are written both into the fetched record and into activity fields such as strSex,
 * format and strAddress, and the save request is built from those fields. An avatar is picked,
 * cropped into a fixed cache file and, on save, uploaded first so that its returned URL can be
 * chained into the profile update. A successful save finishes the screen, and onDestroy then posts
 * UPDATE_USER_INFO on the default EventBus.
 */
package com.eltevik.ddfm.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.AddressUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.UriUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.yalantis.ucrop.UCrop;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that the option views inside the sex dialog can report their
 * clicks to onClick.
 */
public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.headerBgContainer)
    LinearLayout headerBgContainer;
    @BindView(R.id.multipleStatusView_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.nickNameStv)
    SuperTextView nickNameStv;
    @BindView(R.id.sexStv)
    SuperTextView sexStv;
    @BindView(R.id.brithdayStv)
    SuperTextView brithdayStv;
    @BindView(R.id.addressStv)
    SuperTextView addressStv;
    @BindView(R.id.signStv)
    SuperTextView signStv;
    @BindView(R.id.briefIntroStv)
    SuperTextView briefIntroStv;
    @BindView(R.id.image_header)
    ImageView imageHeader;
    /**
     * User record from the server; null until loadData succeeds, replaced by results from the
     * child editors and changed in place by the pickers.
     */
    public UserInfoDataEntity data;
    /**
     * Avatar to show: the server icon URL at first, then the local path of a cropped image; once
     * set, bindView no longer overwrites it.
     */
    public String userHeaderImg;
    public DialogPlus dialogPlus;
    /**
     * Birthday text from the date picker; it is only set there, so the save request carries it
     * only after the user has picked a date on this screen.
     */
    public String format;
    public String strAddress;
    public String brief;
    public String signStr;
    /**
     * Created lazily on the first row click in onViewClicked, and handed to the save observer when
     * that observer is built.
     */
    public Dialog loadingDialog;
    public String strSex;
    /**
     * Set only by a save that returns "SUCCESS", and checked in onDestroy to decide whether to
     * post the update event.
     */
    public boolean isProfileSuccess;
    /**
     * Local file of the cropped avatar; when it is non-null, saving uploads the file before
     * updating the profile.
     */
    public String realFilePath;
    public String fName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "编辑资料");

        Button save_btn = findViewById(R.id.save_btn);
        // Chooses between the two save paths: upload the cropped file and then update, or update
        // at once with an empty image URL.
        save_btn.setOnClickListener(v -> {
            if (realFilePath != null) {
                uploadFileToServer(realFilePath);
            }else{
                updateUserInfoObservable("").subscribe(getObserver());
            }
        });
        // The loading state stays until the fetch ends; the observer is given this status view.
        multipleStatusViewSmall.showLoading();
        loadData(true);
    }

    @NonNull
    public final CommonObserver<CommonResonseBean> getObserver() {
        return new CommonObserver<CommonResonseBean>(loadingDialog) {
            @Override
            public void onSuccess(CommonResonseBean objData) {
                // Result codes are checked before the result string, so any of these four codes
                // only shows the server message and keeps the screen open, even if the result is
                // "SUCCESS".
                if ("000011".equals(objData.getResultcode()) ||
                        "000012".equals(objData.getResultcode()) ||
                        "000013".equals(objData.getResultcode()) ||
                        "000014".equals(objData.getResultcode())) {
                    ToastUtils.showCustomeShortToast(objData.getMessage());
                } else
                    if ("000007".equals(objData.getResultcode()) || "000008".equals(objData.getResultcode())) {
                        ToastUtils.showCustomeShortToast(objData.getMessage());
                        setResult(RESULT_OK);
                        finish();
                } else if ("SUCCESS".equals(objData.getResult())) {
                    isProfileSuccess = true;
                    finish();
                }
            }
        };
    }

    @Override
    public void loadData(boolean isLoadingMore) {
        // Fetches on the io scheduler, delivers on the main thread, and is composed with
        // bindToLifecycle so that the view update is tied to this screen.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<UserInfoDataEntity>>(multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<UserInfoDataEntity> infoObjCommonResonseBean) {
                        // Only result code "0" is taken as valid data; other codes leave data and
                        // the rows unchanged.
                        if (infoObjCommonResonseBean.getResultcode().equals("0")) {
                            data = infoObjCommonResonseBean.getData();
                            bindView();
                        }
                    }
                });
    }

    /**
     * Copies the record into the rows and caches the name, brief and sign in fields for the save
     * request; empty values leave their row as it was.
     */
    public final void bindView() {
        String fPlace = data.getfPlace();
        fName = data.getFName();
        String fBirthday = data.getfBirthday(); //生日
        String fSex = data.getfSex();
        brief = data.getfBrief();//简介
        signStr = data.getFHostDetail();
        // Keeps a cropped local avatar: rebinding after a child editor returns would otherwise
        // reset the preview to the server URL.
        if (userHeaderImg == null) {
            userHeaderImg = data.getImgIcon();
        }
        if (!TextUtils.isEmpty(fName)) {
            nickNameStv.setRightString(fName);
        }
        if (!TextUtils.isEmpty(fSex)) {
            // Sex codes "0", "1" and "2" map to the three labels; any other value leaves the row
            // unchanged.
            if (fSex.equals("0")) {
                sexStv.setRightString("男");
            } else if (fSex.equals("1")) {
                sexStv.setRightString("女");
            } else if (fSex.equals("2")) {
                sexStv.setRightString("保密");
            }
        }
        if (!TextUtils.isEmpty(fBirthday)) {
            brithdayStv.setRightString(fBirthday);
        }
        if (!TextUtils.isEmpty(fPlace)) {
            addressStv.setRightString(fPlace);
        }
        if (!TextUtils.isEmpty(signStr)) {
            // shorten only the displayed text, the full value is sent on save
            String signText = signStr;
            // For example, a 20-character sign is shown as its first 17 characters followed by
            // "...".
            if (signText.length() > 17) {
                signText = signText.substring(0, 17) + "...";
            }
            signStv.setRightString(signText);
        }
        if (!TextUtils.isEmpty(brief)) {
            String briefText = brief;
            // Same shortening with a limit of 10: a 12-character brief shows 10 characters plus
            // "...".
            if (briefText.length() > 10) {
                briefText = briefText.substring(0, 10) + "...";
            }
            briefIntroStv.setRightString(briefText);
        }
        if (!TextUtils.isEmpty(userHeaderImg)) {
            Glide.with(this).load(userHeaderImg).into(imageHeader);
        }
    }

    @OnClick({R.id.image_header, R.id.nickNameStv, R.id.sexStv, R.id.brithdayStv, R.id.addressStv, R.id.signStv, R.id.briefIntroStv})
    public void onViewClicked(View view) {
        // The dialog is built here, so a save before any row click passes a null dialog to the
        // observer.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.customLoadingDialog(this, "请等待");
        }
        int id = view.getId();
        if (id == R.id.nickNameStv) {
            // The three child editors share request code 200, and onActivityResult treats each
            // result the same way: it replaces data and rebinds.
            NickNameEditActivity.openForResult(data, 200);
        } else if (id == R.id.sexStv) {
            dialogPlus = DialogPlus.newDialog(this)
                    .setGravity(Gravity.BOTTOM)
                    .setContentHolder(new ViewHolder(R.layout.selec_sex_dialog))
                    .create();
            dialogPlus.getHolderView().findViewById(R.id.maleTv).setOnClickListener(this);
            dialogPlus.getHolderView().findViewById(R.id.close).setOnClickListener(this);
            dialogPlus.getHolderView().findViewById(R.id.femailTv).setOnClickListener(this);
            dialogPlus.getHolderView().findViewById(R.id.secretTv).setOnClickListener(this);
            dialogPlus.show();
        } else if (id == R.id.brithdayStv) {
            // The type flags show only year, month and day; the chosen date goes to format, the
            // record and the row.
            TimePickerView pvTime = new TimePickerView.Builder(this, (date, v) -> {
                //选中事件回调
                format = new SimpleDateFormat("yyyy-MM-dd ").format(date);
                if (data != null) {
                    data.setfBirthday(format);
                }
                brithdayStv.setRightString(format);
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
            pvTime.show();
        } else if (id == R.id.addressStv) {
            new AddressUtils(this).show((province, city, area) -> {
                // The area argument is dropped; the province and the city are joined with one
                // space.
                strAddress = province + " " + city;
                if (data != null) {
                    data.setfPlace(strAddress);
                }
                addressStv.setRightString(strAddress);
            });
        } else if (id == R.id.signStv) {
            EditSignActivity.openForResult(data, 200);
        } else if (id == R.id.briefIntroStv) {
            BriefIntroActivity.openForResult(data, 200);
        } else if (id == R.id.image_header) {
            selectHeadImages();
        }
    }

    public final void selectHeadImages() {
        // Single pick, with the camera and preview enabled; the result goes on to cropping and not
        // straight to the avatar.
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(1)
                .setColumnCount(4)//每行展示个数
                .mimeTypes(ImagePickerConfig.getMimeTypes())//筛选类型
                .setSelectMode(0)//单双选
                .showCamera(true)//显示拍照
                .setPreview(true)//开启预览
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel ends silently; any other picker error is shown as a toast.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // An empty or null result list is ignored, so nothing is cropped.
                        if (items == null || items.size() <= 0) {
                            return;
                        }
                        String path = items.get(0).getPath();
                        if (path != null) {
                            String packageName = Utils.getApp().getPackageName();
                            // The authority must match a FileProvider declared with this name, or
                            // getUriForFile throws IllegalArgumentException.
                            String authority = packageName + ".fileprovider";
                            File imageFile = new File(path);
                            Uri contentUri = FileProvider.getUriForFile(Utils.getApp(), authority, imageFile);
                            startCrop(contentUri);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maleTv) {
            if (dialogPlus != null) dialogPlus.dismiss();
            changeSex("0");
        } else if (id == R.id.femailTv) {
            if (dialogPlus != null) dialogPlus.dismiss();
            changeSex("1");
        } else if (id == R.id.secretTv) {
            if (dialogPlus != null) dialogPlus.dismiss();
            changeSex("2");
        } else if (id == R.id.close) {
            if (dialogPlus != null) dialogPlus.dismiss();
        }

    }

    /**
     * Stores the code for the save request and shows its label; any code other than "0" or "1" is
     * shown as the third label.
     */
    public final void changeSex(String s) {
        strSex = s;
        if (data != null) {
            data.setfSex(strSex);
        }
        if (s.equals("0")) {
            sexStv.setRightString("男");
        } else if (s.equals("1")) {
            sexStv.setRightString("女");
        } else {
            sexStv.setRightString("保密");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is posted only after a "SUCCESS" save has finished the screen.
        if (isProfileSuccess) {
            EventBus.getDefault().post(EventString.UPDATE_USER_INFO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The results of all three child editors arrive here with their edited record under the
        // extra "data".
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            // The method parameter shadows the field, so this.data is needed to store the record.
            this.data = data.getParcelableExtra("data");
            bindView();
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // UCrop.getOutput reads the crop destination URI from the result intent.
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                userHeaderImg = resultUri.getPath();
                // Caching is skipped because each crop writes to the same file name, so a cached
                // copy would show the previous avatar.
                Glide.with(this).load(userHeaderImg).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageHeader);
                // From here on, saving takes the upload path.
                realFilePath = UriUtils.getRealFilePath(this, resultUri);
            }
        }else if(resultCode == UCrop.RESULT_ERROR){
            ToastUtils.showCustomeShortToast("图片设置失败,请重试");
        }
    }

    /**
     * Crops the picked image to a square, written to uCrop.jpg in the external cache; the result
     * returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    public final void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        Log.d(TAG, "startCrop: "+getExternalCacheDir());
        File destinationFile = new File(getExternalCacheDir(), "uCrop.jpg");
        // The output name is fixed, so an old crop is deleted first; a failed delete is only left
        // unlogged.
        if (destinationFile.exists()) {
            boolean delete = destinationFile.delete();
            if(delete){
                Log.d(TAG, "startCrop: 图片已经删除");
            }
        }
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(destinationFile));
        uCrop.withAspectRatio(1, 1);
        // The output is limited to width by width pixels, from the cropImageWidth dimension.
        int width = (int)getResources().getDimension(R.dimen.cropImageWidth);

        options.setAllowedGestures(3, 0, 3);
        options.setToolbarTitle("移动和缩放");
        //该参数是设置 裁剪窗口的线条宽度
        options.setCropGridStrokeWidth(2);
        //该参数是设置 裁剪框的线条宽度
        options.setCropFrameStrokeWidth(10);
        //该参数是设置缩放比例
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(false);
        //将中间截取的图片的尺寸
        options.withMaxResultSize(width,width);
        //设置标题调颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        //图片背景颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        //标题栏背景色
        options.setToolbarColor(Color.parseColor("#000000"));
        //状态栏背景色
        options.setStatusBarColor(Color.parseColor("#000000"));
        //截取框的颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Uploads the cropped file, stores the returned URL, then chains the profile update so both
     * steps end in the same save observer.
     */
    public final void uploadFileToServer(String filePath) {
        // Assumes a row click has already created loadingDialog; otherwise show() throws
        // NullPointerException.
        loadingDialog.show();
        RequestDataManager.getInstance().uploadSingleFileToQiNiu(filePath)
                .compose(bindToLifecycle())
                .map(url -> {
                    // Saves the uploaded URL under "imageHeaderUrl" in the default SPUtils store
                    // before the update is sent.
                    SPUtils.getInstance().put("imageHeaderUrl",url);
                    return url;
                })
                .flatMap(s -> updateUserInfoObservable(s))
                .subscribe(getObserver());
    }

    /**
     * Sends the name, sex, birthday, address, an empty string, the image URL, the sign and the
     * brief; the fields hold only what was loaded or chosen on this screen.
     */
    public final Observable<CommonResonseBean> updateUserInfoObservable(String imgUrl) {
        return RequestDataManager.getInstance()
                .updateUserInfo(this, bindToLifecycle(), fName, strSex, format,
                        strAddress, "", imgUrl, signStr, brief);
    }
}
