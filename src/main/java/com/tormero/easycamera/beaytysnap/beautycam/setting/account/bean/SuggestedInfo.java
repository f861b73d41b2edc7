package com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean;

/**
 * The profile a social sign-in suggests for a new account (the account server's
 * "suggested_info_ex" JSON, read with Gson): avatar, screen name, gender ("m"/"f") and the
 * country, province and city ids as strings.
 */
public class SuggestedInfo {
    private String avatar;
    /**
     * The field keeps the JSON key's snake_case name so Gson maps screen_name by field name.
     * Renaming it breaks that mapping.
     */
    private String screen_name;
    private String gender;
    private String country;
    private String province;
    private String city;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getScreenName() {
        return screen_name;
    }

    public String getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
