// Stands in for the app's language helper app.media.util.lang.LanguageMapper (not in the sources):
// maps a device language code to the codes the app's servers and data use (zh, tw, jp, ko...).
package app.media.util.lang;

import java.util.Locale;

public class LanguageMapper {

    public static String map(String language) {
        if (language == null) {
            return "en";
        }
        String code = language.replace('_', '-').toLowerCase(Locale.US);
        if (code.startsWith("zh")) {
            return code.contains("tw") || code.contains("hk") || code.contains("hant") ? "tw" : "zh";
        }
        if (code.startsWith("ja")) {
            return "jp";
        }
        if (code.startsWith("ko")) {
            return "ko";
        }
        if (code.startsWith("id") || code.startsWith("in")) {
            return "in";
        }
        int dash = code.indexOf('-');
        return dash > 0 ? code.substring(0, dash) : code;
    }
}
