// Stand-in for the maker's MTTuneEffectParam (native engine / SDK not available here).
package com.renvozo.core.openglEffect;

public class MTTuneEffectParam {
    public static int EyeDistance;
    public static int EyeHeight;
    public static int EyeMax;
    public static int EyeSize;
    public static int EyeTilt;
    public static int FaceChin;
    public static int FaceMandible;
    public static int FaceMax;
    public static int FaceWidth;
    public static int MouthHeight;
    public static int MouthMax;
    public static int MouthSize;
    public static int MouthThick;
    public static int NoseBridgeWidth;
    public static int NoseHeadSize;
    public static int NoseMax;
    public static int NoseSize;
    public static int NoseUpDown;
    public static int NoseWingWidth;
    public static class EyeDistance {
    }
    public static class EyeHeight {
    }
    public static class EyeMax {
    }
    public static class EyeSize {
    }
    public static class EyeTilt {
    }
    public static class FaceChin {
    }
    public static class FaceMandible {
    }
    public static class FaceMax {
    }
    public static class FaceWidth {
    }
    public static class MouthHeight {
    }
    public static class MouthMax {
    }
    public static class MouthSize {
    }
    public static class MouthThick {
    }
    public static class NoseBridgeWidth {
    }
    public static class NoseHeadSize {
    }
    public static class NoseMax {
    }
    public static class NoseSize {
    }
    public static class NoseUpDown {
    }
    public static class NoseWingWidth {
    }
    public static class Type {
        public static com.renvozo.core.openglEffect.MTTuneEffectParam.Type MT_EyeLift;
        public static com.renvozo.core.openglEffect.MTTuneEffectParam.Type MT_FaceLift;
        public static com.renvozo.core.openglEffect.MTTuneEffectParam.Type MT_MouthLift;
        public static com.renvozo.core.openglEffect.MTTuneEffectParam.Type MT_NoseLift;
        public int ordinal() {
            return 0;
        }
    }
}
