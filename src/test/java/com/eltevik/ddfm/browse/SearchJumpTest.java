/*
 * Searches from the main screen's search bar for two words, then, for each of the four result
 * tabs, taps a row and checks the extras of the intent that tap starts. Tab 0 holds columns, 1
 * albums, 2 sounds and 3 hosts. The intents are read with ColumnTest.started, so the target
 * screens are never run.
 */
package com.eltevik.ddfm.browse;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static com.eltevik.ddfm.browse.ColumnTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.search.SearchActivity;
import com.eltevik.ddfm.view.SearchPager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each result tab's row opens its page (column, album, sound, host). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchJumpTest {
    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void resultRowsOpenTheirPages() {
        NewMainActivity main = TestSupport.startToMain();
        // The search entry may not be inflated yet when the main screen first comes up.
        waitFor(() -> main.findViewById(R.id.tvSearch) != null);
        main.findViewById(R.id.tvSearch).performClick();
        SearchActivity search = next(SearchActivity.class);

        searchFor(search, "林晓");
        tap(search, 0, "早间新闻");
        // Each tap's intent is taken off the queue before the next tap, so every check sees only
        // its own tap's screen.
        assertEquals("c1", started(ColumnActivity.class).getStringExtra("columnId"));
        tap(search, 3, "林晓");
        assertEquals("u-host1", started(UserHomePageActivity.class).getStringExtra("user_id"));

        searchFor(search, "城市");
        tap(search, 1, "城市故事");
        assertEquals("a1", started(AlbumDetailActivity.class).getStringExtra("category"));
        tap(search, 2, "城市故事 第2集");
        Intent play = started(PlayProgramActivity.class);
        // The second sound is passed as index 1, counting from zero.
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals(4, play.getIntExtra("type", -1));
    }

    static void searchFor(SearchActivity search, String word) {
        CommonTitleBar bar = search.findViewById(R.id.titlebar);
        bar.getCenterSearchEditText().setText(word);
        idle();
        bar.getRightTextView().performClick();
        // As a user reads the results before turning to another tab: the answer goes to the tab shown when it arrives.
        waitFor(() -> false, 1500, false);
    }

    /** Turns to the result tab and taps the row showing this text once the tab has it. */
    static void tap(SearchActivity search, int tab, String text) {
        ((ViewPager) search.findViewById(R.id.viewpager_search)).setCurrentItem(tab);
        // pagerList holds one SearchPager per tab. rlv_search is that page's result list.
        RecyclerView rows = ((SearchPager) search.pagerList.get(tab)).rlv_search;
        // Results arrive after the tab turn, so the row is looked for only once the text is there.
        waitFor(() -> find(rows, text) != null);
        View row = rows.findContainingItemView(find(rows, text));
        row.performClick();
        idle();
    }
}
