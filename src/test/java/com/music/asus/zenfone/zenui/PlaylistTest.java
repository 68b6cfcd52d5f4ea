/*
 * Drives the app's playlist screens the way a user would, through Robolectric: every test adds
 * songs, starts the menu activity, opens a screen from the side menu, then taps, checks the views
 * and reads the playlist store. The private helpers at the end do the repeated taps (side menu,
 * creating a playlist, detail options, the rating dialog). They also find list rows by their text
 * and turn stored songs or playlists into plain strings for the asserts. Dialogs and popup menus
 * are always taken as the latest one Robolectric recorded, so each helper must run right after the
 * tap that opens them. Tests that read the screen call idle(0) first.
 */
package com.music.asus.zenfone.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.model.Session;
import com.music.asus.zenfone.zenui.playlist.MyPlaylistFragment;
import com.music.asus.zenfone.zenui.playlist.PlaylistDetailFragment;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenfone.zenui.util.AppUtils;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Playlists, their detail, favourite, newly added, most played, back and rating. */
public class PlaylistTest extends AppTestSupport {

    /**
     * Buttons that can open the side menu, one per top screen; side() clicks the first one that is
     * shown, so the screen in front decides which is used.
     */
    private static final int[] MENU_BUTTONS = {R.id.imv_main__home, R.id.lnl_my_playlist__layout_menu,
            R.id.lnl_favourite__layout_menu, R.id.lnl_newly_added__layout_menu, R.id.lnl_most_played__layout_menu};

    @Test
    public void myPlaylistNamesPicksRefusesDeletesAndOpens() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        side(menu, "My Playlist");
        menu.findViewById(R.id.imv_my_playlist__add).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.btn_dialog_add_playlist__save).performClick();
        // A save with an empty name only warns: the name dialog must stay open for the retry
        // below.
        assertEquals("Playlist names is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.edt_dialog_add_playlist__name)).setText("Road");
        name.findViewById(R.id.btn_dialog_add_playlist__save).performClick();
        assertFalse(name.isShowing());
        // A valid name closes the name dialog and opens a second dialog for picking songs, hence
        // the check that it is a new instance.
        Dialog pick = ShadowDialog.getLatestDialog();
        assertNotSame(name, pick);
        View pickRoot = pick.getWindow().getDecorView();
        idle(0);
        // One check box per song added by addThreeSongs, so none are hidden at first.
        assertEquals(3, shown(pickRoot, CheckBox.class).size());
        check(pick, "Apple");
        check(pick, "Cherry");
        pick.findViewById(R.id.txv_dialog_song_to_playlist__save).performClick();
        idle(0);
        // Apple and Cherry were picked, so the row for Road counts 2 songs.
        assertEquals("2 song", rowText(decor, "Road", R.id.txv_item_playlist__count_song));

        menu.findViewById(R.id.imv_my_playlist__add).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.edt_dialog_add_playlist__name)).setText("Road");
        again.findViewById(R.id.btn_dialog_add_playlist__save).performClick();
        assertEquals("This name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        ((EditText) again.findViewById(R.id.edt_dialog_add_playlist__name)).setText("Road ");
        // The toast is cleared so that the next assert sees a toast raised by this save, not the
        // one left over from the previous attempt.
        ShadowToast.reset();
        again.findViewById(R.id.btn_dialog_add_playlist__save).performClick();
        // A trailing space still matches the stored name, so the duplicate check ignores trailing
        // whitespace.
        assertEquals("This name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        again.findViewById(R.id.btn_dialog_add_playlist__cancel).performClick();
        createPlaylist(menu, "Trip", "Banana");

        // delete mode: markers shown, a long press deletes
        menu.findViewById(R.id.imv_my_playlist__option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup listener is called directly with the delete item, which stands in for tapping
        // it; this switches the list into delete mode.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete_playlist));
        idle(0);
        // Both playlists (Road and Trip) show a delete marker.
        assertEquals(2, withId(decor, R.id.imv_item_playlist__delete).size());
        row(decor, "Trip").performLongClick();
        idle(0);
        assertFalse(texts(decor).contains("Trip"));
        // The long press removes Trip from the store as well as from the screen, leaving only
        // Road.
        assertEquals(List.of("Road"), tokens());
        // Tapping the option button again leaves delete mode, so no markers remain.
        menu.findViewById(R.id.imv_my_playlist__option).performClick();
        idle(0);
        assertEquals(0, withId(decor, R.id.imv_item_playlist__delete).size());

        row(decor, "Road").performClick();
        idle(0);
        assertTrue(current(menu) instanceof PlaylistDetailFragment);
        assertTrue(texts(decor).containsAll(List.of("Road", "Apple", "Cherry")));
    }

    @Test
    public void playlistDetailShowsPlaysAddsRemovesAndGoesBack() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        side(menu, "My Playlist");
        createPlaylist(menu, "Road", "Apple", "Cherry");
        row(decor, "Road").performClick();
        idle(0);
        List<String> texts = texts(decor);
        // 440000 ms is Apple plus Cherry; with Banana at 180000 and Cherry at 240000 (see the
        // other tests), Apple is 200000.
        assertTrue(texts.toString(), texts.containsAll(List.of("Apple", "Cherry", "2 song", AppUtils.formatDuration(440000))));
        assertFalse(texts.contains("Banana"));

        menu.findViewById(R.id.txv_fragment_detail_my_playlist__shuffle).performClick();
        assertEquals(PlayMusicActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("Apple", "Cherry"), titles(PlayerState.playlist));
        // Shuffle may start on either song, so both indices are accepted.
        assertTrue(PlayerState.currentIndex == 0 || PlayerState.currentIndex == 1);

        // Tapping a row plays from that song: Cherry is second in the playlist, hence index 1.
        row(decor, "Cherry").performClick();
        openPlayer(menu);
        assertEquals(1, PlayerState.currentIndex);
        assertEquals("Cherry", PlayMusicActivity.titleText.getText().toString());

        detailOption(menu, R.id.item_detail_playlist_add);
        Dialog add = ShadowDialog.getLatestDialog();
        idle(0);
        // The add dialog offers only songs not yet in the playlist, so Banana is the single check
        // box.
        assertEquals(List.of("Banana"), shown(add.getWindow().getDecorView(), CheckBox.class).stream()
                .map(b -> ((TextView) ((View) b.getParent()).findViewById(R.id.txv_item_add_song_playlist__name_song)).getText().toString())
                .collect(Collectors.toList()));
        check(add, "Banana");
        add.findViewById(R.id.txv_dialog_song_to_playlist__save).performClick();
        idle(0);
        // 620000 ms is the total of all three songs after Banana joins.
        assertTrue(texts(decor).containsAll(List.of("Banana", "3 song", AppUtils.formatDuration(620000))));

        detailOption(menu, R.id.item_detail_playlist__delete);
        Dialog remove = ShadowDialog.getLatestDialog();
        idle(0);
        List<CheckBox> boxes = shown(remove.getWindow().getDecorView(), CheckBox.class);
        assertEquals(3, boxes.size());
        // In the remove dialog a checked box means the song stays; every song starts checked, and
        // unchecking Apple below removes it.
        assertTrue(boxes.stream().allMatch(CheckBox::isChecked));
        check(remove, "Apple");
        remove.findViewById(R.id.txv_dialog_song_to_playlist__save).performClick();
        idle(0);
        // The remaining songs keep their order, with Banana after Cherry because it was added
        // later.
        assertEquals(List.of("Cherry", "Banana"), titles(MusicDatabase.getPlaylistSongs(app, "Road")));
        texts = texts(decor);
        // 420000 ms is Cherry (240000) plus Banana (180000).
        assertTrue(texts.toString(), texts.containsAll(List.of("2 song", AppUtils.formatDuration(420000))));
        assertFalse(texts.contains("Apple"));

        menu.findViewById(R.id.lnl_back_fragment).performClick();
        idle(0);
        assertTrue(current(menu) instanceof MyPlaylistFragment);
        // The list screen shows the count stored by the edits made in the detail screen.
        assertEquals("2 song", rowText(decor, "Road", R.id.txv_item_playlist__count_song));
    }

    @Test
    public void favouriteListsTheHeartedSongAndPlaysIt() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        side(menu, "Favourite");
        // With no hearted song the list is empty, and shuffle only shows a toast instead of
        // starting the player.
        assertTrue(texts(decor).contains("0 song"));
        menu.findViewById(R.id.txv_fragment_favourite__shuffle).performClick();
        assertEquals("Not have song in zenui", ShadowToast.getTextOfLatestToast());

        side(menu, "Music");
        // The tap on position 2 of the song list plays Banana, as the asserts below show.
        tapSong(menu, 2);
        PlayMusicActivity player = openPlayer(menu);
        player.findViewById(R.id.imv_play_song__favourite).performClick();
        idle(0);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());

        side(menu, "Favourite");
        List<String> texts = texts(decor);
        // 180000 ms is Banana's duration; it is the only favourite.
        assertTrue(texts.toString(), texts.containsAll(List.of("Banana", "1 song", AppUtils.formatDuration(180000))));
        assertFalse(texts.contains("Apple"));
        row(decor, "Banana").performClick();
        openPlayer(menu);
        // Playing from Favourite loads only the favourites into the player.
        assertEquals(List.of("Banana"), titles(PlayerState.playlist));
        assertEquals("Banana", PlayMusicActivity.titleText.getText().toString());
    }

    @Test
    public void newlyAddedListsSongsOfTheLastSevenDays() {
        // The last argument places the song that many seconds back; at 8 days it falls outside the
        // 7-day window.
        addSong("Old", "Ann", "First", 200000, 8 * DAY_SECONDS);
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        side(menu, "Newly Added");
        assertTrue(texts(decor).contains("0 song"));
        menu.findViewById(R.id.txv_fragment_newly_added__shuffle).performClick();
        assertEquals("No have song in newly added", ShadowToast.getTextOfLatestToast());

        // Songs added after the first visit show up when the screen is opened again.
        addSong("Fresh", "Bob", "Second", 180000, DAY_SECONDS);
        addSong("Recent", "Cid", "Third", 60000, 6 * DAY_SECONDS);
        side(menu, "Newly Added");
        List<String> texts = texts(decor);
        // 240000 ms is Fresh (180000) plus Recent (60000); Old is left out.
        assertTrue(texts.toString(), texts.containsAll(List.of("Fresh", "Recent", "2 song", AppUtils.formatDuration(240000))));
        assertFalse(texts.contains("Old"));
        row(decor, "Recent").performClick();
        openPlayer(menu);
        // The player gets the newly added songs in this order, and starts at the tapped one.
        assertEquals(List.of("Fresh", "Recent"), titles(PlayerState.playlist));
        assertEquals("Recent", PlayMusicActivity.titleText.getText().toString());
    }

    @Test
    public void mostPlayedListsSongsPlayedInTheLastSevenDays() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        side(menu, "Most Played");
        assertTrue(texts(decor).contains("0 song"));
        menu.findViewById(R.id.txv_most_played__shuffle).performClick();
        assertEquals("No have song in most playled", ShadowToast.getTextOfLatestToast());

        side(menu, "Music");
        // Playing Cherry once is enough for it to count as played in the last seven days.
        tapSong(menu, 3);
        openPlayer(menu);
        side(menu, "Most Played");
        List<String> texts = texts(decor);
        // 240000 ms is Cherry alone.
        assertTrue(texts.toString(), texts.containsAll(List.of("Cherry", "1 song", AppUtils.formatDuration(240000))));
        assertFalse(texts.contains("Apple"));
        row(decor, "Cherry").performClick();
        openPlayer(menu);
        assertEquals(List.of("Cherry"), titles(PlayerState.playlist));
        assertEquals("Cherry", PlayMusicActivity.titleText.getText().toString());
    }

    @Test
    public void backLeavesTheDetailThenAsksForRatingAndLaterFinishes() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        side(menu, "My Playlist");
        createPlaylist(menu, "Road", "Apple");
        row(decor, "Road").performClick();
        idle(0);
        // The dialog seen before Back is kept, to prove that Back from the detail screen opens no
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        menu.onBackPressed();
        idle(0);
        assertTrue(current(menu) instanceof MyPlaylistFragment);
        // Leaving the detail screen only returns to the list; the rating dialog appears only on
        // Back from a top screen.
        assertSame(before, ShadowDialog.getLatestDialog());

        Dialog rating = rate(menu);
        assertTrue(texts(rating.getWindow().getDecorView()).containsAll(List.of("Later", "Yes")));
        // The cancel button of the rating dialog (the one labelled Later) finishes the activity.
        rating.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void yesOpensTheMarketPageOrElseTheWebPage() {
        MenuActivity menu = startMenu();
        String id = "details?id=" + menu.getPackageName();
        // With no package check, the market intent starts as it is, and the activity stays open.
        rate(menu).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent market = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://" + id, market.getDataString());
        assertFalse(menu.isFinishing());

        // no app for market: links, one for the web link
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + id)), browser);
        rate(menu).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://play.google.com/store/apps/" + id, web.getDataString());
    }

    /** Edits to one playlist keep the other's songs and store the edited one's own count. */
    @Test
    public void editingOnePlaylistKeepsTheOtherAndStoresItsOwnCount() {
        addThreeSongs();
        MenuActivity menu = startMenu();
        View decor = menu.getWindow().getDecorView();
        side(menu, "My Playlist");
        createPlaylist(menu, "A", "Apple");
        createPlaylist(menu, "B", "Banana", "Cherry");
        row(decor, "A").performClick();
        idle(0);

        detailOption(menu, R.id.item_detail_playlist_add);
        Dialog add = ShadowDialog.getLatestDialog();
        idle(0);
        check(add, "Cherry");
        add.findViewById(R.id.txv_dialog_song_to_playlist__save).performClick();
        // Adding Cherry to A stores A's new count without touching B's; the counts are read right
        // after save, with no idle, so the store update happens within the click.
        assertEquals(List.of("A:2", "B:2"), counts());

        detailOption(menu, R.id.item_detail_playlist__delete);
        Dialog remove = ShadowDialog.getLatestDialog();
        idle(0);
        check(remove, "Cherry");
        remove.findViewById(R.id.txv_dialog_song_to_playlist__save).performClick();
        assertEquals(List.of("Apple"), titles(MusicDatabase.getPlaylistSongs(app, "A")));
        assertEquals(List.of("Banana", "Cherry"), titles(MusicDatabase.getPlaylistSongs(app, "B")));
        // Removing Cherry from A drops it there only; B still lists it and keeps its count of 2.
        assertEquals(List.of("A:1", "B:2"), counts());
    }

    // --- taps as a user makes them

    /** Opens the side menu from the current screen's menu row and taps the item. */
    private void side(MenuActivity menu, String item) {
        // Only the first visible menu button is clicked; if none is shown the item search below
        // still runs against whatever is on screen.
        for (int id : MENU_BUTTONS) {
            View button = menu.findViewById(id);
            if (button != null && button.isShown()) {
                button.performClick();
                break;
            }
        }
        // Scans the shown views of this type and clicks the first whose texts include the item; no
        // match fails the test.
        for (com.c.a.i entry : shown(menu.getWindow().getDecorView(), com.c.a.i.class)) {
            if (texts(entry).contains(item)) {
                entry.performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("no side menu item " + item);
    }

    /** + on My Playlist, a name, the songs picked by title, save. */
    private void createPlaylist(MenuActivity menu, String name, String... titles) {
        menu.findViewById(R.id.imv_my_playlist__add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_dialog_add_playlist__name)).setText(name);
        dialog.findViewById(R.id.btn_dialog_add_playlist__save).performClick();
        // Saving the name opens the song picker, which becomes the latest dialog.
        Dialog pick = ShadowDialog.getLatestDialog();
        // The picker's list fills only after the main looper runs, so the check boxes exist only
        // after this idle.
        idle(0);
        for (String title : titles) {
            check(pick, title);
        }
        pick.findViewById(R.id.txv_dialog_song_to_playlist__save).performClick();
        idle(0);
    }

    /**
     * Opens the detail screen's option popup and fires the given item through its listener; the
     * dialog it opens is then the latest one.
     */
    private void detailOption(MenuActivity menu, int item) {
        menu.findViewById(R.id.imv_fragment_detail_playlist__option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Back on a top screen: the rating dialog. */
    private static Dialog rate(MenuActivity menu) {
        // The previous dialog is kept so the assert below can prove that Back produced a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        menu.onBackPressed();
        idle(0);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotSame(before, rating);
        assertTrue(rating.isShowing());
        return rating;
    }

    /** Taps the check box on the dialog row of this title. */
    private static void check(Dialog dialog, String title) {
        // The dialog must show a row with exactly this title text, and that row must hold the
        // check box id.
        row(dialog.getWindow().getDecorView(), title).findViewById(R.id.ckb_item_add_song_playlist).performClick();
    }

    /** The list row (child of a RecyclerView) showing this text. */
    private static View row(View root, String text) {
        // Climbs from the text view up to the view whose parent is a RecyclerView, so the text
        // must sit inside a list row.
        View view = textView(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String rowText(View root, String text, int id) {
        return ((TextView) row(root, text).findViewById(id)).getText().toString();
    }

    private static Object current(MenuActivity menu) {
        // The fragment currently in the main container, which tests check by type.
        return menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static List<String> titles(List<MediaItem> songs) {
        return songs.stream().map(MediaItem::getTitle).collect(Collectors.toList());
    }

    private List<String> tokens() {
        // Playlist names in the order the store returns them.
        return MusicDatabase.loadPlaylists(app).stream().map(Session::getName).collect(Collectors.toList());
    }

    private List<String> counts() {
        List<String> counts = new ArrayList<>();
        for (Session s : MusicDatabase.loadPlaylists(app)) {
            // Each entry is name:count, e.g. A:2, using the count stored with the playlist, not
            // one worked out from its songs.
            counts.add(s.getName() + ":" + s.getSongCount());
        }
        return counts;
    }
}
