/*
 * Read-only event record. Gson uses the empty constructor, and hand-built events pass the six
 * fields in key order.
 */
package com.quaralio.djstevens_s.models;

/**
 * One event of Events/get_events, read with Gson (or built by hand):
 * {title, description, address, e_date, time, image}.
 */
public class GsonGetEvents2 {

    private String title;
    private String description;
    private String address;
    /**
     * Date and time are kept as the server's text, unparsed, in two separate fields.
     */
    private String e_date;
    private String time;
    private String image;

    public GsonGetEvents2() {
    }

    public GsonGetEvents2(String title, String description, String address, String e_date,
                          String time, String image) {
        this.title = title;
        this.description = description;
        this.address = address;
        this.e_date = e_date;
        this.time = time;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getE_date() {
        return e_date;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }
}
