// Stand-in for com.elrovio.camera.montage.bean.MontagePersonalDataBean (camera module class missing from the first
// commit): the per-part scale and move values of the user's montage.
package com.elrovio.camera.montage.bean;

/**
 * The user's montage adjustments per face part (scale and move on both axes), as saved with the
 * montage.
 */
public class MontagePersonalDataBean {
    private final Part face = new Part();
    private final Part eye = new Part();
    private final Part eyebrow = new Part();
    private final Part mouth = new Part();
    private final Part nose = new Part();
    private final Part mustache = new Part();
    private final Part mustache2 = new Part();

    public Part getFace() {
        return face;
    }

    public Part getEye() {
        return eye;
    }

    public Part getEyebrow() {
        return eyebrow;
    }

    public Part getMouth() {
        return mouth;
    }

    public Part getNose() {
        return nose;
    }

    public Part getMustache() {
        return mustache;
    }

    public Part getMustache2() {
        return mustache2;
    }

    /** One part's scale and move. */
    public static class Part {
        private double scalex = 1;
        private double scaley = 1;
        private double movex;
        private double movey;

        public double getScalex() {
            return scalex;
        }

        public void setScalex(double scalex) {
            this.scalex = scalex;
        }

        public double getScaley() {
            return scaley;
        }

        public void setScaley(double scaley) {
            this.scaley = scaley;
        }

        public double getMovex() {
            return movex;
        }

        public void setMovex(double movex) {
            this.movex = movex;
        }

        public double getMovey() {
            return movey;
        }

        public void setMovey(double movey) {
            this.movey = movey;
        }
    }
}
