package com.renvozo.template.bean;

/**
 * The weather for AR stickers: the weather condition code and the temperature text.
 */
public class ArWeather {
    /**
     * Both fields are final and set only in the constructor, so an instance never changes.
     */
    private final String weatherCode;
    private final String degree;

    public ArWeather(String weatherCode, String degree) {
        this.weatherCode = weatherCode;
        this.degree = degree;
    }

    public String getWeatherCode() {
        return this.weatherCode;
    }

    public String getDegree() {
        return this.degree;
    }
}
