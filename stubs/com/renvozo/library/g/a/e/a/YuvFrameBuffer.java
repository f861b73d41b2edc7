// Stand-in for the maker's render SDK class com.renvozo.library.g.a.e.a.YuvFrameBuffer (a YUV frame buffer):
// a = the NV21 bytes, b = width, c = height, f = orientation in degrees.
package com.renvozo.library.g.a.e.a;

import java.nio.ByteBuffer;

public class YuvFrameBuffer {
    public ByteBuffer a;
    public int b;
    public int c;
    public int f;
}
