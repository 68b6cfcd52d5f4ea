/*
 * Handles clicks from MainMenuFragment's option popup by calling openMarketPage on its host
 * activity, cast to MenuActivity.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenphone.zenui.R;

/**
 * Handles the main screen's option popup: "Rate app" opens the store page.
 */
class MainOptionsListener implements PopupMenu.OnMenuItemClickListener {
  final MainMenuFragment fragment;

  MainOptionsListener(MainMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.item_main__rate:
        ((MenuActivity) fragment.getActivity()).openMarketPage();
        break;
      default:
        break;
    }
    // Returns true for every item, matched or not, so each click counts as handled.
    return true;
  }
}
