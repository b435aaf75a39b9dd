/*
 * JUnit rule that sets up each audio test. before starts a BackendServer, signs a user in through
 * TestSupport.login, grants the permissions given to the constructor, and then binds the audio
 * service. after destroys the started screens first and unbinds the service last. open and close
 * stay package-visible so a test can also rebind the service itself. playAlbumSound and playLive
 * drive the app's own screens until the controller reports playback, and advance moves the main
 * looper's clock for code that posts delayed tasks.
 */
package com.eltevik.ddfm.audio;

import static com.eltevik.ddfm.TestSupport.idle;
import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.history.ListenHistoryLab;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.AlbumDetailFragment;
import com.eltevik.ddfm.fragment.RadioFragment;
import com.eltevik.ddfm.mediaplayer.PansoftAudioService;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.pansoft.dingdongfm3.R;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Each audio test's set-up: the backend stand-in, a signed-in listener (with the permissions given), and the
 * audio service the app binds (Robolectric hands bindService this service's binder), fresh for each test.
 */
final class AudioRig extends ExternalResource {
    /**
     * Android permission names; an empty array, as from new AudioRig(), grants nothing.
     */
    private final String[] permissions;
    BackendServer server;
    /**
     * The user that before signs in; tests use its id to read per-user records on the server and
     * on the device.
     */
    LoginUserEntity user;
    ServiceController<PansoftAudioService> service;
    /**
     * Fetched again in every open, after the service is bound, so it goes with the current
     * binding.
     */
    PansoftAudioServiceController controller;

    AudioRig(String... permissions) {
        this.permissions = permissions;
    }

    @Override
    protected void before() {
        server = BackendServer.start();
        user = TestSupport.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        open();
    }

    @Override
    protected void after() {
        TestSupport.destroyStarted();
        close();
    }

    void open() {
        // These static holders are cleared before each binding, so the history list, play-length
        // record and drag view are built again instead of reusing objects an earlier test made.
        ListenHistoryLab.sListenHistoryLab = null;
        com.eltevik.ddfm.db.DBPlayLengthRecord.mInstance = null;
        com.eltevik.ddfm.view.dragview.AudioPageDragView.defaultDragView = null;
        service = TestSupport.bindAudioService();
        controller = PansoftAudioServiceController.getInstance();
    }

    void close() {
        TestSupport.unbindAudioService(service);
    }

    /** Opens album a5 as the app does and taps its sound at position; the player screen opens and the sound plays. */
    PlayProgramActivity playAlbumSound(int position) {
        AlbumDetailActivity.open("a5");
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        AlbumDetailFragment fragment = (AlbumDetailFragment) album.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        RecyclerView sounds = fragment.getView().findViewById(R.id.play_list_rv);
        // Album a5 lists three sounds, so the wait ends once all three rows are laid out. position
        // must then be 0 to 2, or getChildAt returns null.
        waitFor(() -> sounds.getChildCount() == 3);
        sounds.getChildAt(position).performClick();
        // idle lets the click's work finish before next looks for the player screen.
        idle();
        PlayProgramActivity play = next(PlayProgramActivity.class);
        waitFor(() -> controller.isPlaying());
        return play;
    }

    /** On the Radio tab, taps the first station's live programme card until it plays live; returns the station's columns. */
    List<ColumnEntity> playLive(NewMainActivity main) {
        RadioFragment radio = TestSupport.radioTab(main);
        // An adapter plus two rows in the station list means the data has bound, so dataList and
        // the first row's card list can be read.
        waitFor(() -> radio.mListView.getAdapter() != null && radio.mListView.getChildCount() == 2);
        List<ColumnEntity> columns = radio.dataList.get(0).getColumns();
        RecyclerView cards = radio.mListView.getChildAt(0).findViewById(R.id.channelRecyclerView);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // The card list's adapter positions can run past the column count, so the position is
            // taken modulo that count: with three columns, position 4 reads column 1. Only the
            // first card whose column is live is tapped.
            if (columns.get(cards.getChildViewHolder(cards.getChildAt(i)).getAdapterPosition() % columns.size()).isLiving()) {
                cards.getChildAt(i).findViewById(R.id.column_card_view).performClick();
                break;
            }
        }
        // If no visible card was live, nothing was tapped and this wait never sees type 2.
        waitFor(() -> controller.isPlaying() && controller.getCurrentMedia().getType() == 2);
        return columns;
    }

    /**
     * Moves the main looper's clock on by ms, a second at a time (what a task posts for a second later runs in time too);
     * the frames a shown screen draws meanwhile move the clock as well, so it steps up to the clock's target.
     */
    static void advance(long ms) {
        // end is fixed from the clock now, and each pass reads the clock again, because frames
        // drawn during idleFor may have moved it further than asked.
        long end = SystemClock.uptimeMillis() + ms;
        for (long now = SystemClock.uptimeMillis(); now < end; now = SystemClock.uptimeMillis()) {
            // Never idles past end: with ms of 2500 and no frames drawn, the steps are 1000, 1000
            // and 500.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, end - now)));
        }
    }
}
