/*
 * Opens story n1 in the detail screen, starts read aloud and feeds the page's HTML through the
 * local_obj bridge, then waits for reading to finish. It checks the DDFM log for a progress line
 * whose playing part reached 100 per cent, and the buffer part may be any number.
 */
package com.eltevik.ddfm.wonder;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewDetailActivity2;
import com.eltevik.ddfm.interfaces.AndroidWebInterface;
import com.eltevik.ddfm.view.dragview.NewsPageDragView;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

/** Reading a story aloud logs the synthesis and playing progress in per cent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NewsReadProgressTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void readAloudLogsItsProgress() {
        BackendServer.start();
        // Clears a floating read-aloud view that an earlier test may have kept in the static
        // field.
        NewsPageDragView.defaultDragView = null;
        NewDetailActivity2.open(BuildConfig.SERVICE_BASE_IP.replaceAll("/$", "") + "/web/news/n1", "新闻详情");
        NewDetailActivity2 detail = next(NewDetailActivity2.class);
        // Grants the draw-over-apps permission before read aloud is tapped.
        ShadowSettings.setCanDrawOverlays(true);
        detail.mIvReadNews.performClick();
        idle();
        ((AndroidWebInterface) org.robolectric.Shadows.shadowOf(detail.webView).getJavascriptInterface("local_obj")).showHTML("<p>夜间公交开通。</p>");
        waitFor(() -> detail.mReadCompleted);
        assertTrue(ShadowLog.getLogsForTag("DDFM").stream().anyMatch(l -> l.msg.matches("缓冲进度为\\d+%，播放进度为100%")));
    }
}
