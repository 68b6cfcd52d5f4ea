/*
 * Checks the rules under the screens without most of the UI: the song list adapter's letter
 * sections, the playlist store and its entries, the song table's favourite and recent lists, and
 * the 7-day newly added cutoff. Most tests call MusicDatabase, SongQuery or the adapter directly
 * on songs added through the shared test support. The last test taps shuffle on the Music screen.
 * Two private builders make the playlist and entry objects the store takes.
 */
package com.music.asus.zenfone.zenui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.music.asus.zenfone.zenui.adapter.SongListAdapter;
import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.data.SongQuery;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.model.Session;
import com.music.asus.zenfone.zenui.model.Song;
import com.music.asus.zenfone.zenui.model.UserMark;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenphone.zenui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules under the song list, the playlist store, the song table and the 7-day cutoffs. */
public class RulesTest extends AppTestSupport {

    @Test
    public void songListSectionsFollowFirstLetters() {
        addSong("Apple", "a", "x", 1000, 0);
        addSong("Avo", "a", "x", 1000, 0);
        addSong("Bee", "b", "x", 1000, 0);
        addSong("Cat", "c", "x", 1000, 0);
        SongListAdapter adapter = new SongListAdapter(app);
        // One section per distinct first letter, in list order: Apple and Avo share A.
        assertArrayEquals(new Object[]{'A', 'B', 'C'}, adapter.getSections());
        // Section 1 (B) starts at Bee, position 2; section 9 is past the end and gives 3, Cat's
        // position, while -1 gives 0.
        assertEquals(2, adapter.getPositionForSection(1));
        assertEquals(3, adapter.getPositionForSection(9));
        assertEquals(0, adapter.getPositionForSection(-1));
        assertEquals(0, adapter.getSectionForPosition(1));
        assertEquals(1, adapter.getSectionForPosition(2));
        // Position 5 lies past the four songs and maps to the last section, 2.
        assertEquals(2, adapter.getSectionForPosition(5));
        // Rows in the same section share a header id, so Apple and Avo get a single header.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertTrue(adapter.getHeaderId(1) != adapter.getHeaderId(2));
        TextView header = adapter.getHeaderView(2, null, null).findViewById(R.id.text1);
        assertEquals("B", header.getText().toString());
    }

    @Test
    public void playlistStoreKeepsEachPlaylistAndItsEntriesApart() {
        MusicDatabase.addPlaylist(app, playlist("A", 2));
        MusicDatabase.addPlaylist(app, playlist("B", 1));
        assertTrue(MusicDatabase.playlistExists(app, "B"));
        assertFalse(MusicDatabase.playlistExists(app, "C"));
        MusicDatabase.updatePlaylistSongCount(app, "A", 5);
        // The update changes A only, and playlists come back in the order they were added.
        assertEquals(5, MusicDatabase.loadPlaylists(app).get(0).getSongCount());
        assertEquals(1, MusicDatabase.loadPlaylists(app).get(1).getSongCount());

        ArrayList<UserMark> entries = new ArrayList<>();
        entries.add(entry("A", 1L, "One"));
        entries.add(entry("B", 2L, "Two"));
        entries.add(entry("A", 3L, "Three"));
        MusicDatabase.saveAllSongs(app, entries);
        // Entries are kept per playlist: A has One and Three, B has Two.
        assertEquals(2, MusicDatabase.getPlaylistEntries(app, "A").size());
        ArrayList<MediaItem> songsOfA = MusicDatabase.getPlaylistSongs(app, "A");
        assertEquals(Long.valueOf(3), songsOfA.get(1).getSongId());
        assertEquals("Three", songsOfA.get(1).getTitle());
        // The entry builder gives each song id times 1000 ms, so Three lasts 3000.
        assertEquals(Long.valueOf(3000), songsOfA.get(1).getDuration());
        // A's songs last 1000 plus 3000, that is 4000.
        assertEquals(4000, MusicDatabase.getInstance().sumDuration(songsOfA));

        // Removal goes by name (the count 0 here plays no part) and also drops A's entries, while
        // B's stay.
        MusicDatabase.removePlaylist(app, playlist("A", 0));
        assertEquals(1, MusicDatabase.loadPlaylists(app).size());
        assertEquals("B", MusicDatabase.loadPlaylists(app).get(0).getName());
        assertEquals(0, MusicDatabase.getPlaylistSongs(app, "A").size());
        assertEquals(1, MusicDatabase.getPlaylistSongs(app, "B").size());
    }

    @Test
    public void songTableKeepsFavouritesAndRecentPlaysWithTheirDurations() {
        MusicDatabase db = MusicDatabase.getInstance();
        db.init(app);
        long now = System.currentTimeMillis();
        long eightDays = 8 * DAY_SECONDS * 1000;
        db.insertSong(1L, "/a.mp3", "One", "Ann", 1000L, "Alb", 9L, "NULL", now, true);
        db.insertSong(2L, "/b.mp3", "Two", "Bob", 2000L, "Alb", 9L, "NULL", now - eightDays, true);
        db.insertSong(3L, "/c.mp3", "Three", "Cid", 4000L, "Alb", 9L, "NULL", now, false);

        Song song = db.getSong(1L);
        assertTrue(song.isFavourite());
        assertEquals(Long.valueOf(1000), song.getDuration());
        // An unknown id gives null rather than a song.
        assertEquals(null, db.getSong(7L));
        // The last argument marks the favourite; songs 1 and 2 have it, giving 1000 plus 2000 =
        // 3000 ms.
        assertEquals(2, db.getZenuiSongs().size());
        assertEquals(3000, db.getZenuiDuration());
        db.setZenuiFlag(2L, false);
        assertFalse(db.getSong(2L).isFavourite());
        assertEquals(1, db.getZenuiSongs().size());
        // Clearing song 2's flag leaves only song 1 and its 1000 ms.
        assertEquals(1000, db.getZenuiDuration());

        // Played 8 days ago (milliseconds, as written): not recent until played again.
        assertEquals(2, db.getRecentSongs().size());
        // Songs 1 and 3 are the recent ones: 1000 plus 4000 = 5000 ms.
        assertEquals(5000, db.getRecentDuration());
        db.updateLastPlayed(2L);
        // Playing song 2 again moves it inside the window, so all three count.
        assertEquals(3, db.getRecentSongs().size());
    }

    @Test
    public void newlyAddedKeepsOnlySongsOfTheLastSevenDays() {
        // Ages are 6 and 8 days, so only Fresh is within 7 days.
        addSong("Fresh", "a", "x", 61000, 6 * DAY_SECONDS);
        addSong("Stale", "b", "x", 1000, 8 * DAY_SECONDS);
        ArrayList<MediaItem> recent = SongQuery.loadRecentSongs(app);
        assertEquals(1, recent.size());
        assertEquals("Fresh", recent.get(0).getTitle());
        // 61000 ms formats as 1:01, minutes and zero-padded seconds.
        assertEquals("1:01", SongQuery.formatRecentDuration());
    }

    @Test
    public void shuffleOnMusicCanPickEverySongEvenTheOnlyOne() {
        addSong("Only", "a", "x", 1000, 0);
        MenuActivity menu = startMenu();
        menu.findViewById(R.id.txv_item_header_song__shuffle).performClick();
        assertEquals(0, PlayerState.currentIndex);
        // With one song, shuffle must pick index 0 and pass that index to the player as its start
        // position.
        assertEquals(0, shadowOf(menu).getNextStartedActivity().getIntExtra("POSITION_ITEM_CLICK", -1));

        addSong("Second", "b", "x", 1000, 0);
        menu = startMenu();
        Set<Integer> picked = new HashSet<>();
        // Sixty taps over two songs leave little chance for either index to be missed.
        for (int i = 0; i < 60; i++) {
            menu.findViewById(R.id.txv_item_header_song__shuffle).performClick();
            picked.add(PlayerState.currentIndex);
        }
        assertEquals(Set.of(0, 1), picked);
    }

    private static Session playlist(String name, int count) {
        Session session = new Session();
        session.setName(name);
        session.setSongCount(count);
        return session;
    }

    private static UserMark entry(String playlist, long id, String title) {
        UserMark mark = new UserMark();
        mark.setPlaylistName(playlist);
        mark.setSongId(id);
        mark.setTitle(title);
        // Duration is the id in seconds, so id 3 gives 3000 ms.
        mark.setDuration(id * 1000);
        return mark;
    }
}
