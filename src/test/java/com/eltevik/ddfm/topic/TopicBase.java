/*
 * Gives the topic tests one backend server per test and common routes into the app. The routes
 * lead through the Me tab to the user's topics list, up from a text to its topic card, and back
 * with a finished screen's result. server is static and replaced in every @Before, so the helpers
 * always read the server of the running test. topic() builds topic records in the server's shape,
 * and tests add them to server.collection("topics") themselves before opening a list.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyTopicFragment2;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.view.TopicCell;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;

/** What the topic tests share: the backend stand-in, the started screens ended and the user signed out after each test, the Me tab's topics page, topics as the server keeps them. */
public abstract class TopicBase {
    /**
     * Static so the static helpers in this class and its subclasses can reach it; it is reassigned
     * before every test.
     */
    static BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void endScreens() {
        TestSupport.destroyStarted();
        // An empty entity overwrites the saved session, so the next test starts signed out unless
        // it logs in.
        LoginUserUtil.saveToLocal(new LoginUserEntity());
    }

    /** Me tab -> my topics. */
    static MyTopicActivity myTopics(NewMainActivity main) {
        // Taps tv_my_topic inside the Me tab fragment's view, so that view must already exist.
        TestSupport.meTab(main).getView().findViewById(R.id.tv_my_topic).performClick();
        return next(MyTopicActivity.class);
    }

    /** The topics page's first tab: the user's own topics. */
    static MyTopicFragment2 ownTopics(MyTopicActivity page) {
        // Precondition: the pager's adapter is a CommonPagerAdapter whose item 0 is a
        // MyTopicFragment2; otherwise the casts fail.
        return (MyTopicFragment2) ((CommonPagerAdapter) ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
    }

    /** Hands a finished screen's result to the screen that started it, as the platform does. */
    static void back(Activity caller, Activity done) {
        // The request names the finished screen's class so that Robolectric can pair it with the
        // caller's start of that screen. idle() then runs whatever the caller posts in response.
        Intent request = new Intent().setComponent(new ComponentName(caller, done.getClass()));
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** The topic card showing this text. */
    static TopicCell cell(View root, String text) {
        View v = TestSupport.find(root, text);
        // Walks up from the view showing the text to its nearest TopicCell ancestor. The text must
        // sit inside one, because the loop has no other stop.
        while (!(v instanceof TopicCell)) {
            v = (View) v.getParent();
        }
        return (TopicCell) v;
    }

    /** Another user (not the one signed in), as the seed knows him. */
    static LoginUserEntity neighbour() {
        LoginUserEntity other = new LoginUserEntity();
        other.setUser_id("u-2");
        other.setUser_nickname("周宁");
        return other;
    }

    /** A topic the user wrote, as the server keeps one. */
    static JsonObject topic(LoginUserEntity me, String communityId, String text) {
        JsonObject t = new JsonObject();
        // The time is set one minute in the past. The fId joins this time and the text length: a
        // now of 5000 and an 8-character text give "tm50008", so the same text length in the same
        // millisecond repeats an id.
        long now = System.currentTimeMillis() - 60000;
        t.addProperty("fId", "tm" + now + text.length());
        t.addProperty("fTextContent", text);
        t.addProperty("fCreateUserid", me.getUser_id());
        t.addProperty("fCreateUserName", me.getUser_nickname());
        t.addProperty("fCreateUserType", "1");
        t.addProperty("fCheckStatus", 1);
        t.addProperty("fIsAllowComment", true);
        t.addProperty("fIsOnTop", 0);
        t.addProperty("fTopicType", 0);
        t.addProperty("fCommunityId", communityId);
        t.addProperty("fCrdate", now);
        t.addProperty("fCheckTime", String.valueOf(now));
        return t;
    }

    /** The items a topic's menu offers. */
    static List<String> items(TopicDialogFragment menu) {
        List<String> out = new ArrayList<>();
        // Reads the menu's adapter directly, so the items come back in adapter order whether or
        // not they are laid out.
        for (int i = 0; i < menu.arrayAdapter.getCount(); i++) {
            out.add(menu.arrayAdapter.getItem(i));
        }
        return out;
    }
}
