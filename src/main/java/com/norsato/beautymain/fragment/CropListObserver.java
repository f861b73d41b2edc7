/*
 * Passes each new value of the observed face-box list, including a null one, straight to the
 * crop/rotate fragment's rotate-list setup.
 */
package com.norsato.beautymain.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.norsato.beautymain.data.FaceBox;

import java.util.List;

class CropListObserver implements Observer<List<FaceBox>> {
    final CropRotateFragment fragment;

    CropListObserver(CropRotateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<FaceBox> faceBoxes) {
        this.fragment.setupRotateList(faceBoxes);
    }
}
