/*
 * Read-only genre row that Gson fills through field names, which must match the JSON keys exactly.
 */
package com.quaralio.djstevens_s.models;

/**
 * One genre of Genres/count_generes, read with Gson: {genres_id, genres_name, image,
 * total_genres}. total_genres (the genre's song count) is kept as text.
 */
public class GsonCountGenres2 {

    private String genres_id;
    private String genres_name;
    private String image;
    private String total_genres;

    public String getGenres_id() {
        return genres_id;
    }

    public String getGenres_name() {
        return genres_name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Text, so a caller that needs a number must parse it.
     */
    public String getTotal_genres() {
        return total_genres;
    }
}
