/*
 * Bottom-anchored dialog that lets the user pick a report reason for one object and files the
 * report. The open overloads pack the object's id, type and content into a ReportObjectBean, and
 * onCreate unpacks it into fields. queryReportInfo then fetches the reasons for that type and
 * lists them. Picking a reason builds a ReportBodyBean with a Base64-encoded JSON ext whose keys
 * depend on the type. The reason '其他' hands the body to ReportOthersActivity for a written
 * description, and any other reason posts it directly. The dialog closes as soon as a reason is
 * picked.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.adapter.ReportAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.ReportBodyBean;
import com.eltevik.ddfm.bean.ReportDataBean;
import com.eltevik.ddfm.bean.ReportObjectBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.DeviceUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportDialogActivity extends BaseActivity {
    private static final String TAG = "ReportDialogActivity";
    public RecyclerView recyclerView;
    public ReportAdapter reportAdapter;
    /**
     * Copied from the bean; objType chooses both the reason list requested and which ext keys are
     * sent.
     */
    public String objId;
    public int objType;

    public String newsTitle;
    public String newsLink;
    public String commentContent;
    public String commentImg;//评论图片
    public String liveRoomName;
    public String imText;
    public String imImgUrl;
    public String imSoundUrl;
    /**
     * Clip length, sent as 'sound_duration' only for type 31 voice messages.
     */
    public int imDuration;
    public ReportObjectBean reportObjectBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_dialog);
        // Full width, height fitted to content, pinned to the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        Bundle extras = this.getIntent().getExtras();
        // Without extras every object field keeps its default, so objType stays 0 and the ext JSON
        // stays {}.
        if (extras != null) {
            reportObjectBean = (ReportObjectBean) extras.getSerializable("ReportObjectBean");
            objId = reportObjectBean.getObjectId();
            objType = reportObjectBean.getObjectType();
            commentContent = reportObjectBean.getCommentContent();
            commentImg = reportObjectBean.getCommentImgUrl();
            liveRoomName = reportObjectBean.getLiveRoomName();
            imText = reportObjectBean.getImText();
            imImgUrl = reportObjectBean.getImImgUrl();
            imSoundUrl = reportObjectBean.getSoundUrl();
            imDuration = reportObjectBean.getDuration();
            newsTitle = reportObjectBean.getNewTitle();
            newsLink = reportObjectBean.getNewLinks();
        }
        LinearLayout llTitle = findViewById(R.id.ll_report_dialog_title);
        recyclerView = findViewById(R.id.rv_report_dialog_);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTitle.getLayoutParams();
        // The title row height comes from DeviceUtil.getCommentHeight rather than from the layout.
        params.height = DeviceUtil.getCommentHeight(this);
        llTitle.setLayoutParams(params);
        loadData(true);
    }

    /**
     * Empty override, so no status view work is done for this dialog.
     */
    @Override
    public void setStatusView() {
        //不需要处理
    }

    /**
     * The flag is ignored; every call queries the reason list again.
     */
    @Override
    public void loadData(boolean isRefresh) {
        queryReportInfo();
    }

    public final void queryReportInfo() {
        LoginUserEntity userEntity = LoginUserUtil.getLoginUser(this);
        Map<String, String> params = new HashMap<>();
        // The type is sent as a string, so 31 becomes "31".
        params.put("objtype", "" + objType);
       // Authorised with the logged-in user's access token; the call is enqueued, so results
       // arrive later through the callback.
       final PansoftRetrofitInterface service = ServiceGenerator.createService(PansoftRetrofitInterface.class, userEntity.getAccess_token());
       service.QueryReportInfo(params).enqueue(new PansoftRetrofitCallback() {
           @Override
           public void onSucc(Object result) {
               // A null or empty result ends silently, leaving the list empty.
               if (result == null) {
                   return;
               }
               if(TextUtils.isEmpty(result.toString())){
                   return;
               }
               // The result's string form must be a JSON array of ReportDataBean. The adapter and
               // click listener exist only once this data arrives.
               List<ReportDataBean> list = com.alibaba.fastjson.JSON.parseArray(result.toString(), ReportDataBean.class);
               Log.d(TAG, "onSucc: " + list.toString());
               reportAdapter = new ReportAdapter(list);
               recyclerView.setAdapter(reportAdapter);
               reportAdapter.setOnItemClickListener(position -> {
                   // The reason text decides the branch below.
                   String reason = list.get(position).getFReportDesc();
                   ReportDataBean reportData = list.get(position);
                   // The body always carries the reason text, object id and type; ext is added
                   // below.
                   ReportBodyBean reportBody = new ReportBodyBean();
                   reportBody.setDesc(reportData.getFReportDesc());
                   reportBody.setObjid(objId);
                   reportBody.setObjtype(objType);
                   JSONObject jsonObject = new JSONObject();
                   // Ext keys per type, taking the first non-null choice where there are
                   // alternatives. Types 7 and 10 send 'content', or else 'url'. Type 30 sends
                   // 'name'. Type 31 sends 'content', 'url' or 'sound_url' with 'sound_duration',
                   // plus the message creator's 'userid'. Types 3 and 8 send 'title' and 'url'
                   // independently, and any other type sends {}.
                   if (objType == 7|| objType == 10) {
                        if (commentContent!=null){
                            jsonObject.put("content", commentContent);
                        }else if(commentImg!=null){
                            jsonObject.put("url", commentImg);
                        }
                   } else if (objType == 30) {
                        jsonObject.put("name", liveRoomName);
                   } else if (objType == 31) {
                       if(imText!=null){
                           jsonObject.put("content", imText);
                       }else if(imImgUrl!=null){
                           jsonObject.put("url", imImgUrl);
                       }else if(imSoundUrl!=null){
                           jsonObject.put("sound_url", imSoundUrl);
                           jsonObject.put("sound_duration", imDuration);
                       }
                       jsonObject.put("userid", reportObjectBean.getImMsgCreateID());
                   } else if (objType == 3||objType == 8) {
                       if(newsTitle!=null){
                           jsonObject.put("title", newsTitle);
                       }
                       if(newsLink!=null){
                           jsonObject.put("url", newsLink);
                       }
                   }
                   Log.d(TAG, "onSucc: "+ jsonObject);
                   // The JSON text is encoded as single-line Base64, so {} becomes e30=.
                   String ext = Base64.encodeToString(jsonObject.toJSONString().getBytes(), Base64.NO_WRAP);
                   Log.d(TAG, "onSucc: " + ext);
                   reportBody.setExt(ext);
                   // '其他' defers sending to ReportOthersActivity, which adds the user's own text
                   // to this same body.
                   if ("其他".equals(reason)) {
                       ReportOthersActivity.open(reportBody);
                   } else {
                       LoginUserEntity loginUserEntity = LoginUserUtil.getLoginUser();
                       String userId = loginUserEntity.getUser_id();
                       // The bean is converted to a JSON object and posted as application/json
                       // together with the user id.
                       JSONObject jsonBody = (JSONObject) JSONObject.toJSON(reportBody);
                       Map<String, String> stringMap = new HashMap<>();
                       stringMap.put("userid", LoginUserUtil.getLoginUser().getUser_id());
                       RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toJSONString());
                       RetrofitManager.getInstance()
                               .create(PansoftRetrofitInterface.class)
                               .addReport(body, userId)
                               .subscribeOn(Schedulers.io())
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(new CommonObserver<CommonResonseBean>() {
                                   @Override
                                   public void onSuccess(CommonResonseBean res) {
                                       Log.d(TAG, "onSuccess: " + res.toString());
                                       // A thanks toast appears only for a successful response;
                                       // errors are logged after the base observer's handling.
                                       if (res.isSuccess()) {
                                           ToastUtils.showCustomeShortToast("提交成功，感谢您的反馈");
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       Log.d(TAG, "onError: " + e.toString());
                                   }
                               });
                   }
                   // Runs on both branches, so the dialog closes while any post is still in
                   // flight.
                   finish();
               });

           }

           @Override
           public void onError(String error) {
               // The error text is shown as a toast with the application context.
               ToastUtils.show(JNTVApplication.getAppContext(), error);
           }
       });
    }

    /**
     * Opens without extras, which leaves every object field at its default.
     */
    public static void open() {
        ActivityUtils.startActivity(ReportDialogActivity.class);
    }

    /**
     * Every overload below ends here; the bean travels as a Serializable under the
     * 'ReportObjectBean' key that onCreate reads.
     */
    public static void open(ReportObjectBean reportObjectBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("ReportObjectBean", reportObjectBean);
        ActivityUtils.startActivity(bundle,ReportDialogActivity.class);
    }

    /**
     * Sets only id and type; no content fields are filled.
     */
    public static void open(String objId, int objType) {
        ReportObjectBean reportObjectBean = new ReportObjectBean();
        reportObjectBean.setObjectId(objId);
        reportObjectBean.setObjectType(objType);
        open(reportObjectBean);
    }
    /**
     * Title and link are sent as the ext 'title' and 'url' keys when the type is 3 or 8.
     */
    public static void open(int objType, String objId,String newTitle,String linkUrl) {
        ReportObjectBean reportObjectBean = new ReportObjectBean();
        reportObjectBean.setObjectId(objId);
        reportObjectBean.setObjectType(objType);
        reportObjectBean.setNewTitle(newTitle);
        reportObjectBean.setNewLinks(linkUrl);
        open(reportObjectBean);
    }
    /**
     * Position 0 stores content as comment text and 1 stores it as the comment image address;
     * other values store neither. For types 7 and 10 these become the ext 'content' or 'url'.
     */
    public static void open(int objType, String objId,int position,String content) {
        ReportObjectBean reportObjectBean = new ReportObjectBean();
        reportObjectBean.setObjectId(objId);
        reportObjectBean.setObjectType(objType);
        switch (position){
            case 0:
                reportObjectBean.setCommentContent(content);
                break;
            case 1:
                reportObjectBean.setCommentImgUrl(content);
                break;
        }
        open(reportObjectBean);
    }

    /**
     * How content is stored depends on the type: comment text for 1, 10 and 7, live room name for
     * 30, and nothing for 2 or any other type.
     */
    public static void open(String objId, int objType,String content) {
        ReportObjectBean reportObjectBean = new ReportObjectBean();
        reportObjectBean.setObjectId(objId);
        reportObjectBean.setObjectType(objType);
            switch (objType){
                case 1:
                case 10:
                case 7:
                    reportObjectBean.setCommentContent(content);
                    break;
                case 2:
                    break;
                case 30:
                    reportObjectBean.setLiveRoomName(content);
                    break;
            }
        open(reportObjectBean);
    }
}
