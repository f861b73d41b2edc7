/*
 * Deletes the local image stored under one path while holding ImageCache.localLock. It looks the
 * image up with loadByPath and passes the result to delete.
 */
package app.cache;

import android.text.TextUtils;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.LocalImage;

class DeleteLocalImageTask extends NamedTask {
    final ImageCache imageCache;
    final String imagePath;

    DeleteLocalImageTask(ImageCache imageCache, String name, String imagePath) {
        super(name);
        this.imageCache = imageCache;
        this.imagePath = imagePath;
    }

    @Override
    public void execute() {
        synchronized (imageCache.localLock) {
            // An empty or null path ends the task before any DAO call. The check is needed here
            // because ImageCache.deleteLocalImage builds the task without checking the path.
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            LocalImage oldImage = imageCache.localImageDao.loadByPath(imagePath);
            if (null != oldImage) {
                imageCache.localImageDao.delete(oldImage);
            }
        }
    }
}
