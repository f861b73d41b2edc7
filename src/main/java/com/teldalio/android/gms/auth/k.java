/*
 * Sends the stored Account through the binder, passes the reply Bundle to g_2.access$6400 and
 * returns that same Bundle as the result.
 */
package com.teldalio.android.gms.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.teldalio.android.gms.internal.auth.z;

import java.io.IOException;

final class k implements m {
    private final Account a;

    k(Account account) {
        this.a = account;
    }

    @Override
    public final Object a(IBinder iBinder) throws RemoteException, IOException {
        Bundle bundle = z.a(iBinder).b(this.a);
        g_2.access$6400(bundle);
        return bundle;
    }
}
