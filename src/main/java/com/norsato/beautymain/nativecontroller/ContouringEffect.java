/*
 * Applies 3D facial-feature contouring at the requested strength through FacialFeature3DProcessor
 * and keeps one "FACIAL_FEATURES" tune record. It has no commit pass of its own, because
 * finishAlgorithm returns false.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.beautymain.fragment.MultiFaceEditController;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.processor.FacialFeature3DProcessor;

import java.util.List;

public class ContouringEffect extends MultiFaceEditController<Float, Void> {
    private static final String EFFECT_NAME = ".Countouring";
    private static final int STACK_SIZE = 5;

    public ContouringEffect() {
        super(EFFECT_NAME, STACK_SIZE);
    }

    @Override
    protected boolean runAlgorithm(Float... args) {
        intensity = args[0];
        return FacialFeature3DProcessor.facialFeature3D(originBitmap, getFaceData(), getInterPoint(), args[0]);
    }

    @Deprecated
    @Override
    protected boolean finishAlgorithm(Void... args) {
        return false;
    }

    @Override
    protected void onRecord(List<TuneRecord> records) {
        // Clearing first leaves exactly one record with the latest intensity, however many times
        // the strength changed.
        records.clear();
        records.add(new TuneRecord("FACIAL_FEATURES", intensity));
    }

    @Deprecated
    @Override
    public boolean executeAlternate(Void... args) {
        return super.executeAlternate(args);
    }
}
