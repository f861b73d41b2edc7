/*
 * Holds a downloadable resource's id, URL, paths, progress and download state.
 * ResourceDownloadManager updates these fields and posts the item wrapped in DownloadEvent, and
 * subscribers read it back through getItem.
 */
package com.norsato.beautymain.utils;

public class ResourceItem {
    // 空闲
    public static final int STATE_IDLE = 0;
    // 下载中
    public static final int STATE_DOWNLOADING = 1;
    // 下载失败
    public static final int STATE_FAILED = 2;
    // 下载成功
    public static final int STATE_SUCCESS = 3;

    /**
     * Used as the key of pending downloads; ResourceDownloadManager fills it with the URL when it
     * is empty.
     */
    private String id;
    private String url;
    private String name;

    // 下载中的进度
    private int progress = 0;
    // 下载解压中的状态位置
    private int state = STATE_IDLE;
    // zip解压路径
    private String unzipDir;
    // 下载完成后外部路径
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnzipDir() {
        return unzipDir;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUnzipDir(String unzipDir) {
        this.unzipDir = unzipDir;
    }

    /**
     * Takes one of the STATE_ constants above; this setter does not check the value.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Wraps the item itself rather than a snapshot, so a subscriber sees state and progress as
     * they are when it reads them.
     */
    public static class DownloadEvent {
        private ResourceItem item;

        public DownloadEvent(ResourceItem item) {
            this.item = item;
        }

        public ResourceItem getItem() {
            return item;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
