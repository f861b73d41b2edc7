/*
 * Callback invoked with the pipeline once it is ready to use.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process;

public interface ImageProcessListener {
    public void onPipelineReady(ImageProcessPipeline stateSequence);
}
