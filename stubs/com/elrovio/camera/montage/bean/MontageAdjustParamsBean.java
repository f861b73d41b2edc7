// Stand-in for com.elrovio.camera.montage.bean.MontageAdjustParamsBean (camera module class missing from the first
// commit): the adjust values the montage adjust page reads and writes.
package com.elrovio.camera.montage.bean;

/**
 * The montage adjust page's state per face part: original size and position, the current scale
 * and offsets, and the last applied ones (used to send relative changes).
 */
public class MontageAdjustParamsBean {
    public PartParams faceParams = new PartParams();
    public PartParams eyeParams = new PartParams();
    public PartParams eyeBrowsParams = new PartParams();
    public PartParams mouthParams = new PartParams();
    public PartParams noseParams = new PartParams();
    public PartParams moustacheParams = new PartParams();
    public PartParams moustache2Params = new PartParams();

    /** One part's adjust values. */
    public static class PartParams {
        public double oriSizeX = 1;
        public double oriSizeY = 1;
        public double oriMoveX;
        public double oriMoveY;
        public double scaleFactor = 1;
        public double lastScaleFactor = 1;
        public double scaleFactorX = 1;
        public double scaleFactorY = 1;
        public double lastScaleFactorX = 1;
        public double xOffset;
        public double yOffset;
        public double lastXOffset;
        public double lastYOffset;
    }
}
