/*
 * Read-only album entry filled by Gson; the id stays text exactly as the server sends it.
 */
package com.quaralio.djstevens_s.models;

/**
 * One album of Genres/demo, read with Gson: {album_id, album_name}.
 */
public class GsonGenresAllAbums2 {

    private String album_id;
    private String album_name;

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }
}
