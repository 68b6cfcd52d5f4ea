/*
 * Callback that receives the adapter position of a tapped row.
 */
package com.music.asus.zenfone.zenui.adapter;

public interface ItemClickListener {
    public void onItemClick(int position);
}
