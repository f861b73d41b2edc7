// Stand-in for the maker's MTTuneEffectParam (native face-shape engine, not available here): the index of each
// face-shape value in its group's array (eye 4, nose 5, face 5, mouth 3 values; *Max is the group's size) and the
// group types.
package com.renvozo.core.openglEffect;

public class MTTuneEffectParam {
    public static final int EyeSize = 0;
    public static final int EyeHeight = 1;
    public static final int EyeDistance = 2;
    public static final int EyeTilt = 3;
    public static final int EyeMax = 4;
    public static final int NoseSize = 0;
    public static final int NoseWingWidth = 1;
    public static final int NoseBridgeWidth = 2;
    public static final int NoseHeadSize = 3;
    public static final int NoseUpDown = 4;
    public static final int NoseMax = 5;
    public static final int FaceWidth = 0;
    public static final int FaceMandible = 1;
    public static final int FaceChin = 2;
    public static final int FaceMax = 5;
    public static final int MouthHeight = 0;
    public static final int MouthSize = 1;
    public static final int MouthThick = 2;
    public static final int MouthMax = 3;

    public enum Type {
        MT_FaceLift,
        MT_EyeLift,
        MT_NoseLift,
        MT_MouthLift
    }
}
