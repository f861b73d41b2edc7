/*
 * Keeps a linear undo/redo history of ImageStackModel steps. mStatePosition counts the steps
 * currently applied and mStateCount counts the steps kept, so undo and redo only move the position
 * between 0 and the count. addStep drops the redo tail before appending.
 */
package com.norsato.beautymain.nativecontroller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录操作步骤，支持撤销与重做
 */
public class FunctionLogStack implements Serializable{

    /**
     * 步骤队列
     */
    private List<ImageStackModel> mStepQueue = new ArrayList<>();

    /**
     * 指向当前步骤
     */
    private int mStatePosition = 0;

    /**
     * 有效步骤数
     */
    private int mStateCount = 0;

    public void addStep(ImageStackModel step) {
        // Discards redoable steps first, e.g. count 5 at position 3 removes indices 4 and 3 and
        // leaves count 3.
        while (mStateCount > mStatePosition) {
            mStepQueue.remove(mStateCount - 1);
            mStateCount--;
        }
        mStateCount++;
        mStatePosition++;
        // Step indices are 1-based and equal the position after the add.
        step.setIndex(mStatePosition);
        mStepQueue.add(step);
    }

    public List<ImageStackModel> getAnalyticsStepQueue() {
        // Returns a view of the applied steps only, backed by the queue, so a later addStep
        // changes what the caller sees.
        if (mStatePosition < mStepQueue.size()) {
            return mStepQueue.subList(0, mStatePosition);
        } else {
            return mStepQueue;
        }
    }

    public boolean redo() {
        if (mStatePosition < mStateCount) {
            mStatePosition++;
            return true;
        }
        return false;
    }

    public boolean undo() {
        if (mStatePosition > 0) {
            mStatePosition--;
            return true;
        }
        return false;
    }
}
