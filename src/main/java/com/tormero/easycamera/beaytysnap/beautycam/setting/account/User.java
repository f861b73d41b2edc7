/*
 * Serializable account profile bean whose fields keep snake_case names while the accessors use
 * camelCase. Every getter returns its field directly, and every setter assigns the argument with
 * no check or copy. Unset strings and maps therefore read as null, and unset numbers and flags
 * read as 0 or false. External platform entries are kept in a map of the nested Platforms objects.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable {

    /**
     * Fields are package-private, so code in this package can read and write them without the
     * accessors.
     */
    String id;
    String avatar;
    String phone;
    /**
     * Primitive, so an unset value reads as 0 and cannot be told apart from a stored 0; skin_tone
     * and race behave the same way.
     */
    int phone_cc;
    String email;
    String old_account_uid;
    String gender;
    String screen_name;
    String location;
    /**
     * Birth date and creation time are stored as plain strings, with no parsing here.
     */
    String birth_date;
    int skin_tone;
    int race;
    String signature;
    /**
     * These flags default to false until set.
     */
    boolean has_phone;
    boolean has_password;
    boolean email_verified;
    String created_at;
    String country_id;
    String country_name;
    String city_id;
    String city_name;
    String province_id;
    String province_name;
    /**
     * Held by reference: getActionKey returns this same map, so changes made through it change the
     * User.
     */
    Map<String, String> action_key;
    /**
     * Declared as HashMap, so setExternalPlatforms accepts only a HashMap and not any other Map.
     */
    HashMap<String, Platforms> external_platforms;


    public Map<String, String> getActionKey() {
        return action_key;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthDate() {
        return birth_date;
    }

    public String getCityId() {
        return city_id;
    }

    public String getCityName() {
        return city_name;
    }

    public String getCountryId() {
        return country_id;
    }

    public String getCountryName() {
        return country_name;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the stored map itself, not a copy, and null when none was set.
     */
    public HashMap<String, Platforms> getExternalPlatforms() {
        return external_platforms;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOldAccountUid() {
        return old_account_uid;
    }

    public String getPhone() {
        return phone;
    }

    public int getPhoneCc() {
        return phone_cc;
    }

    public String getProvinceId() {
        return province_id;
    }

    public String getProvinceName() {
        return province_name;
    }

    public int getRace() {
        return race;
    }

    public String getScreenName() {
        return screen_name;
    }

    public String getSignature() {
        return signature;
    }

    public int getSkinTone() {
        return skin_tone;
    }

    public boolean isEmailVerified() {
        return email_verified;
    }

    /**
     * Reports the has_password flag as stored; nothing in this class changes it except
     * setHasPassword.
     */
    public boolean isHasPassword() {
        return has_password;
    }

    public boolean isHasPhone() {
        return has_phone;
    }

    public void setActionKey(Map<String, String> actionKey) {
        this.action_key = actionKey;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthDate(String birthDate) {
        this.birth_date = birthDate;
    }

    public void setCityId(String cityId) {
        this.city_id = cityId;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    public void setCountryId(String countryId) {
        this.country_id = countryId;
    }

    public void setCountryName(String countryName) {
        this.country_name = countryName;
    }

    public void setCreatedAt(String createdAt) {
        this.created_at = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.email_verified = emailVerified;
    }

    public void setExternalPlatforms(HashMap<String, Platforms> externalPlatforms) {
        this.external_platforms = externalPlatforms;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasPassword(boolean hasPassword) {
        this.has_password = hasPassword;
    }

    public void setHasPhone(boolean hasPhone) {
        this.has_phone = hasPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOldAccountUid(String oldAccountUid) {
        this.old_account_uid = oldAccountUid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCc(int phoneCc) {
        this.phone_cc = phoneCc;
    }

    public void setProvinceId(String provinceId) {
        this.province_id = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.province_name = provinceName;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public void setScreenName(String screenName) {
        this.screen_name = screenName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSkinTone(int skinTone) {
        this.skin_tone = skinTone;
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing User and is created
     * through one, and serializing it also writes that User. Its fields have no accessors, so only
     * code in this package can read them.
     */
    public class Platforms implements Serializable {
        String avatar;
        String id;
        String screen_name;
        boolean verified;
        String verified_reason;

    }
}
