/*
 * Deletes one cloud image by id under the owning ImageCache's cloudLock. The row is loaded first
 * and then passed to delete, so an id with no row ends the task without a write.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.CloudImage;

class DeleteCloudImageTask extends NamedTask {

    final ImageCache imageCache;
    final long imageId;

    DeleteCloudImageTask(ImageCache imageCache, String name, long imageId) {
        super(name);
        this.imageCache = imageCache;
        this.imageId = imageId;
    }

    @Override
    public void execute() {
        synchronized (imageCache.cloudLock) {
            CloudImage cloudImage = imageCache.cloudImageDao.loadById(imageId);
            if (null != cloudImage) {
                imageCache.cloudImageDao.delete(cloudImage);
            }
        }
    }
}
