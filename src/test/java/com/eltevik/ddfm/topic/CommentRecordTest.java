/*
 * Checks the list of comments about the user, reached from the message centre of the Me tab. Each
 * test builds a topic with TopicBase's topic helper, stores another user's comment on it through
 * addComment and opens the list with openCommentRecords. The first test also stores the topic,
 * while the second leaves it out. The comment takes its id and object from the topic's fId, so the
 * topic must be built before addComment runs. tearDown removes both objects from the store shared
 * through TopicBase's server.
 */
package com.eltevik.ddfm.topic;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.message.CommentRecordListActivity;
import com.eltevik.ddfm.activities.message.MessageCenterActivity;
import com.eltevik.ddfm.activities.message.MessageCenterFragment;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.MyFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Comments about me (v1/comments-about-me), reached from the message centre: a comment on my topic shows with the topic and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommentRecordTest extends TopicBase {
    JsonObject topic;
    JsonObject comment;

    @After
    public void tearDown() {
        // JsonArray.remove leaves the array unchanged when the element is absent, as with the
        // topic the second test never stores.
        server.collection("topics").remove(topic);
        server.collection("comments").remove(comment);
    }

    @Test
    public void commentOnMyTopicShowsInTheMessageCentre() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        topic = topic(me, "cm2", "阳台上的花开了");
        server.collection("topics").add(topic);
        addComment(me, "真好看，是什么花？");

        CommentRecordListActivity records = openCommentRecords(main);
        waitFor(() -> texts(records).contains("真好看，是什么花？"));
        assertTrue(texts(records).contains("阳台上的花开了"));
        // TestSupport.row finds the row showing the comment text. Tapping it must open
        // TopicDetailNewActivity with the topic's fId as topicid.
        TestSupport.row(records, "真好看，是什么花？").performClick();
        TestSupport.idle();
        TopicDetailNewActivity detail = next(TopicDetailNewActivity.class);
        assertEquals(topic.get("fId").getAsString(), detail.getIntent().getStringExtra("topicid"));
    }

    @Test
    public void commentOnADeletedTopicCanBeTapped() {
        NewMainActivity main = TestSupport.startToMain();
        LoginUserEntity me = TestSupport.login();
        // The topic is gone (not in the store); the comment on it stays, so its row has no object.
        topic = topic(me, "cm2", "已删除的话题");
        addComment(me, "这条话题还在吗？");

        CommentRecordListActivity records = openCommentRecords(main);
        waitFor(() -> texts(records).contains("这条话题还在吗？"));
        TestSupport.row(records, "这条话题还在吗？").performClick();
        TestSupport.idle();
        // After the tap on a row whose topic is absent, the list is still shown with the comment
        // in it.
        assertTrue(texts(records).contains("这条话题还在吗？"));
    }

    /** Another user's comment on the topic, checked and stored. */
    private void addComment(LoginUserEntity me, String content) {
        comment = new JsonObject();
        // The comment's id is the prefix cr- plus the topic's fId. The comment names this user as
        // the owner of an object of type 1.
        comment.addProperty("fId", "cr-" + topic.get("fId").getAsString());
        comment.addProperty("fCommentObjId", topic.get("fId").getAsString());
        comment.addProperty("fCommentObjOwnerId", me.getUser_id());
        comment.addProperty("fCommentObjType", 1);
        comment.addProperty("fContent", content);
        comment.addProperty("fCreateUserid", "u-2");
        comment.addProperty("fCreateUserNickname", "周宁");
        // Check status 1 and a check time are set, and both timestamps are the current clock time
        // in milliseconds.
        comment.addProperty("fCheckStatus", 1);
        comment.addProperty("fCrdate", System.currentTimeMillis());
        comment.addProperty("fCheckTime", System.currentTimeMillis());
        server.collection("comments").add(comment);
    }

    /** Me tab, the message centre, its first entry (comments about me). */
    private static CommentRecordListActivity openCommentRecords(NewMainActivity main) {
        MyFragment my = TestSupport.meTab(main);
        my.ivEnterMessage.performClick();
        MessageCenterActivity centre = next(MessageCenterActivity.class);
        // The message centre uses the framework FragmentManager. The fragment is found by tag only
        // after the wait shows it has been added.
        waitFor(() -> centre.getFragmentManager().findFragmentByTag("MessageCenterFragment") != null);
        MessageCenterFragment page = (MessageCenterFragment) centre.getFragmentManager().findFragmentByTag("MessageCenterFragment");
        // inflate is the fragment's root view, and the entry list is looked up inside it.
        RecyclerView entries = page.inflate.findViewById(R.id.mRecyclerView_mess);
        // Position 0, the first entry, is clicked only once the layout manager has laid it out,
        // and that click leads to the comment list.
        waitFor(() -> entries.getLayoutManager() != null && entries.getLayoutManager().findViewByPosition(0) != null);
        entries.getLayoutManager().findViewByPosition(0).performClick();
        TestSupport.idle();
        return next(CommentRecordListActivity.class);
    }
}
