package app.data.paging;

import com.renvozo.template.bean.LocalImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * LOCAL_IMAGE rows keyed by image id.
 */
public class LocalImageDao extends PagedCache<LocalImage, String> {

    public LocalImageDao(int bufferLength, int halfBuffer, BaseDao<LocalImage, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public String getId(LocalImage item) {
        // The key is the image id, so two rows with the same path can both be held.
        return item == null ? null : item.getImgId();
    }

    public LocalImage loadByPath(String path) {
        // A scan of every held row: the first image with this path wins. A null path finds none.
        return first(item -> path != null && path.equals(item.getImgPath()));
    }

    /** Writes these rows over the stored ones with the same ids. */
    public void replaceAll(List<LocalImage> images) {
        insertAll(images);
    }
}
