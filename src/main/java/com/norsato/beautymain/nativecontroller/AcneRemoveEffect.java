/*
 * Removes acne spots in the face editor. runAlgorithm runs an automatic pass on originBitmap with
 * the current face data and InterPoint at the given strength. finishAlgorithm applies a
 * caller-supplied bitmap through removeSpots2. onRecord trims the tune records under "ACNE".
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.norsato.beautymain.fragment.MultiFaceEditController;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.mypage.effect.TuneType;
import com.norsato.util.LocationUtils;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.library.application.BaseApplication;

import java.util.List;

public class AcneRemoveEffect extends MultiFaceEditController<Float, Bitmap> {
    private static final String EFFECT_NAME = ".Acne";
    private static final int STACK_SIZE = 5;

    public AcneRemoveEffect() {
        super(EFFECT_NAME, STACK_SIZE);
    }

    @Override
    protected boolean runAlgorithm(Float... args) {
        intensity = args[0];
        // The result of LocationUtils.isIndia is passed unchanged as the last argument of
        // autoRemoveSpots2.
        boolean free = LocationUtils.isIndia(BaseApplication.getApplication());
        return RemoveSpotsProcessor.autoRemoveSpots2(originBitmap, getFaceData(), getInterPoint(),
                args[0], free);
    }

    @Override
    protected boolean finishAlgorithm(Bitmap... args) {
        RemoveSpotsProcessor.removeSpots2(originBitmap, args[0]);
        return true;
    }

    @Override
    protected void onRecord(List<TuneRecord> records) {
        TuneType.keepFirstActive(records, "ACNE");
    }
}
