/*
 * Shows a web page in a base web activity, adds a share button to the title bar, and passes the
 * current user's login state into the page through JavaScript once the page has loaded. The share
 * button builds its share content from the JSON in data when setData has supplied it, and
 * otherwise from the page url and title fields. onPageFinished calls exaluateJS only while
 * loginScript is still null, and exaluateJS sets it, so the login script runs once per activity
 * instance.
 */
package com.eltevik.ddfm.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pansoft.dingdongfm3.R;

import java8.util.Optional;

public class NewDetailActivity extends BaseWebActivity {

    /**
     * Null until the login script is first built, so it also serves as the flag that stops
     * onPageFinished from injecting again.
     */
    public StringBuilder loginScript;

    /**
     * JSON text that is parsed into a ShareBean when sharing; null means the share falls back to
     * url and title.
     */
    public String data;



    /**
     * Gson fills these public fields by name from the data JSON, and any key that is missing stays
     * null.
     */
    public class ShareBean{

        public String title;
        public String desc;
        public String imgUrl;

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String link;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButton shareBtn = new ImageButton(this);
        shareBtn.setImageResource(R.mipmap.arrow_share_black);
        shareBtn.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setRightView(shareBtn);

        // The cast relies on the button already having RelativeLayout parameters once setRightView
        // has run.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareBtn.getLayoutParams();
        params.rightMargin = SizeUtils.dp2px(15f);

        shareBtn.setOnClickListener(v -> {
            String currentTitle = titleBar.getCenterTextView().getText().toString();
            // A fixed title always gets the same fixed share entry with the page url, whether or
            // not data is present.
            if(currentTitle != null && currentTitle.equals("叮咚汽车")){
                Optional.ofNullable(data).map(i -> {
                    Gson gson = new Gson();
                    return gson.fromJson(i, ShareBean.class);
                }).ifPresentOrElse(i -> {
                    ShareListActivity.open(this, "", "叮咚汽车", " ", 10,
                            url, "", false);
                }, () -> {
                    ShareListActivity.open(this, "", "叮咚汽车", " ", 10,
                            url, "", false);
                });
            } else {
                Optional.ofNullable(data).map(i -> {
                    Gson gson = new Gson();
                    return gson.fromJson(i, ShareBean.class);
                }).ifPresentOrElse(i -> {
                    // A null description becomes empty and is then cut to 40 chars, so a 55-char
                    // description keeps only its first 40 UTF-16 units.
                    String desc = i.getDesc() == null ? "" : i.getDesc();
                    ShareListActivity.open(this, i.getImgUrl(), i.getTitle(), desc.length() <= 40 ? desc : desc.substring(0, 40), 10,
                            i.getLink(), "", false);
                }, () -> {
                    // With no data, an empty title is replaced by a default label, and a title
                    // longer than 40 chars is cut to 40.
                    ShareListActivity.open(this, "", TextUtils.isEmpty(title) ? "叮咚FM" : (title.length() <= 40 ? title : title.substring(0, 40)), "叮咚FM", 10,
                            url, "", false);
                });
            }
        });
    }

    public static void open(@Nullable String url, @Nullable String title) {
        Bundle bundle = new Bundle();
        // Empty or null values are left out of the bundle rather than stored as empty strings.
        if (!TextUtils.isEmpty(url)) bundle.putString("url", url);
        if (!TextUtils.isEmpty(title)) bundle.putString("title", title);
        bundle.putBoolean("isUseWebTitleWhenTitleIsEmpty", true);
        ActivityUtils.startActivity(bundle, NewDetailActivity.class);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loginScript != null) return;

        // Guest users send "no" and other users send "yes" as the first argument of the script.
        if (LoginUserUtil.getLoginUser().isGuest()) {   //未登录
            exaluateJS(view, "no");
        } else {    //已登录
            exaluateJS(view, "yes");
        }
    }

    public final void exaluateJS(WebView webView, String isLogin) {
        loginScript = new StringBuilder();
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        String headPath = LoginUserUtil.getLoginUser().getUser_img();
        // A missing avatar path is replaced by a default image address, so the page always
        // receives a non-empty value.
        if (headPath == null || headPath.isEmpty()) {
            headPath = "https://storage.example/default_user_logo.png";
        }
        String nickName = LoginUserUtil.getLoginUser().getUser_nickname();
        // Builds a call such as xyAuth.appAuth("yes","id","img","name"). Each user value is
        // escaped first, and a null value is appended as the text null inside its quotes.
        loginScript
                .append("xyAuth.appAuth(")
                .append("\"")
                .append(isLogin)
                .append("\",")
                .append("\"")
                .append(escapeJs(userId))
                .append("\",")
                .append("\"")
                .append(escapeJs(headPath))
                .append("\",")
                .append("\"")
                .append(escapeJs(nickName))
                .append("\"")
                .append(")");
        String script = loginScript.toString();
        Log.d("NewDetailActivity", "exaluateJS: " + script);
        // The callback logs whatever the script evaluates to, which WebView passes back as a JSON
        // string.
        webView.evaluateJavascript(script, s -> LogUtils.e(s));
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) return null;
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // escaped again. U+2028 and U+2029 are escaped because they end a line in older JavaScript
        // string literals.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    public void brower(String url) {
        super.brower(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies the share JSON, which is read only when the share button is clicked, so it can be
     * set at any time before then.
     */
    public void setData(String data) {
        this.data = data;
    }
}
