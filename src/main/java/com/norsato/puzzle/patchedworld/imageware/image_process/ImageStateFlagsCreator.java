/*
 * Parcelable creator that rebuilds ImageStateFlags through its Parcel constructor and allocates
 * typed arrays for the framework.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageStateFlagsCreator implements Parcelable.Creator<ImageStateFlags>{

    @Override
    public ImageStateFlags createFromParcel(Parcel source) {
        return new ImageStateFlags(source);
    }

    @Override
    public ImageStateFlags[] newArray(int size) {
        return new ImageStateFlags[size];
    }
}
