/*
 * Runs as a named task that merges the recorded AR video segments held in the presenter's
 * arVideoManager into one file. When that file exists, it hands the file to ArVideoConfirmActivity
 * for confirmation. On success it copies the merged segment's audio, mirror and source-index
 * values back into arVideoManager and builds an ArVideoInfo from the manager, camera params and
 * filter params. It then launches the activity with the path, height and width, tells the view
 * saving finished, and reports the video event. The view's onArVideoSaveFinished is called on both
 * the failure path and the success path.
 */
package com.elrovio.camera.mvp.presenter;

import com.norsato.materialmanager.ArRewardManager;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.ArVideoConfirmActivity;
import com.elrovio.camera.ArVideoSegmentManager;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.template.bean.ArMaterial;

class ArVideoConfirmTask extends NamedTask {

    final MainCameraPresenter presenter;

    ArVideoConfirmTask(MainCameraPresenter presenter, String name) {
        super(name);
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        ArVideoSegmentManager.VideoSegment segment = presenter.arVideoManager.mergeSegments();
        // A null segment or a path that fails FileOps.exists ends the task. The view is still told that
        // saving finished.
        if (segment == null || !FileOps.exists(segment.getPath())) {
            //保存失败
            presenter.view.onArVideoSaveFinished();
            return;
        }
        if (presenter.filterParams != null) {
            ArMaterial aftFilter = presenter.filterParams.getArMaterialEntity();
            if (aftFilter != null) {
                int level = ArMaterialManager.getDefaultInstance().getPaidItemLevel(aftFilter.getNumber());
                if (level != 0) {
                    boolean paid = ArRewardManager.getDefault().isRewarded(level);
                    if (paid) {
                        presenter.arVideoManager.setMerging(true);
                    }
                }
            }
        }
        presenter.arVideoManager.setMerging(segment.hasAudio());
        presenter.arVideoManager.setStopped(segment.isMirrored());
        presenter.arVideoManager.setCurrentIndex(segment.getSourceIndex());
        presenter.filterParams.setArFilter(presenter.getArFilter());
        // The info is created only after the three manager setters and setArFilter have run, so
        // the manager and filter params it receives already hold the merged segment's values.
        ArAnalyAgent.ArVideoInfo videoInfo = ArAnalyAgent.ArVideoInfo.createArVideoInfo(presenter.arVideoManager, presenter.cameraParams, presenter.filterParams);
        ArVideoConfirmActivity.launch(presenter.activity, segment.getPath(), segment.getHeight(), segment.getWidth(), videoInfo, true, presenter.cameraParams.getOtherPageJump());
        presenter.view.onArVideoSaveFinished();
        // The same ArVideoInfo that was passed to the activity is reported here, with true as the
        // second argument, like the true passed to launch.
        presenter.uploadArVideoEvent(videoInfo, true);
    }
}
