/*
 * Task that deletes one recorded segment's path, recursively through FileOps.deleteTree, and logs
 * how long the deletion took.
 */
package com.elrovio.camera;

import com.norsato.util.Stopwatch;
import com.norsato.util.thread.NamedTask;
import com.renvozo.library.camera.filelog.FileOps;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

class DeleteVideoTask extends NamedTask {
    final ArVideoSegmentManager owner;
    final ArVideoSegmentManager.VideoSegment item;

    DeleteVideoTask(ArVideoSegmentManager owner, String name, ArVideoSegmentManager.VideoSegment item) {
        super(name);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void execute() {
        // The stopwatch brackets only the delete, so the logged lap is the file removal time
        // alone.
        Stopwatch stopwatch = Stopwatch.createStarted();
        FileOps.deleteTree(item.path);
        TraceLog.log("删除视频耗时：" + stopwatch.lap());
    }
}
