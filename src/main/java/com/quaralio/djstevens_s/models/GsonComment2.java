/*
 * Immutable pair of a comment's author and text, set in the constructor and read through the
 * getters; no setter changes either one.
 */
package com.quaralio.djstevens_s.models;

/**
 * One comment of a song (Song/get_comment row {user_name, comment}). The comment list
 * shows getUser_name as the author.
 */
public class GsonComment2 {

    private String user_name;
    private String comment;

    public GsonComment2(String user_name, String comment) {
        this.user_name = user_name;
        this.comment = comment;
    }

    /** The author's name (JSON key user_name). */
    public String getUser_name() {
        return user_name;
    }

    public String getComment() {
        return comment;
    }
}
