/*
 * Holds a user's editable profile: avatar, screen name, gender, birth date, location ids,
 * signature, remark, race and skin tone. It is built from either a SuggestedInfo or a User, and
 * the location ids arrive as strings that are parsed into ints. The birth date travels as a
 * "year-month-day" string: parseBirthDate splits it into three int fields, and formatBirthDate
 * zero-pads them back into that form. clone copies every field into a new instance. equals
 * compares all fields except description, signature and remark, and treats null and empty strings
 * as the same.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.norsato.util.common.MathUtils;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.User;

import java.util.Locale;

public class AccountInfo {
    /**
     * These defaults hold until parsing or a setter replaces them, so a fresh instance formats as
     * "1990-01-01".
     */
    private static final int DEFAULT_BIRTH_YEAR = 1990;
    private static final int DEFAULT_BIRTH_MONTH = 1;
    private static final int DEFAULT_BIRTH_DAY = 1;

    /**
     * GENDER_UNSPECIFIED and GENDER_NOT_SET both hold 0, so once stored the two cannot be told
     * apart. The codes 0, 1, 2 and 9 are the strings that the User constructor reads back.
     */
    public static final int GENDER_UNSPECIFIED = 0; //未填写（进入时的默认值
    public static final int GENDER_NOT_SET = 0; //未设置
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_SECRET = 9;
    @IntDef( {GENDER_UNSPECIFIED,GENDER_NOT_SET, GENDER_MALE, GENDER_FEMALE, GENDER_SECRET})
    public @interface GenderType {
    }

    public static final int RACE_NONE = 0;
    public static final int RACE_WHITE = 1;
    public static final int RACE_ASIAN = 2;
    public static final int RACE_BLACK = 3;
    @IntDef( {RACE_NONE, RACE_WHITE, RACE_ASIAN, RACE_BLACK})
    public @interface RaceType {
    }

    public static final int DEFAULT_MARK = 18400000;

    public static final int SKIN_TONE_0 = 0;
    public static final int SKIN_TONE_1 = 1;
    public static final int SKIN_TONE_2 = 2;
    public static final int SKIN_TONE_3 = 3;
    public static final int SKIN_TONE_4 = 4;
    public static final int SKIN_TONE_5 = 5;
    public static final int SKIN_TONE_6 = 6;
    @IntDef( {SKIN_TONE_0, SKIN_TONE_1, SKIN_TONE_2, SKIN_TONE_3, SKIN_TONE_4, SKIN_TONE_5, SKIN_TONE_6})
    public @interface SkinToneType {
    }

    private String avatar;
    private String screenName = "";
    @GenderType
    private int gender = GENDER_NOT_SET;
    private int birthDay = DEFAULT_BIRTH_DAY;
    private int birthMonth = DEFAULT_BIRTH_MONTH;
    private int birthYear = DEFAULT_BIRTH_YEAR;

    private String description;
    // 国家
    private int country;
    // 省份
    private int province;
    // 城市
    private int city;

    private String signature;
    private String remark;
    @RaceType
    private int race;
    @SkinToneType
    private int skinTone;


    public AccountInfo(){
    }

    /**
     * Treats null and "" as the same value, so an avatar of null equals an avatar of "" in equals.
     */
    private boolean isEqualOrBothEmpty(String strA, String strB) {
        if(TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) {
            return true;
        }

        // The XOR is true when exactly one side is empty. Getting past this check means both sides
        // are non-empty, so strA is non-null when equals is called on it.
        if(TextUtils.isEmpty(strA) ^ TextUtils.isEmpty(strB)) {
            return false;
        }
        return strA.equals(strB);
    }

    /**
     * Splitting "1995-7-3" sets year 1995, month 7 and day 3. For "2001-ab", only the year becomes
     * 2001 and the month keeps its current value. A missing or non-numeric segment leaves that
     * field unchanged, which is not necessarily its default, and any segments after the third are
     * ignored.
     */
    public void parseBirthDate(String date) {
        if(TextUtils.isEmpty(date)) {
            return;
        }

        String[] segments = date.split("-");
        if(segments == null) {
            return;
        }

        if(segments.length > 0) {
            if(MathUtils.isNumeric(segments[0])) {
                birthYear = MathUtils.parseIntOrDefault(segments[0], DEFAULT_BIRTH_YEAR);
            }
        }

        if(segments.length > 1) {
            if(MathUtils.isNumeric(segments[1])) {
                birthMonth = MathUtils.parseIntOrDefault(segments[1], DEFAULT_BIRTH_MONTH);
            }
        }

        if(segments.length > 2) {
            if(MathUtils.isNumeric(segments[2])) {
                birthDay = MathUtils.parseIntOrDefault(segments[2], DEFAULT_BIRTH_DAY);
            }
        }
    }

    /**
     * Zero-pads each part: year 5, month 7 and day 3 give "0005-07-03". The English locale keeps
     * the digits ASCII whatever the device locale is.
     */
    public String formatBirthDate() {
        String targetDate = "";
        targetDate += String.format(new Locale("en"), "%04d", birthYear);
        // Adding the char '-' to a String concatenates, giving for example "-07", not a numeric
        // sum.
        targetDate += '-' + String.format(new Locale("en"), "%02d", birthMonth);
        targetDate += '-' + String.format(new Locale("en"), "%02d", birthDay);
        return targetDate;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setScreenName(String name){
        screenName = name;
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof AccountInfo)) {
            return false;
        }

        AccountInfo target = (AccountInfo) object;

        if(!isEqualOrBothEmpty(avatar, target.avatar)) {
            return false;
        }

        if(!isEqualOrBothEmpty(screenName, target.screenName)) {
            return false;
        }

        if(country != target.country || province != target.province || city != target.city) {
            return false;
        }

        if(birthYear != target.birthYear || birthMonth != target.birthMonth || birthDay != target.birthDay) {
            return false;
        }

        if(gender != target.gender) {
            return false;
        }

        if(race != target.race) {
            return false;
        }

        if(skinTone != target.skinTone) {
            return false;
        }

        return true;
    }


    public void setGender(int gender){
        this.gender = gender;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public int getCountry() {
        return country;
    }


    public int getGender() {
        return gender;
    }

    /**
     * Gender 2 becomes "2", the same code form that the User constructor maps back to a gender.
     */
    public String getGenderCode() {
        return gender+"";
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSignature() {
        return signature;
    }

    public int getProvince() {
        return province;
    }

    public int getRace() {
        return race;
    }

    public int getSkinTone() {
        return skinTone;
    }

    @Override
    public AccountInfo clone()  {
        AccountInfo result = new AccountInfo();
        result.screenName = screenName;
        result.gender = gender;
        result.birthDay = birthDay;
        result.birthMonth = birthMonth;
        result.birthYear = birthYear;
        result.avatar = avatar;
        result.description = this.description;
        result.country = country;
        result.signature = signature;
        result.province = province;
        result.remark = remark;
        result.city = city;
        result.race = race;
        result.skinTone = skinTone;
        return result;
    }


    public void setRemark(String remark){
        this.remark = remark;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getCity() {
        return city;
    }

    public void setRace(int index) {
        this.race = index;
    }

    public void setSkinTone(int index) {
        this.skinTone = index;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public String getRemark() {
        return remark;
    }


    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }


    public int getBirthDay() {
        return birthDay;
    }

    /**
     * A null argument leaves every default in place. Birth date, race and skin tone are never read
     * from this source, so they stay 1990-01-01, 0 and 0.
     */
    public AccountInfo(SuggestedInfo userInfo) {
        if(userInfo == null) {
            return;
        }

        avatar = userInfo.getAvatar();
        screenName = userInfo.getScreenName();
        // 0 is passed as the fallback for ids that do not parse.
        country = MathUtils.parseIntOrDefault(userInfo.getCountry(), 0);
        province = MathUtils.parseIntOrDefault(userInfo.getProvince(), 0);
        city = MathUtils.parseIntOrDefault(userInfo.getCity(), 0);

        // "m" maps to 1, "f" to 2, and null or "" to 0. Any other string, for example "x", maps to
        // 9. Calling equals on the literal means a null gender does not throw here.
        if("m".equals(userInfo.getGender())) {
            gender = GENDER_MALE;
        } else if("f".equals(userInfo.getGender())) {
            gender = GENDER_FEMALE;
        } else if(TextUtils.isEmpty(userInfo.getGender())) {
            gender = GENDER_UNSPECIFIED;
        }else{
            gender = GENDER_SECRET;
        }
    }

    public AccountInfo(User user) {
        if(user == null) {
            return;
        }

        avatar = user.getAvatar();
        screenName = user.getScreenName();
        country = MathUtils.parseIntOrDefault(user.getCountryId(), 0);
        province = MathUtils.parseIntOrDefault(user.getProvinceId(), 0);
        city = MathUtils.parseIntOrDefault(user.getCityId(), 0);

        // Only "1", "2", "0" and "9" are mapped. Any other value, null included, leaves gender at
        // GENDER_NOT_SET (0).
        if("1".equals(user.getGender())) {
            gender = GENDER_MALE;
        } else if("2".equals(user.getGender())) {
            gender = GENDER_FEMALE;
        } else if("0".equals(user.getGender())) {
            gender = GENDER_UNSPECIFIED;
        } else if("9".equals(user.getGender())) {
            gender = GENDER_SECRET;
        }

        // The date is parsed onto the field defaults, so an absent or empty date keeps 1990-01-01.
        parseBirthDate(user.getBirthDate());
        race = user.getRace();
        skinTone = user.getSkinTone();
    }
}
