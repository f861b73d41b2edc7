// Stand-in for the outside helper foundation.feature.text.lang.LanguageCodeUtil: turns an app language
// ("zh_CN", "zh-rTW", "en", ...) into the web pages' code ("zh-Hans", "zh-Hant", "en", ...).
package foundation.feature.text.lang;

import java.util.Locale;

public class LanguageCodeUtil {
    public static String convert(String language) {
        if (language == null || language.isEmpty()) return "";
        String l = language.replace("-r", "_").replace('-', '_').toLowerCase(Locale.US);
        if (l.startsWith("zh")) {
            return (l.contains("tw") || l.contains("hk") || l.contains("hant")) ? "zh-Hant" : "zh-Hans";
        }
        int i = l.indexOf('_');
        return i > 0 ? l.substring(0, i) : l;
    }
}
