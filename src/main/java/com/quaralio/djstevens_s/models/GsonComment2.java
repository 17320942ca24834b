package com.quaralio.djstevens_s.models;

/**
 * One comment of a song (Song/get_comment row {user_name, comment}). getUser_id returns the
 * user's name: the comment list shows it as the author.
 */
public class GsonComment2 {

    private String user_name;
    private String comment;

    public GsonComment2(String user_name, String comment) {
        this.user_name = user_name;
        this.comment = comment;
    }

    /** The author's name (JSON key user_name). */
    public String getUser_id() {
        return user_name;
    }

    public String getComment() {
        return comment;
    }
}
