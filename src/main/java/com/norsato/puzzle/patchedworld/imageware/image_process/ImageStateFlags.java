/*
 * Mutable per-image status flags plus a cache path that can be passed through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, with booleans
 * as single bytes of 1 or 0, or values are read into the wrong fields.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process;

import android.os.Parcel;
import android.os.Parcelable;

class ImageStateFlags implements Parcelable {
    public static final Parcelable.Creator<ImageStateFlags> CREATOR = new ImageStateFlagsCreator();
    public boolean processed;
    public boolean saved;
    public boolean visible;
    public boolean dirty;
    public boolean enabled;
    public String cachePath;
    public boolean failed;
    public boolean cancelled;

    /**
     * Defaults: visible and enabled start true, every other flag false, and cachePath is an empty
     * string rather than null.
     */
    public ImageStateFlags() {
        processed = false;
        saved = false;
        visible = true;
        dirty = false;
        enabled = true;
        cachePath = "";
        failed = false;
        cancelled = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(processed ? 1 : 0));
        dest.writeByte((byte) (saved ? 1 : 0));
        dest.writeByte((byte)(visible ? 1 : 0));
        dest.writeByte((byte)(dirty?1:0));
        dest.writeByte((byte)(enabled?1:0));
        dest.writeString(cachePath);
        dest.writeByte((byte)(failed?1:0));
        dest.writeByte((byte)(cancelled?1:0));
    }

    /**
     * Defaults are set first and then overwritten by the reads that follow; cachePath comes back
     * null if null was written.
     */
    protected ImageStateFlags(Parcel in) {
        processed = false;
        saved = false;
        visible = true;
        dirty = false;
        enabled = true;
        cachePath = "";
        failed = false;
        cancelled = false;
        this.processed = in.readByte()!=0;
        this.saved = in.readByte()!=0;
        this.visible = in.readByte()!=0;
        this.dirty = in.readByte()!=0;
        this.enabled = in.readByte()!=0;
        this.cachePath = in.readString();
        this.failed = in.readByte()!=0;
        this.cancelled = in.readByte()!=0;
    }


}
