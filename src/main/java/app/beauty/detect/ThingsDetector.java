/*
 * Runs detection on a bitmap through a native detector that is created lazily from the material
 * manager's context on the first detect call. When creation yields null, detect returns the new
 * MTAnimalData without passing it to the detector.
 */
package app.beauty.detect;

import android.graphics.Bitmap;

import com.norsato.materialmanager.MaterialManager;
import com.renvozo.mtobjdetect.MTAnimalData;
import com.renvozo.mtobjdetect.MTThingsDetectorNative;

public class ThingsDetector {
    private MTThingsDetectorNative detector;

    private void ensureDetector() {
        if (this.detector == null) {
            this.detector = MTThingsDetectorNative.a(MaterialManager.getContext());
        }
    }

    public MTAnimalData detect(Bitmap bitmap) {
        this.ensureDetector();
        MTAnimalData animalData = new MTAnimalData();
        if (this.detector != null) {
            this.detector.a(animalData.e, bitmap);
        }
        return animalData;
    }

    public void release() {
        if (this.detector != null) {
            this.detector.a();
        }
    }
}
