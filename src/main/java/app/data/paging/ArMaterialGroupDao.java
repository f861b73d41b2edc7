package app.data.paging;

import com.renvozo.template.bean.ArMaterialGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * AR_MATERIAL_GROUP rows keyed by group number.
 */
public class ArMaterialGroupDao extends PagedCache<ArMaterialGroup, Integer> {

    public ArMaterialGroupDao(int bufferLength, int halfBuffer, BaseDao<ArMaterialGroup, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Integer getId(ArMaterialGroup item) {
        return item == null ? null : item.getNumber();
    }

    public ArMaterialGroup loadByNumber(int number) {
        // The group is held under getNumber, so this is a lookup by group number; null when
        // absent.
        return findById(number);
    }
}
