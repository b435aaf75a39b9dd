/*
 * Opens the publish dialog of the Me tab's topics page and follows its music and live pickers.
 * Each test checks that the picker's results are really laid out inside the window, not only
 * present in the view tree. publish sets up the whole path, including login and the main screen,
 * before it taps the dialog's icon. onScreen requires a visible rectangle with some height.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.SelectLiveActivity;
import com.eltevik.ddfm.activities.SelectMusicActivity;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.fragment.MyTopicFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The publish dialog's pickers (music, live) show their lists on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PublishPickersTest extends TopicBase {

    /** Opens the Me tab's topics page and taps the publish dialog's icon. */
    static void publish(int icon) {
        // Here the login comes before the main screen starts, so the main screen starts up already
        // logged in.
        TestSupport.login();
        MyTopicActivity page = myTopics(TestSupport.startToMain());
        // Page 0's adapter item is the own-topics fragment that holds the publish button and its
        // dialog, mDialog.
        MyTopicFragment2 list = (MyTopicFragment2) ((CommonPagerAdapter) ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        list.getView().findViewById(R.id.iv_release_topic).performClick();
        idle();
        list.mDialog.findViewById(icon).performClick();
        idle();
    }

    /** Whether the view lies, with some height, inside the screen's window. */
    static boolean onScreen(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, and a height of
        // 0 is also rejected, so a collapsed row does not count.
        return v.getGlobalVisibleRect(r) && r.height() > 0;
    }

    @Test
    public void musicSearchShowsItsResults() {
        publish(R.id.iv_online_topic);
        SelectMusicActivity music = next(SelectMusicActivity.class);
        EditText search = music.findViewById(R.id.et_search_hint);
        type(search, "第12集");
        // Only the key-down of Enter is sent, and that is enough to start the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> find(music.getWindow().getDecorView(), "城市故事 第12集") != null);
        View row = find(music.getWindow().getDecorView(), "城市故事 第12集");
        // Finding the row in the tree is not enough; it must also be laid out inside the window.
        assertTrue(onScreen(row));
    }

    /** The picker's list (search header, lives to pick) covers the plain live list its base screen puts beneath it. */
    @Test
    public void livePickerShowsOneListAndPicksALive() {
        publish(R.id.iv_live);
        SelectLiveActivity lives = next(SelectLiveActivity.class);
        ViewGroup letter = lives.findViewById(R.id.fl_letter);
        View marin = lives.findViewById(R.id.fl_marin);
        waitFor(() -> find(letter, "城市音乐节直播") != null);
        assertTrue(texts(letter).contains("全部视频直播"));
        View picker = letter.getChildAt(0);
        // The picker's container starts at the same top as the plain list and its first child is
        // as tall as it, so it covers the whole list.
        assertEquals(marin.getTop(), letter.getTop());
        assertEquals(marin.getHeight(), picker.getHeight());
        // The plain list comes before the picker container in child order, and later children are
        // drawn over earlier ones.
        assertTrue(((ViewGroup) marin.getParent()).indexOfChild(marin) < ((ViewGroup) letter.getParent()).indexOfChild(letter));
        // A background is required, because without one the covered list would show through.
        assertNotNull(picker.getBackground());

        assertTrue(TestSupport.click(letter, "城市音乐节直播"));
        ReleaseTopicActivity release = next(ReleaseTopicActivity.class);
        // Picking a live opens the publish screen, which must show the live's name.
        assertTrue(texts(release).contains("城市音乐节直播"));
    }
}
