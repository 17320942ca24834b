/*
 * Event list reply. Gson fills status, msg and data by name, and each is null when its key is
 * absent.
 */
package com.quaralio.djstevens_s.models;

import java.util.ArrayList;

/**
 * Reply of Events/get_events, read with Gson: {status, msg, data: [events]}.
 */
public class GsonGetEvents1 {

    private String status;
    private String msg;
    private ArrayList<GsonGetEvents2> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<GsonGetEvents2> getData() {
        return data;
    }
}
