// Stand-in for com.elrovio.camera.datas.BeautyDefaultConfigVaule (camera module data class missing from the first
// commit): the default beauty values read from the beauty config JSON (Gson), with the members its callers read.
package com.elrovio.camera.datas;

/**
 * Default beauty values: beauty (dark circles, teeth, eyes), face shape, smoothing, skin color
 * lightening and whether makeup is on by default. Values are alphas 0..1.
 */
public class BeautyDefaultConfigVaule {
    public Beauty beauty = new Beauty();
    public Face face = new Face();
    public Alpha smooth = new Alpha();
    public Alpha skinColorLight = new Alpha();
    public MakeupDefault makeupDefault = new MakeupDefault();

    /** Eye and teeth retouching. */
    public static class Beauty {
        private float removeBlackEye;
        private float whitenTeeth;
        private float lightenEye;

        public float getRemoveBlackEye() {
            return removeBlackEye;
        }

        public float getWhitenTeeth() {
            return whitenTeeth;
        }

        public float getLightenEye() {
            return lightenEye;
        }
    }

    /** Face shaping. */
    public static class Face {
        private float bigEye;
        private float thinFace;
        private float jaw;
        private float noseWidth;

        public float getBigEyeValue() {
            return bigEye;
        }

        public float getThinFaceValue() {
            return thinFace;
        }

        public float getJawValue() {
            return jaw;
        }

        public float getNoseWidthValue() {
            return noseWidth;
        }
    }

    /** One alpha value. */
    public static class Alpha {
        private float alpha;

        public float getAlpha() {
            return alpha;
        }
    }

    /** Whether the default makeup is applied. */
    public static class MakeupDefault {
        public boolean makeupSwitch = true;
    }
}
