/*
 * Gson model of a subscription purchase record in which each field binds to the camelCase JSON key
 * named in its @SerializedName. Timestamps and the price in micros arrive as strings and are left
 * unparsed, so callers must convert them. paymentState is meant to be compared with the
 * PAYMENT_STATE_* constants.
 */
package com.norsato.billing.bean;

import com.google.gson.annotations.SerializedName;

public class SubInfo {


    /**
     * 0. Payment pending
     * 1. Payment received
     * 2. Free trial
     */
    public static final int PAYMENT_STATE_PENDING = 0;
    public static final int PAYMENT_STATE_RECEIVED = 1;
    public static final int PAYMENT_STATE_FREE_TRIAL = 2;

    /**
     * Starts at -1, and Gson keeps that when the JSON lacks cancelReason, because the implicit
     * no-argument constructor runs this initializer; -1 therefore lets callers tell a missing key
     * from any value the JSON supplies.
     */
    @SerializedName("cancelReason")
    private int cancelReason = -1;
    @SerializedName("kind")
    private String kind;
    /**
     * Millisecond values are held as strings, so a caller needs Long.parseLong before any
     * arithmetic or comparison; null means the key was absent.
     */
    @SerializedName("startTimeMillis")
    private String startTimeMillis;
    @SerializedName("expiryTimeMillis")
    private String expiryTimeMillis;
    @SerializedName("autoRenewing")
    private boolean autoRenewing;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("priceCurrencyCode")
    private String priceCurrencyCode;
    /**
     * Price in micros, kept as a string; the parsed value divided by 1,000,000 gives the amount,
     * so "4990000" becomes 4.99.
     */
    @SerializedName("priceAmountMicros")
    private String priceAmountMicros;
    /**
     * Defaults to 0 when the key is absent, which equals PAYMENT_STATE_PENDING, so a missing key
     * reads as pending.
     */
    @SerializedName("paymentState")
    private int paymentState;
    @SerializedName("linkedPurchaseToken")
    private String linkedPurchaseToken;
    @SerializedName("userCancellationTimeMillis")
    private String userCancellationTimeMillis;
    @SerializedName("orderId")
    private String orderId;

    public int getCancelReason() {
        return cancelReason;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public String getKind() {
        return kind;
    }

    public String getLinkedPurchaseToken() {
        return linkedPurchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getUserCancellationTimeMillis() {
        return userCancellationTimeMillis;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setExpiryTimeMillis(String expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLinkedPurchaseToken(String linkedPurchaseToken) {
        this.linkedPurchaseToken = linkedPurchaseToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setStartTimeMillis(String startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setUserCancellationTimeMillis(String userCancellationTimeMillis) {
        this.userCancellationTimeMillis = userCancellationTimeMillis;
    }
}
