package com.music.asus.zenfone.zenui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.music.asus.zenfone.zenui.common.PlayerState;

/**
 * Turns the PlayerState actions, sent by the screens and the notification, into playback calls on
 * the service. The action strings are not final, so they are compared with equals.
 */
class PlaybackControlReceiver extends BroadcastReceiver {

    final PlayMusicService service;

    PlaybackControlReceiver(PlayMusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PlayerState.playAction.equals(action)) {
            service.togglePlayPause();
        } else if (PlayerState.nextAction.equals(action)) {
            service.playNext();
        } else if (PlayerState.previousAction.equals(action)) {
            service.playPrevious();
        } else if (PlayerState.shuffleAction.equals(action)) {
            service.toggleShuffle();
        } else if (PlayerState.repeatAction.equals(action)) {
            service.toggleRepeat();
        } else if (PlayerState.favouriteAction.equals(action)) {
            service.toggleFavourite();
        } else if (PlayerState.closeNotificationAction.equals(action)) {
            service.onCloseRequested();
        } else if (PlayerState.clickNotificationAction.equals(action)) {
            service.openPlayer(context);
        }
    }
}
