/*
 * Removes dark circles as a multi-face edit with two paths. The slider path stores a strength and
 * passes it to the automatic native routine with the face data and interpolated points. The brush
 * path passes a caller-supplied bitmap to the manual routine. Both run on originBitmap and report
 * success as a boolean.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.norsato.beautymain.fragment.MultiFaceEditController;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.mypage.effect.TuneType;
import com.renvozo.core.processor.RemoveBlackEyeProcessor;

import java.util.List;

/**
 * 黑眼圈祛除处理器。
 */
public class DarkCirclesProcessor extends MultiFaceEditController<Float, Bitmap> {

    private static final String FOLDER_NAME = ".DarkCircles";
    private static final int PRIORITY = 5;

    public DarkCirclesProcessor() {
        super(FOLDER_NAME, PRIORITY);
    }

    @Override
    protected boolean autoProcess(Float... params) {
        // The strength goes into the inherited intensity before the native call, so it is kept
        // even when processing returns false.
        intensity = params[0];
        return RemoveBlackEyeProcessor.autoRemoveBlackEye(originBitmap,
                getFaceData(),
                getInterPoint(),
                params[0]);
    }

    @Override
    protected boolean manualProcess(Bitmap... params) {
        return RemoveBlackEyeProcessor.removeBlackEye(originBitmap, params[0]);
    }

    @Override
    protected void onRecord(List<TuneRecord> activeTunes) {
        TuneType.keepFirstActive(activeTunes, "DARK_CIRCLE");
    }
}
