/*
 * Lets a logged-in user report an item, named by the objecttype and objid intent extras, by
 * ticking reasons in a list and/or typing text. onCreate sends logged-out users to login, then
 * wires the views and calls queryReportInfo. That call fills the shared REASONS array with the
 * reasons for the object type and appends "其他" (other) as the last entry. The adapter, the click
 * handler and submitData all index into that array. The send button stays disabled until the fetch
 * succeeds. submitData joins the ticked reasons and calls addReport, which posts the report and
 * closes the screen after a thank-you toast.
 */
package com.eltevik.ddfm.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.ReportDataEntity;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.AppUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.multiplestatusview_small)
    MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.report_reasons)
    ListView mReportReasons;
    @BindView(R.id.edit_report)
    EditText mEditReport;
    public ProgressDialog mProgress;
    public ReportReasonAdapter mAdapter;
    public LoginUserEntity loginUser;

    public ViewHolder chosedViewHolder;
    /**
     * -1 means no row is chosen; onActivityResult resets to this value together with
     * chosedViewHolder.
     */
    public int chosedPosition = -1;
    public String mObjectType;
    public String mObjectId;
    public View sendBtn;
    public String editContent;

    /**
     * Empty at first, so the list shows no rows until queryReportInfo replaces the array.
     */
    public String[] REASONS = {};
    public String reason = "";
    /**
     * Collects fetched descriptions; each successful fetch appends to this list before the array
     * is rebuilt from it.
     */
    public List<String> reportArray = new ArrayList<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the last row, the free-text "other" option, because the adapter hides that row's
        // check icon.
        if (position != REASONS.length - 1) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // The list updates its checked positions before it calls this listener, so the lookup
            // already reflects this click.
            SparseBooleanArray sparseBooleanArray = mReportReasons.getCheckedItemPositions();
            if (sparseBooleanArray.get(position)){
                holder.status.setImageResource(R.drawable.ic_check_on_red);
            }else {
                holder.status.setImageResource(R.mipmap.ic_check_off_grey);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK for request code 0 unticks the chosen row and clears the
        // choice.
        if (requestCode != 0 || resultCode != RESULT_OK) {
            chosedViewHolder.status.setImageResource(R.mipmap.ic_check_off_grey);
            chosedViewHolder = null;
            chosedPosition = -1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData(boolean isRefresh) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //用户如果没有登录，则跳转至登录页面
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-out user never sees the form. The return
        // stops the rest of onCreate from binding views.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open();
            finish();
            return;
        }
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initView();
        Intent mIntent = getIntent();
        mObjectType = mIntent.getStringExtra("objecttype");
        mObjectId = mIntent.getStringExtra("objid");
        mProgress = new ProgressDialog(this);
        mProgress.setCancelable(true);
        mProgress.setMessage("投诉提交中...");
        mAdapter = new ReportReasonAdapter(this);
        mReportReasons.setAdapter(mAdapter);
        mReportReasons.setOnItemClickListener(this);
        // Sending is enabled only in queryReportInfo's success callback.
        sendBtn.setEnabled(false);
        queryReportInfo();
    }

    public final void initView(){
        initMultiPleStatusView(multipleStatusViewSmall);
        View rightView = titlebar.getRightCustomView();
        sendBtn = rightView.findViewById(R.id.tv_send);
        sendBtn.setOnClickListener((v)->{
            submitData();
        });
        titlebar.getLeftImageButton().setOnClickListener((v)->{finish();});
    }

    public final void submitData(){
        if (!LoginUtils.isSomeoneLogin(this)) {
            AppUtils.startActivity(this, LoginActivity.class);
            return;
        }

        editContent = mEditReport.getText().toString().trim();
        int count = mReportReasons.getCheckedItemCount();
        SparseBooleanArray sparseBooleanArray = mReportReasons.getCheckedItemPositions();
        reason = "";
        // Walks the stored check entries rather than every row. An unticked row can remain with
        // value false, so each value is tested. Example: rows 0 and 2 ticked gives REASONS[0] +
        // "," + REASONS[2] + ",", with a trailing comma.
        for (int i=0;i<sparseBooleanArray.size();i++){
            if (sparseBooleanArray.get(sparseBooleanArray.keyAt(i)))
                reason += REASONS[sparseBooleanArray.keyAt(i)]+",";
        }
        // Either a ticked reason or typed text is enough to send. Only when both are empty is the
        // user asked to choose a reason.
        if (TextUtils.isEmpty(reason) && TextUtils.isEmpty(editContent))
            ToastUtils.showCustomeShortToast("请选择举报的原因");
        else
            addReport();
    }

    /**
     * The request carries only the object type, along with the access token of the user read here.
     */
    public final void queryReportInfo(){
        loginUser = LoginUserUtil.getLoginUser(this);
        HashMap<String,String> map = new HashMap<>();
        map.put("objtype", mObjectType);
        PansoftRetrofitInterface service = ServiceGenerator.createService(PansoftRetrofitInterface.class,loginUser.getAccess_token());
        service.QueryReportInfo(map).enqueue(new PansoftRetrofitCallback() {

            @Override
            public void onSucc(Object object) {
                // Three outcomes. Empty text repeats the same request. Other text is parsed as a
                // JSON list of report entries. A null result falls back to a built-in list of
                // seven reasons that also ends with "其他".
                if (object != null){
                    if (TextUtils.isEmpty(object.toString())){
                        queryReportInfo();
                        return;
                    } else {
                        Type type = new TypeToken<List<ReportDataEntity>>(){}.getType();
                        List<ReportDataEntity> list = new Gson().fromJson(object.toString(),type);
                        // Keeps only each entry's description, in response order, so "其他" added
                        // next becomes the last row.
                        for (int i=0;i<list.size();i++){
                            reportArray.add(list.get(i).getFReportDesc());
                        }
                        reportArray.add("其他");
                        // The new array has exactly the list's size, so toArray fills it in place.
                        REASONS = new String[reportArray.size()];
                        reportArray.toArray(REASONS);
                    }
                }else{
                    REASONS = new String[]{"无法播放，播放无故暂停","节目质量不高","内容无版权","收听中有杂音","含有反动、欺诈、色情等内容","配图违规、不美观","其他"};
                }
                // Runs only on success. onError shows the error state and leaves sending disabled.
                sendBtn.setEnabled(true);
                multipleStatusViewSmall.showContent();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(JNTVApplication.getAppContext(),msg);
                multipleStatusViewSmall.showError();
            }
        });
    }

    /**
     * Posts the user id, objid and objtype, the comma-joined reasons as desc, and the typed text
     * as owndesc.
     */
    public final void addReport() {
        loginUser = LoginUserUtil.getLoginUser(this);
        HashMap<String,String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("objid", mObjectId);
        map.put("objtype", mObjectType);
        map.put("desc", reason);
        map.put("owndesc", editContent);
        PansoftRetrofitInterface service = ServiceGenerator.createService(PansoftRetrofitInterface.class,loginUser.getAccess_token());
        service.ReportInfo(map).enqueue(new PansoftRetrofitCallback() {

            @Override
            public void onSucc(Object object) {
                if (object != null){
                    // An empty response body repeats the post. Any other result, including null,
                    // counts as success and closes the screen.
                    if (TextUtils.isEmpty(object.toString())){
                        addReport();
                        return;
                    }
                }
                ToastUtils.show(JNTVApplication.getAppContext(),"谢谢您的反馈！");
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(JNTVApplication.getAppContext(),msg);
            }
        });
    }

    public class ReportReasonAdapter extends BaseAdapter {
        public Context mContext;

        public ReportReasonAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Reads REASONS on each call, so notifyDataSetChanged after the array is replaced
            // shows the new rows.
            return REASONS.length;
        }

        @Override
        public String getItem(int position) {
            return REASONS[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Rows in this screen are identified by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view;
            // Inflates a row only when no old view is passed in; otherwise the row is reused and
            // its holder is taken from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ReportActivity.this).inflate(R.layout.listitem_select, null);
                holder.status = view.findViewById(R.id.iv_status);
                holder.title = view.findViewById(R.id.tv_title);
                holder.divide = view.findViewById(R.id.line_divide);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.title.setText(REASONS[position]);
            // The last row is the free-text option. Its icon is made INVISIBLE rather than GONE,
            // so the row's layout keeps its space.
            if (position == REASONS.length - 1) {
                holder.status.setVisibility(View.INVISIBLE);
            } else {
                holder.status.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Holds one row's views and is stored as that row's tag, so getView and onItemClick can reach
     * them without a new lookup.
     */
    public class ViewHolder {
        public ImageView status;
        public TextView title;
        public View divide;
    }

}
