/*
 * Rebuilds a VisualPatch through its parcel constructor, and allocates VisualPatch arrays of the
 * requested size.
 */
package com.norsato.puzzle.patchedworld;

import android.os.Parcel;
import android.os.Parcelable;

final class VisualPatchCreator implements Parcelable.Creator<VisualPatch> {
	@Override
	public VisualPatch createFromParcel(Parcel source) {
		return new VisualPatch(source);
	}

	@Override
	public VisualPatch[] newArray(int size) {
		return new VisualPatch[size];
	}
}
