package com.renvozo.template.bean;

import java.util.List;

/**
 * A weather service answer: one entry per place, each with its current weather.
 */
public class WeatherBean {
    /**
     * Null until filled. Each entry's now may also be null, so check both before reading.
     */
    private List<Weather> weathers;


    public static class Weather {
        private Now now;


        public static class Now {
            /**
             * Kept as strings exactly as received; tmp is not parsed to a number here.
             */
            private String condCode;
            private String tmp;

            public String getCondCode() {
                return this.condCode;
            }

            public String getTmp() {
                return this.tmp;
            }

            public void setCondCode(String condCode) {
                this.condCode = condCode;
            }

            public void setTmp(String tmp) {
                this.tmp = tmp;
            }
        }

        public Now getNow() {
            return this.now;
        }

        public void setNow(Now now) {
            this.now = now;
        }
    }

    public List<Weather> getWeathers() {
        return this.weathers;
    }

    public void setWeathers(List<Weather> weathers) {
        this.weathers = weathers;
    }
}
