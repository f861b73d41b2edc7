/*
 * Serializable holder of one long, vip_expires_date, read and written only through its getter and
 * setter.
 */
package com.norsato.billing.bean;

import java.io.Serializable;

public class ManualUnlockStatusInfo implements Serializable {

    private long vip_expires_date;

    public long getVip_expires_date() {
        return vip_expires_date;
    }

    public void setVip_expires_date(long vip_expires_date) {
        this.vip_expires_date = vip_expires_date;
    }
}
