// Stand-in for the maker's animal detection SDK interface com.renvozo.mt_animal_detection_manager.AnimalDetectionReceiver (a camera node
// that takes animal detection results): a(data, previewWidth, previewHeight).
package com.renvozo.mt_animal_detection_manager;

import com.renvozo.mtobjdetect.MTAnimalData;

public interface AnimalDetectionReceiver {
    void a(MTAnimalData data, int previewWidth, int previewHeight);
}
