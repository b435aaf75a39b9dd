/*
 * Plays a sound through AudioRig and compares two counts. sent reads the seconds the BackendServer
 * stored on a user's row under today's listen_ key. kept sums the seconds DBPlayLengthRecord still
 * holds on the device. The first test checks the batch sizes the server's threshold produces, and
 * the second switches users during playback and checks that each user keeps their own count.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.history.ListenTimeBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.db.DBPlayLengthRecord;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Seconds listened per album are kept for the signed-in user and sent to v1/listen-record past the server's threshold. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ListenPointsTest {
    @Rule
    public final AudioRig audio = new AudioRig();

    void playAlbumSound() {
        TestSupport.startToMain();
        audio.playAlbumSound(0);
    }

    int sent(LoginUserEntity who) {
        JsonObject u = audio.server.find("users", "user_id", who.getUser_id());
        String key = "listen_" + LocalDate.now();
        // A user with nothing sent today has no key yet, which reads as 0.
        return u.has(key) ? u.get(key).getAsInt() : 0;
    }

    int kept() {
        int sum = 0;
        // Every kept record must belong to album a5, the only album played.
        for (ListenTimeBean b : DBPlayLengthRecord.mInstance.getListenTimeBean()) {
            assertEquals("a5", b.getAlbumId());
            sum += b.getListenTime();
        }
        return sum;
    }

    @Test
    public void listeningSecondsAreSentPastTheServersThreshold() {
        playAlbumSound();
        // The first second goes at once (no threshold yet); the answer sets 60 seconds.
        waitFor(() -> sent(audio.user) == 1);
        // The next sending waits for 60 kept seconds, sends them all, and takes them off what is kept.
        waitFor(() -> sent(audio.user) > 1, 60000);
        // What the second sending added beyond the first second: at least the 60-second threshold,
        // and under 80 to allow for the polling delay.
        int second = sent(audio.user) - 1;
        assertTrue("sent " + second, second >= 60 && second < 80);
        // After the batch the local count falls below 20; the second argument builds the failure
        // message.
        waitFor(() -> kept() < 20, () -> "kept after sending " + kept());
    }

    /** A listener signing in as another user (as the text-code login does) counts on their own record. */
    @Test
    public void anotherUsersSecondsStayTheirs() {
        playAlbumSound();
        waitFor(() -> sent(audio.user) == 1);
        int firstKept = kept();
        LoginUserEntity other = TestSupport.login();
        // The other user's record starts afresh: its first second goes at once, none of the first user's with it.
        waitFor(() -> sent(other) > 0);
        assertTrue("other sent " + sent(other), sent(other) < 10);
        // The first user's sent total stays at the 1 second from the first sending.
        assertEquals(1, sent(audio.user));
        audio.controller.pause();
        // The first user's record, opened again for their id, still holds what it had when the
        // other user signed in.
        assertEquals(firstKept, DBPlayLengthRecord.getInstance(org.robolectric.RuntimeEnvironment.getApplication(), audio.user.getUser_id(), false).getListenTimeBean().get(0).getListenTime());
    }
}
