package com.music.asus.zenfone.zenui.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses playback while a call rings or is taken, and resumes it when the line is idle again. Only
 * a pause made here is resumed, so the IDLE state sent on registering starts nothing.
 */
class PhoneCallStateListener extends PhoneStateListener {

    final PlayMusicService service;
    private boolean pausedByCall = false;

    PhoneCallStateListener(PlayMusicService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (PlayMusicService.mediaPlayer.isPlaying()) {
                service.pause();
                pausedByCall = true;
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
            pausedByCall = false;
            service.resume();
        }
    }
}
