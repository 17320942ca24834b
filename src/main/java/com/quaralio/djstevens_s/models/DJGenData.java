/*
 * Holds seven numbered slots, each made of an id, an image string and a name, all plain strings
 * with no validation. Values arrive either all at once through the twenty-one-argument constructor
 * or one at a time through the setters, and the getters return them exactly as stored. Nothing
 * links the three strings of a slot except their shared number, so callers must keep them
 * consistent.
 */
package com.quaralio.djstevens_s.models;

public class DJGenData {
    /**
     * These fields have package-private access, so other classes in the same models package can
     * read and write them directly without the accessors.
     */
    String id1;
    String image1;
    String name1;
    /**
     * Slots 2 to 7 repeat the layout of slot 1, and none of the fields has a default value, so any
     * field that is never given a value stays null.
     */
    String id2;
    String image2;
    String name2;
    String id3;
    String image3;
    String name3;
    String id4;
    String image4;
    String name4;
    String id5;
    String image5;
    String name5;
    String id6;
    String image6;
    String name6;
    String id7;
    String image7;
    String name7;

    /**
     * The accessors only read or replace a reference and check nothing, so a null or empty value
     * is kept and returned exactly as it was given.
     */
    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getId3() {
        return id3;
    }

    public void setId3(String id3) {
        this.id3 = id3;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getId4() {
        return id4;
    }

    public void setId4(String id4) {
        this.id4 = id4;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getId5() {
        return id5;
    }

    public void setId5(String id5) {
        this.id5 = id5;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getName5() {
        return name5;
    }

    public void setName5(String name5) {
        this.name5 = name5;
    }

    public String getId6() {
        return id6;
    }

    public void setId6(String id6) {
        this.id6 = id6;
    }

    public String getImage6() {
        return image6;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }

    public String getName6() {
        return name6;
    }

    public void setName6(String name6) {
        this.name6 = name6;
    }

    public String getId7() {
        return id7;
    }

    public void setId7(String id7) {
        this.id7 = id7;
    }

    public String getImage7() {
        return image7;
    }

    public void setImage7(String image7) {
        this.image7 = image7;
    }

    public String getName7() {
        return name7;
    }

    public void setName7(String name7) {
        this.name7 = name7;
    }

    /**
     * Parameters come in id, image, name order for each slot, starting with slot 1. All twenty-one
     * share the String type, so a call that swaps two arguments still compiles, and the argument
     * order has to be checked by hand.
     */
    public DJGenData(String id1, String image1, String name1,
                     String id2, String image2, String name2,
                     String id3, String image3, String name3,
                     String id4, String image4, String name4,
                     String id5, String image5, String name5,
                     String id6, String image6, String name6,
                     String id7, String image7, String name7){

        // Each argument is stored without change, so a caller can pass null for a slot it does not
        // use, and that slot's getters will then return null.
        this.id1=id1;
        this.image1=image1;
        this.name1=name1;
        this.id2=id2;
        this.image2=image2;
        this.name2=name2;
        this.id3=id3;
        this.image3=image3;
        this.name3=name3;
        this.id4=id4;
        this.image4=image4;
        this.name4=name4;
        this.id5=id5;
        this.image5=image5;
        this.name5=name5;
        this.id6=id6;
        this.image6=image6;
        this.name6=name6;
        this.id7=id7;
        this.image7=image7;
        this.name7=name7;

    }
}
