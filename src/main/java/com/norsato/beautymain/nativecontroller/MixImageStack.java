/*
 * Merges two histories into one linear undo order: bitmap steps kept on disk by an ImageStack, and
 * drawing steps kept by an OpenGLStack. Each step appends a MixImageStackModel recording which
 * stack it went to and that stack's position. The size of mStepQueue therefore tracks
 * mStatePosition, and the newest entry shows which stack the next undo belongs to. There is no
 * redo, since an undo removes the newest entry. setOpenGLStack must be called before any OpenGL
 * method, because mOpenGLStack starts null.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.beautymain.opengl.OpenGLStack;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.renvozo.core.types.NativeBitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MixImageStack implements Serializable {
    /**
     * Caps both the native stack's kept steps and this stack's undo depth.
     */
    public static final int MAX_STEPS = 5;
    private List<MixImageStackModel> mStepQueue;
    private ImageStack mImageStack;
    private OpenGLStack mOpenGLStack;
    private int mBeginPosition;//判断是否可以Undo
    private int mStatePosition;// 便于判断Undo与Redo

    /**
     * The original image becomes step 1 in both lists and is kept in the ".OpenGL" folder.
     */
    public MixImageStack(NativeBitmap oriImg) {
        mStepQueue = new ArrayList<>();
        mImageStack = new ImageStack();
        mStatePosition = 0;
        mBeginPosition = 0;
        mImageStack.initStackData(".OpenGL", MAX_STEPS);
        addNativeStep(oriImg, null);
    }

    public void addNativeStep(NativeBitmap nativeBitmap, ImageStackModel model) {
        mStatePosition++;
        // For example, the 7th step gives max(7 - 5, 1) = 2, so at most five steps can be undone.
        int nowMaxBeginPos = Math.max(mStatePosition - MAX_STEPS, 1);
        if (nowMaxBeginPos > mBeginPosition) {
            mBeginPosition = nowMaxBeginPos;
        }
        // Only the real image is written; the show file is skipped because filterShow is null.
        mImageStack.pushCacheImage(nativeBitmap, null, model);
        mStepQueue.add(new MixImageStackModel(false, mImageStack.getCurrentStatePosition()));
    }

    public void addOpenGLStep(AbsBaseScrawlGroup.ScrawlMode mode) {
        mStatePosition++;
        int nowMaxBeginPos = Math.max(mStatePosition - MAX_STEPS, 1);
        if (nowMaxBeginPos > mBeginPosition) {
            mBeginPosition = nowMaxBeginPos;
        }
        mOpenGLStack.addStep(mode);
        mStepQueue.add(new MixImageStackModel(true, mOpenGLStack.getCurrentStep()));
    }

    public boolean canUndo() {
        return mStatePosition > mBeginPosition;
    }

    public NativeBitmap getLastNativeBitmap() {
        return mImageStack.getCurrentRealCacheImage();
    }

    public List<MixImageStackModel> getMixStepList() {
        return mStepQueue;
    }

    public List<ImageStackModel> getNativeAnalyticsStepQueue() {
        return mImageStack.getAnalyticsStepQueue();
    }

    public boolean isCurrentStepOri() {
        return mStatePosition == 1;
    }

    /**
     * Reads the entry at mStatePosition - 1, which is the newest one; an empty list returns false.
     */
    public boolean isLastStepOpenGL() {
        if (mStepQueue.isEmpty() || mStatePosition > mStepQueue.size()) {
            return false;
        }
        return mStepQueue.get(mStatePosition - 1).isGLStep();
    }

    public boolean isNativeStackOri() {
        return mImageStack.getCurrentStatePosition() == 1;
    }

    public boolean isOpenGLStackOri() {
        return mOpenGLStack.isCurrentStepOri();
    }

    /**
     * Does not check that the newest entry is a native step; isLastStepOpenGL tells the caller
     * which undo applies.
     */
    public boolean nativeUndo() {
        if (mImageStack.canUndo() && mImageStack.undo()) {
            mStepQueue.remove(mStatePosition - 1);
            mStatePosition--;
            return true;
        }
        return false;
    }

    public boolean nativeUndo(NativeBitmap nativeBitmap) {
        if (mImageStack.canUndo() && mImageStack.undo(nativeBitmap, null)) {
            mStepQueue.remove(mStatePosition - 1);
            mStatePosition--;
            return true;
        }
        return false;
    }

    public void openGLUndo() {
        if (mOpenGLStack.canUndo() && mOpenGLStack.undo()) {
            mStepQueue.remove(mStatePosition - 1);
            mStatePosition--;
        }
    }

    /**
     * ImageStack.canUndo is false at its position 1, so the original image is never overwritten;
     * the mix position and list stay unchanged.
     */
    public boolean replaceNativeStep(NativeBitmap nativeBitmap) {
        if (!mImageStack.canUndo()) {
            return false;
        }
        return mImageStack.replaceCacheImage(nativeBitmap, null);
    }

    public void setOpenGLStack(OpenGLStack openGLStack) {
        mOpenGLStack = openGLStack;
    }
}
