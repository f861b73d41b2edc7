// Stand-in for the maker's render SDK class com.renvozo.library.g.a.e.a.g_2 (the camera's state under its short
// name): h = the sensor rotation in degrees, o = the camera side.
package com.renvozo.library.g.a.e.a;

public class g_2 {
    public int h;
    public c_2 o = new c_2();
}
