/*
 * Full player screen. onCreate reads the queue and current index from PlayerState, shows that
 * song, registers UpdateListReceiver and starts PlayMusicService. The buttons don't play anything
 * themselves: each one broadcasts a PlayerState action, and the repeat and shuffle icons are
 * switched here before the broadcast. The view fields are public static, and onDestroy saves the
 * shown title and artist to SongPrefs with a stopped status, which MenuActivity's
 * refreshMiniPlayer then shows.
 */
package com.music.asus.zenfone.zenui.screens;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.asus.zenfone.zenui.adapter.PlayNowAdapter;
import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.SongPrefs;
import com.music.asus.zenfone.zenui.services.PlayMusicService;
import com.music.asus.zenphone.zenui.R;

public class PlayMusicActivity extends AppCompatActivity implements View.OnClickListener {

    public static String positionItemClick = "POSITION_ITEM_CLICK";

    /**
     * Static, so they are reachable without an instance of this activity; initViews replaces them
     * on every onCreate.
     */
    public static TextView songIndexText, titleText, artistText, currentTimeText, totalTimeText;
    public static ImageView favouriteButton, repeatImage, previousImage, playPauseImage, nextImage, shuffleImage;
    public static SeekBar seekBar;
    public static RelativeLayout repeatButton, previousButton, playPauseButton, nextButton, shuffleButton;
    private LinearLayout playingBackground;
    private LinearLayout backgroundMiniLayout;
    private ImageView allSongsButton, backgroundImage;
    /**
     * Tracks which panel is showing: false means the playing background, true means the song list;
     * each tap on allSongsButton flips it.
     */
    private boolean listShown = false;
    private RecyclerView songListView;
    private PlayNowAdapter songAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; unregistering a receiver that was
     * never registered throws IllegalArgumentException, so the two calls must stay paired.
     */
    private UpdateListReceiver updateListReceiver = new UpdateListReceiver(this);

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     */
    private void initViews() {

        backgroundMiniLayout = (LinearLayout) findViewById(R.id.lnl_play_song__bgk_mini);
        songIndexText = (TextView) findViewById(R.id.txv_play_song__index_song);
        allSongsButton = (ImageView) findViewById(R.id.imv_play_song__all_song);
        backgroundImage = (ImageView) findViewById(R.id.imv_play_song__bgk);
        titleText = (TextView) findViewById(R.id.txv_play_song__tittle);
        artistText = (TextView) findViewById(R.id.txv_play_song__artist);
        favouriteButton = (ImageView) findViewById(R.id.imv_play_song__favourite);
        currentTimeText = (TextView) findViewById(R.id.txv_play_song__current_time);
        totalTimeText = (TextView) findViewById(R.id.txv_play_song__total_time);
        seekBar = (SeekBar) findViewById(R.id.skb_play_song);

        repeatButton = (RelativeLayout) findViewById(R.id.rll_play_song__repeat);
        previousButton = (RelativeLayout) findViewById(R.id.rll_play_song__back_song);
        playPauseButton = (RelativeLayout) findViewById(R.id.rll_play_song__play_pause);
        nextButton = (RelativeLayout) findViewById(R.id.rll_play_song__next_song);
        shuffleButton = (RelativeLayout) findViewById(R.id.rll_play_song__shuffle);

        repeatImage = (ImageView) findViewById(R.id.imv_play_song__repeat);
        previousImage = (ImageView) findViewById(R.id.imv_play_song__back_song);
        playPauseImage = (ImageView) findViewById(R.id.imv_play_song__play_pause);
        nextImage = (ImageView) findViewById(R.id.imv_play_song__next_song);
        shuffleImage = (ImageView) findViewById(R.id.imv_play_song__shuffle);

        titleText.setSelected(true);
        artistText.setSelected(true);

        favouriteButton.setOnClickListener(this);
        allSongsButton.setOnClickListener(this);
        backgroundMiniLayout.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);

        // Playing background and the list of songs now playing
        playingBackground = (LinearLayout) findViewById(R.id.lnl_activity_play_music__bgk_play);
        songListView = (RecyclerView) findViewById(R.id.rcv_activity_play_music__list_song_now);
        // The adapter is given PlayerState.playlist once, here; refreshSongList only calls
        // notifyDataSetChanged, so PlayerState.playlist must be set before this activity starts,
        // as openPlayer and OpenPlayerListener do.
        songAdapter = new PlayNowAdapter(this);
        songAdapter.setSongs(PlayerState.playlist);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        songListView.setLayoutManager(llm);
        songListView.setAdapter(songAdapter);
        songAdapter.setListener(new SongSelectListener(this));
    }

    /**
     * Rebinds the now-playing rows, so the current song is marked.
     */
    void refreshSongList() {
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Called on every onCreate; if the service is already running, Android delivers the new intent
     * to it instead of creating a second one.
     */
    public void startPlayService() {

        Intent intent = new Intent(this, PlayMusicService.class);
        startService(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lnl_play_song__bgk_mini:
                finish();
                break;
            case R.id.imv_play_song__all_song:
                // Example: with listShown false, a tap shows the list, hides the background and
                // sets the back-to-list icon; the next tap reverses all three steps.
                if (listShown) {
                    listShown = false;
                    songListView.setVisibility(View.GONE);
                    playingBackground.setVisibility(View.VISIBLE);
                    allSongsButton.setImageResource(R.drawable.ic_go_to_list_song);
                } else {
                    listShown = true;
                    songListView.setVisibility(View.VISIBLE);
                    playingBackground.setVisibility(View.GONE);
                    allSongsButton.setImageResource(R.drawable.ic_back_to_list_song);
                }
                break;
            case R.id.imv_play_song__favourite:
               PlayerState.sendBroadcast(this, PlayerState.favouriteAction);
                break;
            case R.id.rll_play_song__repeat:
                // Icons are chosen from the flag's value before the broadcast; the service's
                // toggleRepeat flips it. Turning repeat on also shows shuffle as off, so the
                // two never look active together.
                if (PlayerState.isRepeat) {
                    repeatImage.setImageResource(R.drawable.ic_repeat);
                } else {
                    shuffleImage.setImageResource(R.drawable.ic_shuffle);
                    repeatImage.setImageResource(R.drawable.ic_repeat_active);
                }
                PlayerState.sendBroadcast(this, PlayerState.repeatAction);
                break;
            case R.id.rll_play_song__back_song:
                PlayerState.sendBroadcast(this, PlayerState.previousAction);
                break;
            case R.id.rll_play_song__play_pause:
                PlayerState.sendBroadcast(this, PlayerState.playAction);
                break;
            case R.id.rll_play_song__next_song:
                PlayerState.sendBroadcast(this, PlayerState.nextAction);
                break;
            // Mirrors the repeat case: the icon is chosen from the flag's value before the
            // broadcast, and turning shuffle on also shows repeat as off.
            case R.id.rll_play_song__shuffle:
                if (PlayerState.isShuffle) {
                    shuffleImage.setImageResource(R.drawable.ic_shuffle);
                } else {
                    shuffleImage.setImageResource(R.drawable.ic_shuffle_active);
                    repeatImage.setImageResource(R.drawable.ic_repeat);
                }
                PlayerState.sendBroadcast(this, PlayerState.shuffleAction);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);

        initViews();

        // The index is 0-based, and int addition happens before the string join: with currentIndex
        // 0 and 12 songs, the label reads "1 / 12". currentIndex must lie within the playlist, or
        // the get calls below throw IndexOutOfBoundsException.
        songIndexText.setText(PlayerState.currentIndex + 1 + " / " + PlayerState.playlist.size());
        // The title line joins title and album with " - ".
        titleText.setText(PlayerState.playlist.get(PlayerState.currentIndex).getTitle() + " - " + PlayerState.playlist.get(PlayerState.currentIndex).getAlbum());
        artistText.setText(PlayerState.playlist.get(PlayerState.currentIndex).getArtist());

        // The filter holds only PlayerState.updateListAction.
        registerReceiver(updateListReceiver, new IntentFilter(PlayerState.updateListAction));
        startPlayService();

    }


    /**
     * Saves whatever the title and artist views show, which may be the "title - album" line, and
     * marks the status as stopped, so MenuActivity's refreshMiniPlayer shows this text with the
     * play icon.
     */
    @Override
    protected void onDestroy() {
        SongPrefs.getInstance().saveSong(this, titleText.getText().toString(), artistText.getText().toString());
        SongPrefs.getInstance().saveStatus(this, false);
        unregisterReceiver(updateListReceiver);
        super.onDestroy();
    }

    /**
     * Any exception raised while reading PlayMusicService.mediaPlayer or setting the icons is
     * printed and leaves the icons as they were. The repeat and shuffle icons are only switched to
     * their active forms here.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (PlayMusicService.mediaPlayer.isPlaying()) {
                playPauseImage.setImageResource(R.drawable.ic_pause_song);
            } else {
                playPauseImage.setImageResource(R.drawable.ic_play_song);
            }
            if (PlayerState.isRepeat) {
                repeatImage.setImageResource(R.drawable.ic_repeat_active);
            }
            if (PlayerState.isShuffle) {
                shuffleImage.setImageResource(R.drawable.ic_shuffle_active);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
