package com.eltevik.ddfm.browse;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.LiveListActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ProgramSortActivity;
import com.eltevik.ddfm.fragment.ProgramCataFragment;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home feed's 分类 entry, a category's albums, and an album from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CategoryTest {
    @Rule
    public final TestRule backend = TestSupport.backend();

    @Test
    public void pickingACategoryListsItsAlbums() {
        NewMainActivity main = TestSupport.startToMain();
        // The feed's menu grid: the entry 分类 (fCtype 4).
        TestSupport.tapMenuEntry(main, "分类");
        ProgramSortActivity sort = next(ProgramSortActivity.class);
        // The category list fills after the network answer, so the test waits until the list and
        // its 人文 entry are both shown.
        waitFor(() -> sort.findViewById(R.id.rv_catalog_nav) != null && find(sort.findViewById(R.id.rv_catalog_nav), "人文") != null);
        RecyclerView categories = sort.findViewById(R.id.rv_catalog_nav);
        // Clicks the row that holds the text, because the row carries the click listener.
        categories.findContainingItemView(find(categories, "人文")).performClick();
        idle();

        // The album page is looked up by tag in the activity's framework fragment manager.
        waitFor(() -> sort.getFragmentManager().findFragmentByTag("ProgramCataFragment") instanceof ProgramCataFragment);
        ProgramCataFragment albums = (ProgramCataFragment) sort.getFragmentManager().findFragmentByTag("ProgramCataFragment");
        waitFor(() -> albums.getView() != null && albums.mlist.size() == 2);
        View page = albums.getView();
        waitFor(() -> texts(page).containsAll(Arrays.asList("人文", "城市故事", "老街记忆")));
        // 音乐之旅 belongs to another category, so it must not appear here.
        assertFalse(texts(page).contains("音乐之旅"));

        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.findContainingItemView(find(list, "老街记忆")).performClick();
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        // The album detail screen receives the album id a3 under the extra named category.
        assertEquals("a3", album.getIntent().getStringExtra("category"));
    }

    @Test
    public void liveListEntryOpensTheLiveList() {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.tapMenuEntry(main, "分类");
        ProgramSortActivity sort = next(ProgramSortActivity.class);
        waitFor(() -> sort.findViewById(R.id.rv_catalog_nav) != null);
        // The live list button sits on the category screen itself, so no category needs to be
        // picked first.
        sort.findViewById(R.id.tv_ddfm_freelive_home_livelist).performClick();
        idle();
        next(LiveListActivity.class);
    }
}
