/*
 * Serializable record of one image, holding its local path and date, size, cloud id and remote
 * URLs. It also keeps UI flags for loading, upload and download, a progress value, and scores.
 * Static helpers search a list by path, compare two lists element by element, and convert
 * ImageInfo entries into new instances. Because equals goes by imagePath, path lookups, list
 * comparison and hash collections all treat two objects with the same non-empty path as one image.
 */
package com.norsato.cloudalbum.bean;

import android.text.TextUtils;

import com.norsato.album.provider.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hashCode both depend on imagePath when it is non-empty; otherwise instances are
 * keyed by identity.
 */
public class CAImageInfo implements Serializable {

    public static final long NO_FIND_IMAGE_DATE = 10000L;

    /**
     * cloudId starts at this value, so getCloudId returns -1 until setCloudId is called.
     */
    public static final int INVALID_CLOUD_ID = -1;
    private String imageId;
    private String imagePath;
    private long imageDate;
    private long cloudId = INVALID_CLOUD_ID;
    private int width;
    private int height;
    private int fileSize;
    private String imageUrl;
    private String imageThumbUrl;
    private int progress;
    private boolean isLoading;
    private boolean isGif;

    private boolean isUploaded;

    private String imageEditRecord;

    private boolean isDownload;

    /**
     * setAestheticScore stores the given array reference and getAestheticScore returns that same
     * reference, so writes made through either side are shared.
     */
    private float[] aestheticScore;

    private float imageScore;

    /**
     * A linear scan that returns the first entry whose path equals path. It returns null for a
     * null list, an empty path or no match; entries with a null path never match, since
     * path.equals(null) is false.
     */
    public static CAImageInfo getCAImageInfo(String path, List<CAImageInfo> infos) {
        if (infos == null || TextUtils.isEmpty(path)) {
            return null;
        }
        for (CAImageInfo info : infos) {
            if (path.equals(info.getImagePath())) {
                return info;
            }
        }
        return null;

    }

    /**
     * Order-sensitive: lists that hold the same images in a different order are not the same. Two
     * nulls or one shared list give true, and a single null gives false. Sizes must match before
     * elements are compared, first by reference and then with equals.
     */
    public static boolean isSame(List<CAImageInfo> listA, List<CAImageInfo> listB) {
        if (listA == listB) {
            return true;
        }
        if (listA == null || listB == null) {
            return false;
        }
        if (listA.size() != listB.size()) {
            return false;
        }
        for (int i = 0; i < listA.size(); i++) {
            CAImageInfo imageInfoA = listA.get(i);
            CAImageInfo imageInfoB = listB.get(i);
            // Equality goes by path, so two distinct objects with path "/a.jpg" match even if
            // their other fields differ.
            if (imageInfoA != imageInfoB && !imageInfoA.equals(imageInfoB)) {
                return false;
            }
        }

        return true;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean download) {
        isDownload = download;
    }

    public CAImageInfo() {

    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCloudId() {
        return cloudId;
    }

    public void setCloudId(long cloudId) {
        this.cloudId = cloudId;
    }

    public long getImageDate() {
        return imageDate;
    }

    public void setImageDate(long imageDate) {
        this.imageDate = imageDate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getImageEditRecord() {
        return imageEditRecord;
    }

    public void setImageEditRecord(String imageEditRecord) {
        this.imageEditRecord = imageEditRecord;
    }

    @Override
    public boolean equals(Object other) {
        // Only the other object's path decides. If it is non-empty, the paths are compared, so
        // both "/x.png" gives true; if it is empty or null, Object.equals falls back to identity.
        if (other instanceof CAImageInfo) {
            CAImageInfo imageInfo = (CAImageInfo) other;
            if (!TextUtils.isEmpty(imageInfo.getImagePath())) {
                return imageInfo.getImagePath().equals(getImagePath());
            }
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath.hashCode();
        }
        return super.hashCode();
    }

    /**
     * transform
     *
     * @param imageInfos list
     * @return CAImageInfo list
     */
    public static List<CAImageInfo> transform(List<ImageInfo> imageInfos) {
        // Always returns a new list, empty for null or empty input, so callers never receive null.
        List<CAImageInfo> result = new ArrayList<>();
        if (imageInfos == null || imageInfos.isEmpty()) {
            return result;
        }
        for (ImageInfo imageInfo : imageInfos) {
            // Entries without a path are dropped, so the result can be shorter than the input.
            // Only the path, the modify date as imageDate, the width and the height are copied,
            // and other fields keep their defaults, such as cloudId -1.
            if (!TextUtils.isEmpty(imageInfo.getImagePath())) {
                CAImageInfo caImageInfo = new CAImageInfo();
                caImageInfo.setImagePath(imageInfo.getImagePath());
                caImageInfo.setImageDate(imageInfo.getModifyDate());
                caImageInfo.setWidth(imageInfo.getWidth());
                caImageInfo.setHeight(imageInfo.getHeight());
                result.add(caImageInfo);
            }
        }
        return result;
    }

    public float[] getAestheticScore() {
        return aestheticScore;
    }

    public void setAestheticScore(float[] aestheticScore) {
        this.aestheticScore = aestheticScore;
    }

    public float getImageScore() {
        return imageScore;
    }

    public void setImageScore(float imageScore) {
        this.imageScore = imageScore;
    }
}
