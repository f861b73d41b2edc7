package com.elrovio.camera.ardata;

/** The AR search panel's data: the search answer body (hot words, results). */
public class ArSearchBean {
    /** One search answer body. */
    public static class SearchData extends ArSearchResponse.Data {
    }
}
