package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.post;
import static com.eltevik.ddfm.TestSupport.waitFor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.collection.CollectionActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyFragment;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J50: the Me tab's collection opens the user's collected columns, sounds and topics (get-user-more-info 1/5/6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CollectionTest {

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void collectionShowsCollectedColumnsSoundsAndTopics() {
        BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=s1&objecttype=2");
        post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=c1&objecttype=0");
        post("public/v1/collect?userid=" + me.getUser_id() + "&objectid=t1&objecttype=6");
        MyFragment my = UserHomeTest.openMe();
        my.getView().findViewById(R.id.tv_collection).performClick();
        CollectionActivity collection = next(CollectionActivity.class);
        View root = collection.getWindow().getDecorView();
        // The column collected a moment ago is there at once, without a pull to refresh.
        waitFor(() -> find(root, "早间新闻") != null);
        ViewPager pager = collection.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        waitFor(() -> find(root, "城市故事 第1集") != null);
        pager.setCurrentItem(2);
        waitFor(() -> find(root, "周末去哪儿？推荐几个城郊好去处") != null);
    }
}
