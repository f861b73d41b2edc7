/*
 * Holds two-letter country code constants as plain uppercase strings, one static final field per
 * country, with no behavior of its own.
 */
package com.norsato.util;

public class CountryCode {

    /**
     * 国家代码
     */
    public static final String COUNTRY_US = "US";
    /**
     * Each value is an uppercase ISO 3166-1 alpha-2 code, so a comparison with equals needs
     * uppercase input.
     */
    public static final String COUNTRY_BR = "BR";
    public static final String COUNTRY_MX = "MX";
    public static final String COUNTRY_JP = "JP";
    public static final String COUNTRY_KR = "KR";
    public static final String COUNTRY_ID = "ID";
    public static final String COUNTRY_IN = "IN";
    public static final String COUNTRY_VN = "VN";
    public static final String COUNTRY_TH = "TH";
    public static final String COUNTRY_PH = "PH";
    public static final String COUNTRY_MY = "MY";
    public static final String COUNTRY_BD = "BD";
    public static final String COUNTRY_TR = "TR";
    public static final String COUNTRY_PK = "PK";
    public static final String COUNTRY_NG = "NG";
}
