/*
 * Wraps one DJGenData instance, set by the constructor or the setter and returned as stored by the
 * getter.
 */
package com.quaralio.djstevens_s.models;

public class DJGen {

    private DJGenData djGenData;

    public DJGenData getDjGenData() {
        return djGenData;
    }

    public void setDjGenData(DJGenData djGenData) {
        this.djGenData = djGenData;
    }

    public DJGen(DJGenData djGenData){
        this.djGenData=djGenData;
    }
}
