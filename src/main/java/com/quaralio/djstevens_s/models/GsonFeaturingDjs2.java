/*
 * Read-only artist row. Gson uses the no-argument constructor, while the four-argument one fills
 * the same fields in the order id, name, image, count.
 */
package com.quaralio.djstevens_s.models;

/**
 * One featured artist of Song/featuring_djs, read with Gson (or built by hand):
 * {id, name, image, count}; count (the artist's number of songs) is kept as text.
 */
public class GsonFeaturingDjs2 {

    private String id;
    private String name;
    private String image;
    private String count;

    public GsonFeaturingDjs2() {
    }

    public GsonFeaturingDjs2(String id, String name, String image, String count) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCount() {
        return count;
    }
}
