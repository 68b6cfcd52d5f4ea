/*
 * Plays the tracks of the shared PlayerState playlist through a single static MediaPlayer and
 * mirrors playback state into the player screen, the menu mini player and a status-bar
 * notification. playSong resets the player, loads a file path and prepares it asynchronously, and
 * onPrepared starts it and schedules progress updates. playNext, playPrevious and onCompletion
 * pick a new PlayerState.currentIndex from the repeat and shuffle flags, then call playSong.
 * Notification buttons send broadcasts that a receiver registered in onCreate turns into calls
 * here. Views come from static fields of the two activities and are read through weak references,
 * so bindActivityViews must run before any view is touched.
 */
package com.music.asus.zenfone.zenui.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.music.asus.zenfone.zenui.common.PlayerState;
import com.music.asus.zenfone.zenui.data.MusicDatabase;
import com.music.asus.zenfone.zenui.data.SongPrefs;
import com.music.asus.zenfone.zenui.model.MediaItem;
import com.music.asus.zenfone.zenui.model.Song;
import com.music.asus.zenfone.zenui.util.AppUtils;
import com.music.asus.zenfone.zenui.util.ToastUtil;
import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenfone.zenui.screens.PlayMusicActivity;
import com.music.asus.zenphone.zenui.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

/**
 * Acts as its own listener for player events, clicks and seek bar drags. The buffering,
 * seek-complete, low-memory and progress-changed callbacks are empty, and the error and info
 * callbacks only return false.
 */
public class PlayMusicService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The one player for the whole service. initMediaPlayer creates it in onCreate,
     * togglePlayPause's catch replaces it, and onDestroy releases it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Static, set in bindActivityViews from the player screen's title text, and written by
     * playSong.
     */
    public static WeakReference<TextView> titleView;
    public static WeakReference<TextView> artistView;
    /**
     * Separate from PlayerState.isPlaying. playSong, openPlayer and togglePlayPause set it, but
     * pause() and onCloseRequested leave it unchanged.
     */
    public static boolean isPlaying = false;
    /**
     * Assigned only on the pre-Jelly Bean path of showNotification. Reading it on newer releases
     * gives null.
     */
    public static NotificationManager notificationManager;
    /**
     * Built only on the pre-Jelly Bean path. togglePlayPause rebuilds from it there to repost the
     * edited small view.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Rebuilt on every showNotification. togglePlayPause changes the play icon inside these views
     * and then reposts, so the notification must have been shown at least once first.
     */
    static RemoteViews smallNotificationView;
    static RemoteViews bigNotificationView;
    /**
     * Set only on Jelly Bean and later. It holds the two RemoteViews, so edits to them show up
     * when togglePlayPause passes it to startForeground again.
     */
    Notification notification;
    /**
     * Created during service construction, so progressUpdater runs on the service's main thread.
     */
    Handler handler = new Handler();
    boolean hasStarted = false;
    WeakReference<SeekBar> progressBar;
    WeakReference<TextView> durationView;
    WeakReference<TextView> elapsedTimeView;
    WeakReference<ImageView> playButton;
    private WeakReference<TextView> menuTitleView;
    private WeakReference<TextView> menuArtistView;
    private WeakReference<ImageView> menuPreviousButton;
    private WeakReference<LinearLayout> menuPlayerLayout;
    private WeakReference<RelativeLayout> repeatLayout;
    private WeakReference<RelativeLayout> previousLayout;
    private WeakReference<RelativeLayout> playLayout;
    private WeakReference<RelativeLayout> nextLayout;
    private WeakReference<RelativeLayout> shuffleLayout;
    private WeakReference<ImageView> repeatButton;
    private WeakReference<ImageView> previousButton;
    private WeakReference<ImageView> shuffleButton;
    private WeakReference<ImageView> nextButton;
    WeakReference<ImageView> menuPlayButton;
    private WeakReference<ImageView> menuNextButton;
    private WeakReference<TextView> trackPositionView;
    private WeakReference<ImageView> favouriteButton;
    /**
     * Posted by scheduleProgressUpdate. It is removed on a seek drag, at the start of playSong and
     * in onDestroy.
     */
    private Runnable progressUpdater = new SeekBarUpdater(this);
    /**
     * Registered in onCreate for eight PlayerState actions and unregistered in onDestroy.
     */
    public BroadcastReceiver actionReceiver = new PlaybackControlReceiver(this);
    private TelephonyManager telephonyManager;
    /**
     * Replaced on each onStartCommand after the old one is set to LISTEN_NONE, so at most one
     * listener stays registered.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * Tints the favourite button from the database row for the track at trackIndex. A missing row
     * and a non-favourite row both get colorLine, and only a favourite row gets colorFavourite.
     * init(this) runs before each lookup. favouriteButton must already be bound, or get() returns
     * null.
     */
    private void updateFavouriteIcon(final int trackIndex) {
        long songId = PlayerState.playlist.get(trackIndex).getSongId();
        MusicDatabase.getInstance().init(this);
        Song song = MusicDatabase.getInstance().getSong(songId);
        if (song == null) {
            favouriteButton.get().setColorFilter(ContextCompat.getColor(this, R.color.colorLine));
        } else if (song.isFavourite()) {
            favouriteButton.get().setColorFilter(ContextCompat.getColor(this, R.color.colorFavourite));
        } else {
            favouriteButton.get().setColorFilter(ContextCompat.getColor(this, R.color.colorLine));
        }
    }

    /**
     * Builds small and big custom views, wires their buttons to broadcast actions, and posts them.
     * It swallows every exception, so a failure leaves no notification but does not stop playback.
     * It also sets PlayerState.isPlaying to true.
     */
    private void showNotification(Context context, String songTitle, String artist) {
        try {
            smallNotificationView = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
            bigNotificationView = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
            PlayerState.isPlaying = true;
            // The bitmap is decoded twice, once for each view. Both calls may get null if
            // createNotificationBitmap fails.
            smallNotificationView.setImageViewBitmap(R.id.status_bar_icon, createNotificationBitmap(context));
            bigNotificationView.setImageViewBitmap(R.id.status_bar_album_art, createNotificationBitmap(context));

            // SINGLE_TOP reuses a player screen already at the top of the stack. NEW_TASK is
            // required because the start comes from outside an activity.
            Intent notificationIntent = new Intent(context, PlayMusicActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
            // extras instead of keeping old ones.
            PendingIntent intent = PendingIntent.getActivity(context, 100,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // All four use request code 100, but their intents differ by action, so each is a
            // distinct PendingIntent. Each is an implicit broadcast carrying only its action,
            // which actionReceiver listens for.
            PendingIntent previous = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.previousAction), 0);
            PendingIntent play = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.playAction), 0);
            PendingIntent next = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.nextAction), 0);
            PendingIntent close = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.closeNotificationAction), 0);

            smallNotificationView.setOnClickPendingIntent(R.id.layout_notification, intent);
            bigNotificationView.setOnClickPendingIntent(R.id.layout_notification, intent);

            smallNotificationView.setOnClickPendingIntent(R.id.status_bar_play, play);
            bigNotificationView.setOnClickPendingIntent(R.id.status_bar_play, play);

            smallNotificationView.setOnClickPendingIntent(R.id.status_bar_next, next);
            bigNotificationView.setOnClickPendingIntent(R.id.status_bar_next, next);
            // Only the expanded view gets a previous button.
            bigNotificationView.setOnClickPendingIntent(R.id.status_bar_prev, previous);

            smallNotificationView.setOnClickPendingIntent(R.id.status_bar_collapse, close);
            bigNotificationView.setOnClickPendingIntent(R.id.status_bar_collapse, close);

            // The button starts as a pause icon because this runs when a track begins.
            // togglePlayPause flips it later.
            smallNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
            bigNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
            smallNotificationView.setTextViewText(R.id.status_bar_track_name, songTitle);
            bigNotificationView.setTextViewText(R.id.status_bar_track_name, songTitle);
            smallNotificationView.setTextViewText(R.id.status_bar_artist_name, artist);
            bigNotificationView.setTextViewText(R.id.status_bar_artist_name, artist);

            // From Jelly Bean on, both custom views are attached and startForeground posts them
            // under ID 10000 and keeps the service in the foreground. Older releases only get the
            // small view through a plain notify, without foreground status.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new Notification.Builder(context).build();
                notification.contentView = smallNotificationView;
                notification.bigContentView = bigNotificationView;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.icon = R.drawable.disk_player;
                startForeground(10000, notification);
            } else {
                // This path shows only the small view and does not make the service foreground.
                notificationBuilder = new NotificationCompat.Builder(context)
                        .setTicker("iMusic")
                        .setAutoCancel(true)
                        .setContent(smallNotificationView);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(10000, notificationBuilder.build());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies the current static view fields of the player and menu screens into weak references.
     * It runs in onCreate, in every onStartCommand and at the start of togglePlayPause, so it
     * picks up views from recreated activities. If the player seek bar is null,
     * setOnSeekBarChangeListener throws, and the catch skips every assignment after it, menu
     * references included.
     */
    private void bindActivityViews() {
        try {
            trackPositionView = new WeakReference<>(PlayMusicActivity.songIndexText);
            titleView = new WeakReference<>(PlayMusicActivity.titleText);
            artistView = new WeakReference<>(PlayMusicActivity.artistText);
            elapsedTimeView = new WeakReference<>(PlayMusicActivity.currentTimeText);
            durationView = new WeakReference<>(PlayMusicActivity.totalTimeText);
            progressBar = new WeakReference<>(PlayMusicActivity.seekBar);
            // Registering here is what routes drag starts and ends to onStartTrackingTouch and
            // onStopTrackingTouch.
            progressBar.get().setOnSeekBarChangeListener(this);
            repeatLayout = new WeakReference<>(PlayMusicActivity.repeatButton);
            previousLayout = new WeakReference<>(PlayMusicActivity.previousButton);
            playLayout = new WeakReference<>(PlayMusicActivity.playPauseButton);
            nextLayout = new WeakReference<>(PlayMusicActivity.nextButton);
            shuffleLayout = new WeakReference<>(PlayMusicActivity.shuffleButton);
            repeatButton = new WeakReference<>(PlayMusicActivity.repeatImage);
            previousButton = new WeakReference<>(PlayMusicActivity.previousImage);
            playButton = new WeakReference<>(PlayMusicActivity.playPauseImage);
            nextButton = new WeakReference<>(PlayMusicActivity.nextImage);
            shuffleButton = new WeakReference<>(PlayMusicActivity.shuffleImage);
            favouriteButton = new WeakReference<>(PlayMusicActivity.favouriteButton);
//            menu screen
            menuPlayerLayout = new WeakReference<>(MenuActivity.miniPlayerLayout);
            menuTitleView = new WeakReference<>(MenuActivity.miniSongName);
            menuArtistView = new WeakReference<>(MenuActivity.miniArtistName);
            menuPreviousButton = new WeakReference<>(MenuActivity.miniPreviousButton);
            menuPlayButton = new WeakReference<>(MenuActivity.miniPlayPauseButton);
            menuNextButton = new WeakReference<>(MenuActivity.miniNextButton);
        } catch (Exception e) {

        }
    }

    @Override
    public IBinder onBind(Intent mIntent) {
        // Binding is not supported. The service is driven only by start commands and the
        // broadcasts its receiver handles.
        return null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Compares the view by identity with the bound layouts and answers with the matching
     * broadcast. A click then takes the same receiver path as a notification button.
     */
    @Override
    public void onClick(View v) {
        if (v == playLayout.get()) {
            PlayerState.sendBroadcast(this, PlayerState.playAction);
        } else if (v == previousLayout.get()) {
            PlayerState.sendBroadcast(this, PlayerState.previousAction);
        } else if (v == nextLayout.get()) {
            PlayerState.sendBroadcast(this, PlayerState.nextAction);
        }
    }

    /**
     * Repeat is checked first, then shuffle, then sequential order. With 5 tracks and neither flag
     * set, index 2 goes to 3, and index 4 goes back to 0.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.v("Kết thúc 1 bài", "Chuyển bài kết tiếp");
        if (PlayerState.isRepeat) {
            Log.v("Status finish song", "Repeat is true");
            // Repeat replays the same index from the start, because playSong resets the player.
            playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
        } else if (PlayerState.isShuffle) {
            Log.v("Status finish song", "Shuffle is true");
            int min = 0;
            int max = PlayerState.playlist.size() - 1;
            // min is 0, so this is nextInt(size). With 5 tracks the range is 0 to 4, and it can
            // pick the track that just ended. An empty playlist makes nextInt(0) throw
            // IllegalArgumentException.
            int random = new Random().nextInt(max - min + 1) + min;
            PlayerState.currentIndex = random;
            playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
        } else if (PlayerState.currentIndex < PlayerState.playlist.size() - 1) {
            PlayerState.currentIndex++;
            playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
        } else {
            String path = PlayerState.playlist.get(0).getPath();
            String song = PlayerState.playlist.get(0).getTitle();
            String artist = PlayerState.playlist.get(0).getArtist();
            PlayerState.currentIndex = 0;
            playSong(path, song, artist);
        }
    }

    @Override
    public void onCreate() {
        // Views are bound and the player is created before the receiver registers, so an early
        // broadcast finds both ready.
        bindActivityViews();
        initMediaPlayer();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerState.closeNotificationAction);
        intentFilter.addAction(PlayerState.previousAction);
        intentFilter.addAction(PlayerState.playAction);
        intentFilter.addAction(PlayerState.nextAction);
        intentFilter.addAction(PlayerState.shuffleAction);
        intentFilter.addAction(PlayerState.repeatAction);
        intentFilter.addAction(PlayerState.favouriteAction);
        // updateDiskAction and updateListAction, which playSong sends, are not in this filter, so
        // actionReceiver does not get them.
        intentFilter.addAction(PlayerState.clickNotificationAction);
        registerReceiver(actionReceiver, intentFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // State is saved first, while the playlist is still readable. This throws if
        // PlayerState.currentIndex is out of range.
        refreshPlaybackState();
        unregisterReceiver(actionReceiver);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Pending progress ticks are dropped before release, so none of them runs against the
        // released player.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Saves the current title, artist and index through SongPrefs, and saves a status of false so
     * the next session starts paused.
     */
    final void refreshPlaybackState() {
        final int currentPosition = PlayerState.currentIndex;
        String currentSong = PlayerState.playlist.get(currentPosition).getTitle();
        String currentArtist = PlayerState.playlist.get(currentPosition).getArtist();
        SongPrefs.getInstance().saveSong(this, currentSong, currentArtist);
        SongPrefs.getInstance().saveStatus(this, false);
        SongPrefs.getInstance().savePosition(this, currentPosition);
    }

    /**
     * Handles three cases. With no row, it inserts one whose last argument is true and tints the
     * button favourite. With a favourite row, it clears the flag through setZenuiFlag. With a
     * non-favourite row, it sets the flag. Each case shows a matching toast.
     */
    final void toggleFavourite() {
        final int currentPosition = PlayerState.currentIndex;
        MediaItem mediaItem = PlayerState.playlist.get(currentPosition);
        long songId = mediaItem.getSongId();
        MusicDatabase.getInstance().init(this);
        Song song = MusicDatabase.getInstance().getSong(songId);
        if (song == null) {
            favouriteButton.get().setColorFilter(ContextCompat.getColor(this, R.color.colorFavourite));
            // The inserted row gets the literal string "NULL" in one field and the current time in
            // milliseconds.
            MusicDatabase.getInstance().insertSong(mediaItem.getSongId(), mediaItem.getPath(), mediaItem.getTitle(), mediaItem.getArtist(),
                    mediaItem.getDuration(), mediaItem.getAlbum(), mediaItem.getAlbumId(), "NULL", Calendar.getInstance().getTimeInMillis(), true);
            Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        } else {
            if (song.isFavourite()) {
                favouriteButton.get().setColorFilter(ContextCompat.getColor(this, R.color.colorLine));
                MusicDatabase.getInstance().setZenuiFlag(songId, false);
                Toast.makeText(this, "Removed from favorites", Toast.LENGTH_SHORT).show();
            } else {
                favouriteButton.get().setColorFilter(ContextCompat.getColor(this, R.color.colorFavourite));
                MusicDatabase.getInstance().setZenuiFlag(songId, true);
                Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Makes sure the current track has a database row. A missing one is inserted with the
     * favourite argument false, and an existing one has its last-played time updated. It then
     * shows the menu mini player when getRecentSongs is non-empty and hides it otherwise. It reads
     * MenuActivity.miniPlayerView directly, not through a weak reference.
     */
    private void recordPlay() {
        final int currentPosition = PlayerState.currentIndex;
        MediaItem mediaItem = PlayerState.playlist.get(currentPosition);
        long songId = mediaItem.getSongId();
        MusicDatabase.getInstance().init(this);
        Song song = MusicDatabase.getInstance().getSong(songId);
        if (song == null) {
            MusicDatabase.getInstance().insertSong(mediaItem.getSongId(), mediaItem.getPath(), mediaItem.getTitle(), mediaItem.getArtist(),
                    mediaItem.getDuration(), mediaItem.getAlbum(), mediaItem.getAlbumId(), "NULL", Calendar.getInstance().getTimeInMillis(), false);
        } else {
            MusicDatabase.getInstance().updateLastPlayed(songId);
        }

        if (MusicDatabase.getInstance().getRecentSongs().size()>0){
            MenuActivity.miniPlayerView.setVisibility(View.VISIBLE);
        }else {
            MenuActivity.miniPlayerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error, which moves on to
        // the next track as if the current one had ended.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Wires every player callback to this service. It is called from onCreate. togglePlayPause
     * repeats the same wiring when it replaces the player.
     */
    public void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs when prepareAsync in playSong finishes. Playback and progress updates begin only
        // here, after playSong has already returned.
        mp.start();
        scheduleProgressUpdate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Rebinds views first, because the activity may have created new ones. It plays the current
     * index only when PlayerState.isPlaying is false, so a start while music plays does not
     * restart the track. Any exception is printed and the command still returns
     * START_STICKY_COMPATIBILITY, under which the system may restart the service after a kill
     * without calling this method again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindActivityViews();
        try {
            if (!PlayerState.isPlaying) {
                playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
            }

            // The previous phone listener is unregistered before a new one is created, so repeated
            // start commands do not stack listeners.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = new PhoneCallStateListener(this);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart(intent, startId);
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Removing the queued tick while the thumb is held stops progressUpdater from running
        // during the drag.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        // playSong sets the seek bar maximum to 100, so getProgress here is a percentage of this
        // duration.
        int totalDuration = mediaPlayer.getDuration();
        // Convert the seek bar percentage into a position within the track
        int currentPosition = AppUtils.scaleByPercent(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // Progress updates restart only after the seek is issued.
        scheduleProgressUpdate();
    }

    /**
     * Sets PlayerState.isPlaying, opens the player screen in a new task (required from a service
     * context), and then sets both play icons from the player's actual state. Any exception, such
     * as an unbound view, is swallowed and leaves the icons unchanged.
     */
    public void openPlayer(Context context) {
        try {
            PlayerState.isPlaying = true;
            Intent intent = new Intent(context, PlayMusicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if (mediaPlayer.isPlaying()) {
                isPlaying = true;
                playButton.get().setImageResource(R.drawable.ic_pause_song);
                menuPlayButton.get().setImageResource(R.drawable.ic_pause_song);
            } else {
                isPlaying = false;
                playButton.get().setImageResource(R.drawable.ic_play_song);
                menuPlayButton.get().setImageResource(R.drawable.ic_play_song);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The media path is the data source, and song and artist only fill labels. The favourite tint
     * and database record run before the reset, and both read PlayerState.currentIndex, not these
     * arguments. Callers must update the index first.
     */
    public void playSong(String media, String song, String artist) {
        updateFavouriteIcon(PlayerState.currentIndex);
        recordPlay();
        // The old tick is removed before reset() so it does not read the player while it returns
        // to the idle state. setDataSource is allowed only in that state.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.reset();
        try {
            // Setting the maximum to 100 makes the seek bar a percentage scale, which
            // onStopTrackingTouch relies on.
            progressBar.get().setProgress(0);
            progressBar.get().setMax(100);
            Log.e("next", media + ":" + artist + ":" + song);
            Log.e("Notif", "yes7");
            playButton.get().setImageResource(R.drawable.ic_pause_song);
            try {
                // Menu views sit in their own try, so a missing menu screen does not stop the
                // rest. The outer catches cover only IllegalArgumentException and
                // IllegalStateException.
                menuPlayButton.get().setImageResource(R.drawable.ic_pause_song);
            } catch (Exception e) {

            }
            isPlaying = true;
            titleView.get().setText(song);
            artistView.get().setText(artist);
            try {
                menuTitleView.get().setText(song);
                menuArtistView.get().setText(artist);
            } catch (Exception e) {

            }

            try {
                mediaPlayer.setDataSource(media);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Returns at once. onPrepared starts playback later. A missing file gives
                // IOException and a toast. The other failures are only printed, and the broadcasts
                // and notification below still run.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // Both go to receivers outside this service, since onCreate's filter does not include
            // them.
            PlayerState.sendBroadcast(this, PlayerState.updateDiskAction);
            PlayerState.sendBroadcast(this, PlayerState.updateListAction);
            showNotification(getApplicationContext(), song, artist);
            // Shows a 1-based position. Index 2 in a 10-track playlist reads "3/10".
            trackPositionView.get().setText((PlayerState.currentIndex + 1) + "/" + (PlayerState.playlist.size()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the disk_player drawable with default options. Any Exception or Error, including
     * running out of memory, is swallowed, and null is returned.
     */
    public Bitmap createNotificationBitmap(Context context) {
        Bitmap bitMap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            bitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.disk_player, options);
        } catch (Error | Exception e) {
        }
        return bitMap;
    }

    public void pause() {
        // pause() is called only while the player is started, so other states are left alone.
        // Flags, icons and the progress tick stay unchanged.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        // start() is called only when the player is not already running. Progress updates are
        // rescheduled each time.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            scheduleProgressUpdate();
        }
    }

    public void scheduleProgressUpdate() {
        // Queues a single run 100 ms later. Calling it twice without removeCallbacks queues two
        // runs.
        handler.postDelayed(progressUpdater, 100);
    }


    /**
     * Flips PlayerState.isRepeat. Turning it on clears PlayerState.isShuffle, so these toggles
     * never leave both on. It only shows a toast and changes no icon.
     */
    public void toggleRepeat() {
        Log.v("btnRepeat", "btnRepeat");
        // The toast is the only feedback, since repeatButton is bound but not updated here.
        if (PlayerState.isRepeat) {
            PlayerState.isRepeat = false;
            ToastUtil.showToast(getApplicationContext(), "Repeat is OFF");
        } else {
            PlayerState.isRepeat = true;
            ToastUtil.showToast(getApplicationContext(), "Repeat is ON");
            PlayerState.isShuffle = false;
        }
    }

    /**
     * Rebinds views, then branches on the player's real state, not the isPlaying fields. Pausing
     * updates the icons before reposting the notification. Playing updates the icons and
     * notification first and calls start() last.
     */
    public void togglePlayPause() {
        Log.v("btnPlay", "btnPlay");
        bindActivityViews();
        try {
            if (mediaPlayer.isPlaying()) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    isPlaying = false;
                    playButton.get().setImageResource(R.drawable.ic_play_song);
                    try {
                        menuPlayButton.get().setImageResource(R.drawable.ic_play_song);
                    } catch (Exception e) {

                    }
                    // The notification's play button flips to a play icon by editing the views
                    // held in the stored notification and posting it again.
                    smallNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    bigNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    Log.d("Player Service", "Pause");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // startForeground is given ID 500, while showNotification posts with ID
                        // 10000.
                        startForeground(500, notification);
                    } else {
                        notificationManager.notify(10000, notificationBuilder.build());
                    }
                }
            } else {
                if (mediaPlayer != null) {
                    isPlaying = true;
                    playButton.get().setImageResource(R.drawable.ic_pause_song);
                    try {
                        menuPlayButton.get().setImageResource(R.drawable.ic_pause_song);
                    } catch (Exception e) {

                    }
                    smallNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                    bigNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startForeground(500, notification);
                    } else {
                        notificationManager.notify(10000, notificationBuilder.build());
                    }
                    // start() resumes from the paused position, because nothing here calls
                    // reset().
                    mediaPlayer.start();
                    Log.d("Player Service", "Play");
                }
            }
        } catch (IllegalStateException e) {
            // A player left in an illegal state is released and replaced by a new idle one. It has
            // no data source, so nothing plays until the next playSong.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            e.printStackTrace();
        }
    }

    /**
     * Flips PlayerState.isShuffle and its icon. Turning it on clears PlayerState.isRepeat.
     */
    public void toggleShuffle() {
        Log.v("btnShuffle", "btnShuffle");
        if (PlayerState.isShuffle) {
            PlayerState.isShuffle = false;
            ToastUtil.showToast(getApplicationContext(), "Shuffle is OFF");
            // The icon switch is the shuffle button's only visible state. Other code that checks
            // the flag goes by PlayerState.isShuffle.
            shuffleButton.get().setImageResource(R.drawable.ic_shuffle);
        } else {
            PlayerState.isShuffle = true;
            ToastUtil.showToast(getApplicationContext(), "Shuffle is ON");
            PlayerState.isRepeat = false;
            shuffleButton.get().setImageResource(R.drawable.ic_shuffle_active);
        }
    }

    /**
     * Pauses without reset(), so a later start() continues from the same position. The
     * notification is the service's foreground notification, so leaving the foreground removes it.
     */
    public void onCloseRequested() {
        stopForeground(true);
        Log.e("Close", "Pause");
        // Both isPlaying flags and the play icons are left as they were.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * With PlayerState.isShuffle set, it jumps to a random index. Otherwise it steps forward and
     * wraps. For 4 tracks, index 3 goes to 0.
     */
    public void playNext() {
        Log.v("btnNext", "btnNext");
        if (PlayerState.isShuffle) {
            int min = 0;
            int max = PlayerState.playlist.size() - 1;
            // min is 0, so this covers every index. With 4 tracks it picks 0 to 3, possibly the
            // current one. An empty playlist throws here.
            int random = new Random().nextInt(max - min + 1) + min;
            PlayerState.currentIndex = random;
            playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
        } else {
            // Stepping past the last index wraps to 0 instead of stopping.
            if (PlayerState.currentIndex < PlayerState.playlist.size() - 1) {
                PlayerState.currentIndex++;
                playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
            } else {
                PlayerState.currentIndex = 0;
                playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
            }
        }
    }

    /**
     * Mirrors playNext: a random index with PlayerState.isShuffle set, otherwise one step back with
     * wrap. For 4 tracks, index 0 goes to 3.
     */
    public void playPrevious() {
        Log.d("btnPrevious", "btnPrevious");
        if (PlayerState.isShuffle) {
            int min = 0;
            int max = PlayerState.playlist.size() - 1;
            // Same range as in playNext. Shuffle ignores direction, so previous and next behave
            // the same while it is on.
            int random = new Random().nextInt(max - min + 1) + min;
            PlayerState.currentIndex = random;
            playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                    PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
        } else {
            if (PlayerState.currentIndex > 0) {
                PlayerState.currentIndex--;
                playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
            } else {
                // Below index 0 it wraps to the last index, size - 1.
                PlayerState.currentIndex = PlayerState.playlist.size() - 1;
                playSong(PlayerState.playlist.get(PlayerState.currentIndex).getPath(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getTitle(),
                        PlayerState.playlist.get(PlayerState.currentIndex).getArtist());
            }
        }
    }
}
