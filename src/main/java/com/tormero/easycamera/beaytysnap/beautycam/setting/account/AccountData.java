/*
 * Serializable holder for account flags, required field names and a User, read and written only
 * through plain getters and setters with no checks.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account;

import java.io.Serializable;

public class AccountData implements Serializable {

    /**
     * The field names use underscores while the accessors use camelCase; the booleans start false
     * because the empty constructor sets nothing.
     */
    private boolean need_phone;
    private boolean registered;
    /**
     * The getter and setter pass this same array reference in and out, so a caller's later changes
     * to the array show up here.
     */
    private String[] required_fields;
    private boolean show_user_info_form;
    /**
     * Stays null until setUser is called.
     */
    private User user;

    public AccountData() {
    }

    public String[] getRequiredFields() {
        return this.required_fields;
    }

    public User getUser() {
        return this.user;
    }

    public boolean isNeedPhone() {
        return this.need_phone;
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public boolean isShowUserInfoForm() {
        return this.show_user_info_form;
    }

    public void setNeedPhone(boolean need_phone) {
        this.need_phone = need_phone;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setRequiredFields(String[] required_fields) {
        this.required_fields = required_fields;
    }

    public void setShowUserInfoForm(boolean show_user_info_form) {
        this.show_user_info_form = show_user_info_form;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
