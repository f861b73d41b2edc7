// Stand-in for the maker's render SDK class com.renvozo.library.g.a.e.a.CameraFrame (one camera frame):
// a = taken for a capture, b = rotation in degrees, d = the camera side, e = the pixels, f = the
// YUV buffer.
package com.renvozo.library.g.a.e.a;

public class CameraFrame {
    public boolean a;
    public int b;
    public CameraSide d = new CameraSide();
    public FramePixels e = new FramePixels();
    public YuvFrameBuffer f = new YuvFrameBuffer();
}
