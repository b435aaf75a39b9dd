/*
 * Exercises three parts of the home screen from a fresh start against the backend: the tab editor,
 * the check-in icon in the search bar, and the 有声 page. setUp resets statics and preferences, then
 * starts the main screen and waits for its home feed, so every test begins as a guest on a first
 * launch. The editor tests open CustomChannelNewActivity from the settings icon and reorder tabs
 * by calling the editor's touch-helper callback directly. They read the saved order from
 * common_sp, and finishEditor delivers the editor's result to the main screen so the tests can
 * check that the pager follows.
 */
package com.eltevik.ddfm.home;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.StartTest;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.CustomChannelNewActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.score.SignActivity;
import com.eltevik.ddfm.bean.ChildsBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.SoundFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tab editor, the home search bar and the 有声 tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeTest {
    NewMainActivity main;
    HomeFragment home;

    @Before
    public void setUp() {
        // This class has no backend rule, so the server is started directly.
        BackendServer.start();
        // Statics outlive a single test in the same process. The logged-in user and the splash
        // update time are cleared so each test starts as a guest on a first launch.
        LoginUserUtil.loginUserEntity = null;
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
        // commit writes synchronously, so these values are in place before startToMain reads them.
        TestSupport.prefs().edit().putBoolean("AgreeUserPolicy", true).putBoolean("1", false).commit();
        main = TestSupport.startToMain();
        StartTest.assertHomeFeed(main);
        // Looked up by tag. If the main screen used another tag this would be null, and the tests
        // would fail at their first use of home.
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    /**
     * The same preferences file that the app keeps its tab lists in.
     */
    static SharedPreferences commonSp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
    }

    static List<String> names(List<ChildsBean> list) {
        List<String> out = new ArrayList<>();
        for (ChildsBean bean : list) {
            out.add(bean.getfName());
        }
        return out;
    }

    /**
     * The result of getListData is cast, unchecked, to a list of ChildsBean before the names are
     * read.
     */
    @SuppressWarnings("unchecked")
    static List<String> saved(String key) {
        return names((List<ChildsBean>) SharedPreferenceUtils.getListData(commonSp(), key, ChildsBean.class));
    }

    CustomChannelNewActivity openEditor() {
        home.homeSetIv.performClick();
        TestSupport.idle();
        // Allows a longer wait than the default for the editor to start.
        return TestSupport.next(CustomChannelNewActivity.class, 20000);
    }

    /** Hands the editor's result back to the main screen, as the platform does when it finishes. */
    void finishEditor(CustomChannelNewActivity editor) {
        // The editor is finished first so its result code and data are final. Then receiveResult
        // matches the request to the main screen's earlier start and calls its onActivityResult
        // with them.
        editor.finish();
        Intent request = new Intent(main, CustomChannelNewActivity.class);
        // The component is set explicitly so this request matches the one the main screen made.
        request.setComponent(new android.content.ComponentName(main, CustomChannelNewActivity.class));
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestSupport.idle();
    }

    /** Drags the item at from onto to, through the editor's own touch-helper callback. */
    static boolean drag(CustomChannelNewActivity editor, int from, int to) {
        RecyclerView rv = editor.recyclerViewChannel;
        RecyclerView.ViewHolder a = rv.findViewHolderForAdapterPosition(from);
        RecyclerView.ViewHolder b = rv.findViewHolderForAdapterPosition(to);
        assertNotNull(a);
        assertNotNull(b);
        // Zero movement flags mean the callback will not let this item be dragged, so false is
        // returned without attempting the move. This is how firstTabStaysFixed sees the first tab
        // refused.
        if (editor.mCallback.getMovementFlags(rv, a) == 0) {
            return false;
        }
        // onMove reports whether the editor accepted the move.
        boolean moved = editor.mCallback.onMove(rv, a, b);
        TestSupport.idle();
        return moved;
    }

    @Test
    public void editorReordersTabsAndThePagerFollows() {
        CustomChannelNewActivity editor = openEditor();
        List<String> shown = TestSupport.texts(editor.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("有声") && shown.contains("社区"));
        // Enters sort mode before dragging, as a user would.
        editor.findViewById(R.id.tv_select_titlebar_sort).performClick();
        TestSupport.idle();
        // Moving position 4 to position 1 shifts the tabs in between down by one. From 推荐, 有声, 专题,
        // 主播, 社区 this gives 推荐, 社区, 有声, 专题, 主播, as asserted below.
        assertTrue(drag(editor, 4, 1));
        // Finishing sort mode is what writes the new order to home_tab_list.
        editor.findViewById(R.id.tv_select_titlebar_sort_finish).performClick();
        TestSupport.idle();
        assertEquals(List.of("推荐", "社区", "有声", "专题", "主播"), saved("home_tab_list"));
        finishEditor(editor);
        // Once it has the result, the home fragment has rebuilt its list and pager in the new
        // order, so index 1 is now the community page.
        assertEquals("社区", home.listData.get(1).getfName());
        assertEquals(5, home.homeVp.getAdapter().getCount());
        Fragment second = (Fragment) home.fragmentPagerAdapter.getItem(1);
        // Compared by simple class name.
        assertEquals("HomeCommunityFragment", second.getClass().getSimpleName());
    }

    @Test
    public void firstTabStaysFixed() {
        CustomChannelNewActivity editor = openEditor();
        editor.findViewById(R.id.tv_select_titlebar_sort).performClick();
        TestSupport.idle();
        // Refused in both directions: the first tab cannot be picked up, and no tab can be dropped
        // onto its place.
        assertFalse(drag(editor, 0, 2));
        assertFalse(drag(editor, 2, 0));
        editor.findViewById(R.id.tv_select_titlebar_sort_finish).performClick();
        assertEquals("推荐", saved("home_tab_list").get(0));
    }

    @Test
    public void restoreDefaultsBringsBackTheServerOrder() {
        // The server's order, as stored under home_tab_list_default before any edit.
        List<String> defaults = saved("home_tab_list_default");
        CustomChannelNewActivity editor = openEditor();
        editor.findViewById(R.id.tv_select_titlebar_sort).performClick();
        TestSupport.idle();
        // Moves the second tab to the fourth place, so the saved order differs from the defaults.
        assertTrue(drag(editor, 1, 3));
        editor.findViewById(R.id.tv_select_titlebar_sort_finish).performClick();
        assertFalse(defaults.equals(saved("home_tab_list")));
        editor.findViewById(R.id.tv_select_titlebar_sort).performClick();
        TestSupport.idle();
        // The reset is made inside sort mode and then finished, after which the saved list must
        // equal the defaults again.
        editor.findViewById(R.id.tv_recovery_default).performClick();
        editor.findViewById(R.id.tv_select_titlebar_sort_finish).performClick();
        TestSupport.idle();
        assertEquals(defaults, saved("home_tab_list"));
        finishEditor(editor);
        assertEquals(defaults, names(home.listData));
    }

    @Test
    public void checkInIconOpensLoginForGuestAndSignForUser() {
        // setUp cleared the user, so the first tap on the check-in icon comes from a guest.
        assertTrue(LoginUserUtil.getLoginUser().isGuest());
        home.mHomeSearchFragment.ivSearch.performClick();
        TestSupport.idle();
        assertNotNull(TestSupport.next(LoginActivity.class, 5000));

        LoginUserEntity user = new LoginUserEntity();
        user.setUser_id("u-home");
        user.setUser_type("1");
        // Saving a local user turns the same tap into opening SignActivity.
        LoginUserUtil.saveToLocal(user);
        home.mHomeSearchFragment.ivSearch.performClick();
        TestSupport.idle();
        assertNotNull(TestSupport.next(SignActivity.class, 5000));
    }

    @Test
    public void soundTabShowsTheAudioPage() {
        // Finds the page by tab name rather than a fixed index, so the test still holds if the
        // stored tab order changes.
        int index = names(home.listData).indexOf("有声");
        home.homeVp.setCurrentItem(index, false);
        TestSupport.idle();
        Fragment page = (Fragment) home.fragmentPagerAdapter.getItem(index);
        assertTrue(page instanceof SoundFragment);
        TestSupport.waitFor(() -> page.getView() != null
                && TestSupport.texts(page.getView()).contains("热门有声"), 20000);
        // A load failure would show the retry text instead of the content.
        assertFalse(TestSupport.texts(page.getView()).contains("加载失败，点击重试"));
    }
}
