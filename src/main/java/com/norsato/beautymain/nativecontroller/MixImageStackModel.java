/*
 * Tags one merged history step with the stack it belongs to and that stack's position.
 */
package com.norsato.beautymain.nativecontroller;

import java.io.Serializable;

public class MixImageStackModel implements Serializable {
    private boolean mIsGLStep;
    private int mBmpIndex;
    private int mFboIndex;

    public int getBmpIndex() {
        return mBmpIndex;
    }

    public void setBmpIndex(int bmpIndex) {
        mBmpIndex = bmpIndex;
    }

    public int getFboIndex() {
        return mFboIndex;
    }

    public void setFboIndex(int fboIndex) {
        mFboIndex = fboIndex;
    }

    public boolean isGLStep() {
        return mIsGLStep;
    }

    public void setIsGLImg(boolean isGLStep) {
        mIsGLStep = isGLStep;
    }

    /**
     * The index goes to mFboIndex for OpenGL steps and to mBmpIndex otherwise, and the other field
     * stays 0; setIsGLImg later changes only the flag, not where the index was stored.
     */
    public MixImageStackModel(boolean isGLImg, int fboIndex) {
        mIsGLStep = isGLImg;
        if (mIsGLStep) {
            mFboIndex = fboIndex;
        } else {
            mBmpIndex = fboIndex;
        }
    }
}
