/*
 * A serializable holder for a string payload, an etag string and an integer fsize, each read and
 * set through plain accessors with no checks and Java's null or zero as defaults.
 */
package com.norsato.util.cloudstorage;

import java.io.Serializable;

public class ResultData implements Serializable {

    private String data;
    private String etag;
    private int fsize;

    public String getData() {
        return data;
    }

    public String getEtag() {
        return etag;
    }

    public int getFsize() {
        return fsize;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setFsize(int fsize) {
        this.fsize = fsize;
    }

}
