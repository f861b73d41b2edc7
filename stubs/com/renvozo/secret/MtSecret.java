// Stand-in for the maker's native crypto SDK com.renvozo.secret.MtSecret, in plain Java: DesEnCrypt is DES
// (ECB, PKCS5 padding, the key's first 8 bytes) with Base64 output; there is no native library to load.
package com.renvozo.secret;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MtSecret {
    public static void loadMtSecretLibrary(Context context) {
    }

    public static String DesEnCrypt(String text, String key) {
        if (text == null || key == null) return null;
        try {
            byte[] k = new byte[8];
            byte[] kb = key.getBytes("UTF-8");
            System.arraycopy(kb, 0, k, 0, Math.min(8, kb.length));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
