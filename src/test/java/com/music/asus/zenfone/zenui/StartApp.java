/*
 * Runs the app's start on Robolectric and prints its first screen. Each line of the songs file
 * becomes a row in the content provider registered for the "media" authority and a media-player
 * entry for its path. Then the splash is launched and 1500 ms of main-looper time pass. The
 * activity the splash started is built from its class name, and the visible texts of that
 * activity's window are printed.
 */
package com.music.asus.zenfone.zenui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.asus.zenfone.zenui.screens.SplashActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start, on Robolectric as the host: fills the media store stand-in from a tab-separated songs
 * file (title, artist, album, duration ms, path, date added s; -Dsongs=FILE), launches
 * SplashActivity, lets 1500 ms of the looper's clock pass and prints what the menu screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The provider is registered before any insert, so resolver calls on the media URI reach
        // its table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Each line needs six tab-separated fields, with a numeric duration and date. A blank or
        // short line throws and stops the run.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("songs", "stubs/sample-songs.tsv")))) {
            String[] f = line.split("\t");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, f[0]);
            values.put(MediaStore.Audio.Media.ARTIST, f[1]);
            values.put(MediaStore.Audio.Media.ALBUM, f[2]);
            values.put(MediaStore.Audio.Media.DURATION, Long.parseLong(f[3]));
            values.put(MediaStore.Audio.Media.DATA, f[4]);
            // The display name is the path's last segment, e.g. "/music/a.mp3" gives "a.mp3".
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, Paths.get(f[4]).getFileName().toString());
            values.put(MediaStore.Audio.Media.DATE_ADDED, Long.parseLong(f[5]));
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // Robolectric's media player only plays paths it has media info for. The duration must
            // fit an int, and 0 means no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f[4]), new ShadowMediaPlayer.MediaInfo(Integer.parseInt(f[3]), 0));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms is enough time for the splash to have started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View screen = Robolectric.buildActivity(SplashActivity.class.getClassLoader()
                .loadClass(shadowOf(splash).getNextStartedActivity().getComponent().getClassName())
                .asSubclass(android.app.Activity.class)).setup().get().getWindow().getDecorView();
        // Runs work posted while the screen was built, so the texts are in place before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash finished: " + splash.isFinishing());
        print(screen);
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so the items of a closed
        // menu are skipped along with their whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
