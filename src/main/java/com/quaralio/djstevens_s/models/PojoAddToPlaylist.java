/*
 * Immutable row holder: the constructor fills all four fields, but only the song id, playlist id
 * and playlist name have getters, so u_id cannot be read from outside.
 */
package com.quaralio.djstevens_s.models;

/**
 * One row of the "add to an existing playlist" dialog: the song to add (s_id) and the playlist
 * it would go to. u_id is kept as given; the request reads the user id from prefs instead.
 */
public class PojoAddToPlaylist {

    private String u_id;
    private String s_id;
    private String playlist_id;
    private String playlist_name;

    public PojoAddToPlaylist(String u_id, String s_id, String playlist_id, String playlist_name) {
        this.u_id = u_id;
        this.s_id = s_id;
        this.playlist_id = playlist_id;
        this.playlist_name = playlist_name;
    }

    public String getS_id() {
        return s_id;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }
}
