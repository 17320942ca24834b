/*
 * Song row shared by several song lists. Gson or the constructor fills it, and afterwards only
 * like_status, totle_like and nowPlaying can change, which lets a list update a row's like state
 * and playing marker in place.
 */
package com.quaralio.djstevens_s.models;

/**
 * One song row of Genres/select_geners as listed by FragmentFeaturingDjsSongs: {song_id,
 * song_name, song_url, image, like_status, totle_like, song_time, artists_name} plus nowPlaying
 * ("1" on the row of the song the player holds, else "0").
 * getDuration returns song_time ("mm:ss" or "hh:mm:ss"); totle_like is the like count (the key is
 * spelled so by the server).
 */
public class GsonFeaturingDjsSongs2 {

    private String song_id;
    private String song_name;
    private String song_url;
    private String image;
    private String like_status;
    private String totle_like;
    private String song_time;
    private String artists_name;
    /**
     * The initializer gives "0" to rows made through the no-argument constructor, which Gson uses,
     * whenever the reply has no nowPlaying key.
     */
    private String nowPlaying = "0";

    public GsonFeaturingDjsSongs2() {
    }

    /**
     * Argument order is id, name, url, image, like_status, totle_like, time, artist, nowPlaying;
     * GsonGenreWiseSong2 orders its arguments differently.
     */
    public GsonFeaturingDjsSongs2(String song_id, String song_name, String song_url, String image,
                                  String like_status, String totle_like, String song_time,
                                  String artists_name, String nowPlaying) {
        this.song_id = song_id;
        this.song_name = song_name;
        this.song_url = song_url;
        this.image = image;
        this.like_status = like_status;
        this.totle_like = totle_like;
        this.song_time = song_time;
        this.artists_name = artists_name;
        this.nowPlaying = nowPlaying;
    }

    public String getSong_id() {
        return song_id;
    }

    /**
     * getName and getUrl read song_name and song_url, so the getter names differ from the JSON
     * keys.
     */
    public String getName() {
        return song_name;
    }

    public String getUrl() {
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

    public String getTotle_like() {
        return totle_like;
    }

    public String getNowPlaying() {
        return nowPlaying;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public void setTotle_like(String totle_like) {
        this.totle_like = totle_like;
    }

    public void setNowPlaying(String nowPlaying) {
        this.nowPlaying = nowPlaying;
    }
}
