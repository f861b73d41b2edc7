package evrato;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

/**
 * Opens ad links: deep links and store pages, through the system (ACTION_VIEW).
 */
public class AdLinkUtils {
    private static Context context;
    private static JSONObject configJson = new JSONObject();
    private static AdHandler adHandler = new DefaultAdHandler();

    /** The default hooks: only log. */
    public static class DefaultAdHandler implements AdHandler {
        public void onMarketOpened(Context context, DownloadModel model, DownloadEventConfig eventConfig,
                                   DownloadController controller, String marketUrl) {
            Log.d("AdLinkUtils", "market opened: " + marketUrl);
        }
    }

    public static void init(Context appContext, JSONObject config) {
        // Keeps the application context, so the stored context outlives any activity passed in.
        context = appContext.getApplicationContext();
        // A null config keeps the previous one, which starts as an empty object.
        if (config != null) configJson = config;
    }

    public static Context getContext() {
        return context;
    }

    public static JSONObject getConfigJson() {
        return configJson;
    }

    public static AdHandler getAdHandler() {
        return adHandler;
    }

    public static MarketOpenResult openMarket(Context context, String marketUrl) {
        // Opened gives status 5 with error 0; failed gives status 6 with error 1.
        return view(context, marketUrl) ? new MarketOpenResult(5, 0) : new MarketOpenResult(6, 1);
    }

    public static boolean handleDeepLinkClick(DownloadActionHelper.Bundle bundle) {
        // Uses the context from init, so before init this returns false.
        return bundle != null && bundle.model != null && view(context, bundle.model.deepLink);
    }

    private static boolean view(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) return false;
        try {
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
