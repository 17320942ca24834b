/*
 * Song row of an album list, filled only by Gson since no constructor is declared. Afterwards only
 * like_status and totle_like change, which lets a list update a row's like state in place.
 */
package com.quaralio.djstevens_s.models;

/**
 * One song row of Genres/geners_album_song, read with Gson: {song_id, song_name, song_url, image,
 * song_time, artists_name, like_status, totle_like}. getDuration returns song_time ("mm:ss" or
 * "hh:mm:ss"); totle_like (the like count, spelled so by the server) is kept as text.
 */
public class GsonGenresSelectAlbum2 {

    /**
     * Field names are the JSON keys; renaming one makes Gson leave that field null.
     */
    private String song_id;
    private String song_name;
    private String song_url;
    private String image;
    private String song_time;
    private String artists_name;
    private String like_status;
    private String totle_like;

    public String getSong_id() {
        return song_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getSong_url() {
        return song_url;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return song_time;
    }

    public String getArtists_name() {
        return artists_name;
    }

    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public String getTotle_like() {
        return totle_like;
    }

    public void setTotle_like(String totle_like) {
        this.totle_like = totle_like;
    }
}
