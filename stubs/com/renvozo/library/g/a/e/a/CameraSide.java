// Stand-in for the maker's render SDK class com.renvozo.library.g.a.e.a.CameraSide (the camera side of a frame):
// a = whether the camera is the back one (frontCamera = !a).
package com.renvozo.library.g.a.e.a;

public class CameraSide {
    public boolean a;
}
