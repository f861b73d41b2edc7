package app.data.paging;

import com.elrovio.camera.fr.FaceRecognitionBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * FR_ENTITY rows (recognised faces) keyed by id.
 */
public class ImageFaceDao extends PagedCache<FaceRecognitionBean, Long> {

    public ImageFaceDao(int bufferLength, int halfBuffer, BaseDao<FaceRecognitionBean, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Long getId(FaceRecognitionBean item) {
        return item == null ? null : item.getId();
    }

    /**
     * A fresh list on each call; changing it does not change the held rows.
     */
    public List<FaceRecognitionBean> getAll() {
        return loadAll();
    }
}
