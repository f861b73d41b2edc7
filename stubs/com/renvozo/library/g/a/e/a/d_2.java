// Stand-in for the maker's render SDK class com.renvozo.library.g.a.e.a.d_2 (one camera frame under its short
// name): a = taken for a capture, b = rotation in degrees, d = the camera side, e = the pixels, f = the
// YUV buffer.
package com.renvozo.library.g.a.e.a;

public class d_2 {
    public boolean a;
    public int b;
    public c_2 d = new c_2();
    public f_2 e = new f_2();
    public e_2 f = new e_2();
}
