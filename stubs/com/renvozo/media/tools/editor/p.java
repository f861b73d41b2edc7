// Stand-in for the maker's p (native engine / SDK not available here).
package com.renvozo.media.tools.editor;

public class p {
    public static com.renvozo.media.tools.editor.f_2 b(android.content.Context a0) {
        return new com.renvozo.media.tools.editor.f_2();
    }
}
