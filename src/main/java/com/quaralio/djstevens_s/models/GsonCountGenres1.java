/*
 * Gson fills the fields by their names, and getData is null when the reply has no data key.
 */
package com.quaralio.djstevens_s.models;

import java.util.ArrayList;

/**
 * Reply of Genres/count_generes, read with Gson: {status, msg, data: [genres with counts]}.
 */
public class GsonCountGenres1 {

    private String status;
    private String msg;
    private ArrayList<GsonCountGenres2> data;

    public ArrayList<GsonCountGenres2> getData() {
        return data;
    }
}
