package com.renvozo.room.database;

import android.content.Context;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.elrovio.camera.fr.FaceRecognitionBean;
import com.norsato.beautymain.data.MosaicEntity;
import com.norsato.billing.BillingBean;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.bean.CloudImage;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.LocalImage;

import java.util.List;

import app.data.db.AppDatabase;
import app.data.paging.ArDiyMaterialDao;
import app.data.paging.ArDiyMaterialGroupDao;
import app.data.paging.ArMaterialDao;
import app.data.paging.ArMaterialGroupDao;
import app.data.paging.ArMaterialPaidInfoDao;
import app.data.paging.ChatDao;
import app.data.paging.ChatFiledDao;
import app.data.paging.CloudImageDao;
import app.data.paging.DataItemPagedCache;
import app.data.paging.FilterDao;
import app.data.paging.FilterGroupDao;
import app.data.paging.ImageFaceDao;
import app.data.paging.LocalImageDao;
import app.data.paging.PurchaseIdPagedCache;

/**
 * The app's single database: the Room database (through AppDatabase, which keeps one cached DAO per entity)
 * and the lookups by column that the screens use. Made on first use with the application context.
 */
public class FilterDatabase {
    public static final String DATABASE_NAME = "MTNorsato.db";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile FilterDatabase instance;

    private final AppDatabase appDatabase;

    private FilterDatabase(Context context) {
        // The application context, so the singleton holds no activity.
        appDatabase = new AppDatabase(context.getApplicationContext(), DATABASE_NAME);
    }

    /** The Room DAO under the cached DAO of the entity (MTNorsatoDatabase_Impl's table DAO). */
    @SuppressWarnings("unchecked")
    private <T> TableDao<T, ?> table(Class<T> entityClass) {
        // Unchecked cast, valid only for entities whose Room DAO is a TableDao. A wrong entity
        // fails only where the result is used.
        return (TableDao<T, ?>) appDatabase.<T, Object>getDao(entityClass).getDao();
    }

    /**
     * The first caller's context decides the database; contexts passed later are ignored.
     */
    public static FilterDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterDatabase.class) {
                if (instance == null) instance = new FilterDatabase(context);
            }
        }
        return instance;
    }

    public static FilterDatabase getDatabase(Context context) {
        return getInstance(context);
    }

    public static AppDatabase getAppDatabase(Context context) {
        return getInstance(context).appDatabase;
    }

    // Cached DAOs by entity.

    /** The cached DAO that AppDatabase registered for the entity (its own subclass of PagedCache). */
    private static Object cached(Context context, Class<?> entityClass) {
        // The cast in each getter below must match the DAO class AppDatabase registered for that
        // entity, or it throws ClassCastException.
        return getAppDatabase(context).getDao(entityClass);
    }

    public static app.data.paging.MakeupDao getMakeupDao(Context context) {
        return (app.data.paging.MakeupDao) cached(context, com.elrovio.camera.makeup.MakeupEntity.class);
    }

    public static ArDiyMaterialDao getArDiyMaterialDao(Context context) {
        return (ArDiyMaterialDao) cached(context, ArDiyMaterial.class);
    }

    public static ArDiyMaterialGroupDao getArDiyMaterialGroupDao(Context context) {
        return (ArDiyMaterialGroupDao) cached(context, ArDiyMaterialGroup.class);
    }

    public static ArMaterialDao getArMaterialDao(Context context) {
        return (ArMaterialDao) cached(context, ArMaterial.class);
    }

    public static ArMaterialGroupDao getArMaterialGroupDao(Context context) {
        return (ArMaterialGroupDao) cached(context, ArMaterialGroup.class);
    }

    public static ArMaterialPaidInfoDao getArMaterialPaidInfoDao(Context context) {
        return (ArMaterialPaidInfoDao) cached(context, ArMaterialPaidInfo.class);
    }

    public static ChatDao getChatDao(Context context) {
        return (ChatDao) cached(context, Chat.class);
    }

    public static ChatFiledDao getChatFiledDao(Context context) {
        return (ChatFiledDao) cached(context, ChatFiled.class);
    }

    public static CloudImageDao getCloudImageDao(Context context) {
        return (CloudImageDao) cached(context, CloudImage.class);
    }

    public static LocalImageDao getLocalImageDao(Context context) {
        return (LocalImageDao) cached(context, LocalImage.class);
    }

    public static FilterDao getFilterDao(Context context) {
        return (FilterDao) cached(context, Filter.class);
    }

    public static FilterGroupDao getFilterGroupDao(Context context) {
        return (FilterGroupDao) cached(context, FilterGroup.class);
    }

    public static ImageFaceDao getImageFaceDao(Context context) {
        return (ImageFaceDao) cached(context, FaceRecognitionBean.class);
    }

    public static ImageFaceDao imageFaceDao(Context context) {
        return getImageFaceDao(context);
    }

    public static PurchaseIdPagedCache getBillingDao(Context context) {
        return (PurchaseIdPagedCache) cached(context, BillingBean.class);
    }

    public static DataItemPagedCache getPagedCache(Context context) {
        return (DataItemPagedCache) cached(context, MosaicEntity.class);
    }

    // By entity class.

    public static <T> T queryById(Context context, Class<T> entityClass, Object id) {
        // Every static method goes through getInstance, so any context works once the database
        // exists.
        return getAppDatabase(context).findById(entityClass, id);
    }

    public static <T> T findById(Context context, Class<T> entityClass, Object id) {
        return queryById(context, entityClass, id);
    }

    public static <T> T getById(Context context, Class<T> entityClass, Object id) {
        return queryById(context, entityClass, id);
    }

    public static <T> List<T> loadAll(Context context, Class<T> entityClass) {
        return getAppDatabase(context).loadAll(entityClass);
    }

    public static <T> List<T> queryAll(Context context, Class<T> entityClass) {
        return loadAll(context, entityClass);
    }

    /**
     * The entity class is passed explicitly because AppDatabase picks the cached DAO by it.
     */
    public static <T> void insert(Context context, Class<T> entityClass, T item) {
        getAppDatabase(context).insert(entityClass, item);
    }

    public static <T> void update(Context context, Class<T> entityClass, T item) {
        getAppDatabase(context).update(entityClass, item);
    }

    public static <T> void saveAll(Context context, Class<T> entityClass, List<T> items) {
        getAppDatabase(context).insertAll(entityClass, items);
    }

    public static <T> void deleteAll(Context context, Class<T> entityClass, List<T> items) {
        getAppDatabase(context).deleteAll(entityClass, items);
    }

    // Lookups by column.

    private static <T> T first(List<T> list) {
        // Null or empty gives null; with several rows only the first is returned.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The AR material with the given NUMBER. */
    public ArMaterial getArMaterial(int number) {
        // NUMBER is matched by value; it is not the table's _id key column.
        return first(table(ArMaterial.class).findBy("NUMBER", number));
    }

    public List<ArMaterial> getArMaterialsByGroup(int groupNumber) {
        // Column names are passed as strings and must match the table's columns exactly.
        return table(ArMaterial.class).findBy("GROUP_NUMBER", groupNumber);
    }

    public void insertOrUpdateArMaterial(ArMaterial material) {
        // Goes through AppDatabase.insert, so whether an existing row is replaced depends on that
        // insert.
        appDatabase.insert(ArMaterial.class, material);
    }

    /** The DIY materials of the group with the given number. */
    public List<ArDiyMaterial> getArDiyMaterials(int groupNumber) {
        return table(ArDiyMaterial.class).findBy("GROUP_NUMBER", groupNumber);
    }

    /** The AR material group with the given NUMBER. */
    public ArMaterialGroup findById(int groupNumber) {
        // Matches the NUMBER column, not the _id key column of AR_MATERIAL_GROUP.
        return first(table(ArMaterialGroup.class).findBy("NUMBER", groupNumber));
    }

    /** The filter group with the given NUMBER. */
    public FilterGroup findFilterGroup(int groupNumber) {
        return first(table(FilterGroup.class).findBy("NUMBER", groupNumber));
    }

    /** The filter with the given FILTER_ID. */
    public Filter findFilter(Integer filterId) {
        return first(table(Filter.class).findBy("FILTER_ID", filterId));
    }

    public List<ArMaterialGroup> loadArMaterialGroups() {
        return appDatabase.loadAll(ArMaterialGroup.class);
    }

    public void updateFilter(Filter filter) {
        appDatabase.update(Filter.class, filter);
    }

    public void delete(BillingBean bean) {
        appDatabase.delete(BillingBean.class, bean);
    }
}
