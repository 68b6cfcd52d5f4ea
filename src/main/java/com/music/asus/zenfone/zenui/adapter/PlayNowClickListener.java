/*
 * Row click handler for PlayNowAdapter. It logs the click time and the item's duration, then
 * passes its bound position to the adapter's listener.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

class PlayNowClickListener implements View.OnClickListener {
    final PlayNowAdapter adapter;
    final int position;

    PlayNowClickListener(PlayNowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG", "Time now: " + Calendar.getInstance().getTimeInMillis());
        Log.e("TAG", "Time song: " + adapter.songs.get(position).getDuration());
        // adapter.listener must already be set, or this call throws.
        adapter.listener.onItemClick(position);
    }
}
