/*
 * Rebuilds PatchedWorldView.SavedState from a parcel through its parcel constructor, and allocates
 * typed SavedState arrays of the requested size for the framework.
 */
package com.norsato.puzzle.patchedworld;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PatchedWorldView.SavedState> {
	@Override
	public PatchedWorldView.SavedState createFromParcel(Parcel source) {
		return new PatchedWorldView.SavedState(source);
	}

	@Override
	public PatchedWorldView.SavedState[] newArray(int size) {
		return new PatchedWorldView.SavedState[size];
	}
}
