// Stand-in for the maker's filter SDK class com.renvozo.parse.FilterData: the settings of one filter read
// from its plist (see FilterDataHelper).
package com.renvozo.parse;

import java.util.HashMap;
import java.util.Map;

public class FilterData {
    private final String filterDir;
    private final String configPath;
    private final int filterId;
    private final int groupId;
    final Map<String, String> values = new HashMap<>();

    FilterData(String filterDir, String configPath, int filterId, int groupId) {
        this.filterDir = filterDir;
        this.configPath = configPath;
        this.filterId = filterId;
        this.groupId = groupId;
    }

    private boolean flag(String key) {
        String v = values.get(key);
        return v != null && ("true".equalsIgnoreCase(v) || "1".equals(v));
    }

    public String getFilterDir() {
        return filterDir;
    }

    public String getConfigPath() {
        return configPath;
    }

    public int getFilterId() {
        return filterId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getDarkStyle() {
        try {
            return Integer.parseInt(values.containsKey("DarkStyle") ? values.get("DarkStyle") : "0");
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isNeedBodyMask() {
        return flag("NeedBodyMask");
    }

    public boolean isNeedFaceData() {
        return flag("NeedFaceData");
    }

    public boolean isNeedHairMask() {
        return flag("NeedHairMask");
    }
}
