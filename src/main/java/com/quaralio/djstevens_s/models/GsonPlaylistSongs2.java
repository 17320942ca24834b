/*
 * Carries one playlist-song row from the constructor, which takes every value at once, to the
 * getters, which hand each back unchanged. Only like_status, totle_like and nowPlaying have
 * setters, so those three can change on a built row while the id, name, URLs, image, time and
 * artist stay fixed. Nothing here parses or checks values, so a null or malformed field passes
 * straight through.
 */
package com.quaralio.djstevens_s.models;

/**
 * One song row of Playlist/get_songs_by_playlist, built from the reply by FragmentPlaylistSongs:
 * {song_id, like_status, totle_like, song_name, song_url, image, song_time, artists_name} plus
 * nowPlaying ("1" on the row of the song the player holds, else "0"). Here totle_like is an int,
 * as this endpoint sends it and as AdapterPlaylistSongsDJ reads it.
 * getDuration returns song_time ("mm:ss" or "hh:mm:ss"); totle_like is the like count (the key is
 * spelled so by the server).
 */
public class GsonPlaylistSongs2 {

    private String song_id;
    private String like_status;
    /**
     * A primitive int, so the count needs no parsing and can never be null, unlike the String
     * fields.
     */
    private int totle_like;
    private String song_name;
    private String song_url;
    private String image;
    private String song_time;
    private String artists_name;
    /**
     * Expected to hold "1" or "0". Because it is a String, callers compare text rather than a
     * boolean.
     */
    private String nowPlaying;

    public GsonPlaylistSongs2(String song_id, String like_status, int totle_like, String song_name,
                              String song_url, String image, String song_time, String artists_name,
                              String nowPlaying) {
        this.song_id = song_id;
        this.like_status = like_status;
        this.totle_like = totle_like;
        this.song_name = song_name;
        this.song_url = song_url;
        this.image = image;
        this.song_time = song_time;
        this.artists_name = artists_name;
        this.nowPlaying = nowPlaying;
    }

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

    public int getTotle_like() {
        return totle_like;
    }

    public String getNowPlaying() {
        return nowPlaying;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public void setTotle_like(int totle_like) {
        this.totle_like = totle_like;
    }

    public void setNowPlaying(String nowPlaying) {
        this.nowPlaying = nowPlaying;
    }
}
