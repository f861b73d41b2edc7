package evrato;

import android.util.Log;

import org.json.JSONObject;

/**
 * Ad download events (written to the log).
 */
public class EventReporter {
    public static class Holder {
        public static final EventReporter INSTANCE = new EventReporter();
    }

    public void report(String event, DownloadActionHelper.Bundle bundle) {
        // Same as the three-argument form, without extra data.
        report(event, null, bundle);
    }

    public void report(String event, JSONObject extra, DownloadActionHelper.Bundle bundle) {
        // A null bundle logs an empty ad id; a null extra adds nothing.
        Log.d("EventReporter", event + " ad=" + (bundle == null ? "" : bundle.id) + (extra == null ? "" : " " + extra));
    }

    public void reportClick(long adId, int actionType) {
        Log.d("EventReporter", "click ad=" + adId + " action=" + actionType);
    }
}
