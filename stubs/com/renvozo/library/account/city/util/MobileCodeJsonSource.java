// Stand-in for the maker's account SDK class com.renvozo.library.account.city.util.MobileCodeJsonSource: the country
// calling codes, from the asset accountsdk/mobile_code.json ([{"country name":"code"}, ...]).
package com.renvozo.library.account.city.util;

import com.renvozo.library.application.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class MobileCodeJsonSource {
    public static final String ASSET = "accountsdk/mobile_code.json";

    public String getJson() {
        try (InputStream in = BaseApplication.getApplication().getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "[]";
        }
    }
}
