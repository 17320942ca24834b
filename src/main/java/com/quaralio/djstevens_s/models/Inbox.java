/*
 * Immutable message holder: the constructor stores the three strings and the getters return them
 * as given, with no parsing of date or time and no null checks.
 */
package com.quaralio.djstevens_s.models;

/**
 * One inbox message (Notification_ios): its text, date and time as sent by the server.
 */
public class Inbox {

    private String msg;
    private String date;
    private String time;

    public Inbox(String msg, String date, String time) {
        this.msg = msg;
        this.date = date;
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
