/*
 * Decides which language the app uses by combining a stored setting from
 * AppPrefs.getLanguagesGrade with the system default Locale. The setting holds one of the LANG_
 * values. LANG_AUTO defers to Locale.getDefault(); any other value decides on its own, so an
 * explicit English setting makes isJapanese false even on a Japanese system. getLanguageCode
 * normalizes the system language, lets the setting override it, and falls back to en for anything
 * not supported. getLocaleCode refines that result into longer codes, and the last four methods
 * are aliases for single language checks.
 */
package com.norsato.util;

import android.content.Context;

import app.config.AppPrefs;

import java.util.Locale;

public class LanguageHelper {
    /**
     * Values stored through AppPrefs; 0 means follow the system locale.
     */
    public static final int LANG_AUTO = 0;
    public static final int LANG_ENGLISH = 1;
    public static final int LANG_SIMPLIFIED_CHINESE = 2;
    public static final int LANG_TRADITIONAL_CHINESE = 3;
    public static final int LANG_JAPANESE = 4;
    public static final int LANG_KOREAN = 5;
    public static final int LANG_THAI = 6;
    public static final int LANG_INDONESIAN = 7;
    public static final int LANG_SPANISH = 8;
    public static final int LANG_PORTUGUESE = 9;
    public static final int LANG_VIETNAMESE = 10;

    /**
     * 语言Code
     */
    public static final String CODE_EN = "en";
    /**
     * Codes this class returns. Several differ from the system's ISO codes, such as jp for ja and
     * kor for ko, and getLanguageCode maps between them.
     */
    public static final String CODE_ZH = "zh";
    public static final String CODE_ZH_HANS = "zh-Hans";
    public static final String CODE_TW = "tw";
    public static final String CODE_TW_HANT = "tw-Hant";
    public static final String CODE_JP = "jp";
    public static final String CODE_JA = "ja";
    public static final String CODE_KOR = "kor";
    public static final String CODE_KO = "ko";
    public static final String CODE_ID = "id";
    public static final String CODE_VI = "vi";
    public static final String CODE_ES = "es";
    public static final String CODE_TR = "tr";
    /**
     * A comma-joined list checked with String.contains, so the test is a substring match: en and
     * zh pass, while fr is not found and turns into en.
     */
    public static final String SUPPORTED_LANGUAGES = CODE_EN + "," + CODE_TW + "," + CODE_ZH + "," + CODE_JP + "," + CODE_KOR + ","
            + CODE_ID + "," + CODE_VI + "," + "pt" + "," + CODE_ES + "," + "th" + "," + CODE_TR + "," + "ru";

    /**
     * 获取语言
     */
    public static String getLocaleCode(Context context, boolean getLocaleSpecific) {
        // Example: with LANG_AUTO on a Japanese system, getLanguageCode gives jp and this switch
        // turns it into ja. en, id and the other unlisted codes pass through unchanged.
        String code = getLanguageCode(context);
        if (getLocaleSpecific) {
            switch (code) {
                case CODE_ZH:
                    code = CODE_ZH_HANS;
                    break;
                case CODE_JP:
                    code = CODE_JA;
                    break;
                case CODE_KOR:
                    code = CODE_KO;
                    break;
                case CODE_TW:
                    code = CODE_TW_HANT;
                    break;
                default:
                    break;
            }
        }
        return code;
    }

    /**
     * 判断是否是亚洲区域：中国、泰国、韩国、日本、越南
     */
    public static boolean isAsianLocale(Context context) {
        // Each check reads the setting itself, so with LANG_KOREAN stored, isKorean makes this
        // true whatever the system locale is.
        return isChinese(context) || isThai(context) || isKorean(context) || isJapanese(context) || isVietnamese(context);
    }

    /**
     * 判断是否是中文环境
     */
    public static boolean isChinese(Context context) {
        // Both Chinese settings count, and under LANG_AUTO any zh locale counts, so simplified and
        // traditional are not told apart here.
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_SIMPLIFIED_CHINESE
                || AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_TRADITIONAL_CHINESE) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            //自动的，通过系统读取当前语言
            Locale locale = Locale.CHINESE;
            //必须是缩写相等,所有繁简体都算一样的
            return locale.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是纯英文环境
     */
    public static boolean isEnglish(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_ENGLISH) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            //自动的，通过系统读取当前语言
            Locale locale = Locale.ENGLISH;
            //必须是缩写相等
            return locale.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是西班牙语环境
     */
    public static boolean isSpanish(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_SPANISH) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            //自动的，通过系统读取当前语言
            Locale locale = new Locale(CODE_ES);
            //必须是缩写相等
            return locale.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是印尼语环境
     */
    public static boolean isIndonesian(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_INDONESIAN) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            //自动的，通过系统读取当前语言
            Locale locale = new Locale("in", "IN");
            //必须是缩写相等
            return locale.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是日语环境
     */
    public static boolean isJapanese(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_JAPANESE) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            // Only the language part is compared, so both ja_JP and a bare ja locale return true.
            return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage())
                    || Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是韩国语环境
     */
    public static boolean isKorean(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_KOREAN) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            return Locale.KOREA.getLanguage().equals(Locale.getDefault().getLanguage())
                    || Locale.KOREAN.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是葡萄牙语环境
     */
    public static boolean isPortuguese(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_PORTUGUESE) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            //自动的，通过系统读取当前语言
            Locale locale = new Locale("pt");
            //必须是缩写相等
            return locale.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是简体中文环境
     */
    public static boolean isSimplifiedChinese(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_SIMPLIFIED_CHINESE) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            // Compares the whole Locale, not just its language, so zh_SG and zh_TW return false
            // here while isChinese returns true for them.
            return Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是泰国语环境
     */
    public static boolean isThai(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_THAI) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            //自动的，通过系统读取当前语言
            Locale locale = new Locale("th", "TH");
            //必须是缩写相等
            return locale.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 判断是否是越南语环境
     */
    public static boolean isVietnamese(Context context) {
        if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_VIETNAMESE) {
            return true;
        } else if (AppPrefs.getLanguagesGrade(context) == LanguageHelper.LANG_AUTO) {
            //自动的，通过系统读取当前语言
            Locale locale = new Locale("vi");
            //必须是缩写相等
            return locale.getLanguage().equals(Locale.getDefault().getLanguage());
        } else {
            return false;
        }
    }

    /**
     * 根据当前环境获取语言Code
     */
    public static String getLanguageCode(Context context) {
        Locale locale = Locale.getDefault();
        String code = locale.getLanguage();
        // For zh the full Locale string decides: zh_TW, zh_MO and zh_HK give tw, and zh_CN and
        // zh_SG give zh. A bare zh stays zh, and any other zh form keeps its full string, which
        // the supported-list check below then replaces with en.
        if (CODE_ZH.equals(code)) {//处理中文有很多变种，进行特殊处理
            code = locale.toString();
            if (code.startsWith("zh_TW") || code.startsWith("zh_MO") || code.startsWith("zh_HK")) {
                code = CODE_TW;
            } else if (code.startsWith("zh_CN") || code.startsWith("zh_SG")) {
                code = CODE_ZH;
            }
        }
        // Each rename turns a system code into the app's code, and no renamed value matches a
        // later test, so the order of these ifs does not change the result.
        if ("ko".equals(code)) {//处理韩文，中台韩文语言代码与系统韩文语言代码不一致
            code = CODE_KOR;
        }
        if ("ja".equals(code)) {//处理日文，中台日文语言代码与系统日文语言代码不一致
            code = CODE_JP;
        }
        if ("in".equals(code)) {//处理印尼文，中台印尼语言代码与系统印尼语言代码不一致
            code = CODE_ID;
        }
        if ("vi".equals(code)) {//处理越南文
            code = CODE_VI;
        }

        // Applied last, so the stored setting overrides everything computed above except under
        // LANG_AUTO.
        switch (AppPrefs.getLanguagesGrade(context)) {
            case LanguageHelper.LANG_SIMPLIFIED_CHINESE://根据设置判断，如果是中文，默认选择中国
                code = CODE_ZH;
                break;
            case LanguageHelper.LANG_TRADITIONAL_CHINESE:
                code = CODE_TW;
                break;
            case LanguageHelper.LANG_AUTO:
                //自动，使用系统语言对应的Code
                break;
            case LanguageHelper.LANG_KOREAN:
                code = CODE_KOR;
                break;
            case LanguageHelper.LANG_JAPANESE:
                code = CODE_JP;
                break;
            case LanguageHelper.LANG_ENGLISH:
                code = Locale.ENGLISH.getLanguage();
                break;
            case LanguageHelper.LANG_INDONESIAN:
                code = CODE_ID;
                break;
            case LanguageHelper.LANG_THAI:
                code = new Locale("th", "TH").getLanguage();
                break;
            case LanguageHelper.LANG_VIETNAMESE:
                code = CODE_VI;
                break;
            // Any stored value without its own case above, including one outside the LANG_ range,
            // yields en.
            default:
                code = Locale.ENGLISH.getLanguage();
                break;
        }
        // Every explicit branch above sets a listed code, so only the LANG_AUTO path can reach
        // this replacement.
        if (!SUPPORTED_LANGUAGES.contains(code)) {
            code = CODE_EN;
        }
        return code;
    }

    // The feature pages name the language checks of their regional features these ways.

    /** The fantasy pens 1080-1082 are for Vietnamese. */
    public static boolean isPrimaryLocale(Context context) {
        return isVietnamese(context);
    }

    /** The fantasy pens 1085/1086 are for Thai. */
    public static boolean isSecondaryLocale(Context context) {
        return isThai(context);
    }

    /** The background version check runs for Chinese and Japanese. */
    public static boolean isFirstLanguage(Context context) {
        return isChinese(context);
    }

    /**
     * True when Japanese is chosen explicitly or, under LANG_AUTO, when the system language is ja.
     */
    public static boolean isSecondLanguage(Context context) {
        return isJapanese(context);
    }
}
