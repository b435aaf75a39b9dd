/*
 * Tests the topic cards in the Me tab's own-topics list under Robolectric: praising, opening the
 * detail, the author's menu for closing comments and deleting, and the picture preview. Each test
 * logs in, seeds the server's topics collection with entries made by TopicBase.topic, opens the
 * list and waits for the seeded text before locating the card with cell. Actions on a card go
 * through the backend, so results are checked by polling server collections and the redrawn cell.
 * menu() opens a card's menu and returns its fragment for the tests to tap items on.
 */
package com.eltevik.ddfm.topic;

import static org.junit.Assert.assertTrue;
import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.MyTopicActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyTopicFragment2;
import com.eltevik.ddfm.image_download.ImagePreviewActivity;
import com.eltevik.ddfm.fragment.TopicDialogFragment;
import com.eltevik.ddfm.view.TopicCell;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A topic card's praise, picture preview and detail, and its author's menu (comments off, delete), in the Me tab's topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TopicCellTest extends TopicBase {

    @Test
    public void authorPraisesClosesCommentsAndDeletesOwnTopic() {
        com.eltevik.ddfm.activities.NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        // The topic object is kept after being added, and the test reads fIsAllowComment from it
        // below once comments are closed.
        JsonObject mine = topic(me, "cm2", "楼下新开了一家面馆");
        server.collection("topics").add(mine);
        JsonObject photos = topic(me, "cm2", "两张照片");
        // Picture URLs are built from the ddfm.backend system property or its default, so they
        // point at the same server the app talks to.
        String images = System.getProperty("ddfm.backend", "http://127.0.0.1:18080") + "/images/";
        // Two picture URLs are joined by commas with a trailing comma; the card is expected to
        // draw exactly two images from that list.
        photos.addProperty("fPictureContent", images + "noodles.png," + images + "bowl.png,");
        // The picture topic's fCrdate is set 1000 below the first topic's, so the two have
        // distinct creation times.
        photos.addProperty("fCrdate", mine.get("fCrdate").getAsLong() - 1000);
        server.collection("topics").add(photos);
        String id = mine.get("fId").getAsString();
        MyTopicActivity page = myTopics(main);
        MyTopicFragment2 list = ownTopics(page);
        waitFor(() -> texts(list.getView()).contains("楼下新开了一家面馆"));
        TopicCell cell = cell(list.getView(), "楼下新开了一家面馆");

        cell.findViewById(R.id.txt_good).performClick();
        // Praising updates the count on the same cell, so the test polls until its text reads 1.
        waitFor(() -> "1".contentEquals(((TextView) cell.findViewById(R.id.txt_good)).getText()));
        // The newest praise record must point at this topic's id, showing the praise reached the
        // server for the right object.
        assertEquals(id, server.collection("praises").get(server.collection("praises").size() - 1).getAsJsonObject().get("objId").getAsString());

        cell.findViewById(R.id.txt_comment).performClick();
        idle();
        // Tapping the comment count starts the detail activity, checked by its class and the
        // topicid extra.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("topicid"));

        TopicDialogFragment menu = menu(page, cell);
        // The author's menu offers close comments, delete and report, in that order.
        assertEquals(Arrays.asList("禁止评论", "删除话题", "举报话题"), items(menu));
        assertTrue(TestSupport.click(menu.getView(), "禁止评论"));
        // The flag is read from the topic object added to the collection above, and the test waits
        // until it turns false.
        waitFor(() -> !mine.get("fIsAllowComment").getAsBoolean());
        waitFor(() -> "禁止评论成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(TestSupport.click(menu(page, cell).getView(), "删除话题"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.find("topics", "fId", id) == null);
        // The card must also leave the list, not only the server, before the success toast is
        // checked.
        waitFor(() -> !texts(list.getView()).contains("楼下新开了一家面馆"));
        assertEquals("话题删除成功", ShadowToast.getTextOfLatestToast());

        ViewGroup pictures = cell(list.getView(), "两张照片").findViewById(R.id.ll_images);
        // The deleted card is gone, so the remaining picture topic is found by its own text; its
        // image row holds one view per URL.
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        // Tapping the second image opens the preview at that picture, shown as 2/2.
        waitFor(() -> texts(preview).contains("2/2"));
    }

    /** A praised topic still shows its praise once the list draws its card again. */
    @Test
    public void praiseStaysWhenTheListRedrawsTheCard() {
        com.eltevik.ddfm.activities.NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        server.collection("topics").add(topic(me, "cm2", "晚饭吃了饺子"));
        MyTopicFragment2 list = ownTopics(myTopics(main));
        waitFor(() -> texts(list.getView()).contains("晚饭吃了饺子"));
        cell(list.getView(), "晚饭吃了饺子").findViewById(R.id.txt_good).performClick();
        waitFor(() -> "1".contentEquals(((TextView) cell(list.getView(), "晚饭吃了饺子").findViewById(R.id.txt_good)).getText()));

        // notifyDataSetChanged makes the adapter bind the card again, which would reset the count
        // if it were only held in the view.
        list.mTopicAdapter.notifyDataSetChanged();
        idle();
        assertEquals("1", ((TextView) cell(list.getView(), "晚饭吃了饺子").findViewById(R.id.txt_good)).getText().toString());
    }

    @Test
    public void topicForwardingNewsShowsItsText() {
        com.eltevik.ddfm.activities.NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        // Type 4 (news) has no icon of its own among the forwarded types.
        JsonObject forward = topic(me, "cm2", "这条资讯值得一看");
        // The topic is marked as forwarding type 4 with object id n1, and the test only requires
        // its text to appear in the list.
        forward.addProperty("fShareObjectType", 4);
        forward.addProperty("fShareObjectId", "n1");
        server.collection("topics").add(forward);
        MyTopicFragment2 list = ownTopics(myTopics(main));
        waitFor(() -> texts(list.getView()).contains("这条资讯值得一看"));
    }

    static TopicDialogFragment menu(MyTopicActivity page, TopicCell cell) {
        // The card's right-hand icon opens the menu, which is added as a platform fragment tagged
        // detail on the page.
        cell.findViewById(R.id.iv_data_right).performClick();
        idle();
        return (TopicDialogFragment) page.getFragmentManager().findFragmentByTag("detail");
    }
}
