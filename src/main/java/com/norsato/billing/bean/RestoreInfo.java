package com.norsato.billing.bean;

import java.io.Serializable;
import java.util.List;

/** The billing server's answer to a restore: the product ids the account owns. */
public class RestoreInfo implements Serializable {

    private Data data;

    /**
     * Without data, an empty Data is returned, but its purchase list is still null. Callers must
     * check for null.
     */
    public Data getData() {
        return data == null ? new Data() : data;
    }

    public static class Data implements Serializable {
        private List<String> purchase_list;

        public List<String> getPurchaseList() {
            return purchase_list;
        }
    }
}
