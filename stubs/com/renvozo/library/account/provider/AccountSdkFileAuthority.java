// Stand-in for the maker's account SDK class com.renvozo.library.account.provider.AccountSdkFileAuthority:
// the authority of the app's FileProvider (the one declared in the manifest), for camera/crop file uris.
package com.renvozo.library.account.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

public class AccountSdkFileAuthority {
    private static String cached;

    public static synchronized String getAuthority(Context context) {
        if (cached != null) {
            return cached;
        }
        String pkg = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.name != null && provider.name.endsWith("FileProvider") && provider.authority != null) {
                        cached = provider.authority.split(";")[0];
                        return cached;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        cached = pkg + ".fileprovider";
        return cached;
    }
}
