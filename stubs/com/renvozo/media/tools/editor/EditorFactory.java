// Stand-in for the maker's EditorFactory (native engine / SDK not available here).
package com.renvozo.media.tools.editor;

public class EditorFactory {
    public static com.renvozo.media.tools.editor.DeviceFeatureChecker createChecker(android.app.Activity a0) {
        return new com.renvozo.media.tools.editor.DeviceFeatureChecker();
    }
}
