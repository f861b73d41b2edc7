// Stand-in for the upload SDK's per-upload statistics record (sizes, times, result, where it went).
package com.renvozo.mtuploader.apm;

public class StatisticRecord {
    public long fileSize;
    public long startTime;
    public long endTime;
    public String uploadKey;
    public int progress;
    public int resultCode = -1;
    public String errorInfo;
    public int chunkSize;
    public String uploadUrl;
    public int uploadMode;

    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setUploadKey(String uploadKey) { this.uploadKey = uploadKey; }
    public void setProgress(int progress) { this.progress = progress; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public void setChunkSize(int chunkSize) { this.chunkSize = chunkSize; }
    public void setUploadUrl(String uploadUrl) { this.uploadUrl = uploadUrl; }
    public void setUploadMode(int uploadMode) { this.uploadMode = uploadMode; }
}
