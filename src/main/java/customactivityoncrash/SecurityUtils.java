/*
 * Converts text to and from Base64, encoding the UTF-8 bytes of the text and returning an empty
 * string if that charset is unavailable.
 */
package customactivityoncrash;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class SecurityUtils {

    public static String encode(String content) {
        try {
            byte[] data = content.getBytes("UTF-8");
            String base64;
            // Base64.DEFAULT wraps the output into lines and ends it with a newline; decoding with
            // the same flag accepts that form.
            base64 = Base64.encodeToString(data, Base64.DEFAULT);
            return base64;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decode(String encodeContent) {
        try {
            byte[] data = encodeContent.getBytes("UTF-8");
            data = Base64.decode(data, Base64.DEFAULT);
            // Malformed input makes Base64.decode throw IllegalArgumentException, which is not
            // caught here. Decoded bytes become a string in the platform's default charset.
            return data == null ? "" : new String(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
