/*
 * Sends the stored token through the binder and maps the reply's Error string to a zzay status.
 * SUCCESS returns Boolean true. A status for which zzay.zza holds is logged and thrown as
 * UserRecoverableAuthException with the reply's recovery Intent. Any other status throws
 * GoogleAuthException.
 */
package com.teldalio.android.gms.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.teldalio.android.gms.internal.auth.z;
import com.teldalio.android.gms.internal.auth.zzay;

import java.io.IOException;

final class l implements m {
    private final String a;

    l(String token) {
        this.a = token;
    }

    @Override
    public final Object a(IBinder iBinder) throws RemoteException, GoogleAuthException, IOException {
        Bundle bundle = z.a(iBinder).d(this.a);
        g_2.access$6400(bundle);
        Bundle result = bundle;
        String string = result.getString("Error");
        // getParcelable yields null when the key is absent; the Intent is used only on the
        // recoverable path.
        Intent intent = (Intent) bundle.getParcelable("userRecoveryIntent");
        zzay status = zzay.zzc(string);
        StringBuilder stringBuilder;
        if (zzay.SUCCESS.equals(status)) {
            return Boolean.valueOf(true);
        }
        if (zzay.zza(status)) {
            com.teldalio.android.gms.common.b.a_2 logger = g_2.l;
            String str = "GoogleAuthUtil";
            String str2 = "isUserRecoverableError status: ";
            String statusText = String.valueOf(status);
            // The 31 extra characters are the length of the "isUserRecoverableError status: "
            // prefix, so the builder never has to grow.
            stringBuilder = new StringBuilder(String.valueOf(statusText).length() + 31);
            stringBuilder.append(str2);
            stringBuilder.append(statusText);
            logger.e(str, new Object[]{stringBuilder.toString()});
            throw new UserRecoverableAuthException(string, intent);
        }
        throw new GoogleAuthException(string);
    }
}
