package com.norsato.billing.bean;

import java.io.Serializable;

/** The billing server's answer to a purchase status check: data.purchase_status 1 means owned. */
public class PurchaseStatusInfo implements Serializable {

    private Data data;

    /**
     * Without data, an empty Data answers status 0, which reads as not owned.
     */
    public Data getData() {
        return data == null ? new Data() : data;
    }

    public static class Data implements Serializable {
        private int purchase_status;

        public int getPurchaseStatus() {
            return purchase_status;
        }
    }
}
