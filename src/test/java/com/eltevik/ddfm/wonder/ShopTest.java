/*
 * Robolectric tests for the in-app shop. Each test drives the shop from the public entry points in
 * DingDongShopUtils or from a bare host activity, against a BackendServer created for that test.
 * Flows that open a screen are read back with next(...), and the tests then work the web view's
 * shadow: its last loaded URL, its WebViewClient, and the object registered under the "android"
 * JavaScript name. Payment outcomes are read only from log lines under one tag, which payLogs
 * collects.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.*;
import static com.eltevik.ddfm.wonder.WonderfulTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.DingDongShopActivity;
import com.eltevik.ddfm.activities.ShopUrlNullActivity;
import com.eltevik.ddfm.fragment.DingDongShopFragment;
import com.eltevik.ddfm.utils.DingDongShopUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.icbc.ndf.jft.PayActivity;

import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The shop opens at the stand-in's URL, or the no-shop page; its icbcPay bridge pays through PayActivity, unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShopTest {
    /**
     * Order JSON that the page hands to the bridge; the tests assert that displayData's
     * subMerName, payAmount and payMethodText show up on the payment page. The second test
     * rewrites payTypeSupport.
     */
    static final String ORDER = "{\"return_code\":\"10100000\",\"version\":\"1\",\"displayData\":{\"subMerName\":\"积分商城\","
            + "\"outOrderId\":\"o1\",\"payAmount\":\"9.90\",\"payTypeSupport\":[{\"payMethodDict\":\"01\",\"payMethodText\":\"工银e支付\",\"isDefaultSelect\":\"1\"}]}}";
    @Rule
    public final TestRule backend = backend();
    /**
     * JUnit 4 builds a new instance for each test method, so this initializer runs once per test.
     */
    final BackendServer server = BackendServer.start();

    @Test
    public void shopOpensAndPaymentAnswersUnpaid() {
        login(server, "13911100011");
        DingDongShopUtils.getDingDongUrl();
        DingDongShopActivity shop = next(DingDongShopActivity.class);
        DingDongShopFragment f = shop.mDingDongShopFragment;
        WebView web = f.webview;
        // The shop URL gets "?from_app=1" appended before it is loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web/ddshop?from_app=1"));

        // The page's pay button calls the bridge with its order; the payment page shows it.
        ((DingDongShopFragment.DDShopInterface) shadowOf(web).getJavascriptInterface("android")).icbcPay(ORDER);
        // The bridge call starts PayActivity, which next(...) picks up as the following started
        // screen.
        PayActivity pay = next(PayActivity.class);
        List<String> shown = texts(pay);
        // The "￥9.90" text is the order's payAmount "9.90" with a currency sign in front; printing
        // the shown list helps when the assertion fails.
        assertTrue(shown.toString(), shown.contains("积分商城") && shown.contains("￥9.90"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("工银e支付")));

        pay.findViewById(R.id.bt_gopay).performClick();
        // The result arrives asynchronously after the click, so this polls until a line under the
        // payment tag appears. The next assertion then requires exactly one line, so a repeated
        // callback would fail the test.
        waitFor(() -> !payLogs().isEmpty());
        assertEquals(1, payLogs().size());
        ShadowLog.LogItem item = payLogs().get(0);
        // Leaving the order unpaid comes back through the error callback with tranMsg 未支付, not as
        // a success.
        assertTrue(item.msg, item.msg.startsWith("onError") && item.msg.contains("tranMsg=未支付"));
    }

    @Test
    public void orderThePaymentPageCannotReadIsAnsweredAsAnError() {
        login(server, "13911100012");
        DingDongShopUtils.getDingDongUrl();
        DingDongShopFragment f = next(DingDongShopActivity.class).mDingDongShopFragment;
        // payTypeSupport in the old flag-string form, inside displayData: the order does not parse.
        String order = ORDER.replaceFirst("\\[.*\\]", "\"1110\"");
        ((DingDongShopFragment.DDShopInterface) shadowOf(f.webview).getJavascriptInterface("android")).icbcPay(order);
        PayActivity pay = next(PayActivity.class);
        // The payment page finishes at once when it cannot read the order, and it reports a single
        // onError carrying tranCode=E11.
        assertTrue(pay.isFinishing());
        assertEquals(1, payLogs().size());
        assertTrue(payLogs().get(0).msg, payLogs().get(0).msg.startsWith("onError") && payLogs().get(0).msg.contains("tranCode=E11"));
    }

    @Test
    public void noShopUrlOpensNoShopPage() {
        // Keeps the route's current value so the finally block can put it back.
        JsonElement url = server.store.getAsJsonObject("routes").getAsJsonObject("public/v1/get-ddshop-url").get("value");
        // An empty URL from the route sends getDingDongUrl to ShopUrlNullActivity instead of the
        // shop.
        server.store.getAsJsonObject("routes").getAsJsonObject("public/v1/get-ddshop-url").add("value", new JsonPrimitive(""));
        try {
            DingDongShopUtils.getDingDongUrl();
            ShopUrlNullActivity none = next(ShopUrlNullActivity.class);
            assertTrue(texts(none).contains("积分商城"));
        } finally {
            // The restore runs even when an assertion in the try block fails, so the rest of the
            // test sees the original route.
            server.store.getAsJsonObject("routes").getAsJsonObject("public/v1/get-ddshop-url").add("value", url);
        }
        // A null URL passed directly also lands on the no-shop page.
        DingDongShopUtils.jumpDingDongShop((String) null);
        next(ShopUrlNullActivity.class);
        // An explicit shop URL opens the shop screen, with the same from_app query appended as on
        // the route path.
        DingDongShopUtils.jumpDingDongShop(com.eltevik.ddfm.BuildConfig.BACKEND + "/web/ddshop");
        assertTrue(shadowOf(next(DingDongShopActivity.class).mDingDongShopFragment.webview).getLastLoadedUrl().endsWith("/web/ddshop?from_app=1"));
    }

    @Test
    public void shopInHomeHostOpensIcbcIndex() {
        // HomeFragment hosts the shop fragment too: the bridge's icbc index works outside DingDongShopActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is built by itself and placed in a plain FragmentActivity, so no
        // DingDongShopActivity is involved.
        DingDongShopFragment f = DingDongShopFragment.newInstance(com.eltevik.ddfm.BuildConfig.BACKEND + "/web/ddshop");
        // commitNow attaches the fragment synchronously, so its web view exists before the bridge
        // is fetched from it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ((DingDongShopFragment.DDShopInterface) shadowOf((WebView) f.webview).getJavascriptInterface("android")).openDownloadIcbcIndex(com.eltevik.ddfm.BuildConfig.BACKEND + "/web/icbc");
        // Runs any work posted to the main looper, so the load triggered by the bridge has
        // happened before the URL is read.
        idle();
        assertEquals(com.eltevik.ddfm.BuildConfig.BACKEND + "/web/icbc", shadowOf((WebView) f.webview).getLastLoadedUrl());
    }

    @Test
    public void linkOutOfTheShopOpensInTheBrowser() {
        login(server, "13911100013");
        DingDongShopUtils.getDingDongUrl();
        DingDongShopFragment f = next(DingDongShopActivity.class).mDingDongShopFragment;
        WebViewClient client = shadowOf((WebView) f.webview).getWebViewClient();
        // The shop's own pages load in its web view, with its bridge; another site goes to the browser.
        assertFalse(client.shouldOverrideUrlLoading(f.webview, com.eltevik.ddfm.BuildConfig.BACKEND + "/web/ddshop?page=2"));
        // A true return means the client handled the URL itself, here by starting a VIEW intent
        // for it.
        assertTrue(client.shouldOverrideUrlLoading(f.webview, "https://www.example.com/news"));
        // The browser intent is started from the application, so it is read from the application's
        // shadow rather than an activity's.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/news", browser.getDataString());
    }

    /**
     * Collects every log item under the payment tag into a list; the tests count them and read
     * their messages.
     */
    static List<ShadowLog.LogItem> payLogs() {
        return ShadowLog.getLogsForTag("聚合支付：").stream().collect(Collectors.toList());
    }
}
