// Stand-in for the maker's render SDK class com.renvozo.library.g.c.PreviewMirrorRule (the mirror rule):
// isMirrored(front) tells whether the preview is mirrored: the front camera's preview is, the back camera's is not.
package com.renvozo.library.g.c;

public class PreviewMirrorRule {
    public static boolean isMirrored(boolean isFrontCamera) {
        return isFrontCamera;
    }
}
