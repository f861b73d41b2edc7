/*
 * Per-face makeup state: a face rectangle, an index, selection and touch flags, a makeup id and
 * two sparse arrays keyed by feature type. The RectF and the SparseArrays are transient, so
 * writeObject writes them by hand and readObject reads them back in the same order: rect flag and
 * floats, then effect alphas, then feature switches. A null rect or a null array comes back as
 * null after the round trip.
 */
package com.norsato.makeup.widget;

import android.graphics.RectF;
import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MakeupFaceData implements Serializable, Cloneable {

    public static final int FEATURE_TYPE_EYEBLOW = 1;
    public static final int FEATURE_TYPE_EYE = 2;
    public static final int FEATURE_TYPE_CHEEK = 3;
    public static final int FEATURE_TYPE_MOUTH = 4;
    public static final int FEATURE_TYPE_EYE_NOPUPI = 5;
    public static final int FEATURE_TYPE_SUM = 6;
    private transient RectF mFaceRect;
    private int mIndex = -1;
    private boolean mIsSelected;
    private boolean mIsTouched;

    private transient SparseArray<Integer> mEffectAlphas;
    private transient SparseArray<Boolean> mPartFeatureOnOff;
    private int mMakeupId;

    public MakeupFaceData() {
        this(null);
    }

    public MakeupFaceData(RectF faceRect) {
        // Feature switches for types 1 through 5 all start on; FEATURE_TYPE_SUM is an exclusive
        // bound, not a feature. Effect alphas are left null here.
        mPartFeatureOnOff = new SparseArray<Boolean>();
        for (int index = FEATURE_TYPE_EYEBLOW; index < FEATURE_TYPE_SUM; index ++) {
            mPartFeatureOnOff.put(index, true);
        }
        if (faceRect == null) {
            mFaceRect = new RectF();
        } else {
            mFaceRect = faceRect;
        }
    }

    public RectF getFaceRect() {
        return mFaceRect;
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public boolean isTouched() {
        return mIsTouched;
    }

    public void setFaceRect(RectF faceRect) {
        this.mFaceRect = faceRect;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public void setIsTouched(boolean isTouched) {
        mIsTouched = isTouched;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(mFaceRect != null);
        if (mFaceRect != null) {
            out.writeFloat(mFaceRect.left);
            out.writeFloat(mFaceRect.top);
            out.writeFloat(mFaceRect.right);
            out.writeFloat(mFaceRect.bottom);
        }
        writeSparseArray(out, mEffectAlphas);
        writeSparseArray(out, mPartFeatureOnOff);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            // Deserialization skips this class's constructor, so when the flag is false the rect
            // stays null instead of becoming an empty RectF.
            mFaceRect = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        }
        mEffectAlphas = readSparseArray(in);
        mPartFeatureOnOff = readSparseArray(in);
    }

    private static void writeSparseArray(ObjectOutputStream out, SparseArray<?> array)
            throws IOException {
        if (array == null) {
            // A size of -1 marks a null array, so readSparseArray can return null rather than an
            // empty array.
            out.writeInt(-1);
            return;
        }
        // The layout is the size followed by key/value pairs; for example, {1:true, 2:false}
        // writes 2, 1, true, 2, false.
        out.writeInt(array.size());
        for (int i = 0; i < array.size(); i++) {
            out.writeInt(array.keyAt(i));
            out.writeObject(array.valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> SparseArray<T> readSparseArray(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        SparseArray<T> array = new SparseArray<T>(size);
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            // Values are cast unchecked, so the element type the caller expects must match what
            // was written.
            array.put(key, (T) in.readObject());
        }
        return array;
    }
}
