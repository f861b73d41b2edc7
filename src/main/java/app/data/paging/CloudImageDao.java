package app.data.paging;

import com.renvozo.template.bean.CloudImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * CLOUD_IMAGE rows keyed by id, grouped by user id.
 */
public class CloudImageDao extends PagedCache<CloudImage, Long> {

    public CloudImageDao(int bufferLength, int halfBuffer, BaseDao<CloudImage, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Long getId(CloudImage item) {
        return item == null ? null : item.getId();
    }

    public List<CloudImage> loadByGroup(String userId) {
        return select(item -> userId != null && userId.equals(item.getUserId()));
    }

    /**
     * Upserts: the row with the same id is replaced in the table and in the held rows.
     */
    public void insertOrReplace(CloudImage image) {
        insert(image);
    }

    public CloudImage loadById(long id) {
        // The long is boxed to Long, the key type that getId gives.
        return findById(id);
    }

    public void insertOrReplaceAll(List<CloudImage> images) {
        insertAll(images);
    }
}
