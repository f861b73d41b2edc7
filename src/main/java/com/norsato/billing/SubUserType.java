package com.norsato.billing;

/**
 * Which offer the subscription page shows: the plain prices, a discount (new user, festival,
 * online config), or the subscriber's own plan. A subscriber keeps the type it subscribed under,
 * and a discount its time left.
 */
public enum SubUserType {
    USER_TYPE_NORMAL,
    USER_TYPE_DISCOUNT,
    USER_TYPE_NEW_DISCOUNT,
    USER_TYPE_FEAST_DISCOUNT,
    USER_TYPE_ONLINE_DISCOUNT,
    USER_TYPE_SUBSCRIBER;

    /**
     * Enum constants are single shared instances, so these values belong to the constant app-wide.
     * Setting them for one caller changes them for every caller.
     */
    private SubUserType userTypeBeforeSubscribed;
    private long discountLeftTime;

    public SubUserType getUserTypeBeforeSubscribed() {
        return userTypeBeforeSubscribed;
    }

    public void setUserTypeBeforeSubscribed(SubUserType userTypeBeforeSubscribed) {
        this.userTypeBeforeSubscribed = userTypeBeforeSubscribed;
    }

    public long getDiscountLeftTime() {
        return discountLeftTime;
    }

    public void setDiscountLeftTime(long discountLeftTime) {
        this.discountLeftTime = discountLeftTime;
    }
}
