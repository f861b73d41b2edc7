/*
 * Reads image and folder data from the Android MediaStore external images table through a
 * ContentResolver, and deletes image rows by file path. Each public method runs its own query on
 * the external content URI. Most of them leave out the image/vnd.wap.wbmp MIME type and sort by
 * DATE_MODIFIED, newest first. Folder listing works in two steps: queryBucketList gets the
 * distinct bucket IDs, then calls queryBucketInfo once per ID to get a count, name and latest
 * path. It then groups the resulting BucketInfo objects by folder name and path into a fixed
 * display order. The class holds only constant strings, so its methods share no mutable state.
 */
package com.norsato.album.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.renvozo.library.util.Debug.Debug;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaStoreHelper {
    /**
     * Folder names and path fragments used only in contains() and equalsIgnoreCase() checks.
     * Because dcimSegment has slashes on both sides, it matches DCIM only as a whole path segment,
     * so "/storage/DCIM/x.jpg" matches but "/storage/MYDCIM/x.jpg" does not.
     */
    private static final String dcimSegment = "/DCIM/";
    private static final String cameraDirName = "Camera";
    private static final String cameraDirPath = "DCIM/Camera";
    private static final String norsaToDirName = "NorsaTo";
    private static final String norsaToDirPath = "DCIM/NorsaTo";

    private static final String mtxxDirName = "MTXX";
    private static final String myxjDirName = "MYXJ";
    private static final String mtttDirName = "MTTT";

    /**
     * Returns null when the context, resolver or cursor is null or when any exception is thrown.
     * Otherwise returns a list that may be empty. Each distinct bucket ID causes one more query in
     * queryBucketInfo, so the cost grows with the number of folders. pFetchImages is passed
     * through to decide whether each bucket collects up to three recent image paths.
     */
    public static ArrayList<BucketInfo> queryBucketList(Context pContext, boolean pFetchImages) {
        if (null == pContext) return null;
        ContentResolver resolver = pContext.getContentResolver();
        if (null == resolver) return null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Putting "DISTINCT " in front of the column name makes the provider return each bucket ID
        // once, rather than once per image.
        String[] proj = new String[]{"DISTINCT " + MediaStore.Images.Media.BUCKET_ID};
        Cursor cursor = null;
        ArrayList<BucketInfo> dirList;
        String sortOrder = MediaStore.Images.Media.BUCKET_ID + " ASC";
        try {
            cursor = resolver.query(uri, proj, null, null, sortOrder);
            if (cursor != null) {
                dirList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    BucketInfo tempBucketInfo = queryBucketInfo(pContext, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)), pFetchImages);
                    // Buckets that queryBucketInfo rejects, or whose item count is zero, never
                    // reach the grouping step.
                    if (tempBucketInfo != null && tempBucketInfo.getDirItemNum() > 0) {
                        dirList.add(tempBucketInfo);
                    }
                }
                // Grouping and hidden-path filtering happen only when two or more buckets survive.
                // A single bucket is returned as it is, even if its latest image path contains
                // "/.".
                if (dirList.size() > 1) {
                    // LinkedHashSet keeps the ascending bucket-ID order within each group, and its
                    // contains() checks rely on BucketInfo's equals and hashCode. A bucket whose
                    // name or path is empty matches no branch and is left out of the rebuilt list.
                    Set<BucketInfo> specialList = new LinkedHashSet<BucketInfo>();
                    Set<BucketInfo> cameraList = new LinkedHashSet<BucketInfo>();
                    Set<BucketInfo> norsaToList = new LinkedHashSet<BucketInfo>();
                    Set<BucketInfo> others = new LinkedHashSet<BucketInfo>();
                    Set<BucketInfo> mtList = new LinkedHashSet<BucketInfo>();
                    Set<BucketInfo> myList = new LinkedHashSet<BucketInfo>();
                    Set<BucketInfo> mtPadList = new LinkedHashSet<BucketInfo>();
                    Set<BucketInfo> mttList = new LinkedHashSet<BucketInfo>();

                    for (int i = 0; i < dirList.size(); i++) {

                        BucketInfo bucketInfo = dirList.get(i);
                        if (!TextUtils.isEmpty(bucketInfo.getDirName()) && !TextUtils.isEmpty(bucketInfo.getDirPath())) {
                            // Camera needs both the name, ignoring case, and a path containing
                            // "DCIM/Camera". A folder named Camera elsewhere falls through to the
                            // later branches. Camera and norsaToDirName folders skip the
                            // hidden-path check.
                            if (bucketInfo.getDirName().equalsIgnoreCase(cameraDirName) && bucketInfo.getDirPath().contains(cameraDirPath)) {
                                if (!cameraList.contains(bucketInfo)) {
                                    if (bucketInfo.getDirItemNum() > 0) {
                                        cameraList.add(dirList.get(i));
                                    }
                                }
                            } else if (bucketInfo.getDirName().equalsIgnoreCase(norsaToDirName) && bucketInfo.getDirPath().contains(norsaToDirPath)) {
                                if (!norsaToList.contains(bucketInfo)) {
                                    if (bucketInfo.getDirItemNum() > 0) {
                                        norsaToList.add(dirList.get(i));
                                    }
                                }
                            } else if (bucketInfo.getDirPath().contains(dcimSegment)) {
                                if (!specialList.contains(bucketInfo)) {
                                    if (bucketInfo.getDirItemNum() > 0) {
                                        // Only the latest image path recorded by queryBucketInfo
                                        // is checked, not every file in the folder.
                                        String wholePath = bucketInfo.getPicPath();
                                        if (!isHiddenPath(wholePath)) {
                                            specialList.add(dirList.get(i));
                                        }
                                    }
                                }
                            } else if (bucketInfo.getDirName().equalsIgnoreCase(mtxxDirName)) {
                                if (!mtList.contains(bucketInfo)) {
                                    if (bucketInfo.getDirItemNum() > 0) {
                                        String wholePath = bucketInfo.getPicPath();
                                        if (!isHiddenPath(wholePath)) {
                                            mtList.add(dirList.get(i));
                                        }
                                    }
                                }
                            } else if (bucketInfo.getDirName().equalsIgnoreCase(myxjDirName)) {
                                if (!myList.contains(bucketInfo)) {
                                    if (bucketInfo.getDirItemNum() > 0) {
                                        String wholePath = bucketInfo.getPicPath();
                                        if (!isHiddenPath(wholePath)) {
                                            myList.add(dirList.get(i));
                                        }
                                    }
                                }
                            } else if (bucketInfo.getDirName().equalsIgnoreCase(mtttDirName)) {
                                if (!mttList.contains(bucketInfo)) {
                                    if (bucketInfo.getDirItemNum() > 0) {
                                        String wholePath = bucketInfo.getPicPath();
                                        if (!isHiddenPath(wholePath)) {
                                            mttList.add(dirList.get(i));
                                        }
                                    }
                                }
                            } else {
                                if (!others.contains(bucketInfo)) {
                                    if (bucketInfo.getDirItemNum() > 0) {
                                        String wholePath = bucketInfo.getPicPath();
                                        if (!isHiddenPath(wholePath)) {
                                            others.add(bucketInfo);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Camera first, then NorsaTo, other DCIM folders, the MTXX/MYXJ/MTTT folders and finally the rest.
                    dirList.clear();
                    // The groups are appended in this order, and within each group the ascending
                    // bucket-ID order from the query is kept. mtPadList is added between myList
                    // and mttList.
                    dirList.addAll(cameraList);
                    dirList.addAll(norsaToList);
                    dirList.addAll(specialList);
                    dirList.addAll(mtList);
                    dirList.addAll(myList);
                    dirList.addAll(mtPadList);
                    dirList.addAll(mttList);
                    dirList.addAll(others);
                }

            } else {
                return null;
            }
        } catch (Exception e) {
            Debug.c(e);
            return null;
        } finally {
            // The cursor is closed here on every path that opened one, including the early return
            // and the exception return.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return dirList;
    }

    /**
     * The same listing without collecting recent image paths for each bucket.
     */
    public static ArrayList<BucketInfo> queryAllBuckets(Context pContext) {
        return queryBucketList(pContext, false);
    }

    /**
     * Returns the number of matching rows, or 0 when the context or cursor is null. The projection
     * and sort order have no effect on the count.
     */
    public static int getImageCount(Context pContext) {
        if (null == pContext) return 0;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        String selection = MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = new String[]{"image/vnd.wap.wbmp"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = pContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (null == cursor) return 0;

        int count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Returns null for a null bucket ID or a null cursor, and an empty list when the bucket has no
     * matching images. The pattern moveToFirst plus !isAfterLast ends at once on an empty cursor,
     * because isAfterLast is true there.
     */
    public static List<ImageInfo> getImagesInBucket(Context pContext, String pBucketID) {
        if (null == pBucketID) return null;
        List<ImageInfo> imageList = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        String selection = MediaStore.Images.Media.BUCKET_ID + " =? and " + MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = new String[]{pBucketID, "image/vnd.wap.wbmp"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = pContext.getContentResolver()
                .query(uri, projection, selection, selectionArgs, sortOrder);
        if (null == cursor) {
            return null;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ImageInfo imageInfo = new ImageInfo();
            // The content URI is built by appending the row _ID to the table URI, so an _ID of 42
            // gives EXTERNAL_CONTENT_URI/42.
            imageInfo.setImageUri(ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
            imageInfo.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            // The same _ID is also stored as a decimal string, for example 42 becomes "42".
            imageInfo.setImageId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)) + "");
            imageInfo.setModifyDate(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
            imageInfo.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
            imageInfo.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
            imageList.add(imageInfo);
            cursor.moveToNext();
        }
        cursor.close();
        return imageList;
    }

    /**
     * Returns the DATA path of the most recently modified image directly inside pDirPath, or null
     * when there is no such image or no cursor.
     */
    public static String getLatestImagePathInDir(Context pContext, String pDirPath) {
        ContentResolver resolver = pContext.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] proj = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        // Only files directly inside the directory, not in its subdirectories.
        String selection = MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ?";
        // With pDirPath "/sdcard/Pics", the file "/sdcard/Pics/a.jpg" matches the first pattern.
        // "/sdcard/Pics/sub/b.jpg" also matches the first pattern but is removed by the second
        // one.
        String[] selectionArg = new String[]{pDirPath + "/%", pDirPath + "/%/%"};
        Cursor cursor = resolver.query(uri, proj, selection, selectionArg, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) return null;

        String latestPath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;
        cursor.moveToNext();

        cursor.close();
        return latestPath;
    }

    /**
     * Despite the parameter name, the argument is compared for equality with the DATA column, so
     * it must be a full file path. Returns the _ID of the newest matching row, or 0 when there is
     * no row, no cursor or an exception.
     */
    public static long getImageIdByPath(Context pContext, String pBucketID) {
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " =? and " + MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = new String[]{pBucketID, "image/vnd.wap.wbmp"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        try {
            Cursor query = pContext.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
            if (null == query || !query.moveToFirst()) {
                return 0;
            }
            long anInt = query.getLong(query.getColumnIndex(MediaStore.Images.Media._ID));
            query.close();
            return anInt;
        } catch (Exception e) {
            Debug.c(e);
        }
        return 0;
    }

    /**
     * Like getImagesInBucket, but across all buckets, and it fills only the URI, path and modify
     * date. Returns null only when the cursor is null.
     */
    public static List<ImageInfo> getAllImages(Context pContext) {
        List<ImageInfo> images = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        String selection = MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = new String[]{"image/vnd.wap.wbmp"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = pContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImageUri(ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
            imageInfo.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            imageInfo.setModifyDate(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
            images.add(imageInfo);
            cursor.moveToNext();
        }

        cursor.close();
        return images;
    }

    /**
     * Returns null for a null context or cursor, and also when no row has a path containing
     * "DCIM/Camera".
     */
    public static BucketInfo getCameraBucket(Context pContext) {
        if (null == pContext) return null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =? and " + MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = new String[]{cameraDirName, "image/vnd.wap.wbmp"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = pContext.getContentResolver()
                .query(uri, projection, selection, selectionArgs, sortOrder);
        if (null == cursor) {
            return null;
        }
        BucketInfo bucketInfo = new BucketInfo();
        // Rows are visited newest first, and the first row whose path contains "DCIM/Camera" fills
        // the result before the loop breaks.
        while (cursor.moveToNext()) {
            String picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (!TextUtils.isEmpty(picPath) && picPath.contains(cameraDirPath)) {
                bucketInfo.setDirID(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
                // The item count is the size of the whole cursor, that is, every image whose
                // display name equals "Camera", not only the rows under DCIM/Camera.
                bucketInfo.setDirItemNum(cursor.getCount());
                bucketInfo.setDirName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                bucketInfo.setPicPath(picPath);
                bucketInfo.setLastModified(-1);
                break;
            }
        }
        cursor.close();
        if (bucketInfo.getDirPath() == null) {
            return null;
        }
        return bucketInfo;
    }

    /**
     * Treats a path as hidden when any segment starts with a dot. For example,
     * "/sdcard/.thumbs/a.jpg" contains "/." and is hidden. An empty or null path counts as not
     * hidden.
     */
    private static boolean isHiddenPath(String wholePath) {
        if (!TextUtils.isEmpty(wholePath)) {
            if (wholePath.contains("/.")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds the summary for one bucket from a query sorted newest first: the item count is the
     * cursor size, and the name and picture path come from the first row. Returns null for a null
     * ID or cursor, and also when getDirPath() is still null after setup, as it is for a bucket
     * that has no rows.
     */
    private static BucketInfo queryBucketInfo(Context pContext, String pBucketID, boolean pFetchImages) {
        if (null == pBucketID) return null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.BUCKET_ID + " =? and " + MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = new String[]{pBucketID, "image/vnd.wap.wbmp"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = pContext.getContentResolver()
                .query(uri, projection, selection, selectionArgs, sortOrder);
        if (null == cursor) {
            return null;
        }
        BucketInfo bucketInfo = new BucketInfo();
        bucketInfo.setDirID(pBucketID);
        bucketInfo.setDirItemNum(cursor.getCount());
        if (cursor.moveToFirst()) {
            String latestImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            bucketInfo.setDirName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
            bucketInfo.setPicPath(latestImagePath);
            bucketInfo.setLastModified(-1);
            // When requested, adds the newest path and then at most two more, so a bucket with 5
            // images gets 3 paths and a bucket with 2 images gets 2.
            if (pFetchImages) {
                bucketInfo.addThreePicPath(latestImagePath);
                for (int i = 0; i < 2; i++) {
                    if (cursor.moveToNext()) {
                        bucketInfo.addThreePicPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    } else {
                        break;
                    }
                }
            }

        }
        cursor.close();
        if (bucketInfo.getDirPath() == null) {
            return null;
        }
        return bucketInfo;
    }

    /**
     * Returns the bucket's images whose DATE_MODIFIED is at or after pFromDate. The date is parsed
     * as "yyyy-MM-dd HH:mm:ss" in the default time zone and converted to epoch seconds, the same
     * unit that DATE_MODIFIED uses. Returns null for an empty bucket ID, a null cursor or a date
     * that fails to parse.
     */
    public static List<CAImageInfo> getImagesInBucketSince(Context pContext, String pBucketID, String pFromDate) {
        if (null == pBucketID || TextUtils.isEmpty(pBucketID)) return null;
        List<CAImageInfo> imageList = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
        String selection = MediaStore.Images.Media.BUCKET_ID + " =? and " + MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = new String[]{pBucketID, "image/vnd.wap.wbmp"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = pContext.getContentResolver()
                .query(uri, projection, selection, selectionArgs, sortOrder);
        if (null == cursor) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        long fromDateTimeStamp;
        try {
            Date pFromDateTmp = format.parse(pFromDate);
            fromDateTimeStamp = pFromDateTmp.getTime() / 1000;
        } catch (ParseException e) {
            Debug.c(e);
            return null;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String dateStr = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            if (!TextUtils.isEmpty(dateStr)) {
                // Because rows come newest first, the first row older than the cut-off ends the
                // loop. A row whose timestamp equals the cut-off is still kept, since the test is
                // a strict greater-than.
                if (fromDateTimeStamp > Long.valueOf(dateStr)) {

                    break;
                }
            }
            CAImageInfo imageInfo = new CAImageInfo();
            imageInfo.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            try {
                // An empty or non-numeric date string lands in this catch, and the image is still
                // added without a date.
                imageInfo.setImageDate(Long.valueOf(dateStr));
            } catch (Exception e) {
                Debug.c(e);
            }
            long strSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            imageInfo.setFileSize(Math.abs((int) strSize));
            // Inserting at index 0 turns the newest-first cursor order into oldest-first. For
            // example, with a cut-off of 500 and rows at 900, 600 and 400, the loop keeps 900 and
            // 600, stops at 400, and returns them as 600 then 900.
            imageList.add(0, imageInfo);
            cursor.moveToNext();
        }
        cursor.close();
        return imageList;
    }

    /**
     * Queries the given URI for its DATA column and returns the first row's value. Returns null
     * when the URI or cursor is null or there are no rows.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (null == uri) return null;
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    /**
     * 删除存储在本地sd卡中指定路径下的图片。
     *
     * @param context 上下文对象
     * @param path    指定路径
     * @return -1 删除失败
     */
    public static int deleteImageByPath(Context context, String path) {
        // Returns -1 for a missing context, an empty path or any exception thrown during the
        // delete. Otherwise it returns the provider's count of deleted rows, which is 0 when no
        // row's DATA equals the path.
        if (null == context || TextUtils.isEmpty(path)) {
            return -1;
        }
        try {
            Log.d("jdoe log", "path--" + path);
            ContentResolver contentResolver = context.getContentResolver();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Images.Media.DATA + " =? ";
            String[] selectionArgs = new String[]{path};
            // Only MediaStore rows whose DATA column exactly equals the given path are matched. A
            // path with a trailing slash or a different letter case matches nothing.
            int result = contentResolver.delete(baseUri, selection, selectionArgs);
            Log.d("jdoe log", "result--" + result);
            //删除成功则返回受影响的行数。
            return result;
        } catch (Exception e) {
            Debug.b(e);
        }
        return -1;
    }


}
