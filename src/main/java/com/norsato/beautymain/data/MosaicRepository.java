/*
 * Converts JSON material items into MosaicEntity rows and passes reads and writes through to a
 * DataItemPagedCache taken from FilterDatabase for the application. One shared instance is created
 * lazily on the first getInstance call. Every method calls the cache directly, with no threading
 * or caching of its own.
 */
package com.norsato.beautymain.data;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.FilterDatabase;

import app.data.paging.DataItemPagedCache;

import java.util.List;

public class MosaicRepository {
    private DataItemPagedCache database;

    private MosaicRepository() {
        database = FilterDatabase.getPagedCache(BaseApplication.getApplication());
    }

    private static MosaicRepository instance;

    /**
     * Inserts items one at a time in list order through insertFromJson; a null list throws
     * NullPointerException from the loop.
     */
    public void saveAllFromJson(List<MosaicJsonBean.MaterialItem> materialItems) {
        for (MosaicJsonBean.MaterialItem item : materialItems) {
            insertFromJson(item);
        }
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * null check stops two threads that both saw null from each building one.
     */
    public static MosaicRepository getInstance() {
        if (instance == null) {
            synchronized (MosaicRepository.class) {
                if (instance == null) {
                    instance = new MosaicRepository();
                }
            }
        }
        return instance;
    }

    public List<MosaicEntity> getAll() {
        return database.loadAll();
    }

    public List<MosaicEntity> getDownloaded() {
        return database.getItems();
    }

    public List<String> getPaths() {
        return database.getIds();
    }

    /**
     * Copies the twelve persisted fields only; the in-memory paths, type, selection, priority,
     * version and level stay at their defaults, and getIcon feeds the thumbnail column.
     */
    private MosaicEntity toEntity(MosaicJsonBean.MaterialItem materialItem) {
        MosaicEntity entity = new MosaicEntity();
        entity.setMosaicId(materialItem.getMaterialId());
        entity.setFileName(materialItem.getFile());
        entity.setDownloadType(materialItem.getDownloadType());
        entity.setGoodsId(materialItem.getGoodsId());
        entity.setAvailable(materialItem.getAvailable());
        entity.setPaid(materialItem.getPaid());
        entity.setSort(materialItem.getSort());
        entity.setMaterialMd5(materialItem.getMaterialMd5());
        entity.setMosaicName(materialItem.getName());
        entity.setPaidIcon(materialItem.getPaidIcon());
        entity.setStatus(materialItem.getStatus());
        entity.setMosaicThumbnail(materialItem.getIcon());
        return entity;
    }

    public void updateFromJson(MosaicJsonBean.MaterialItem materialItem) {
        MosaicEntity entity = toEntity(materialItem);
        database.update(entity);
    }

    public void insertFromJson(MosaicJsonBean.MaterialItem materialItem) {
        MosaicEntity entity = toEntity(materialItem);
        database.insert(entity);
    }

    public void update(MosaicEntity entity) {
        database.update(entity);
    }


    public List<String> getIds() {
        return database.getNames();
    }

}
