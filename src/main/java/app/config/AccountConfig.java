/*
 * Stores account values in a store named AccountConfig through static methods that share one
 * lazily created instance: a wallet amount, a server data string, two notice flags and any
 * caller-named flags. Every accessor except clear returns a default, or does nothing, when the
 * context is null. Writing a flag through setFlag also calls reportActionKey on AccountModel;
 * setFlagWithTerms with false stores the flag without that call.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.AccountModel;

public class AccountConfig extends SpManager {

    private static final String prefName = "AccountConfig";
    /**
     * Built by requirePrefs on first use and shared by every static accessor. It is not volatile,
     * so all access goes through the synchronized requirePrefs.
     */
    private static AccountConfig sPrefs;

    public AccountConfig(Context context, String prefName) {
        super(context, prefName);
    }

    //钱包
    private static final String KEY_ACCOUNT_WALLET = "KEY_ACCOUNT_WALLET";
    //账户相关信息，String
    private static final String KEY_ACCOUNT_SERVER_DATA = "account_server_data";

    /**
     * key_bec_law_notice
     */
    private static final String keyBecLawNotice = "key_bec_law_notice";

    /**
     * key_take_bec_notice
     */
    private static final String keyTakeBecNotice = "key_take_bec_notice";


    public static void setWallet(Context context, float wallet) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putFloat2(KEY_ACCOUNT_WALLET, wallet);
    }

    public static String getServerData(Context context) {
        if (null == context) {
            return "";
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getString3(KEY_ACCOUNT_SERVER_DATA, "");
    }

    public static float getWallet(Context context) {
        if (null == context) {
            return 0f;
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getFloat3(KEY_ACCOUNT_WALLET, 0f);
    }


    /**
     * The two defaults differ. A null context gives false, while a key that was never written
     * gives true.
     */
    public static boolean isBecLawNotice(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);

        //默认值为true
        return prefs.getBoolean2(keyBecLawNotice, true);
    }

    public static boolean isTakeBecNotice(Context context) {
        if (null == context) {
            return false;
        }
        SpManager prefs = requirePrefs(context);

        //默认值为true
        return prefs.getBoolean2(keyTakeBecNotice, true);
    }


    /**
     * Synchronized on the class so that concurrent first calls create only one instance. The
     * context of the first call is the one kept.
     */
    private static synchronized SpManager requirePrefs(Context context) {
        if (null == sPrefs) {
            sPrefs = new AccountConfig(context, prefName);
        }
        return sPrefs;
    }


    public static void setBecLawNotice(Context context, boolean becLawNotice) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putBoolean2(keyBecLawNotice, becLawNotice);
    }

    public static void setServerData(Context context, String jsonData) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putString2(KEY_ACCOUNT_SERVER_DATA, jsonData);
    }

    /**
     * Hands the context straight to requirePrefs and calls clear on the shared instance that holds
     * every key of this class.
     */
    public static void clear(Context context) {
        SpManager prefs = requirePrefs(context);

        prefs.clear();
    }

    public static void setTakeBecNotice(Context context, boolean becNotice) {
        if (null == context) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putBoolean2(keyTakeBecNotice, becNotice);
    }

    /**
     * Reads a caller-chosen key from the same store as the fixed keys. A key equal to one of them,
     * such as key_bec_law_notice, therefore reads that setting, but with false as the default
     * here.
     */
    public static boolean getFlag(Context context, String key) {
        if (context == null) {
            return false;
        }
        SpManager prefs = requirePrefs(context);

        return prefs.getBoolean2(key, false);
    }

    /**
     * Always reports the terms action after writing. Call setFlagWithTerms with false to store a
     * flag without the report.
     */
    public static void setFlag(Context context, String key, boolean flag) {
        setFlagWithTerms(context, key, flag, true);
    }

    public static void setFlagWithTerms(Context context, String key, boolean flag, boolean isAgreeSIATerms) {
        if (context == null) {
            return;
        }
        SpManager prefs = requirePrefs(context);

        prefs.putBoolean2(key, flag);
        // The report comes after the write, and a null context skips both because of the early
        // return.
        if (isAgreeSIATerms) {
            AccountModel.getInstance().reportActionKey("has_agree_score_terms_of_service");
        }
    }
}
