/*
 * Adds only a constructor, which hands its nine arguments unchanged and in the same order to
 * GsonFeaturingDjsSongs2.
 */
package com.quaralio.djstevens_s.models;

/**
 * One favourite song of User/get_favourite, built from the reply by FragmentFavoritesDJ; the same
 * row as GsonFeaturingDjsSongs2.
 */
public class GsonGetFavPojo2 extends GsonFeaturingDjsSongs2 {

    public GsonGetFavPojo2(String song_id, String song_name, String song_url, String image,
                           String like_status, String totle_like, String song_time,
                           String artists_name, String nowPlaying) {
        super(song_id, song_name, song_url, image, like_status, totle_like, song_time, artists_name, nowPlaying);
    }
}
