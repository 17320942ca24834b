package com.quaralio.djstevens_s.models;

public class SliderImages {
    private  int image;
    private  int big_image;
    String  image_url;


    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {

        this.image_url = image_url;
    }


    /**
     * Sets only image_url, so image and big_image keep the int default of zero.
     */
    public SliderImages(String image_url) {

        this.image_url = image_url;
    }

    public int getImage() {
        return image;
    }

    public int getBig_image() {
        return big_image;
    }

    public void setBig_image(int big_image) {
        this.big_image = big_image;
    }

    public void setImage(int image) {
        this.image = image;

    }

    /**
     * Leaves image_url null, so an instance holds either the string form or the two-int form,
     * depending on which constructor built it.
     */
    public SliderImages(int image, int big_image) {
        this.image = image;
        this.big_image = big_image;
    }

}
