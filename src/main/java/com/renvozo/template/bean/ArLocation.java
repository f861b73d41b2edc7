package com.renvozo.template.bean;

/**
 * Where the user is, for AR stickers that show the place: country, city and, once located,
 * the coordinates.
 */
public class ArLocation {
    private String country;
    private String city;
    /**
     * NaN marks "not located yet"; isValidCoordinate stays false until both values are set.
     */
    private double longitude = Double.NaN;
    private double latitude = Double.NaN;

    public ArLocation(String country, String city) {
        this.country = country;
        this.city = city;
    }

    /**
     * Longitude comes before latitude, unlike the usual latitude, longitude order.
     */
    public ArLocation(String country, String city, double longitude, double latitude) {
        this(country, city);
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public boolean isValidCoordinate() {
        // Latitude must lie within ±90 and longitude within ±180, e.g. (200, 10) is rejected.
        return !Double.isNaN(longitude) && !Double.isNaN(latitude) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCity() {
        return this.city;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
