/*
 * Main screen: a fragment container whose content is switched by five slidingMenu items, a mini
 * player bar, and a rate-the-app prompt on Back. The mini bar's text and play/pause icon come from
 * SongPrefs when PlayMusicService is not running, and from the service's static views and
 * isPlaying flag when it is. The mini bar's buttons go to small listener classes that call
 * openPlayer and then broadcast a PlayerState action. onCreate runs initMiniPlayer, then a
 * refresh, then initSlidingMenu, then the first fragment; replaceFragment and dispatchTouchEvent
 * both use slidingMenu, so initSlidingMenu must run before either.
 */
package com.music.asus.zenfone.zenui.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.data.SongPrefs;
import com.music.asus.zenfone.zenui.data.SongQuery;
import com.music.asus.zenfone.zenui.playlist.FavouriteFragment;
import com.music.asus.zenfone.zenui.playlist.MainMenuFragment;
import com.music.asus.zenfone.zenui.playlist.MostPlayedFragment;
import com.music.asus.zenfone.zenui.playlist.MyPlaylistFragment;
import com.music.asus.zenfone.zenui.playlist.NewlyAddedFragment;
import com.music.asus.zenfone.zenui.services.PlayMusicService;
import com.music.asus.zenfone.zenui.servicess.NotificationHelper;
import com.music.asus.zenfone.zenui.util.AppUtils;
import com.music.asus.zenphone.zenui.R;

/**
 * A activity containing some function like load {@link MostPlayedFragment} or {@link NewlyAddedFragment},
 * Playlist process and more.
 *
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public static, so they can be reached without an instance of this activity; each run of
     * initMiniPlayer replaces them with the newest activity's views.
     */
    public static View miniPlayerView;
    public static LinearLayout miniPlayerLayout;
    public static TextView miniSongName, miniArtistName;
    public static ImageView miniPreviousButton;
    public static ImageView miniPlayPauseButton;
    public static ImageView miniNextButton;
    /**
     * Created in initSlidingMenu and used by every fragment swap and every touch, so it stays null
     * until onCreate reaches that call.
     */
    private com.c.a.e slidingMenu;
    private com.c.a.i musicItem;
    private com.c.a.i playlistItem;
    private com.c.a.i favouriteItem;
    private com.c.a.i newlyAddedItem;
    private com.c.a.i mostPlayedItem;
    private MenuActivity hostActivity;

    /**
     * Package-visible so PlaylistCallback can call it; the "PlaylistFragment" back-stack entry
     * makes the next Back press pop this fragment instead of showing the rate dialog.
     */
    final void replaceFragmentWithBackStack(Fragment fragment) {
        slidingMenu.c();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack("PlaylistFragment")
                .commit();
    }

    /**
     * Menu switches add no back-stack entry, and the new fragment is tagged "fragment".
     */
    private void replaceFragment(Fragment fragment) {
        slidingMenu.c();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    private void initMiniPlayer() {

        miniPlayerView = findViewById(R.id.layout_mini);

        miniPlayerLayout = (LinearLayout) findViewById(R.id.lnl_layout_play_music_mini);
        miniSongName = (TextView) findViewById(R.id.txv_play_music_mini__name_song);
        miniArtistName = (TextView) findViewById(R.id.txv_play_music_mini__artist_song);

        miniPreviousButton = (ImageView) findViewById(R.id.imv_play_music_mini__back_song);
        miniPlayPauseButton = (ImageView) findViewById(R.id.imv_play_music_mini__play_pause);
        miniNextButton = (ImageView) findViewById(R.id.imv_play_music_mini__next_song);

        // The database must be initialised with this context before getRecentSongs is queried;
        // with no recent songs (size 0) the whole mini bar is hidden.
        MusicDatabase.getInstance().init(this);
        if (MusicDatabase.getInstance().getRecentSongs().size() == 0) {
            miniPlayerView.setVisibility(View.GONE);
        } else {
            miniPlayerView.setVisibility(View.VISIBLE);
        }

        // Click to open player state.
        miniPlayerLayout.setOnClickListener(new OpenPlayerListener(this));
        // Each listener keeps this activity so its onClick can call openPlayer before sending its
        // broadcast.
        miniPreviousButton.setOnClickListener(new PreviousClickListener(this));
        miniPlayPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        miniNextButton.setOnClickListener(new NextClickListener(this));

        // Make marquee!
        miniSongName.setSelected(true);
        miniArtistName.setSelected(true);

    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on and FLAG_TRANSLUCENT_STATUS off for
     * setStatusBarColor to take effect, which is why both flags are changed before the color is
     * set.
     */
    private void applyStatusBarColor() {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(MenuActivity.this, R.color.colorBgkHeader));
        }
    }

    /**
     * onClick tells the items apart by comparing the clicked view with these five fields, so each
     * item must be kept in its own field; all five are passed to slidingMenu.a with the same
     * second argument, 0.
     */
    private void initSlidingMenu() {
        slidingMenu = new com.c.a.e(this);
        slidingMenu.setBackground(R.color.colorBgkMenu);
        slidingMenu.a(this);
        slidingMenu.setScaleValue(0.6f);
        slidingMenu.setSwipeDirectionDisable(1);

        musicItem = new com.c.a.i(this, R.drawable.ic_music_menu, "Music");
        playlistItem = new com.c.a.i(this, R.drawable.ic_playlist_menu, "My Playlist");
        favouriteItem = new com.c.a.i(this, R.drawable.ic_favourite_menu, "Favourite");
        newlyAddedItem = new com.c.a.i(this, R.drawable.ic_new_added_menu, "Newly Added");
        mostPlayedItem = new com.c.a.i(this, R.drawable.ic_most_playlist_menu, "Most Played");

        musicItem.setOnClickListener(this);
        playlistItem.setOnClickListener(this);
        favouriteItem.setOnClickListener(this);
        newlyAddedItem.setOnClickListener(this);
        mostPlayedItem.setOnClickListener(this);

        slidingMenu.a(musicItem, 0);
        slidingMenu.a(playlistItem, 0);
        slidingMenu.a(favouriteItem, 0);
        slidingMenu.a(newlyAddedItem, 0);
        slidingMenu.a(mostPlayedItem, 0);
    }

    /**
     * Acts only when PlayMusicService is not running: it restores the saved position into
     * PlayerState.currentIndex, loads every song into PlayerState.playlist and starts
     * PlayMusicActivity, which needs both values in its onCreate. When the service is running it
     * does nothing, and the calling listener still sends its broadcast. Example: a saved position
     * of 4 makes the player open on the fifth song of the full list.
     */
    final void openPlayer() {

        if (!AppUtils.isServiceRunning(this, PlayMusicService.class)) {
            int lastPosition = SongPrefs.getInstance().getPosition(this);
            Log.e("TAG", "POS : " + lastPosition);
            PlayerState.isPlaying = false;
            PlayerState.currentIndex = lastPosition;
            PlayerState.isFavourite = true;
            PlayerState.isPlaying = false;
            PlayerState.playlist = SongQuery.loadAllSongs(this);
            startActivity(new Intent(this, PlayMusicActivity.class));
        }
    }

    public com.c.a.e getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * Used when the service is not running: the text comes from what PlayMusicActivity.onDestroy
     * saved, and getStatus true shows the pause icon while false shows the play icon.
     */
    public void refreshMiniPlayer() {
        miniSongName.setText(SongPrefs.getInstance().getSongName(this));
        miniArtistName.setText(SongPrefs.getInstance().getArtistName(this));
        if (SongPrefs.getInstance().getStatus(this)) {
            miniPlayPauseButton.setImageResource(R.drawable.ic_pause_song);
        } else {
            miniPlayPauseButton.setImageResource(R.drawable.ic_play_song);
        }
    }

    /**
     * Copies the text straight from the service's static title and artist views, so call it only
     * while PlayMusicService is running; onCreate and onResume check isServiceRunning before
     * choosing it.
     */
    public void refreshMiniPlayerFromService() {
        miniSongName.setText(PlayMusicService.titleView.get().getText().toString());
        miniArtistName.setText(PlayMusicService.artistView.get().getText().toString());
        if (PlayMusicService.isPlaying) {
            miniPlayPauseButton.setImageResource(R.drawable.ic_pause_song);
        } else {
            miniPlayPauseButton.setImageResource(R.drawable.ic_play_song);
        }
    }

    /**
     * Open the app's page in the market app, falling back to the Play Store website.
     */
    public void openMarketPage() {
        // The market: scheme is tried first; if no app handles it (ActivityNotFoundException), the
        // same id is opened as a web page, and if that fails too a short toast is shown.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception ex) {
                Toast.makeText(this, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every touch is handed to slidingMenu instead of to super, so slidingMenu must exist before
     * the first touch arrives.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return slidingMenu.dispatchTouchEvent(ev);
    }

    /**
     * The back stack grows only through replaceFragmentWithBackStack, that is, when a playlist
     * detail is opened. With it empty, Back shows the rating dialog, whose Later button runs
     * FinishActivityClickListener and whose Yes button runs MenuDismissClickListener; otherwise
     * the top entry is popped.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (fm.getBackStackEntryCount() == 0) {

            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);

            dialog.setTitleText("Please!");
            dialog.setContentText("Rate our app 5 stars! Thank you much!");
            dialog.setCustomImage(R.drawable.ic_star);
            dialog.setCancelText("Later");
            dialog.setConfirmText("Yes");
            dialog.showCancelButton(true);
            dialog.setCancelClickListener(new FinishActivityClickListener(this, dialog));
            dialog.setConfirmClickListener(new MenuDismissClickListener(this, dialog))
                    .show();
        } else {
            fm.popBackStack();
            ft.commit();
        }

    }

    /**
     * Only the playlist fragment gets a listener: PlaylistCallback opens the detail view when a
     * playlist is selected. slidingMenu.a() runs after every click, matched or not.
     */
    @Override
    public void onClick(View v) {

        if (v == musicItem) {
            replaceFragment(new MainMenuFragment());
        } else if (v == playlistItem) {
            MyPlaylistFragment playlistFragment = new MyPlaylistFragment();
            playlistFragment.setListener(new PlaylistCallback(this));
            replaceFragment(playlistFragment);
        } else if (v == favouriteItem) {
            replaceFragment(new FavouriteFragment());
        } else if (v == newlyAddedItem) {
            replaceFragment(new NewlyAddedFragment());
        } else if (v == mostPlayedItem) {
            replaceFragment(new MostPlayedFragment());
        }
        slidingMenu.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        NotificationHelper.store(this, "musicasus_2", "android");
        initMiniPlayer();

        // The mini bar's source is chosen here for the first display, and again in onResume.
        if (!AppUtils.isServiceRunning(this, PlayMusicService.class)) {
            refreshMiniPlayer();
        } else {
            refreshMiniPlayerFromService();
        }
        hostActivity = this;

        initSlidingMenu();

        // After recreation the fragment manager restores the shown fragment by itself, so the
        // first fragment is added only on a fresh start; adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            replaceFragment(new MainMenuFragment());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyStatusBarColor();
        }
    }

    /**
     * Refreshing on every resume makes the mini bar show changes made while PlayMusicActivity was
     * on top, such as the title and status it saves in onDestroy.
     */
    @Override
    protected void onResume() {
        if (!AppUtils.isServiceRunning(this, PlayMusicService.class)) {
            refreshMiniPlayer();
        } else {
            refreshMiniPlayerFromService();
        }
        super.onResume();
    }
}
