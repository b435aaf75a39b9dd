/*
 * Checks the radio tab's station list and what follows from it: the drag-sort screen and the saved
 * order, pull-to-refresh, the channel page with its hosts and columns, and the live room of a
 * station with no programmes. setUp starts the backend and saves a fixed login without registering
 * it. Every test but the last reaches the tab through openRadioTab, which builds the main
 * activity, records it for tearDown and waits until both stations are in the list. The tests read
 * the fragment's fields directly. Where they change the backend's stations, they rely on
 * BackendServer.start() returning the same store the app reads.
 */
package com.eltevik.ddfm.radio;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ChannelActivity;
import com.eltevik.ddfm.activities.ChannelOrderActivity;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.fragment.ChannelFragment;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.RadioFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The radio tab lists the stations from radiostation-firstpage; the sort screen reorders them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class RadioTest {

    @Before
    public void setUp() {
        BackendServer.start();
        // The login is built in place with a fixed id and type and saved as the app's login,
        // rather than registered on the backend.
        LoginUserEntity login = new LoginUserEntity();
        login.setUser_id("u-radio");
        login.setUser_type("1");
        LoginUserUtil.saveToLocal(login);
    }

    @After
    public void tearDown() {
        destroyStarted();
    }

    RadioFragment openRadioTab() {
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class);
        // The controller is added to STARTED so that destroyStarted in tearDown closes this
        // activity too.
        STARTED.add(c);
        NewMainActivity main = c.setup().get();
        idle();
        RadioFragment radio = TestSupport.radioTab(main);
        ListView list = radio.mListView;
        // The wait needs the adapter to report two items and the list to have laid out two child
        // rows, because the tests later take rows by child index. The second lambda builds the
        // failure message from the fragment's state.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() == 2,
                () -> "list " + (list.getAdapter() == null ? "none" : list.getAdapter().getCount() + "/" + list.getChildCount())
                        + " adapter " + radio.radioAdapter + " original " + radio.originalList + " data " + radio.dataList.size()
                        + " over " + radio.isTaskOver + " hidden " + radio.isHidden() + " empty " + radio.mTvEmpty.getText());
        return radio;
    }

    @Test
    public void radioTabListsStationsWithTheirProgrammes() {
        RadioFragment radio = openRadioTab();
        List<String> shown = texts(radio.mListView);
        assertTrue(shown.toString(), shown.contains("新闻综合广播"));
        assertTrue(shown.toString(), shown.contains("音乐广播"));
        // channelStr holds the station names in display order, which is the server's order when
        // nothing has been saved.
        assertEquals(Arrays.asList("新闻综合广播", "音乐广播"), radio.channelStr);
    }

    /** The sort icon opens the drag-sort screen; dragging the second station to the top reorders the tab. */
    @Test
    public void dragSortReordersStationsAndTheOrderIsKept() {
        RadioFragment radio = openRadioTab();
        NewMainActivity main = (NewMainActivity) radio.getActivity();
        radio.mIvSort.performClick();
        idle();
        ChannelOrderActivity order = next(ChannelOrderActivity.class);
        // The request intent is kept so the sort result can later be handed to the main activity
        // against it.
        Intent sortIntent = order.getIntent();
        assertEquals(Arrays.asList("新闻综合广播", "音乐广播"), sortIntent.getStringArrayListExtra("sort_list"));
        ListView rows = order.findViewById(android.R.id.list);
        // Header views come first among the list's children, so the station rows are counted from
        // getHeaderViewsCount.
        int headers = rows.getHeaderViewsCount();
        View first = rows.getChildAt(headers);
        View second = rows.getChildAt(headers + 1);
        // Touches are placed five pixels inside the right edge, and the test relies on a drag
        // starting there. The second row is pressed at its middle, moved to the first row's middle
        // and released.
        float x = rows.getWidth() - 5;
        touch(rows, MotionEvent.ACTION_DOWN, x, second.getTop() + second.getHeight() / 2f);
        touch(rows, MotionEvent.ACTION_MOVE, x, first.getTop() + first.getHeight() / 2f);
        touch(rows, MotionEvent.ACTION_UP, x, first.getTop() + first.getHeight() / 2f);
        idle();
        order.findViewById(R.id.btn_button).performClick();
        idle();
        assertTrue(order.isFinishing());
        Intent result = shadowOf(order).getResultIntent();
        assertEquals(Arrays.asList("音乐广播", "新闻综合广播"), result.getStringArrayListExtra("sort_list"));
        // The result is delivered to the main activity by hand. The fragment must then reorder
        // both the names and the data, putting r2 first.
        shadowOf(main).receiveResult(sortIntent, Activity.RESULT_OK, result);
        idle();
        assertEquals(Arrays.asList("音乐广播", "新闻综合广播"), radio.channelStr);
        assertEquals("r2", radio.dataList.get(0).getFId());
        List<String> shown = texts(radio.mListView);
        assertTrue(shown.toString(), shown.indexOf("音乐广播") < shown.indexOf("新闻综合广播"));

        // A fresh load from the server keeps the listener's order.
        radio.loadNetData();
        waitFor(() -> radio.isTaskOver, () -> "reload");
        idle();
        assertEquals(Arrays.asList("音乐广播", "新闻综合广播"), radio.channelStr);
        assertEquals("r2", ((com.eltevik.ddfm.bean.RadioEntity.DataBean) radio.mListView.getAdapter().getItem(0)).getFId());
    }

    /** A station missing from the listener's saved order (added on the server later) follows the saved ones. */
    @Test
    public void stationMissingFromTheSavedOrderFollowsIt() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // channel_name_list in the preferences named after the package holds a JSON array of
        // station names. With only the second station saved, it comes first and the unsaved
        // station is placed after it.
        app.getSharedPreferences(app.getPackageName(), android.content.Context.MODE_PRIVATE).edit()
                .putString("channel_name_list", "[\"音乐广播\"]").commit();
        RadioFragment radio = openRadioTab();
        assertEquals(Arrays.asList("音乐广播", "新闻综合广播"), radio.channelStr);
    }

    /** Tapping a station opens its channel page: name, intro, hosts row and the day's columns. */
    @Test
    public void stationOpensChannelPageWithHostsAndColumns() {
        RadioFragment radio = openRadioTab();
        // The click goes to ll_channel inside the first row, and the page it opens must carry the
        // first station's id, r1.
        radio.mListView.getChildAt(0).findViewById(R.id.ll_channel).performClick();
        idle();
        ChannelActivity channel = next(ChannelActivity.class);
        assertEquals("r1", channel.getIntent().getStringExtra("media_id"));
        ChannelFragment page = (ChannelFragment) channel.getSupportFragmentManager().findFragmentById(R.id.fl_channelfragment);
        // The page fills its entity and columns after it opens, so both are waited for. The
        // columns must be c1 and c3, in that order.
        waitFor(() -> page.entity != null && page.mcolumns.size() == 2, () -> "channel " + page.entity);
        assertEquals("新闻综合广播", String.valueOf(((TextView) page.getView().findViewById(R.id.tv_channel_name)).getText()));
        assertEquals("全天新闻资讯", String.valueOf(((TextView) page.getView().findViewById(R.id.tv_simple_intro)).getText()));
        assertEquals(1, page.mhosts.size());
        assertEquals("林晓", page.mhosts.get(0).getFHostName());
        assertEquals("c1", page.mcolumns.get(0).getFColumnId());
        assertEquals("c3", page.mcolumns.get(1).getFColumnId());
    }

    /** The hosts row heads the channel's column list: a tap on it opens no column, a tap on a column still does. */
    @Test
    public void tapOnTheChannelHostsRowOpensNoColumn() {
        RadioFragment radio = openRadioTab();
        radio.mListView.getChildAt(0).findViewById(R.id.ll_channel).performClick();
        idle();
        ChannelActivity channel = next(ChannelActivity.class);
        ChannelFragment page = (ChannelFragment) channel.getSupportFragmentManager().findFragmentById(R.id.fl_channelfragment);
        waitFor(() -> page.entity != null && page.mcolumns.size() == 2, () -> "channel " + page.entity);
        ListView columns = page.getView().findViewById(R.id.lv_channel);
        // Position 0 is the hosts row, so column c1 sits at position 1. performItemClick calls the
        // item click listener directly.
        columns.performItemClick(columns.getChildAt(0), 0, 0);
        idle();
        // getNextStartedActivity returns null when no activity was started since the last read, so
        // the tap on the hosts row opened nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        columns.performItemClick(columns.getChildAt(1), 1, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c1", opened.getStringExtra("columnId"));
    }

    /** Pull-to-refresh on the radio tab fetches the stations again (loadMore(false) means refresh, as in the base list). */
    @Test
    public void pullToRefreshReloadsTheStations() {
        RadioFragment radio = openRadioTab();
        // Station r2 is renamed in the store. The refresh must carry the new name into channelStr
        // and the list and still show only two rows, so the new data replaces the old instead of
        // being appended.
        BackendServer.start().find("radioStations", "fId", "r2").addProperty("fName", "音乐广播FM");
        // What the list's pull-to-refresh listener calls.
        radio.loadMore(false);
        waitFor(() -> radio.channelStr.contains("音乐广播FM") && texts(radio.mListView).contains("音乐广播FM"),
                () -> "after refresh " + radio.channelStr);
        assertEquals(2, radio.mListView.getAdapter().getCount());
    }

    static void touch(View v, int action, float x, float y) {
        // Both event times and the meta state are zero. The event is recycled after dispatch, and
        // the looper is idled so that the view has reacted before the next touch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** A station with no programmes today: its chat button still opens the live room, with nothing to play. */
    @Test
    public void stationWithNoProgrammesStillOpensItsLiveRoom() {
        // A deep copy of r1 gets a new id and name and an empty columns array, so r1 itself stays
        // unchanged. The finally block removes the copy again so that other tests still see two
        // stations.
        com.google.gson.JsonObject station = BackendServer.start().find("radioStations", "fId", "r1").deepCopy();
        station.addProperty("fId", "r-empty");
        station.addProperty("fName", "空台");
        station.add("columns", new com.google.gson.JsonArray());
        com.google.gson.JsonArray stations = BackendServer.start().collection("radioStations");
        stations.add(station);
        login();
        // The audio service is bound before the channel screen opens. It is unbound in finally,
        // even when a wait fails.
        org.robolectric.android.controller.ServiceController<com.eltevik.ddfm.mediaplayer.PansoftAudioService> service = bindAudioService();
        try {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("media_id", "r-empty");
            // The channel activity is built directly with media_id r-empty rather than reached
            // through the radio tab.
            ChannelActivity channel = track(Robolectric.buildActivity(ChannelActivity.class, intent)).setup().get();
            idle();
            ChannelFragment page = (ChannelFragment) channel.getSupportFragmentManager().findFragmentById(R.id.fl_channelfragment);
            waitFor(() -> page.entity != null, () -> "channel " + page.entity);
            // The button ignores a tap within a second of the last guarded one.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            page.getView().findViewById(R.id.iv_into_chat).performClick();
            String live = com.eltevik.ddfm.liteav.play.LiveChatActivity.class.getName();
            // Each poll idles the looper and then drains every started intent. It returns true
            // only when an intent for LiveChatActivity carries media_id r-empty, and it skips
            // intents for other activities.
            waitFor(() -> {
                idle();
                Intent started;
                while ((started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null && live.equals(started.getComponent().getClassName())) {
                        return "r-empty".equals(started.getStringExtra("media_id"));
                    }
                }
                return false;
            }, () -> "no live room");
        } finally {
            unbindAudioService(service);
            stations.remove(station);
        }
    }
}
