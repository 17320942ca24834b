/*
 * Read-only playlist entry filled by Gson; a caller that needs the count as a number must parse
 * total_count itself.
 */
package com.quaralio.djstevens_s.models;

/**
 * One playlist of Playlist/get_playlist, read with Gson: {playlist_id, playlist_name,
 * total_count}. total_count is kept as text (a JSON number reads fine into it).
 */
public class GsonGetPlaylist2 {

    private String playlist_id;
    private String playlist_name;
    private String total_count;

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public String getTotal_count() {
        return total_count;
    }
}
