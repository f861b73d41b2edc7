// Stand-in for the maker's render SDK class com.renvozo.library.g.a.g.CaptureOutputStage (the capture output stage).
// c_2 is its capture callback: a(...) gets the effect-rendered preview picture, b(...) the processed
// capture, each with its rotation and the frame's extra data; the base callback does nothing with them.
package com.renvozo.library.g.a.g;

import android.graphics.Bitmap;

public class CaptureOutputStage {
    public static class c_2 {
        public void a(Bitmap picture, int rotation, com.renvozo.library.g.a.j.CapturedFrameData.a_2 frameInfo) {
        }

        public void b(Bitmap picture, int rotation, com.renvozo.library.g.a.j.CapturedFrameData.a_2 frameInfo) {
        }
    }
}
