/*
 * Checks the community page that a subject item opens. Topics for community cm4 are seeded first,
 * one of them pinned with a title, and then the page is reached from the home tab through a
 * subject page. A topic published through the page's own dialog is read back from the server's
 * topics list by its index. A second test recreates the activity and counts the fragments it
 * holds.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.find;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.type;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.IndependentCommunityActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.subject.SpecialActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.IndependentCommunityFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A subject page's community item (type 13) opens the community's own page: pinned and ordinary topics, publish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class IndependentCommunityTest extends TopicBase {

    @Test
    public void subjectItemOpensCommunityWithPinnedTopicsAndPublishes() {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.login();
        LoginUserEntity other = neighbour();
        JsonObject rules = topic(other, "cm4", "只聊音乐，不发广告");
        // fIsOnTop 1 with fTopTopicTitle makes this topic pinned, and the page must show the pin
        // title, not only the topic text.
        rules.addProperty("fIsOnTop", 1);
        rules.addProperty("fTopTopicTitle", "本圈须知");
        server.collection("topics").add(rules);
        server.collection("topics").add(topic(other, "cm4", "推荐一首老歌"));

        HomeFragment home = TestSupport.homeTab(main);
        waitFor(() -> find(home.homeMagicIndicator, "专题") != null);
        assertTrue(TestSupport.click(home.homeMagicIndicator, "专题"));
        // The subjects tab is the pager item at the current position after the tap, so its
        // fragment view is the one that is searched.
        View subjects = ((androidx.fragment.app.Fragment) home.fragmentPagerAdapter.getItem(home.homeVp.getCurrentItem())).getView();
        waitFor(() -> texts(subjects).contains("老街故事"));
        TestSupport.row(subjects, "老街故事").performClick();
        SpecialActivity subject = next(SpecialActivity.class);
        waitFor(() -> texts(subject).contains("音乐同好圈：老街的歌"));
        TestSupport.row(subject, "音乐同好圈：老街的歌").performClick();

        IndependentCommunityActivity community = next(IndependentCommunityActivity.class);
        waitFor(() -> texts(community).contains("推荐一首老歌"));
        // The page must show the community's name and introduction, the pin title, and the
        // ordinary topic.
        assertTrue(texts(community).containsAll(java.util.Arrays.asList("音乐同好", "分享好听的歌", "本圈须知")));

        // The community page is a support fragment placed in R.id.root, and its publish dialog is
        // kept in mDialog.
        IndependentCommunityFragment page = (IndependentCommunityFragment) community.getSupportFragmentManager().findFragmentById(R.id.root);
        page.getView().findViewById(R.id.iv_release_topic).performClick();
        idle();
        page.mDialog.findViewById(R.id.iv_text_topic).performClick();
        idle();
        ReleaseTopicActivity release = next(ReleaseTopicActivity.class);
        type(release.findViewById(R.id.et_release_content), "春天就该听民谣");
        // The new topic is appended, so the size before sending is the index it will have; with 5
        // stored topics, the new one is at index 5.
        int before = server.collection("topics").size();
        release.findViewById(R.id.ib_send_topic).performClick();
        waitFor(release::isFinishing);
        // Publishing from this page must file the topic under cm4 without the user choosing a
        // community.
        assertEquals("cm4", server.collection("topics").get(before).getAsJsonObject().get("fCommunityId").getAsString());
        back(community, release);
        waitFor(() -> texts(community).contains("春天就该听民谣"));
    }

    @Test
    public void rotatingKeepsOneCommunityPage() {
        TestSupport.startToMain();
        // The activity is given only the communityid extra, as the subject item would give it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndependentCommunityActivity.class).putExtra("communityid", "cm4");
        ActivityController<IndependentCommunityActivity> controller = TestSupport.track(Robolectric.buildActivity(IndependentCommunityActivity.class, intent)).setup();
        idle();
        // recreate destroys the activity and builds it again, so fragments saved in the old state
        // come back restored.
        controller.recreate();
        idle();
        int pages = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof IndependentCommunityFragment) {
                pages++;
            }
        }
        // A page added again on every create, on top of the restored one, would give 2.
        assertEquals(1, pages);
    }
}
