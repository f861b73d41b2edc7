// Stand-in for an outside SDK's device/statistics config (obfuscated f.f.e.c): takes the settings, every device counts as supported.
package f.f.e;

import android.content.Context;

public class StatisticsDeviceConfig {
    private static final StatisticsDeviceConfig INSTANCE = new StatisticsDeviceConfig();

    public static StatisticsDeviceConfig a() {
        return INSTANCE;
    }

    public void a(String countryCode) {
    }

    public void a(long interval) {
    }

    public void a(int appId, boolean debug, Context context) {
    }

    public boolean f() {
        return true;
    }

    public boolean g() {
        return true;
    }
}
