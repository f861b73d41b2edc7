package com.norsato.billing;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored Play purchase (table PURCHASE): the receipt JSON and signature as Play gave them,
 * its type ("inapp" or "subs") and the account token it is kept for. Sku, token and time are read
 * from the receipt.
 */
@Entity(tableName = "PURCHASE")
public class BillingBean {
    @PrimaryKey
    @ColumnInfo(name = "_ID")
    private Long id;
    @NonNull
    @ColumnInfo(name = "ACCESS_TOKEN")
    private String accessToken = "";
    @NonNull
    @ColumnInfo(name = "SKU")
    private String sku = "";
    @ColumnInfo(name = "RECEIPT")
    private String receipt;
    @ColumnInfo(name = "SIGNATURE")
    private String signature;
    @ColumnInfo(name = "ITEM_TYPE")
    private String itemType;

    public BillingBean(Long id, String accessToken, String sku, String receipt, String signature, String itemType) {
        this.id = id;
        // The column is NonNull, so a null token is stored as "".
        this.accessToken = accessToken == null ? "" : accessToken;
        this.sku = sku == null ? "" : sku;
        this.receipt = receipt;
        this.signature = signature;
        this.itemType = itemType;
    }

    /** A purchase as Play reports it: the id is the receipt's purchase time, the sku its product. */
    public BillingBean(String itemType, String receipt, String signature) throws JSONException {
        this.itemType = itemType;
        this.receipt = receipt;
        this.signature = signature;
        // Throws JSONException when the receipt is not JSON. The access token stays "" until it is
        // set.
        JSONObject json = new JSONObject(receipt);
        this.sku = json.optString("productId", "");
        long time = json.optLong("purchaseTime", 0L);
        // The purchase time doubles as the primary key. When it is missing or 0, the receipt's
        // hash stands in.
        this.id = time != 0L ? time : (long) String.valueOf(receipt).hashCode();
    }

    /**
     * A null or unreadable receipt gives an empty object, so the getters below answer "" and 0
     * instead of throwing.
     */
    private JSONObject receiptJson() {
        try {
            return new JSONObject(receipt == null ? "{}" : receipt);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Same value as getSku.
     */
    public String getProductId() {
        return sku;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSignature() {
        return signature;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Same value as getItemType.
     */
    public String getType() {
        return itemType;
    }

    public String getPurchaseToken() {
        return receiptJson().optString("purchaseToken", "");
    }

    public long getTime() {
        return receiptJson().optLong("purchaseTime", 0L);
    }
}
