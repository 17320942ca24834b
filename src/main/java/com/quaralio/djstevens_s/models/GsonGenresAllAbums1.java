/*
 * Gson fills the fields by name, and getData returns null when the reply carries no data key.
 */
package com.quaralio.djstevens_s.models;

import java.util.ArrayList;

/**
 * Reply of Genres/demo (a genre's albums), read with Gson: {status, msg, data: [albums]}.
 */
public class GsonGenresAllAbums1 {

    private String status;
    private String msg;
    private ArrayList<GsonGenresAllAbums2> data;

    public ArrayList<GsonGenresAllAbums2> getData() {
        return data;
    }
}
