/*
 * Narrows the wings of the nose from one strength value, using the face data and interpolated
 * points, with no manual path. Recording replaces every tune in the list with one narrow-nose
 * entry holding the last stored intensity.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.beautymain.fragment.MultiFaceEditController;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.processor.MteNoseBeautyProcessor;

import java.util.List;

public class NoseSwingProcessor extends MultiFaceEditController<Float, Void> {

    private static final String FOLDER_NAME = ".NoseSwing";
    private static final int PRIORITY = 5;

    public NoseSwingProcessor() {
        super(FOLDER_NAME, PRIORITY);
    }

    @Override
    protected boolean autoProcess(Float... params) {
        // Without face data nothing runs and intensity keeps its previous value, which onRecord
        // then reports.
        if (getFaceData() == null) {
            return false;
        }
        intensity = params[0];
        return MteNoseBeautyProcessor.zoomWingOfNose(originBitmap, getInterPoint(), getFaceData(),
                params[0]);
    }

    @Override
    @Deprecated
    public boolean runSync(Void... params) {
        return super.runSync(params);
    }

    @Override
    @Deprecated
    protected boolean manualProcess(Void... params) {
        return false;
    }

    @Override
    protected void onRecord(List<TuneRecord> activeTunes) {
        activeTunes.clear();
        activeTunes.add(new TuneRecord("NARROW_NOSE", intensity));
    }
}
