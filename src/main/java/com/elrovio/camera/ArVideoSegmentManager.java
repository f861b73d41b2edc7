/*
 * Tracks recorded video clips as one timeline, measured in fractions of a maximum duration: 20000
 * ms, or 180000 ms in camera mode 2. A recording calls startSegment, then updateSegmentProgress as
 * time advances, then endSegment to attach the file path, size and audio and mirror flags;
 * addFilter and finishCurrentSegment act on the open segment in between. The segments list and
 * segmentTimes are appended, trimmed and cleared together, so index i in each refers to the same
 * clip. mergeSegments gathers every clip path into one merge request, and deleteLastSegment and
 * clearSegments drop clips and pass them to tasks run through TaskExecutor.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.norsato.util.PerfTimer;
import com.norsato.util.TaskExecutor;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.media.tools.editor.DeviceFeatureChecker;
import com.renvozo.media.tools.editor.EditorFactory;
import com.renvozo.media.tools.editor.VideoMergeParams;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ArVideoSegmentManager {
    /**
     * Describes one clip. startTime and endTime are fractions of the maximum duration, between 0
     * and 1, and each new segment starts where the previous one ended. complete is set by
     * endSegment, while finished is a separate mark set by finishCurrentSegment.
     */
    public class VideoSegment {
        boolean complete = false;
        String path;
        int type = 0;
        float startTime;
        float endTime;
        int height;
        int width;
        private boolean finished;
        private List<Filter> filters = new LinkedList<>();
        private boolean hasAudio = false;
        private boolean mirrored = false;
        /**
         * Stays -1 until endSegment stores a caller-supplied index; mergeSegments only copies
         * values above 0.
         */
        private int sourceIndex = -1;

        public List<Filter> getFilters() {
            return filters;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public boolean isComplete() {
            return complete;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isMirrored() {
            return mirrored;
        }

        public boolean hasAudio() {
            return hasAudio;
        }

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }

        public int getSourceIndex() {
            return sourceIndex;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public void setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
        }

        public void setHasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
        }

        public void setEndTime(float endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(float startTime) {
            this.startTime = startTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        public void setSourceIndex(int sourceIndex) {
            this.sourceIndex = sourceIndex;
        }
    }

    private Activity activity;
    private CameraParamsModel cameraParams;

    private List<VideoSegment> segments = new LinkedList<>();
    private List<Long> segmentTimes = new ArrayList<>();
    /**
     * The segment being recorded. startSegment sets it and endSegment clears it; while it is null,
     * progress, filter and finish calls do nothing.
     */
    private VideoSegment currentSegment;
    private VideoSegment mergedSegment;
    private boolean merging = false;
    private boolean stopped = false;
    private int currentIndex = -1;


    public ArVideoSegmentManager(Activity activity, CameraParamsModel cameraParams) {
        this.activity = activity;
        this.cameraParams = cameraParams;
    }

    /**
     * Seconds covered by a segment list: the last segment's endTime times 180000 for mode 2 or
     * 20000 otherwise, divided by 1000. Example: endTime 0.5 in mode 2 gives 0.5 * 180000 / 1000 =
     * 90 seconds. A null or empty list gives 0.
     */
    public static float getSegmentsDuration(List<VideoSegment> segments, int mode) {
        if (segments != null && !segments.isEmpty()) {
            return segments.get(segments.size() - 1).endTime * (mode == 2 ?
                    180000 : 20000) / 1000f;
        } else {
            return 0;
        }
    }

    /**
     * Lists every segment path in order plus a fresh output path, then asks the device checker
     * whether it can merge them. A new mergedSegment is built only if the checker accepts, and the
     * stored mergedSegment field is what gets returned.
     */
    public VideoSegment mergeSegments() {
        PerfTimer perfTimer = PerfTimer.createStarted();
        String mergedPath = StoragePaths.getOutputVideoPath();
        VideoMergeParams params = new VideoMergeParams();
        DeviceFeatureChecker deviceFeatureChecker = EditorFactory.createChecker(activity);

        for (VideoSegment segment : segments) {
            params.addPath(segment.path);
        }

        params.setOutputPath(mergedPath);

        boolean result = deviceFeatureChecker.canMerge(params);

        if (result) {
            // With no segments this returns null, even if the checker accepted the request.
            VideoSegment lastSegment = getLastSegment();
            if (lastSegment == null) {
                return null;
            }
            mergedSegment = new VideoSegment();
            // Dimensions come from the last segment only. Audio and mirroring are ORed over all
            // segments, so a single clip with audio marks the whole result as having audio.
            mergedSegment.height = lastSegment.height;
            mergedSegment.width = lastSegment.width;
            mergedSegment.path = mergedPath;
            for (VideoSegment segment : segments) {
                mergedSegment.hasAudio |= segment.hasAudio;
                mergedSegment.mirrored |= segment.mirrored;
                // Later segments overwrite earlier ones, so the merged index is that of the last
                // segment with a positive index.
                if (segment.sourceIndex > 0) {
                    mergedSegment.sourceIndex = segment.sourceIndex;
                }
            }
        }
        TraceLog.log("拼接视频耗时：" + perfTimer.lap());
        return mergedSegment;
    }

    /**
     * Removes the newest segment and its time entry together, then passes the removed segment to a
     * DeleteVideoTask. Returns false, changing nothing, when no segment is recorded.
     */
    public boolean deleteLastSegment() {
        if (segments == null || segments.isEmpty()) {
            return false;
        } else {
            VideoSegment segment = segments.remove(segments.size() - 1);
            if (segmentTimes != null && !segmentTimes.isEmpty()) {
                segmentTimes.remove(segmentTimes.size() - 1);
            }
            TaskExecutor.executeFast(new DeleteVideoTask(this, "DeleteVideoSessionTask", segment));
            return true;
        }
    }

    /**
     * Joins the filters of all segments, in recording order, into a new list; a filter used in
     * several segments appears once for each.
     */
    public List<Filter> getFilters() {
        List<Filter> filters = new ArrayList<>();
        if (segments != null) {
            for (VideoSegment segment : segments) {
                if (segment != null && segment.filters != null) {
                    filters.addAll(segment.filters);
                }
            }
        }
        return filters;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public List<Long> getSegmentTimes() {
        return segmentTimes;
    }

    /**
     * Maximum recording length in milliseconds: 180000 when the camera is in mode 2, otherwise
     * 20000. A null cameraParams also gives 20000.
     */
    public long getMaxDuration() {
        if (cameraParams != null && cameraParams.getCameraMode() == 2) {
            return 180000L;
        }
        return 20000L;
    }

    public VideoSegment getLastSegment() {
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        return segments.get(segments.size() - 1);
    }

    /**
     * Uses the same formula as getSegmentsDuration with this instance's mode. With a 20000
     * maximum, a last endTime of 0.5 gives 10 seconds.
     */
    public float getTotalDurationSeconds() {
        if (segments == null || segments.isEmpty()) {
            return 0;
        } else {
            return segments.get(segments.size() - 1).endTime * getMaxDuration() / 1000f;
        }
    }

    public List<VideoSegment> getSegments() {
        return segments;
    }

    /**
     * Turns true once any segment has been marked by finishCurrentSegment; endSegment's complete
     * flag does not count.
     */
    public boolean hasMarkedSegment() {
        if (segments == null) {
            return false;
        } else {
            for (VideoSegment segment : segments) {
                if (segment.finished) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasMultipleSegments() {
        if (segments == null || segments.size() <= 1) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasSpecialTimestamp() {
        if (segmentTimes != null && !segmentTimes.isEmpty()) {
            long timestamp;
            for (int i = 0; i < segmentTimes.size(); i++) {
                timestamp = segmentTimes.get(i);
                // Both conditions must hold: the position must pass
                // TravelArHelper.isValidTimestamp and must equal 800007 exactly.
                if (TravelArHelper.isValidTimestamp(timestamp) && timestamp == 800007L) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSegments() {
        if (segments == null || segments.size() <= 0) {
            return false;
        }
        return true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean hasCurrentSegment() {
        return currentSegment != null;
    }

    public boolean hasPositiveTime() {
        if (segmentTimes != null && !segmentTimes.isEmpty()) {
            long time;
            for (int i = 0; i < segmentTimes.size(); i++) {
                time = segmentTimes.get(i);
                if (time > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMerging() {
        return merging;
    }

    public void finishCurrentSegment() {
        if (currentSegment != null) {
            currentSegment.setFinished(true);
        }
    }

    /**
     * Opens a new segment that begins at the previous segment's endTime, or at 0 for the first. It
     * records the type and the optional first filter, then appends the segment and samplePosition
     * to the two parallel lists at once.
     */
    public void startSegment(int type, Filter firstFilter, long samplePosition) {
        currentSegment = new VideoSegment();
        if (segments.isEmpty()) {
            currentSegment.startTime = 0f;
        } else {
            currentSegment.startTime = segments.get(segments.size() - 1).endTime;
        }
        if (firstFilter != null) {
            currentSegment.filters.add(firstFilter);
        }
        currentSegment.type = type;
        segments.add(currentSegment);
        segmentTimes.add(samplePosition);
    }

    /**
     * progress is the time elapsed in this segment only, and it is added to the segment's
     * startTime. Example with a 20000 maximum: startTime 0.25 and progress 5000 give 0.25 + 0.25 =
     * 0.5.
     */
    public void updateSegmentProgress(long progress) {
        // start and end times are fractions of the maximum recording duration
        float degree = (float) progress / getMaxDuration();
        if (currentSegment != null) {
            currentSegment.endTime = currentSegment.startTime + degree;
            // Clamped so the timeline never passes its full length: startTime 0.25 with progress
            // 16000 would give 1.05, which becomes 1.0.
            if (currentSegment.endTime > 1.0f) {
                currentSegment.endTime = 1.0f;
            }
        }
    }

    /**
     * Fills in the open segment's file details and marks it complete. It then clears
     * currentSegment so later progress updates cannot change it. A call with no open segment does
     * nothing.
     */
    public void endSegment(String path, int height, int width, boolean hasAudio, boolean mirrored, int sourceIndex) {
        if (currentSegment != null) {
            currentSegment.path = path;
            currentSegment.height = height;
            currentSegment.width = width;
            currentSegment.complete = true;
            currentSegment.hasAudio = hasAudio;
            currentSegment.mirrored = mirrored;
            currentSegment.sourceIndex = sourceIndex;
            currentSegment = null;
        }

    }

    public void setMerging(boolean merging) {
        this.merging = merging;
    }

    public void addFilter(@NonNull Filter lastFilter) {
        if (currentSegment != null) {
            currentSegment.filters.add(lastFilter);
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void clearSegments() {
        if (segments != null && !segments.isEmpty()) {
            // A copy is passed so that clearing the lists below does not empty the task's list.
            TaskExecutor.executeFast(new ClearVideoCacheTask(new LinkedList<VideoSegment>
                    (segments)));
            segments.clear();
            segmentTimes.clear();
        }
    }

    /**
     * Run by clearSegments. Its execute deletes the file tree at StoragePaths.getVideoCacheDirPath
     * through FileUtils.deleteFileTree.
     */
    private static class ClearVideoCacheTask extends NamedTask {

        private List<VideoSegment> segments = new LinkedList<>();

        public ClearVideoCacheTask(List<VideoSegment> segments) {
            super("ClearVideoCacheTask");
            this.segments = segments;
        }

        @Override
        public void execute() {
            File videoCache = new File(StoragePaths.getVideoCacheDirPath());
            FileUtils.deleteFileTree(videoCache, false);
        }
    }

}
