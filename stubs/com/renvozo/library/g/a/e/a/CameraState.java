// Stand-in for the maker's render SDK class com.renvozo.library.g.a.e.a.CameraState (the camera's state):
// h = the sensor rotation in degrees, o = the camera side.
package com.renvozo.library.g.a.e.a;

public class CameraState {
    public int h;
    public CameraSide o = new CameraSide();
}
