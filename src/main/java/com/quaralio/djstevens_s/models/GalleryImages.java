/*
 * Immutable holder for one gallery image URL, set once in the constructor.
 */
package com.quaralio.djstevens_s.models;

/**
 * One image of the photo gallery (Gallery/get_all_images): its URL.
 */
public class GalleryImages {

    private String image;

    public GalleryImages(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
