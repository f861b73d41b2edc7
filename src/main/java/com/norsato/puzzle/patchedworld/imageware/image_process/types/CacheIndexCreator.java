/*
 * Rebuilds CacheIndex objects from a Parcel through its Parcel constructor and allocates
 * CacheIndex arrays for the Parcelable framework.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process.types;

import android.os.Parcel;
import android.os.Parcelable;

final class CacheIndexCreator implements Parcelable.Creator<CacheIndex> {
    @Override
    public CacheIndex createFromParcel(Parcel source) {
        return new CacheIndex(source);
    }

    @Override
    public CacheIndex[] newArray(int size) {
        return new CacheIndex[size];
    }
}
