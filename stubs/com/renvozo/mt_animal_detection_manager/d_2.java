// Stand-in for the maker's animal detection SDK interface com.renvozo.mt_animal_detection_manager.d_2 (a camera node
// that takes animal detection results, under its short name): a(data, previewWidth, previewHeight).
package com.renvozo.mt_animal_detection_manager;

import com.renvozo.mtobjdetect.MTAnimalData;

public interface d_2 {
    void a(MTAnimalData data, int previewWidth, int previewHeight);
}
