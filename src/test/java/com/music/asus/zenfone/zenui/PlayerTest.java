/*
 * Runs the player through the app as a user does: a tap on a Music row builds PlayMusicActivity
 * from the intent the menu recorded, and runServices hands the service start to the one
 * PlayMusicService. Checks read the service's static mediaPlayer and the player's static views
 * together, mostly through playing, so sound and screen must agree. With addThreeSongs, rows 1, 2
 * and 3 are Apple, Banana and Cherry. Time-driven behaviour, such as progress updates and a song
 * ending, is advanced with idle on the main looper.
 */
package com.music.asus.zenfone.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenfone.zenui.services.PlayMusicService;
import com.music.asus.zenfone.zenui.util.AppUtils;
import com.music.asus.zenphone.zenui.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The player, favourite, notification, phone call and mini player, and the service's rules. */
public class PlayerTest extends AppTestSupport {

    /** Taps row position (0 is the header) on the Music list and builds the player it asks for. */
    private ActivityController<PlayMusicActivity> tapRow(MenuActivity menu, int position) {
        // The tap only records an activity start; building from that intent creates the player,
        // while its service start stays queued, so callers can check the screen before any song
        // plays.
        tapSong(menu, position);
        return Robolectric.buildActivity(PlayMusicActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /** Taps a row and runs the service start: that song plays. */
    private PlayMusicActivity play(MenuActivity menu, int position) {
        PlayMusicActivity player = tapRow(menu, position).get();
        // Without runServices the recorded service start never reaches PlayMusicService and
        // nothing plays.
        runServices();
        return player;
    }

    private static void tap(View view) {
        view.performClick();
        // idle(0) runs what the click queued on the main looper, such as broadcasts, without
        // moving the clock, so the caller's checks see its effect.
        idle(0);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static boolean playing(String title) {
        // True only when all three agree: the player is running, its data source is the path
        // addSong built for this title, and the title view shows the bare title.
        return PlayMusicService.mediaPlayer.isPlaying()
                && shadowOf(PlayMusicService.mediaPlayer).getDataSource().equals(DataSource.toDataSource("/sdcard/Music/" + title + ".mp3"))
                && title.equals(text(PlayMusicActivity.titleText));
    }

    /** Taps the notification's body and returns the activity start it makes. */
    private Intent tapNotification(Notification notification) {
        // The RemoteViews is inflated into a throwaway FrameLayout so its click can be fired; the
        // start it causes is recorded on the application, not on an activity.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.layout_notification).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static int icon(ImageView view) {
        // Icons are compared by the resource id their drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playerShowsPlaysAdvancesMovesOnListsAndCloses() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        PlayMusicActivity player = tapRow(menu, 2).get();
        // Before the service runs, the title shows song and album; the later playing check expects
        // the bare title, so the shown text changes once playback starts.
        assertEquals("Banana - Second", text(PlayMusicActivity.titleText));
        assertEquals("Bob", text(PlayMusicActivity.artistText));
        assertEquals("2 / 3", text(PlayMusicActivity.songIndexText));
        runServices();
        assertTrue(playing("Banana"));
        // After 2500 ms the progress run has posted: the elapsed time is in whole seconds (2.5 s
        // shows as 0:02) and Banana's 180000 ms shows as 3:00.
        idle(2500);
        assertTrue(PlayMusicActivity.seekBar.getProgress() > 0);
        assertEquals("0:02", text(PlayMusicActivity.currentTimeText));
        assertEquals("3:00", text(PlayMusicActivity.totalTimeText));

        tap(player.findViewById(R.id.rll_play_song__next_song));
        assertTrue(playing("Cherry"));
        // After a track change the index text is written without spaces, unlike the opening 2 / 3.
        assertEquals("3/3", text(PlayMusicActivity.songIndexText));

        // The now-playing list: a tap on the first row plays it, and that row is marked.
        View list = player.findViewById(R.id.rcv_activity_play_music__list_song_now);
        // The list is opened first because withId finds only shown views.
        tap(player.findViewById(R.id.imv_play_song__all_song));
        assertEquals(View.VISIBLE, list.getVisibility());
        List<View> rows = withId(list, R.id.lnl_item_song_play_now__parent);
        assertEquals(3, rows.size());
        // The row click sets currentIndex 0 and clears isPlaying; the start it asks for plays only
        // once runServices delivers it.
        rows.get(0).performClick();
        runServices();
        assertTrue(playing("Apple"));
        // Rows are looked up again after the track change has refreshed the list.
        rows = withId(list, R.id.lnl_item_song_play_now__parent);
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.avl_song_play_now__animator).getVisibility());
        // A row that is not playing has its animator INVISIBLE rather than GONE, so it keeps its
        // space.
        assertEquals(View.INVISIBLE, rows.get(2).findViewById(R.id.avl_song_play_now__animator).getVisibility());

        tap(player.findViewById(R.id.lnl_play_song__bgk_mini));
        assertTrue(player.isFinishing());
    }

    @Test
    public void heartTogglesFavourite() {
        addThreeSongs();
        PlayMusicActivity player = play(startMenu(), 1);
        // Row 1 plays playlist index 0, so this is the playing song's id.
        long id = PlayerState.playlist.get(0).getSongId();
        tap(player.findViewById(R.id.imv_play_song__favourite));
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // The flag is read back from MusicDatabase, so the heart writes through to the database,
        // not only to its icon.
        assertTrue(MusicDatabase.getInstance().getSong(id).isFavourite());
        tap(player.findViewById(R.id.imv_play_song__favourite));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertFalse(MusicDatabase.getInstance().getSong(id).isFavourite());
    }

    @Test
    public void notificationControlsPlaybackClosesAndOpensPlayer() {
        addThreeSongs();
        play(startMenu(), 1);
        ShadowService shadow = shadowOf(service.get());
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        // After the first start the service runs in the foreground with its notification.
        assertFalse(shadow.isForegroundStopped());
        // playAction toggles: the first pauses, the second resumes the same song.
        broadcast(PlayerState.playAction);
        assertFalse(PlayMusicService.mediaPlayer.isPlaying());
        broadcast(PlayerState.playAction);
        assertTrue(playing("Apple"));
        broadcast(PlayerState.nextAction);
        assertTrue(playing("Banana"));
        broadcast(PlayerState.previousAction);
        assertTrue(playing("Apple"));
        // A player that throws on play/pause is replaced by one that plays the next track.
        shadowOf(PlayMusicService.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(PlayMusicService.mediaPlayer).setState(ShadowMediaPlayer.State.END);
        broadcast(PlayerState.playAction);
        // The replacement still follows the current index: next from Apple plays Banana.
        broadcast(PlayerState.nextAction);
        assertTrue(playing("Banana"));
        // Close pauses and takes the notification away.
        broadcast(PlayerState.closeNotificationAction);
        assertFalse(PlayMusicService.mediaPlayer.isPlaying());
        assertTrue(shadow.isForegroundStopped());
        // Removal of the notification is asked for as well, not only leaving the foreground.
        assertTrue(shadow.getNotificationShouldRemoved());
        // A tap on the notification opens the player (its content intent), and so does
        // clickNotificationAction, which starts it in a new task.
        assertEquals(PlayMusicActivity.class.getName(), tapNotification(notification).getComponent().getClassName());
        broadcast(PlayerState.clickNotificationAction);
        assertEquals(PlayMusicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callPausesAndIdleResumesOnlyWhatItPaused() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        PlayMusicActivity player = play(menu, 1);
        // setCallState reaches the service's registered listener at once, so these checks need no
        // idle.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // RINGING pauses Apple and IDLE resumes it, because the call made the pause.
        assertFalse(PlayMusicService.mediaPlayer.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(playing("Apple"));

        // Paused by the user: a call's end does not start it.
        tap(player.findViewById(R.id.rll_play_song__play_pause));
        // The user's pause left pausedByCall false, so RINGING finds nothing playing and IDLE
        // starts nothing.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PlayMusicService.mediaPlayer.isPlaying());
        // A new player (the notification's tap) restarts the service, whose fresh
        // listener gets IDLE on registering: still paused.
        Robolectric.buildActivity(PlayMusicActivity.class, tapNotification(shadowOf(service.get()).getLastForegroundNotification())).setup();
        runServices();
        assertFalse(PlayMusicService.mediaPlayer.isPlaying());
    }

    @Test
    public void miniPlayerShowsLastSongAndOpensPlayer() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        // Before any song has played, the menu hides the mini player.
        assertEquals(View.GONE, menu.findViewById(R.id.layout_mini).getVisibility());
        ActivityController<PlayMusicActivity> player = tapRow(menu, 2);
        runServices();
        tap(player.get().findViewById(R.id.lnl_play_song__bgk_mini));
        // The player is closed from its mini bar and taken through full teardown before the menu
        // opens again.
        player.pause().stop().destroy();

        MenuActivity again = startMenu();
        // The new menu's mini player shows Banana, the last song played, with its artist.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_mini).getVisibility());
        assertEquals("Banana", text(again.findViewById(R.id.txv_play_music_mini__name_song)));
        assertEquals("Bob", text(again.findViewById(R.id.txv_play_music_mini__artist_song)));
        again.findViewById(R.id.lnl_layout_play_music_mini).performClick();
        assertEquals(PlayMusicActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The mini player's next button also opens the player, and the last broadcast it sent is
        // nextAction.
        again.findViewById(R.id.imv_play_music_mini__next_song).performClick();
        assertEquals(PlayMusicActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(PlayerState.nextAction, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void nextAndPreviousWrapAndShuffleJumpsAtRandom() {
        addThreeSongs();
        PlayMusicActivity player = play(startMenu(), 3);
        // Next wraps from index 2 to 0 (Apple), and back then wraps from 0 to 2 (Cherry).
        tap(player.findViewById(R.id.rll_play_song__next_song));
        assertTrue(playing("Apple"));
        tap(player.findViewById(R.id.rll_play_song__back_song));
        assertTrue(playing("Cherry"));

        tap(player.findViewById(R.id.rll_play_song__shuffle));
        assertTrue(PlayerState.isShuffle);
        assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_shuffle_active, icon(PlayMusicActivity.shuffleImage));
        // stepped stays true only if all 30 taps moved in order, each index being (before + 1) %
        // 3, e.g. 2 to 0; the test needs at least one shuffled tap to break that.
        boolean stepped = true;
        for (int i = 0; i < 30; i++) {
            int before = PlayerState.currentIndex;
            tap(player.findViewById(R.id.rll_play_song__next_song));
            assertTrue(PlayerState.currentIndex >= 0 && PlayerState.currentIndex < 3);
            stepped &= PlayerState.currentIndex == (before + 1) % 3;
        }
        assertFalse("shuffle stepped in order", stepped);
        tap(player.findViewById(R.id.rll_play_song__shuffle));
        assertFalse(PlayerState.isShuffle);
        assertEquals(R.drawable.ic_shuffle, icon(PlayMusicActivity.shuffleImage));
    }

    @Test
    public void finishedSongMovesOnOrRepeatsAndIconsFollowRepeat() {
        addSong("Apple", "Ann", "First", 3000, 30 * DAY_SECONDS);
        addSong("Banana", "Bob", "Second", 3000, 30 * DAY_SECONDS);
        MenuActivity menu = startMenu();
        PlayMusicActivity player = play(menu, 1);
        // 3100 ms outlasts Apple's 3000 ms, so completion moves on to Banana; another 3100 ms
        // wraps back to Apple.
        idle(3100);
        assertTrue(playing("Banana"));
        idle(3100);
        assertTrue(playing("Apple"));

        tap(player.findViewById(R.id.rll_play_song__repeat));
        assertTrue(PlayerState.isRepeat);
        assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_active, icon(PlayMusicActivity.repeatImage));
        // With repeat on, Apple's end replays Apple and currentIndex stays 0.
        idle(3100);
        assertTrue(playing("Apple"));
        assertEquals(0, PlayerState.currentIndex);

        // A new player lights repeat and leaves shuffle plain.
        PlayMusicActivity second = play(menu, 2);
        // A second player reads repeat from PlayerState and shows it lit, while shuffle, which is
        // off, stays plain.
        assertEquals(R.drawable.ic_repeat_active, icon(PlayMusicActivity.repeatImage));
        assertEquals(R.drawable.ic_shuffle, icon(PlayMusicActivity.shuffleImage));
        // Turning repeat off restores its plain icon.
        tap(second.findViewById(R.id.rll_play_song__repeat));
        assertFalse(PlayerState.isRepeat);
        assertEquals(R.drawable.ic_repeat, icon(PlayMusicActivity.repeatImage));
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        addThreeSongs();
        play(startMenu(), 2);
        PlayMusicActivity.seekBar.setProgress(50);
        // The service's onStopTrackingTouch is called directly, as when a drag on the bar ends.
        service.get().onStopTrackingTouch(PlayMusicActivity.seekBar);
        idle(0);
        // Progress 50 of Banana's 180000 ms, in whole seconds, is 90 s, so the player seeks to
        // 90000 ms.
        assertEquals(AppUtils.scaleByPercent(50, 180000), PlayMusicService.mediaPlayer.getCurrentPosition());
    }
}
