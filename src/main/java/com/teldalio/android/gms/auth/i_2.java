/*
 * Sends the stored scope string and extras Bundle through the binder and passes the reply to
 * g_2.access$6400. It returns null when the reply's booleanResult flag is true, and otherwise
 * throws GoogleAuthException with the reply's Error string.
 */
package com.teldalio.android.gms.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.teldalio.android.gms.internal.auth.z;

import java.io.IOException;

final class i_2 implements m {
    private final String a;
    private final Bundle b;

    i_2(String scope, Bundle extras) {
        this.a = scope;
        this.b = extras;
    }

    @Override
    public final Object a(IBinder iBinder) throws RemoteException, GoogleAuthException, IOException {
        Bundle bundle = z.a(iBinder).a(this.a, this.b);
        g_2.access$6400(bundle);
        Bundle result = bundle;
        String string = result.getString("Error");
        // A missing booleanResult key reads as false, so that case throws too.
        if (bundle.getBoolean("booleanResult")) {
            return null;
        }
        throw new GoogleAuthException(string);
    }
}
