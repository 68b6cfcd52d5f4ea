/*
 * Routes the detail popup's delete and add items to the fragment's remove and add dialogs for its
 * current playlistName. It returns true for every item, including unknown ones, so each click
 * counts as handled.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.music.asus.zenphone.zenui.R;

class PlaylistOptionsListener implements PopupMenu.OnMenuItemClickListener {
  final PlaylistDetailFragment fragment;

  PlaylistOptionsListener(PlaylistDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.item_detail_playlist__delete:
        fragment.showRemoveDialog(fragment.playlistName);
        break;
      case R.id.item_detail_playlist_add:
        fragment.showAddDialog(fragment.playlistName);
        break;
      default:
        break;
    }
    return true;
  }
}
