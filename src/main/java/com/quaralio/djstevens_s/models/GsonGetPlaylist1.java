/*
 * Playlist reply that Gson fills through field names. Besides the list it carries one banner image
 * value for the screen, and any missing key leaves its field null.
 */
package com.quaralio.djstevens_s.models;

import java.util.ArrayList;

/**
 * Reply of Playlist/get_playlist, read with Gson: {status, msg, data: [playlists], banner_image}.
 * With no playlist the server may leave data out; getData then returns null.
 */
public class GsonGetPlaylist1 {

    private String status;
    private String msg;
    private ArrayList<GsonGetPlaylist2> data;
    private String banner_image;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<GsonGetPlaylist2> getData() {
        return data;
    }

    public String getBanner_image() {
        return banner_image;
    }
}
