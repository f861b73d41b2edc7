/*
 * Commits the AI enhance result off the UI thread. The enhance level becomes the only parameter of
 * a stack entry tagged with the module id, and the native controller commits the enhanced bitmap.
 * The UI thread then closes the waiting dialog and redraws.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;

import java.util.ArrayList;

class AIEnhanceCommitTask extends NamedTask {
    final AIEnhanceFragment fragment;

    AIEnhanceCommitTask(AIEnhanceFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ArrayList<Float> paramList = new ArrayList<>();

        paramList.add(fragment.enhanceLevel);//算法参数

        ImageStackModel stackModel = new ImageStackModel("AIEnhance", paramList);
        stackModel.setEditType(fragment.getModuleId());
        // The input bitmap is set before commitImage, and a level of 0 commits with modified set
        // to false.
        fragment.nativeController.setInputBitmap(fragment.getEnhancedBitmap());
        //设置快速模式
        fragment.nativeController.setModified(fragment.enhanceLevel > 0);
        //处理
        fragment.nativeController.commitImage(false, stackModel);

        ThreadUtils.runOnUiThread(() -> {
            fragment.dismissWaitingDialog();
            fragment.onEnhanceCommitted();
            fragment.filterImageView.invalidate();
        });
    }
}
