// Stand-in for the maker's render SDK class com.renvozo.library.g.a.e.a.FramePixels (a frame's pixels):
// a = the pixel bytes, b = width, c = height, f = orientation in degrees.
package com.renvozo.library.g.a.e.a;

public class FramePixels {
    public byte[] a;
    public int b;
    public int c;
    public int f;
}
