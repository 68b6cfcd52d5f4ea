/*
 * Click handler for a song row's option area. It shows a short toast naming the row position,
 * using the adapter's context.
 */
package com.music.asus.zenfone.zenui.adapter;

import android.view.View;
import android.widget.Toast;

class SongOptionClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    final int position;

    SongOptionClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(adapter.context, "Option " + position, Toast.LENGTH_SHORT).show();
    }
}
