// Stand-in for the upload SDK's token of one upload service: the upload address, the file key and the token.
package com.renvozo.mtuploader.bean;

import java.io.Serializable;

public class MtTokenItem implements Serializable {
    private String url;
    private String key;
    private String token;

    public MtTokenItem() {
    }

    public MtTokenItem(String url, String key, String token) {
        this.url = url;
        this.key = key;
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "MtTokenItem{" + url + ", " + key + "}";
    }
}
