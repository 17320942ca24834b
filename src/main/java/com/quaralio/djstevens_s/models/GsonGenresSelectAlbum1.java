/*
 * Gson fills the fields by name, and the song list is null whenever the reply lacks a data key.
 */
package com.quaralio.djstevens_s.models;

import java.util.ArrayList;

/**
 * Reply of Genres/geners_album_song (an album's songs), read with Gson:
 * {status, msg, data: [song rows]}.
 */
public class GsonGenresSelectAlbum1 {

    private String status;
    private String msg;
    private ArrayList<GsonGenresSelectAlbum2> data;

    public ArrayList<GsonGenresSelectAlbum2> getData() {
        return data;
    }
}
