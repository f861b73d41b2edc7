/*
 * Writes a list of cloud images with insertOrReplaceAll under the owning ImageCache's cloudLock.
 * ImageCache.saveCloudImages passes the list on without a null or empty check.
 */
package app.cache;

import com.norsato.util.task.NamedTask;

import java.util.List;

class InsertCloudImagesTask extends NamedTask {
    final ImageCache imageCache;
    final List images;

    InsertCloudImagesTask(ImageCache imageCache, String name, List images) {
        super(name);
        this.imageCache = imageCache;
        this.images = images;
    }

    @Override
    public void execute() {
        synchronized (imageCache.cloudLock) {
            imageCache.cloudImageDao.insertOrReplaceAll(images);
        }
    }
}
