// Stand-in for the maker's p (native engine / SDK not available here).
package com.renvozo.media.tools.editor;

public class MediaInfoFactory {
    public static com.renvozo.media.tools.editor.VideoFileInfo b(android.content.Context a0) {
        return new com.renvozo.media.tools.editor.VideoFileInfo();
    }
}
