package com.renvozo.countrylocation;

/**
 * A located country, as the location server and the bundled location lists give it (Gson field names).
 * continent_code: 1 is Europe (see LocationUtils).
 */
public class LocationBean {
    /**
     * Field names match the JSON keys Gson reads. Renaming one loses its value when parsing.
     */
    private String country_code;
    private String country;
    private String country_en;
    /**
     * 0 when the answer leaves it out.
     */
    private int continent_code;
    private String province;
    private String city;
    private double latitude;
    private double longitude;
    private String continent;
    private String continent_en;

    public LocationBean() {
    }

    /** A fixed location (e.g. the built-in default): continent code and names, country code and names, province. */
    public LocationBean(int continentCode, String continentEn, String continent, String countryCode,
                        String countryEn, String country, String province) {
        // city stays null, and latitude and longitude stay 0, until they are set.
        this.continent_code = continentCode;
        this.continent_en = continentEn;
        this.continent = continent;
        this.country_code = countryCode;
        this.country_en = countryEn;
        this.country = country;
        this.province = province;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_en() {
        return country_en;
    }

    public int getContinent_code() {
        return continent_code;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Short form for logs: code, English name and continent code only.
        return "LocationBean{" + country_code + ", " + country_en + ", continent " + continent_code + "}";
    }
}
