package evrato;

/**
 * Quick apps (instant apps opened without install) are not supported here: nothing to check.
 */
public class QuickAppHelper {
    public static boolean checkQuickApp(DownloadModel model) {
        // Always false for any model, null included.
        return false;
    }
}
