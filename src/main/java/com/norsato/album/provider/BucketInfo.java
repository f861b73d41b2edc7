/*
 * Serializable description of one media directory: its ID, name, path, item count, last-modified
 * time, a picture path and a growing list of preview picture paths. Equality and hashing go by the
 * directory ID alone, so two instances with the same ID match in hash sets and maps. When no
 * directory path has been set, getDirPath derives it from the picture path.
 */
package com.norsato.album.provider;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class BucketInfo implements Serializable {
    private static final long serialVersionUID = -6849794413454667710L;
    private String mDirID;
    private int mDirItemNum;
    private String mDirName;
    private String mDirPath;
    /**
     * Appended to in call order with no limit or duplicate check; getThreePicPath returns this
     * same list, so callers share it and can change it.
     */
    private List<String> mFirstThreePicPath = new LinkedList<>();
    private long mLastModified;
    private String mPicPath;

    public void addThreePicPath(String path) {
        mFirstThreePicPath.add(path);
    }

    public boolean equals(Object other) {
        if (other instanceof BucketInfo) {
            // A null or empty ID makes this compare unequal to every BucketInfo; otherwise the two
            // IDs must be equal strings.
            if (TextUtils.isEmpty(getDirID()) || !getDirID().equals(((BucketInfo) other).getDirID()))
                return false;
            else
                return true;
        }
        // Any other type falls back to identity comparison, which is false for it.
        return super.equals(other);
    }

    public String getDirID() {
        return mDirID;
    }

    public int getDirItemNum() {
        return mDirItemNum;
    }

    public String getDirName() {
        return mDirName;
    }

    public String getDirPath() {
        // Without an explicit directory path, the parent of mPicPath is used: /sdcard/DCIM/a.jpg
        // gives /sdcard/DCIM, a path with no slash gives null, and /a.jpg gives an empty string.
        if (mDirPath == null) {
            if (mPicPath == null) {
                return null;
            }
            int lastIndex = mPicPath.lastIndexOf('/');
            if (lastIndex < 0 || lastIndex >= mPicPath.length())
                return null;
            return mPicPath.substring(0, lastIndex);
        }
        return mDirPath;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public String getPicPath() {
        return mPicPath;
    }

    public List<String> getThreePicPath() {
        return mFirstThreePicPath;
    }

    public int hashCode() {
        // Matches equals by hashing only the ID; a null ID hashes to 0.
        return mDirID == null ? 0 : mDirID.hashCode();
    }

    public void setDirID(String dirID) {
        mDirID = dirID;
    }

    public void setDirItemNum(int dirItemNum) {
        mDirItemNum = dirItemNum;
    }

    public void setDirName(String dirName) {
        mDirName = dirName;
    }

    public void setDirPath(String dirPath) {
        mDirPath = dirPath;
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }

    public void setPicPath(String picPath) {
        mPicPath = picPath;
    }
}
