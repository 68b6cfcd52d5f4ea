/*
 * Captures the ArrayList<UserMark> type so Gson can rebuild the stored playlist entries.
 */
package com.music.asus.zenfone.zenui.data;

import com.google.gson.reflect.TypeToken;
import com.music.asus.zenfone.zenui.model.UserMark;

import java.util.ArrayList;

final class SongTypeToken extends TypeToken<ArrayList<UserMark>> {
}
