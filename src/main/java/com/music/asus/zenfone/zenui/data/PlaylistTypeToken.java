/*
 * Captures the ArrayList<Session> type so Gson can rebuild the stored playlist list.
 */
package com.music.asus.zenfone.zenui.data;

import com.google.gson.reflect.TypeToken;
import com.music.asus.zenfone.zenui.model.Session;

import java.util.ArrayList;

final class PlaylistTypeToken extends TypeToken<ArrayList<Session>> {
}
