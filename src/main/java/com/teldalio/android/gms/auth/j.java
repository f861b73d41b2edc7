/*
 * Builds an AccountChangeEventsRequest from the stored account name and event index and sends it
 * through the binder. The response is passed to g_2.access$6400, and its event list is returned as
 * the call's result.
 */
package com.teldalio.android.gms.auth;

import android.os.IBinder;
import android.os.RemoteException;

import com.teldalio.android.gms.internal.auth.z;

import java.io.IOException;

final class j implements m {
    private final String a;
    private final int b;

    j(String accountName, int changeId) {
        this.a = accountName;
        this.b = changeId;
    }

    @Override
    public final Object a(IBinder iBinder) throws RemoteException, IOException {
        AccountChangeEventsResponse accountChangeEventsResponse = z.a(iBinder).a(new AccountChangeEventsRequest().setAccountName(this.a).setEventIndex(this.b));
        g_2.access$6400(accountChangeEventsResponse);
        return accountChangeEventsResponse.getEvents();
    }
}
