/*
 * Runs every tuning group in list order, feeding each one the previous group's first texture, and
 * stores the final texture in the tuner's selectedIndex.
 */
package com.norsato.beautymain.tune;

/**
 * 所有调节组级联的 render 任务
 */
class TuneChainRunnable implements Runnable {

    final EffectTextureTuner tuner;

    TuneChainRunnable(EffectTextureTuner tuner) {
        this.tuner = tuner;
    }

    @Override
    public void run() {
        int inputTid = tuner.inputTexture;

        for (int i = 0; i < tuner.groups.size(); i++) {
            EffectTextureTuneGroup group = tuner.groups.get(i);
            group.scheduleDrawPasses();
            group.setInput(inputTid, tuner.texCoordBufferIn, tuner.texCoordBuffer);
            inputTid = group.getTextures()[0];
        }
        // For example, with input 7 and groups that output 12 and then 15, selectedIndex ends as
        // 15.
        tuner.selectedIndex = inputTid;
    }
}
