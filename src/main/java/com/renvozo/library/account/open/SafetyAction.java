package com.renvozo.library.account.open;

/** The safety checks the account pages can run, with their page action names. */
public enum SafetyAction {
    /**
     * The strings are what the pages use: renaming a constant keeps the protocol, changing a
     * string does not.
     */
    LOGIN("login"), BIND_PHONE("bind_phone"), CHANGE_PHONE("change_phone"), CANCELLATION("cancellation");

    private final String value;

    SafetyAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
