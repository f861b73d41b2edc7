/*
 * A camera frame-pipeline component that samples a frame for face attribute analysis once a face
 * is visible. onFaceDataUpdated sets faceDetected, and processFrame counts frames while a face is
 * present, copies the 30th frame's image buffer and hands it to FaceInfoTask on the slow executor.
 * The task fills the static statsMap, and recordStats later adds dwell time and slider values
 * before clearing the map. The static methods gate the feature on A/B buckets and a camera config
 * flag. toSliderValue and fromSliderValue convert between effect strength and slider position.
 */
package com.elrovio.camera.movingaverage;

import android.support.annotation.Nullable;

import com.norsato.util.TaskExecutor;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.component.fdmanager.FaceDetectionListener;
import com.renvozo.library.camera.nodes.NodesComponent;
import com.renvozo.library.camera.nodes.NodesServer;
import com.renvozo.library.camera.nodes.observer.NodesFrameObserver;
import com.renvozo.library.renderer.core.engine.frame.FrameData;
import com.renvozo.library.renderer.core.engine.frame.ImageData;
import com.renvozo.library.renderer.core.engine.frame.RenderTarget;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.AppPrefs;
import app.config.CameraConfig2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MovingAverageController extends NodesComponent implements NodesFrameObserver, FaceDetectionListener {

    private static final String TAG = "D";
    /**
     * levelNameFor only reaches indices 0 to 5 of these names.
     */
    private static final String[] LEVEL_NAMES = new String[]{"一级", "二级", "三级", "四级", "五级", "六级", "七级"};
    public static final int NO_VALUE = -1;
    public static final int SAMPLE_TARGET = 25;

    private int frameCount = 0;
    /**
     * Static and reset by every constructor call; recordStats measures dwell time from the latest
     * construction.
     */
    private static long startNanos;
    private boolean faceDetected;
    /**
     * Set true once a frame has been handed off, which stops further sampling; FaceInfoTask sets
     * it back to false when detection finds nothing.
     */
    boolean analysisDone;

    /**
     * Written by FaceInfoTask on the executor thread and by recordStats and processFrame.
     */
    static HashMap<String, String> statsMap = new HashMap<>(16);

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Ranges are above 194 for index 0, 180–194 for 1, 155–179 for 2, 140–154 for 3, 120–139 for
     * 4, and 119 or less for 5; for example, 160 maps to index 2.
     */
    private String levelNameFor(int itemCount) {
        if (itemCount > 194) {
            return LEVEL_NAMES[0];
        } else if (itemCount > 179) {
            return LEVEL_NAMES[1];
        } else if (itemCount > 154) {
            return LEVEL_NAMES[2];
        } else if (itemCount > 139) {
            return LEVEL_NAMES[3];
        } else if (itemCount > 119) {
            return LEVEL_NAMES[4];
        } else {
            return LEVEL_NAMES[5];
        }
    }

    public MovingAverageController() {
        super();
        startNanos = System.nanoTime();
    }


    /**
     * Once resetEngine has set the config flag, this returns true and the ref, A and B checks all
     * return false.
     */
    public static boolean isUnsupported() {
        return CameraConfig2.isExMovingAverageV2();
    }

    /**
     * Returns true when either the A bucket or the B bucket is active.
     */
    public static boolean isAbTestEnabled() {
        if (!isTestAEnabled() && !isTestBEnabled()) {
            isRefTestEnabled();
            return false;
        }
        return true;
    }

    public static boolean isRefTestEnabled() {
        return !isUnsupported() && ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(),
                ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF.getCode());
    }

    /**
     * Unlike the ref check, both A and B also require the cached flag in AppPrefs.
     */
    public static boolean isTestAEnabled() {
        return !isUnsupported() && ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(),
                ABTestDataEnum.MOVING_AVERAGE_20_TEST_A.getCode()) && AppPrefs.hasCachedFlagOa();
    }

    public static boolean isTestBEnabled() {
        return !isUnsupported() && ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(),
                ABTestDataEnum.MOVING_AVERAGE_20_TEST_B.getCode()) && AppPrefs.hasCachedFlagOa();
    }

    public static void resetEngine() {
        CameraConfig2.setExMovingAverageV2();
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onInit() {
        if (!isAbTestEnabled()) {
            return;
        }

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    @Override
    public boolean isFrameRequired() {
        return true;
    }

    @Override
    public NodesServer getNodesServer() {
        return null;
    }

    public static void recordStats(int intuitiveBlurStrength,
                                   int intuitiveWarmth) {
        // Nanoseconds divided by 10^6 give milliseconds; for example, 2.5e9 ns is stored as
        // "2500".
        double nanos = System.nanoTime() - startNanos;
        statsMap.put("停留时间", String.valueOf((long) (nanos / Math.pow(10, 6))));
        statsMap.put("磨皮", String.valueOf(intuitiveBlurStrength));
        statsMap.put("肤色", String.valueOf(intuitiveWarmth));
        // With no detection result, the gender and age keys are still added with empty values, so
        // the map always has the same keys.
        if (!statsMap.containsKey("性别")) {
            statsMap.put("性别", "");
            statsMap.put("年龄", "");
        }
        // The map is cleared after the snapshot is taken, so the next session starts empty.
        HashMap<String, String> copy = new HashMap<>(statsMap);
        statsMap.clear();
    }

    @Override
    public void onFaceDataUpdated(@Nullable MTFaceData mtFaceData) {
        // A null result or an empty feature list both count as no face, and processFrame then
        // skips frames.
        if (mtFaceData == null || mtFaceData.getFaceFeautures() == null
                || mtFaceData.getFaceFeautures().size() == 0) {
            faceDetected = false;
            return;
        }
        faceDetected = true;
    }

    @Override
    public Object processFrame(FrameData frameData, Map<String, Object> map) {
        if (!faceDetected || analysisDone) {
            return null;
        }
        if (frameData == null) {
            return null;
        }
        // Only frames with a face present are counted, and the count is never reset. After a
        // failed detection clears analysisDone, the very next frame with a face is sent again
        // because the count is already at least 30.
        frameCount++;
        if (frameCount < 30) {
            return null;
        }
        analysisDone = true;
        statsMap.clear();
        // A new buffer sized to the source capacity holds the copy. Rewinding the source before
        // put makes it read from position 0, and rewinding it again returns the shared frame
        // buffer to position 0. flip then prepares the copy for reading from 0 up to the copied
        // length.
        ByteBuffer byteBuffer = ByteBuffer.allocate(frameData.image.buffer.capacity());
        ((Buffer) frameData.image.buffer).rewind();
        byteBuffer.put(frameData.image.buffer);
        ((Buffer) frameData.image.buffer).rewind();
        ((Buffer) byteBuffer).flip();
        ImageData image = frameData.image;
        int width = image.width;
        int height = image.height;
        int stride = image.stride;
        TaskExecutor.executeSlow(new FaceInfoTask(this, "MOVING-AVERAGE-GET_FRAME", byteBuffer,
                width, height, stride));
        return null;
    }

    @Override
    public void onResult(Object o) {

    }

    @Override
    public void onRendered(@Nullable Object o, RenderTarget p1) {

    }

    @Override
    public void onPreviewFrame(byte[] bytes, int textureId, int textureWidth) {

    }

    /**
     * Maps strength -100..100 onto 0..100 and truncates toward zero; fromSliderValue inverts it.
     * Example: -40 gives 30 and back; -41 gives 29.5, truncated to 29, which returns -42.
     */
    public static int toSliderValue(int strength) {
        return (int) ((float) strength / 2f + 50f);
    }

    public static int fromSliderValue(int sliderValue) {
        return (sliderValue - 50) * 2;
    }
}
