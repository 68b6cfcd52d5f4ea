package com.music.asus.zenfone.zenui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenfone.zenui.screens.SplashActivity;
import com.music.asus.zenfone.zenui.services.PlayMusicService;
import com.music.asus.zenphone.zenui.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Starts the app as a user does and runs what Robolectric only records: each service start an
 * activity asks for reaches one PlayMusicService, created on the first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final long DAY_SECONDS = 24 * 60 * 60;

    protected Application app;
    protected ServiceController<PlayMusicService> service;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        PlayerState.playlist = new ArrayList<>();
        PlayerState.currentIndex = 0;
        PlayerState.isPlaying = false;
        PlayerState.isRepeat = false;
        PlayerState.isShuffle = false;
        PlayMusicService.isPlaying = false;
        PlayMusicService.mediaPlayer = null;
    }

    /** Adds a song to the media store stand-in, with its file known to the player. */
    protected void addSong(String title, String artist, String album, int durationMs, long addedSecondsAgo) {
        String path = "/sdcard/Music/" + title + ".mp3";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000 - addedSecondsAgo);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Three songs of different first letters, all added long ago. */
    protected void addThreeSongs() {
        addSong("Apple", "Ann", "First", 200000, 30 * DAY_SECONDS);
        addSong("Banana", "Bob", "Second", 180000, 30 * DAY_SECONDS);
        addSong("Cherry", "Cid", "Third", 240000, 30 * DAY_SECONDS);
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launcher first: the splash, then the menu screen it opens after 1500 ms. */
    protected MenuActivity startMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
    }

    /** Taps a row of the Music list; position 0 is the list's header row. */
    protected static void tapSong(MenuActivity menu, int position) {
        ((StickyListHeadersListView) menu.findViewById(R.id.list)).getWrappedList().performItemClick(null, position, 0);
    }

    /** Opens the player that the given activity asked for and runs the service starts it made. */
    protected PlayMusicActivity openPlayer(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        PlayMusicActivity player = Robolectric.buildActivity(PlayMusicActivity.class, next).setup().get();
        runServices();
        return player;
    }

    /** Delivers every recorded service start to the one service instance. */
    protected void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(PlayMusicService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends an action as the screens and the notification do, and lets it arrive. */
    protected void broadcast(String action) {
        PlayerState.sendBroadcast(app, action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views of a type under root whose text (for a TextView) or class matches. */
    protected static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The shown views under root with this id. */
    protected static List<View> withId(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View view : shown(root, View.class)) {
            if (view.getId() == id) {
                found.add(view);
            }
        }
        return found;
    }

    /** The texts of every shown TextView under root, top to bottom. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The shown TextView with exactly this text. */
    protected static TextView textView(View root, String text) {
        for (TextView view : shown(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no shown text \"" + text + "\" in " + texts(root));
    }
}
