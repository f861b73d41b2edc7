/*
 * Immutable price bundle that is built only through its Builder: callers chain setters and call
 * build(), and the constructor copies each Builder field into a final field. It holds monthly and
 * yearly display prices, full prices and discounts as strings, plus a SubUserType. Two checks
 * report whether price data is missing.
 */
package com.norsato.billing.bean;

import android.text.TextUtils;

import com.norsato.billing.SubUserType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Detail：订阅信息的封装
 */
public class SubPriceInfo {

    private final String monthlyPrice;
    private final String yearlyPrice;
    private final String monthlyFullPrice;
    private final String yearlyFullPrice;
    private final String monthlyDiscount;
    private final String yearlyDiscount;
    private final SubUserType userType;

    /**
     * Reads the Builder's package-private fields directly, so later changes to the Builder do not
     * affect an instance already built.
     */
    public SubPriceInfo(Builder builder) {
        userType = builder.userType;
        monthlyPrice = builder.monthlyPrice;
        yearlyPrice = builder.yearlyPrice;
        monthlyFullPrice = builder.monthlyFullPrice;
        yearlyFullPrice = builder.yearlyFullPrice;
        monthlyDiscount = builder.monthlyDiscount;
        yearlyDiscount = builder.yearlyDiscount;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public String getMonthlyFullPrice() {
        return monthlyFullPrice;
    }

    public String getMonthlyPrice() {
        return monthlyPrice;
    }

    public SubUserType getUserType() {
        return userType;
    }

    public String getYearlyDiscount() {
        return yearlyDiscount;
    }

    public String getYearlyFullPrice() {
        return yearlyFullPrice;
    }

    public String getYearlyPrice() {
        return yearlyPrice;
    }

    /**
     * True only when both full prices are null or empty; a monthly full price of "9.99" with no
     * yearly one gives false.
     */
    public boolean isFullPriceEmpty() {
        return TextUtils.isEmpty(monthlyFullPrice) && TextUtils.isEmpty(yearlyFullPrice);
    }

    /**
     * Unlike isFullPriceEmpty, this is true when either price is null or empty: monthlyPrice
     * "4.99" with a null yearlyPrice gives true.
     */
    public boolean isPriceEmpty() {
        return TextUtils.isEmpty(monthlyPrice) || TextUtils.isEmpty(yearlyPrice);
    }


    /**
     * Every setter returns this so that calls chain; fields left unset stay null, and build()
     * checks nothing.
     */
    public static class Builder {
        SubUserType userType;
        String monthlyPrice;
        String yearlyPrice;
        String monthlyFullPrice;
        String yearlyFullPrice;
        String monthlyDiscount;
        String yearlyDiscount;

        public Builder setUserType(SubUserType userType) {
            this.userType = userType;
            return this;
        }

        public Builder setMonthlyPrice(String monthlyPrice) {
            this.monthlyPrice = monthlyPrice;
            return this;
        }

        public Builder setYearlyPrice(String yearlyPrice) {
            this.yearlyPrice = yearlyPrice;
            return this;
        }

        public Builder setMonthlyFullPrice(String monthlyFullPrice) {
            this.monthlyFullPrice = monthlyFullPrice;
            return this;
        }

        public Builder setYearlyFullPrice(String yearlyFullPrice) {
            this.yearlyFullPrice = yearlyFullPrice;
            return this;
        }

        public Builder setMonthlyDiscount(String monthlyDiscount) {
            this.monthlyDiscount = monthlyDiscount;
            return this;
        }

        public Builder setYearlyDiscount(String yearlyDiscount) {
            this.yearlyDiscount = yearlyDiscount;
            return this;
        }

        public SubPriceInfo build() {
            return new SubPriceInfo(this);
        }
    }

    /**
     * Source-retention marker that is discarded at compile time; it declares no values and
     * enforces nothing on the PURCHASE_TYPE_* ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseType {
    }

    public static final int PURCHASE_TYPE_MONTHLY = 1;
    public static final int PURCHASE_TYPE_YEARLY = 2;
}
