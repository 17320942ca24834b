/*
 * Holds the current song in a static field for other screens. It also stores the last started song
 * as Gson JSON under one preference key and restores it on request.
 */
package com.quaralio.djstevens_s.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.utility.Prefs;

/**
 * The song playing now, and the last song played, kept across restarts.
 */
public class MusicPreferance {

    private static final String LAST_SONG = "last_song";
    public static PojoSongForPlayer playingSongDetail;

    public static PojoSongForPlayer getLastSong(Context context) {
        String json = Prefs.getPrefInstance().getValue(context, LAST_SONG, "");
        // The empty default means nothing was saved yet, which gives null.
        return json.isEmpty() ? null : new Gson().fromJson(json, PojoSongForPlayer.class);
    }

    /**
     * Package-private; MediaController calls it each time a song starts.
     */
    static void saveLastSong(Context context, PojoSongForPlayer song) {
        Prefs.getPrefInstance().setValue(context, LAST_SONG, new Gson().toJson(song));
    }
}
