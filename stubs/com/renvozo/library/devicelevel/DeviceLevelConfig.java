// Stand-in for the maker's SDK class com.renvozo.library.devicelevel.DeviceLevelConfig: holds the level helper,
// which asks the given policy for the level once and keeps it.
package com.renvozo.library.devicelevel;

import android.content.Context;

public class DeviceLevelConfig {
    public static final LevelHelper levelHelper = new LevelHelper();

    public static class LevelHelper {
        private int level = -1;
        private Context context;

        public void initLevel(Context context) {
            this.context = context;
        }

        public synchronized int resolve(Context context, FilterPolicy policy) {
            if (level == -1 && policy != null) level = policy.resolveLevel(context != null ? context : this.context);
            return level;
        }
    }
}
