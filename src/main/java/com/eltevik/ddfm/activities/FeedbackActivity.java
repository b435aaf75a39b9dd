/*
 * Collects user feedback: a type chosen from a server-loaded list, a description of at most 1000
 * characters, a contact phone, a contact-permission choice and up to 9 images. Submitting
 * validates the form, then either posts the report at once or first uploads the images one by one.
 * When the first image is not marked original, the images are compressed with Luban before upload.
 * For each image, getToken fetches an upload token and runs UploadQiniuFile on a worker thread,
 * which reports back through mHandler. The handler appends the returned URL to imgPaths and either
 * uploads the next image or calls commitData, so uploadImgIndex, list and imgPaths carry the state
 * between these asynchronous steps.
 */
package com.eltevik.ddfm.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.FeedbackAdapter;
import com.eltevik.ddfm.adapter.SendTopicImageAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.ReportBodyBean;
import com.eltevik.ddfm.bean.ReportDataBean;
import com.eltevik.ddfm.imagepicker.ImageItemClickListener;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.mediaplayer.WeakHandler;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.upload.UploadQiniuFile;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.eltevik.ddfm.view.WarnDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public FeedbackAdapter feedbackAdapter;
    public EditText editText;
    public TextView tvFeedbackTextCount;
    public RecyclerView recyclerViewImg;
    public TextView tvPicCount;
    public SendTopicImageAdapter sendTopicImageAdapter;
    /**
     * Image slots shown in the grid; while fewer than 9 images are chosen, the last item is an
     * empty ImageItem that acts as the add button, so a size above 1 means at least one real
     * image.
     */
    public ArrayList<ImageItem> list;
    public WarnDialog warnDialog;
    public List<ReportDataBean> reportDataBeanList;
    public EditText etPhone;
    public RadioGroup rbFeedback;
    /**
     * "1" means contact is allowed; the default matches the allow option and the radio group
     * switches it between "0" and "1".
     */
    public String isAllowContact = "1";
    /**
     * Stays -1 until the type list's check listener records a tap, and submit is refused while it
     * is negative.
     */
    public int checkPosition = -1;
    public Button btCommit;
    public String allowPhone = "";
    /**
     * Position in list of the image currently uploading; it is reset to 0 before each upload run
     * and advanced by UploadServiceHandler.
     */
    public int uploadImgIndex;
    public String strEtDesc = "";
    /**
     * URLs of uploaded images, each followed by a comma, e.g. "u1,u2," after two uploads.
     */
    public String imgPaths = "";
    public LoginUserEntity loginUser;

    @SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Supplies the access token and user id that queryFeedbackTypeInfo and getToken read.
        loginUser = LoginUserUtil.getLoginUser(this);
        // Must run before the listeners below, because it assigns the views they attach to.
        initViews();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged: " + count);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged: " + s.toString() + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText re-enters this watcher once with the trimmed text; on that pass the
                // length is exactly 1000, so the truncation stops there.
                if (s.length() > 1000) {
                    editText.setText(s.subSequence(0, 1000));
                }
                editText.setSelection(editText.getText().length());
                tvFeedbackTextCount.setText(editText.getText().length() + "/1000");
                strEtDesc = editText.getText().toString();
            }
        });
        // While the finger is down or moving, the parent is told not to intercept, so the
        // multi-line field keeps the gesture; returning false still lets the EditText handle the
        // touch itself.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        //原因列表 (查询上报信息)
        reportDataBeanList = new ArrayList<>();
        if (feedbackAdapter == null){
            feedbackAdapter = new FeedbackAdapter(reportDataBeanList);
            recyclerView.setAdapter(feedbackAdapter);
            // Single choice: only the tapped row ends up checked and its position is stored, e.g.
            // tapping row 2 of 4 clears rows 0, 1 and 3 and sets checkPosition to 2.
            feedbackAdapter.setOnCheckListener(checkPosition -> {
                for(int p = 0;p < reportDataBeanList.size(); p++){
                    if (p == checkPosition){
                        reportDataBeanList.get(p).setChecked(true);
                        this.checkPosition  = checkPosition;
                    }
                    else{
                        reportDataBeanList.get(p).setChecked(false);
                    }
                }
                feedbackAdapter.notifyDataSetChanged();
            });
        }else{
            feedbackAdapter.notifyDataSetChanged();
        }

        //添加图片的

        list = new ArrayList<ImageItem>();
        // Seeds the add-button placeholder, so the grid starts with one empty slot.
        ImageItem imageItem = new ImageItem();
        list.add(imageItem);
        sendTopicImageAdapter = new SendTopicImageAdapter(FeedbackActivity.this, R.layout.griditem_send, list, new ImageItemClickListener() {
            @Override
            public void imagePickClick() {//需要先把""图片删除掉
                // The picker gets the images already chosen, without the trailing slot; with only
                // the placeholder present, it gets an empty list.
                ArrayList<ImageItem> lastImageList = new ArrayList<>(list);
                lastImageList.remove(lastImageList.size()-1);
                ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                        .setMaxCount(9)//设置选择的最大数
                        .setColumnCount(4)// 设置列数
                        .setOriginal(true)
                        .mimeTypes(ImagePickerConfig.getMimeTypes())
                        .setSelectMode(1)
                        .setDefaultOriginal(list.get(0).isOriginalImage)
                        .showCamera(true)//显示拍照
                        .setPreview(true)//是否开启预览功能
                        .setLastImageList(lastImageList)
                        .pick(FeedbackActivity.this, new OnImagePickCompleteListener2() {
                            @Override
                            public void onPickFailed(PickerError error) {
                                // A user cancel closes silently; any other picker error is shown
                                // as a toast.
                                if (PickerError.CANCEL.getCode() != error.getCode()) {
                                    ToastUtils.showShort(error.getMessage());
                                }
                            }

                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                if (items != null && items.size() > 0) {
                                    list.clear();
                                    // Under 9 images, the placeholder is re-appended and the
                                    // counter updated, e.g. 3 picked gives "3/9" and a list of 4
                                    // items; at 9 no slot is added.
                                    if (items.size() < 9) {
                                        tvPicCount.setText("添加图片 " + (items.size()) + "/9");
                                        items.add(new ImageItem());
                                    } else {
                                        tvPicCount.setText("添加图片 " + (items.size()) + "/9");
                                    }
                                    list.addAll(items);
                                    sendTopicImageAdapter.notifyDataSetChanged(list);
                                }
                            }
                        });
            }

            @Override
            public void imagePreview(int index) {
                ArrayList<ImageItem> previewImageList = new ArrayList<>(list);
                // The placeholder is dropped only when the last item has an empty path, since a
                // full set of 9 images has no placeholder.
                if (TextUtils.isEmpty(previewImageList.get(previewImageList.size() - 1).getPath())){
                    previewImageList.remove(previewImageList.size()-1);
                }
                ImagePicker.preview(FeedbackActivity.this, new WeChatPresenter(), previewImageList, index, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        list.clear();
                        list.addAll(items);
                        //已经有9张图片的时候，不再显示+号图标
                        if (list.size() < 9) {
                            list.add(new ImageItem());
                        }
                        sendTopicImageAdapter.notifyDataSetChanged(list);
                    }
                });
            }
        });
        // The adapter reports the remaining count after a deletion, and that count becomes the
        // label number.
        sendTopicImageAdapter.onPicDelListener(position -> tvPicCount.setText("添加图片 " + position + "/9"));
        recyclerViewImg.setAdapter(sendTopicImageAdapter);

        btCommit.setOnClickListener(v -> {
            // Checks run in order (type, description, phone), and the first failure shows a toast
            // and stops the submit.
            if (checkPosition < 0) {
                ToastUtils.showShort("请选择反馈类型");
                return;
            }
            if (strEtDesc.length() <= 0){
                ToastUtils.showShort("请填写问题描述");
                return;
            }
            if (allowPhone.length() <= 0) {
                ToastUtils.showShort("请填写您的联系电话");
                return;
            }
            // A list of size 1 is only the placeholder, so the report is posted without images and
            // imgPaths stays as it is.
            if (list != null && list.size() > 1) {
                if (!list.get(0).isOriginalImage){
                    List<String> imgPathList = new ArrayList<>();
                    // Every slot's path is passed, including the placeholder; the filter below
                    // removes empty and GIF paths from compression.
                    for (int i = 0; i < list.size(); i++) {
                        imgPathList.add(list.get(i).getPath());
                    }
                    //如果没有大图模式，需要使用luban压缩,这个是异步的
                    compressIndex = 0;
                    // Luban's ignoreBy is in kilobytes, so files under 200 KB are not shrunk;
                    // output goes into the directory that getPath creates.
                    Luban.with(FeedbackActivity.this)
                            .load(imgPathList)
                            .ignoreBy(200)
                            .setTargetDir(getPath())
                            .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Each success rewrites the path of the item at compressIndex
                                    // unless that path is empty, then advances the index.
                                    if (!TextUtils.isEmpty(list.get(compressIndex).getPath())) {
                                        list.get(compressIndex).setPath(file.getAbsolutePath());
                                    }
                                    compressIndex++;
                                    //全部压缩完成后开始逐张上传
                                    if (list.size() == compressIndex) {
                                        uploadImgIndex = 0;
                                        if (list.get(uploadImgIndex).getPath()!= null) {
                                            getToken(list.get(uploadImgIndex).getPath());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression error shows a toast and no upload is started.
                                    ToastUtils.showCustomeShortToast("文件上传失败，请重试");
                                }
                            }).launch();    //启动压缩
                }else{
                    // Original images are uploaded as chosen, starting with the first slot.
                    uploadImgIndex = 0;
                    getToken(list.get(0).getPath());
                }
            }else{
                commitData();
            }
        });
        queryFeedbackTypeInfo();
    }

    /**
     * Position in list that the next compression result is written to; it is reset to 0 before
     * each Luban run.
     */
    public int compressIndex;

    /**
     * Builds the report from the chosen type, the contact flag, the phone, the description and the
     * image URLs, and serializes it with fastjson into a JSON request body. It posts with the user
     * id, and only a successful response shows thanks and closes the screen.
     */
    public final void commitData() {
        ReportDataBean reportDataBean = reportDataBeanList.get(checkPosition);
        ReportBodyBean reportBodyBean = new ReportBodyBean();
        reportBodyBean.setAllowcontact(isAllowContact);
        reportBodyBean.setContactnumber(allowPhone);
        reportBodyBean.setOwndesc(strEtDesc);
        if (imgPaths != null) {
            reportBodyBean.setPicdesc(imgPaths);
        }
        reportBodyBean.setDesc(reportDataBean.getFReportDesc());
        // The type id becomes a string by concatenation, and objtype 9999 matches the objtype used
        // to load the type list.
        reportBodyBean.setObjid("" + reportDataBean.getFReportId());
        reportBodyBean.setObjtype(9999);
        JSONObject jsonBody = (JSONObject) JSON.toJSON(reportBodyBean);
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.toJSONString());

        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .addReport(requestBody, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean feedbackInfoEntity) {
                        Log.d(TAG, "onSuccess: " + feedbackInfoEntity.toString());
                        // An unsuccessful response shows nothing and leaves the form open.
                        if (feedbackInfoEntity.isSuccess()) {
                            ToastUtils.showCustomeShortToast("提交成功，感谢您的反馈");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, and the activity only adds a
                        // log line.
                        super.onError(e);
                        Log.d(TAG, "onError: " + e.toString());
                    }
                });

    }

    public final void initViews() {
        CommonTitleBar commonTitleBar = findViewById(R.id.titlebar);
        setTitleBar(commonTitleBar,"意见反馈");
        // The title-bar back button goes through the same confirmation dialog as the system back
        // key.
        commonTitleBar.getLeftImageButton().setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.recycler_report);
        // Feedback types are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        editText = findViewById(R.id.et_feedback);
        tvFeedbackTextCount = findViewById(R.id.tv_feedback_text_count);
        // setMaxEms limits the field's width in ems, not its length; the 1000-character cap comes
        // from the text watcher.
        editText.setMaxEms(1000);

        recyclerViewImg = findViewById(R.id.recycler_feedback_add_img);
        GridLayoutManager gridLayoutManagerImg = new GridLayoutManager(this, 3);
        recyclerViewImg.setLayoutManager(gridLayoutManagerImg);
        tvPicCount = findViewById(R.id.tv_pic_count);
        //手机号填写
        etPhone = findViewById(R.id.et_phone);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone text; on submit only its emptiness is checked.
                allowPhone = s.toString();
            }
        });
        rbFeedback = findViewById(R.id.rb_feedback);
        // Until the user changes the selection, isAllowContact keeps its default of "1".
        rbFeedback.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.not_allow) {
                isAllowContact = "0";

            } else if (checkedId == R.id.allow) {
                isAllowContact = "1";
            }
        });
        btCommit = findViewById(R.id.bt_commit);
    }

    //    (luban)压缩输出目录
    public final String getPath() {
        // mkdirs creates any missing directories, and its result is ignored; the same constant
        // path is returned as the Luban target.
        File file = new File(RecordSettings.COMPRESS_PIC_STORAGE_DIR);
        file.mkdirs();// 创建文件夹
        return RecordSettings.COMPRESS_PIC_STORAGE_DIR;
    }

    //获取码表
    public final void queryFeedbackTypeInfo() {
        HashMap<String, String> mapType = new HashMap<>();
        // objtype 9999 selects the feedback types; commitData sends the same value.
        mapType.put("objtype", "9999");
        PansoftRetrofitInterface pansoftRetrofitInterface = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        pansoftRetrofitInterface.QueryReportInfo(mapType).enqueue(new PansoftRetrofitCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSucc(Object object) {
                if (object != null) {
                    // An empty response string re-issues the same request; a null response is
                    // ignored.
                    if (TextUtils.isEmpty(object.toString())) {
                        queryFeedbackTypeInfo();
                    } else {
                        // Parsed types are appended to the list the adapter already holds, so a
                        // redraw is enough to show them.
                        List<ReportDataBean> mFeedbackDataBeans = JSON.parseArray(object.toString(), ReportDataBean.class);
                        reportDataBeanList.addAll(mFeedbackDataBeans);
                        feedbackAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // The error toast uses the application context, so it can be shown after the
                // activity is gone.
                ToastUtils.show(JNTVApplication.getAppContext(), msg);
            }
        });
    }
    /**
     * 获取七牛上传凭证
     *
     * @param mPath
     */
    public final void getToken(String mPath) {
        // A null path returns early, so neither an upload nor commitData happens for this run.
        if (mPath == null) {
            return;
        }

        File mFile = new File(mPath);
        String fileName = mFile.getName();
        // 获取上传文件的标识key   格式  UUID+"*宽x高"+"."+扩展名
        // Without a dot, lastIndexOf is -1 and the whole file name becomes the extension.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        // .amr files are keyed with an mp3 extension, so "note.amr" gets a key ending in ".mp3".
        if ("amr".equals(extension))
            extension = "mp3";
        // Width and height come from the item at uploadImgIndex, so mPath must be that item's
        // path; e.g. a 1080x1920 photo.jpg gives "<uuid>*1080x1920.jpg".
        String wxh = "*" + list.get(uploadImgIndex).width + "x" + list.get(uploadImgIndex).height;
        String key = UUID.randomUUID().toString() + wxh + "." + extension;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("Key", key);
        map.put("Type", "dingdongfm3");
        PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class).queryQiniuToken(map).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object object) {
                if (object != null) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(object.toString());
                        // The server's key shadows the locally built one, and it is the one passed
                        // to the uploader.
                        String key = jsonObject.optString("key");
                        String token = jsonObject.optString("token");
                        String url = jsonObject.optString("url");
                        // optString returns "" for missing fields, so a reply without a token or
                        // URL ends the upload chain silently.
                        if (token == null || url == null || "".equals(token) || "".equals(url)) {
                            return;
                        }
                        // A new single-thread executor is created per file, and it runs the upload
                        // off the main thread.
                        ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
                        singleThreadPool.execute(new UploadQiniuFile("", mPath, key, token, url, mHandler, false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String msg) {
                Log.d(TAG, "onError: 发送失败");
                ToastUtils.show(JNTVApplication.getAppContext(), msg);
            }
        });

    }

    /**
     * Receives upload results from UploadQiniuFile; the handler keeps only a weak reference to the
     * activity.
     */
    public final Handler mHandler = new UploadServiceHandler(this);

    public static void open() {
        ActivityUtils.startActivity(FeedbackActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The dialog is built once and then reused: the left option dismisses it, and the right
        // option performs the default back action, which leaves the screen.
        if (warnDialog == null) {
            warnDialog = new WarnDialog(FeedbackActivity.this);
            warnDialog.setTitle("确定放弃意见反馈");
            warnDialog.centerTvGone();
            warnDialog.getLeftTv().setOnClickListener(view -> {
                warnDialog.dismiss();
            });
            warnDialog.getRightTv().setOnClickListener(view -> {
                FeedbackActivity.super.onBackPressed();
            });
        }
        warnDialog.show();
    }
    @Override
    public void loadData(boolean isRefresh) {

    }

    /**
     * what 0 means an upload succeeded and drives the next step of the chain; what -1 means it
     * failed, which shows a toast and ends the chain.
     */
    public class UploadServiceHandler extends WeakHandler<FeedbackActivity> {

        public UploadServiceHandler(FeedbackActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            FeedbackActivity activity = getOwner();
            // Once the activity has been collected, late upload results are dropped.
            if (activity == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    //上传成功，继续上传下一张或提交
                    boolean image = ImageUtils.isImage(bundle.getString("path"));
                    // Only results whose path ImageUtils recognises as an image advance the chain;
                    // for other results nothing further happens.
                    if (image) {
                        String url = bundle.getString("url");
                        imgPaths += url + ",";
                        uploadImgIndex++;
                        // Moves on while the next slot exists and has a path, otherwise submits;
                        // e.g. with 9 images the index reaches 9, which equals the size, and
                        // commitData runs.
                        if (uploadImgIndex < list.size() && list.get(uploadImgIndex).getPath() != null) {
                            getToken(list.get(uploadImgIndex).getPath());
                        } else {
                            commitData();
                        }
                    }
                    break;
                case -1:
                    Toast.makeText(JNTVApplication.getAppContext(), R.string.qiniuFailure, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
