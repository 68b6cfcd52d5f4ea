package com.music.asus.zenfone.zenui.services;

import com.music.asus.zenfone.zenui.util.AppUtils;

/**
 * The service's progress run: moves the seek bar (max 100) to the played percentage, writes the
 * played and total times, then posts itself again.
 */
class SeekBarUpdater implements Runnable {

    final PlayMusicService service;

    SeekBarUpdater(PlayMusicService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long position = PlayMusicService.mediaPlayer.getCurrentPosition();
        long duration = PlayMusicService.mediaPlayer.getDuration();
        service.progressBar.get().setProgress(AppUtils.percentOf(position, duration));
        service.elapsedTimeView.get().setText(AppUtils.formatDuration(position));
        service.durationView.get().setText(AppUtils.formatDuration(duration));
        service.scheduleProgressUpdate();
    }
}
