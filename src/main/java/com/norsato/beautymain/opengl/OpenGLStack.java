/*
 * Keeps an undo/redo history of at most six rendering steps, each tied to one of six frame-buffer
 * slots starting at the given offset, plus an entry for the original at position 0. Two parallel
 * lists hold, for each position, the slot the next step would use and the slot and scrawl mode its
 * step used. Adding a step discards any redo tail, assigns slots round-robin, and once six steps
 * exist drops the oldest so its slot is reused. Undo and redo only move mCurrentStep.
 */
package com.norsato.beautymain.opengl;

import com.norsato.beautymain.tune.AbsBaseScrawlGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * openGl Fbo 栈式管理
 */
public class OpenGLStack implements Serializable {
    /**
     * 当前操作步骤
     */
    private int mCurrentStep = 0;
    /**
     * 当前已经存在的步骤数
     */
    private int mCurrentStepCount = 0;
    /**
     * 可回退的第一个position
     */
    private int mBeginPosition = 0;
    /**
     * fbo的index坐标范围
     */
    private final int FBO_INDEX_OFFSET;
    /**
     * One past the highest slot, so with offset 10 the slots are 10 to 15.
     */
    private final int FBO_SIZE;
    public final static int FBO_STACK_MAX_STEPS = 6;
    public static final int FBO_INDEX_ORI = -1;

    /**
     * 下一步操作保存的索引坐标
     */
    private final List<Integer> mNextFboIndexList;
    /**
     * 当前坐标的反馈内容
     */
    private final List<OpenGLStackModel> mCurrentFboIndexList;

    /**
     * Both lists start with position 0: the first step will use slot FBO_INDEX_OFFSET, and the
     * original is stored with FBO_INDEX_ORI and mode NONE.
     */
    public OpenGLStack(int fboOffseIndex) {
        FBO_INDEX_OFFSET = fboOffseIndex;
        FBO_SIZE = FBO_INDEX_OFFSET + FBO_STACK_MAX_STEPS;
        mNextFboIndexList = new ArrayList<>(FBO_STACK_MAX_STEPS + 1);
        mCurrentFboIndexList = new ArrayList<>(FBO_STACK_MAX_STEPS + 1);
        mNextFboIndexList.add(FBO_INDEX_OFFSET);
        mCurrentFboIndexList.add(new OpenGLStackModel(FBO_INDEX_ORI, AbsBaseScrawlGroup.ScrawlMode.NONE));
    }

    public void addStep(AbsBaseScrawlGroup.ScrawlMode statisticsMode) {
        if (mCurrentStep < mCurrentStepCount) {
            while (mCurrentStep < mCurrentStepCount) {
                // 存在回退的情况
                mNextFboIndexList.remove(mCurrentStepCount);
                mCurrentFboIndexList.remove(mCurrentStepCount);
                mCurrentStepCount--;
            }
        }
        // 保存当前信息项
        Integer currentIndex = mNextFboIndexList.get(mCurrentStep);
        mCurrentFboIndexList.add(new OpenGLStackModel(currentIndex, statisticsMode));
        Integer next = currentIndex + 1;
        // 保存下一步的fbo索引，超出范围时回到起始索引
        if (next >= FBO_SIZE) {
            next = FBO_INDEX_OFFSET;
        }
        mNextFboIndexList.add(next);
        // 自动进行增加
        if (mCurrentStep < FBO_STACK_MAX_STEPS) {
            mCurrentStep++;
            mCurrentStepCount++;
        } else {
            // With six steps kept, mCurrentStep stays 6 and position 1 is dropped, shifting the
            // rest down; with offset 10 the seventh step takes slot 10, which the dropped step
            // held.
            mNextFboIndexList.remove(1);
            mCurrentFboIndexList.remove(1);
        }
        // This is 1 once the history is full and 0 otherwise; mBeginPosition is only ever lowered
        // to it.
        int returnAddStep = 0;
        if (mCurrentStep == FBO_STACK_MAX_STEPS) {
            returnAddStep = 1;
        }
        if (mBeginPosition > returnAddStep) {
            mBeginPosition = returnAddStep;
        }
    }

    /**
     * 能否重做操作
     */
    public boolean canRedo() {
        return mCurrentStep < mCurrentStepCount;
    }

    /**
     * 能否撤销
     */
    public boolean canUndo() {
        // mBeginPosition starts at 0 and addStep only lowers it, so undo can reach the original.
        return mCurrentStep > mBeginPosition;
    }

    /**
     * 获取当前Step对应的fboIndex
     */
    public int getCurrentFboIndex() {
        return mCurrentFboIndexList.get(mCurrentStep).getFboIndex();
    }

    /**
     * 获取当前步骤的位置
     */
    public int getCurrentStep() {
        return mCurrentStep;
    }

    /**
     * 获取下一步渲染要使用的fboIndex，
     * 当记录当前步骤渲染内容时，进行fboIndex的增加
     */
    public int getNextFboIndex() {
        // After an undo this is the slot of the undone step, so the next added step renders over
        // it.
        return mNextFboIndexList.get(mCurrentStep);
    }

    /**
     * 检测是否包含当前模式的渲染步骤
     *
     * @param statisticsMode 渲染模式
     */
    public boolean hasIncludeStaMode(AbsBaseScrawlGroup.ScrawlMode statisticsMode) {
        boolean result = false;
        if (mCurrentStep < mCurrentFboIndexList.size()) {
            // Scans positions 0 to mCurrentStep, including the original with mode NONE, so undone
            // steps above the current one are not counted.
            for (int i = 0; i <= mCurrentStep; i++) {
                if (mCurrentFboIndexList.get(i).getStatisticsMode() == statisticsMode) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 当前是否在原始fbo坐标索引上
     */
    public boolean isCurrentStepOri() {
        return mCurrentStep == 0;
    }

    /**
     * 重做(前进一步)
     */
    public void redo() {
        if (canRedo()) {
            mCurrentStep++;
        }
    }

    /**
     * 撤销(后退一步)
     */
    public boolean undo() {
        // Entries above the new position stay available for redo until the next addStep.
        if (canUndo()) {
            mCurrentStep--;
            return true;
        }
        return false;
    }

}
