/*
 * Callback through which PlaylistDetailFragment reports a tap on its back control.
 */
package com.music.asus.zenfone.zenui.playlist;

public interface BackListener {
  void onBack(Boolean isBack);
}
