// Stands in for the app's editor settings class app.core.config.BeautyConfig (not in the sources).
package app.core.config;

import android.content.Context;

public class BeautyConfig {

    /** Whether the account entry (sign-in before a paid tool) is offered; on unless turned off. */
    public static boolean isAccountEnabled(Context context) {
        return context != null && context.getSharedPreferences("BeautyConfig", Context.MODE_PRIVATE)
                .getBoolean("ACCOUNT_ENABLED", true);
    }
}
