// Stand-in for the maker's account SDK class com.renvozo.library.account.city.util.AccountSdkPlace: a chosen place
// (country, and when known province and city), each with its id and name.
package com.renvozo.library.account.city.util;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountSdkPlace implements Serializable {
    public final Country country;
    public final Province province;
    public final City city;

    public AccountSdkPlace(Country country, Province province, City city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public static class Country implements Serializable {
        public int id;
        public String name;
        public String code;
        public ArrayList<Province> provinceArrayList = new ArrayList<>();

        public Country(int id, String name, String code) {
            this.id = id;
            this.name = name;
            this.code = code;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Province implements Serializable {
        public int id;
        public String name;
        public ArrayList<City> cityArrayList = new ArrayList<>();

        public Province(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class City implements Serializable {
        public int id;
        public String name;

        public City(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
