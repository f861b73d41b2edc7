/*
 * Keeps cloud and local image records in two DAOs from FilterDatabase, each guarded by its own
 * lock object. Single cloud saves, local reads, bulk local inserts, replacements and deletes run
 * on the caller's thread inside the matching lock. Deleting one image, or saving a list of cloud
 * images, is handed to a task in this package instead. That task takes the same lock through the
 * package-private fields.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.TaskExecutor;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.CloudImage;
import com.renvozo.template.bean.LocalImage;

import app.data.paging.CloudImageDao;
import app.data.paging.LocalImageDao;

import java.util.List;

/**
 * 云图与本地图片缓存
 */
public class ImageCache {

    /**
     * These are per-instance locks, unlike ChatCache's static ones, so two ImageCache objects do
     * not exclude each other.
     */
    Object cloudLock = new Object();
    final Object localLock = new Object();

    CloudImageDao cloudImageDao;
    LocalImageDao localImageDao;

    public ImageCache(Context context) {
        cloudImageDao = FilterDatabase.getCloudImageDao(context);
        localImageDao = FilterDatabase.getLocalImageDao(context);
    }

    public void deleteCloudImage(long imageId) {
        TaskExecutor.executeFast(new DeleteCloudImageTask(this, "deleteCloudImage", imageId));
    }

    public List<CloudImage> getCloudImages(String group) {
        return cloudImageDao.loadByGroup(group);
    }

    public LocalImage getLocalImage(String path) {
        synchronized (localLock) {
            return localImageDao.loadByPath(path);
        }
    }

    public void replaceLocalImages(List<LocalImage> diff) {
        synchronized (localLock) {
            // A null or empty list skips replaceAll. insertLocalImages and deleteLocalImages use
            // the same guard, but there it sits outside the lock.
            if (diff != null && !diff.isEmpty()) {
                localImageDao.replaceAll(diff);
            }
        }
    }

    public void saveCloudImage(CloudImage cloudImageData) {
        synchronized (cloudLock) {
            cloudImageDao.insertOrReplace(cloudImageData);
        }
    }

    public void saveCloudImages(List<CloudImage> cloudImageList) {
        TaskExecutor.executeFast(new InsertCloudImagesTask(this, "insertOrReplaceCloudImages", cloudImageList));
    }

    public void insertLocalImages(List<LocalImage> insert) {
        if (insert != null && !insert.isEmpty()) {
            synchronized (localLock) {
                localImageDao.insertAll(insert);
            }
        }
    }

    public List<LocalImage> getAllLocalImages() {
        synchronized (localLock) {
            return localImageDao.loadAll();
        }
    }

    public void deleteLocalImage(String path) {
        TaskExecutor.executeFast(new DeleteLocalImageTask(this, "deleteLocalImage", path));
    }

    public void deleteLocalImages(List<LocalImage> delete) {
        if (null != delete && !delete.isEmpty()) {
            synchronized (localLock) {
                localImageDao.deleteAll(delete);
            }
        }
    }

    public void saveLocalImage(LocalImage localImage) {
        synchronized (localLock) {
            // The null and empty-path check sits inside the lock, so even a rejected image briefly
            // takes localLock. Only images with a non-empty getImgPath reach insert.
            if (null == localImage || TextUtils.isEmpty(localImage.getImgPath())) {
                return;
            }
            localImageDao.insert(localImage);
        }
    }
}
