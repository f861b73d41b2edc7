// Stand-in for the maker's MTRtEffectRender (native engine / SDK not available here).
package com.renvozo.core;

public class MTRtEffectRender {
    public Object frameType;
    public Object isFrontCamera;
    public MTRtEffectRender(Object a0, Object a1) {
    }
    public MTRtEffectRender() {
    }
    public com.renvozo.core.MTRtEffectRender getRtEffectConfig() {
        return new com.renvozo.core.MTRtEffectRender();
    }
    public void flushRtEffectConfig() {}
    public void init() {}
    public void loadBeautyConfig(String a0) {}
    public com.renvozo.core.MTRtEffectRender.AnattaParameter getAnattaParameter() {
        return new com.renvozo.core.MTRtEffectRender.AnattaParameter();
    }
    public void flushAnattaParameter() {}
    public void setDeviceOrientation(int a0) {}
    public void setImageWithByteBuffer(java.nio.ByteBuffer a0, int a1, int a2, int a3, int a4, int a5) {}
    public com.renvozo.core.MTRtEffectRender.RtEffectMaskTexture getRtEffectMaskTexture() {
        return new com.renvozo.core.MTRtEffectRender.RtEffectMaskTexture();
    }
    public void flushRtEffectMaskTexture() {}
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void release() {}
    public com.renvozo.core.MTRtEffectRender.CommonParameter getCommonParameter() {
        return new com.renvozo.core.MTRtEffectRender.CommonParameter();
    }
    public boolean isNeedFaceDetector() {
        return false;
    }
    public void flushCommonParameter() {}
    public void setImagePixelsData(byte[] a0, int a1, int a2, int a3, int a4, int a5) {}
    public void setImageWithByteBuffer(Object a0, int a1, int a2, int a3, int a4, int a5) {}
    public void setExternalData(java.nio.ByteBuffer a0, int a1, int a2, Object a3) {}
    public void setExternalTexture(int a0, int a1, int a2, Object a3, int a4) {}
    public static class AnattaParameter {
        public float autoContrastAlpha;
        public boolean autoContrastSwitch;
        public float blurAlpha;
        public boolean blurSwitch;
        public float brightEyeAlpha;
        public boolean brightEyeSwitch;
        public float faceColorAlpha;
        public boolean faceColorSwitch;
        public boolean fleckFlawSwitch;
        public float laughLineAlpha;
        public boolean laughLineSwitch;
        public float removePouchAlpha;
        public boolean removePouchSwitch;
        public float shadowLightAlpha;
        public boolean shadowLightSwitch;
        public float sharpenAlpha;
        public boolean sharpenSwitch;
        public float tearTroughAlpha;
        public boolean tearTroughSwitch;
        public float whiteTeethAlpha;
        public boolean whiteTeethSwitch;
    }
    public static class CommonParameter {
        public boolean bSwitch1;
        public boolean fAlpha1;
        public float fAlphaA;
        public float fAlphaB;
        public float fAlphaC;
        public float fAlphaD;
        public int fFaceColorAlpha;
        public int fFaceWhitenAlpha;
        public int fSharpenAlpha;
    }
    public static class MLabRtEffectFrameType {
        public static Object MLabRtEffectFrameType_CaptureFrame;
        public static Object MLabRtEffectFrameType_VideoFrame;
    }
    public static class MLabRtEffectType {
        public static Object MLabRtEffectType_MYXJ;
    }
    public static class MTRTDevicePlatformType {
        public static Object Others;
    }
    public static class RtEffectExternDataType {
        public static Object kExternDataType_SkinMask;
    }
    public static class RtEffectMaskTexture {
        public int skinMaskTexture;
        public int skinMaskTextureHeight;
        public int skinMaskTextureWidth;
    }
}
