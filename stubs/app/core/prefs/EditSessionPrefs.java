// Stands in for the app's editor session class app.core.prefs.EditSessionPrefs (not in the
// sources): the editor's state and the A/B group report (analytics are not sent here; the group
// is written to the log).
package app.core.prefs;

import android.content.Context;
import android.util.Log;

public class EditSessionPrefs {

    public static void setEditState(Context context, int state) {
        if (context != null) {
            context.getSharedPreferences("EditSessionPrefs", Context.MODE_PRIVATE).edit().putInt("EDIT_STATE", state).apply();
        }
    }

    public static int getEditState(Context context) {
        return context == null ? 0 : context.getSharedPreferences("EditSessionPrefs", Context.MODE_PRIVATE).getInt("EDIT_STATE", 0);
    }

    /** Reports which of the two A/B groups (reference or test) this session belongs to. */
    public static void reportAbTest(String event, Object referenceGroup, Object testGroup) {
        Log.d("EditSessionPrefs", event + ": " + referenceGroup + " / " + testGroup);
    }
}
