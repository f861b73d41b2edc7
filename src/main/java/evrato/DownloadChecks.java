package evrato;

import android.text.TextUtils;
import android.util.Log;

/**
 * Checks on ad download models.
 */
public class DownloadChecks {
    public static boolean hasDeepLink(DownloadModel model) {
        // A null model and a null or empty deep link both give false.
        return model != null && !TextUtils.isEmpty(model.deepLink);
    }

    public static void reportInvalidId() {
        Log.w("DownloadChecks", "download action without a valid ad id");
    }
}
