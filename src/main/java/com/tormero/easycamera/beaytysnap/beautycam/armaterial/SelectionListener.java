/*
 * Callbacks for start, stop, reset and a changed list of selected indices.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import java.util.List;

public interface SelectionListener {
    void onStart();
    void onSelectionChanged(List<Integer> selected);
    void onStop();
    void onReset();
}
