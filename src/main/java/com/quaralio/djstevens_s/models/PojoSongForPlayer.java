/*
 * Holds one song for the player: six strings fixed at construction, plus two public progress
 * fields that change in place during playback. equals and hashCode read only s_id and s_url. A
 * song can therefore act as a key in a HashMap or HashSet, and its progress can move without the
 * song being lost from that collection.
 */
package com.quaralio.djstevens_s.models;

import java.util.Objects;

/**
 * One song as the player knows it: name, duration in milliseconds (as text), stream URL, image
 * URL, artist and song id. The player moves audioProgress (0..1) and audioProgressSec (seconds
 * played) while it plays.
 * <p>
 * Two instances are equal when both their id and their URL are equal, so a song rebuilt by a list
 * adapter matches the one the player holds. A song opened from a file may have no id: two such
 * songs are equal when their URLs are.
 */
public class PojoSongForPlayer {

    private String s_name;
    private String s_duration;
    private String s_url;
    private String s_image;
    private String artist;
    private String s_id;

    /**
     * Public and mutable, and left out of equals and hashCode, so playback progress never changes
     * a song's identity or hash.
     */
    public float audioProgress = 0.0f;
    public int audioProgressSec = 0;

    public PojoSongForPlayer(String s_name, String s_duration, String s_url, String s_image,
                             String artist, String s_id) {
        this.s_name = s_name;
        this.s_duration = s_duration;
        this.s_url = s_url;
        this.s_image = s_image;
        this.artist = artist;
        this.s_id = s_id;
    }

    public String getS_name() {
        return s_name;
    }

    /** Duration in milliseconds, as text. */
    public String getS_duration() {
        return s_duration;
    }

    public String getS_url() {
        return s_url;
    }

    public String getS_image() {
        return s_image;
    }

    public String getArtist() {
        return artist;
    }

    public String getS_id() {
        return s_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PojoSongForPlayer)) {
            return false;
        }
        PojoSongForPlayer other = (PojoSongForPlayer) o;
        // Objects.equals treats two nulls as equal, so songs with null ids and the same URL match.
        // The same id with different URLs does not match.
        return Objects.equals(s_id, other.s_id) && Objects.equals(s_url, other.s_url);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal songs always share a hash.
        return Objects.hash(s_id, s_url);
    }

    @Override
    public String toString() {
        return "PojoSongForPlayer{" + s_id + ", " + s_name + ", " + s_url + "}";
    }
}
