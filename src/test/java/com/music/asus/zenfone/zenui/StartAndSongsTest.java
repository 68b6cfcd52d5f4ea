/*
 * Drives the app's first screens through Robolectric, using songs added by the shared test base.
 * It covers the hand-off from the splash to the menu, the side menu, the all-songs list with its
 * shuffle, tap and option actions, and the main options popup. Each test builds its own
 * activities. It advances the main looper's clock with idle before it checks started intents,
 * fragments, player state or the texts the window shows.
 */
package com.music.asus.zenfone.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.playlist.MyPlaylistFragment;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenfone.zenui.screens.SplashActivity;
import com.music.asus.zenfone.zenui.services.PlayMusicService;
import com.music.asus.zenphone.zenui.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The start, the side menu, all songs and the main options. */
public class StartAndSongsTest extends AppTestSupport {

    @Test
    public void startShowsSplashThenMenuOnMusicList() {
        // Songs are stored before the splash runs, so the menu's music list has titles to show.
        addThreeSongs();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the next idle this brackets the splash delay: nothing has started at 1400 ms, and
        // the menu has started by 1500 ms.
        idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The menu is built from the intent the splash sent, so it starts as the app itself would
        // start it.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        List<String> texts = texts(menu.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Music", "Apple", "Banana", "Cherry")));
    }

    @Test
    public void sideMenuOpensWithItemsAndATapShowsThatScreen() {
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        // The side menu items are not among the shown texts until the home button opens the menu.
        assertFalse(texts(decor).contains("My Playlist"));
        menu.findViewById(R.id.imv_main__home).performClick();
        assertTrue(texts(decor).containsAll(List.of("Music", "My Playlist", "Favourite", "Newly Added", "Most Played")));
        ((View) textView(decor, "My Playlist").getParent()).performClick();
        idle(0);
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MyPlaylistFragment);
        // The menu items no longer show, so the tap also closed the menu.
        assertFalse(texts(decor).contains("Most Played"));
    }

    @Test
    public void allSongsListByTitleWithHeadersTotalTimeAndTaps() {
        // Shuffle all with no music does nothing.
        MenuActivity empty = startMenu();
        // This menu started before any song was added, so shuffle has nothing to play and starts
        // no activity.
        empty.findViewById(R.id.txv_item_header_song__shuffle).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());

        addSong("Banana", "Bob", "Second", 180000, 30 * DAY_SECONDS);
        addSong("Apple", "Ann", "First", 200000, 30 * DAY_SECONDS);
        addSong("Avocado", "Ava", "First", 20000, 30 * DAY_SECONDS);
        MenuActivity menu = startMenu();
        List<String> texts = texts(menu.getWindow().getDecorView());
        // The total is the sum of the durations: 200000 + 180000 + 20000 ms = 400 s = 6 min 40 s,
        // shown as 00:06:40. "A" and "B" are the first-letter headers.
        assertTrue(texts.toString(), texts.containsAll(List.of("00:06:40", "Apple", "Avocado", "Banana", "A", "B")));
        // Rows sort by title, not by insertion order, since Banana was added first.
        assertTrue(texts.indexOf("Apple") < texts.indexOf("Avocado") && texts.indexOf("Avocado") < texts.indexOf("Banana"));

        // List position 2 lands on song index 1, Avocado, so list positions and song indexes
        // differ.
        tapSong(menu, 2);
        openPlayer(menu);
        assertEquals(1, PlayerState.currentIndex);
        assertEquals("Avocado", PlayMusicActivity.titleText.getText().toString());
        assertTrue(PlayMusicService.mediaPlayer.isPlaying());

        menu.findViewById(R.id.txv_item_header_song__shuffle).performClick();
        assertEquals(PlayMusicActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Shuffle may pick any of the three songs, so only the range is checked.
        assertTrue(PlayerState.currentIndex >= 0 && PlayerState.currentIndex < 3);

        // The second row's option button reports that row's index in the toast.
        withId(menu.findViewById(R.id.list), R.id.rll_item_song__option).get(1).performClick();
        assertEquals("Option 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainOptionsPopupRatesTheApp() {
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.imv_main__option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Rate app", popup.getMenu().getItem(0).getTitle().toString());
        // The listener is called directly with the first item, as a tap on the popup would do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + menu.getPackageName(), market.getDataString());
    }
}
