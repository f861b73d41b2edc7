// Stand-in for the maker's DeviceFeatureChecker (native engine / SDK not available here).
package com.renvozo.media.tools.editor;

public class DeviceFeatureChecker {
    public boolean canMerge(com.renvozo.media.tools.editor.VideoMergeParams a0) {
        return false;
    }
}
