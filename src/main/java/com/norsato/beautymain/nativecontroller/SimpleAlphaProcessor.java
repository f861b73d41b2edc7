/*
 * Holds a bitmap supplied from outside and, on commit, makes it the new originBitmap before the
 * base class commits. setAlphaEnabled writes the modified flag directly. release empties the
 * shared filter temp folder before the base class cleanup.
 */
package com.norsato.beautymain.nativecontroller;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.camera.filelog.FileOps;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;

/**
 * 提交时用外部给定的位图替换当前图像的简单处理器。
 */
public class SimpleAlphaProcessor extends FilterPolicy<Float, Void> {

    private static final String FOLDER_NAME = ".SimpleAlpha";
    private static final int PRIORITY = 5;
    private NativeBitmap sourceBitmap;

    public SimpleAlphaProcessor() {
        super(FOLDER_NAME, PRIORITY);
    }

    public void setSource(NativeBitmap source) {
        sourceBitmap = source;
    }

    public NativeBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /**
     * Supplying a source does not mark the step modified; only this flag does, and passing false
     * clears modified state from earlier edits.
     */
    public void setAlphaEnabled(boolean enabled) {
        modified = enabled;
    }


    @Override
    protected boolean autoProcess(Float... params) {
        return false;
    }

    @Override
    protected boolean manualProcess(Void... params) {
        return false;
    }

    @Override
    public void release() {
        //移除临时文件
        FileOps.deleteContents(new File(StoragePaths.getFilterTmpDir()), true);
        super.release();
    }

    @Override
    public void commitImage(boolean flag, ImageStackModel model) {
        originBitmap = sourceBitmap;
        super.commitImage(flag, model);
    }
}
