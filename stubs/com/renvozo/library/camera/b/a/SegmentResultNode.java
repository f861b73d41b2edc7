// Stand-in for the maker's camera SDK interface com.renvozo.library.camera.b.a.SegmentResultNode (a node that takes the results
// of the camera's segmentation detector): a(maskWidth, maskHeight, maskTexture) a new hair
// mask, a(path) where a result was written, a(draw) whether the result is drawn, b()/c() detection started and
// stopped. The segmentation detector is native and not part of this build, so it never reports.
package com.renvozo.library.camera.b.a;

public interface SegmentResultNode {
    default void a(int maskWidth, int maskHeight, int maskTexture) {}

    default void a(String resultPath) {}

    default void a(boolean draw) {}

    default void b() {}

    default void c() {}
}
