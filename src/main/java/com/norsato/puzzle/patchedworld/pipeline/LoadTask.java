/*
 * A TaskGroup task that turns one image path into an ImageProcessProcedure by calling the
 * warehouse's createImage with the config's summary, cache path and size cap.
 */
package com.norsato.puzzle.patchedworld.pipeline;

import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.imageware.image_process.ImageProcessProcedure;
import com.norsato.puzzle.patchedworld.core.task.TaskGroup;

/**
 * 在任务组中创建{@link ImageProcessProcedure}以加载图片的任务。<br/>
 */
class LoadTask extends TaskGroup.Task<ImageProcessProcedure, String>
{
    final ImagePipelineWarehouse warehouse;
    final ImagePipelineWarehouse.Config config;

    LoadTask(ImagePipelineWarehouse warehouse, String param, ImagePipelineWarehouse.Config config)
    {
        super(param);
        this.warehouse = warehouse;
        this.config = config;
    }

    @Override
    public ImageProcessProcedure run(@NonNull String imagePath)
    {
        // The thumbnail flag is always false; the returned procedure becomes this task's entry in
        // the list that load reads.
        return warehouse.createImage(config.summary, config.imagePath, imagePath, false, config.maxSize);
    }
}
