// Stand-in for the maker's SDK interface com.renvozo.library.devicelevel.FilterPolicy: works out a device level.
package com.renvozo.library.devicelevel;

import android.content.Context;

public interface FilterPolicy {
    int resolveLevel(Context context);
}
