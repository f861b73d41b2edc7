package com.renvozo.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.elrovio.camera.fr.FaceRecognitionBean;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.montage.MontageGroup;
import com.elrovio.camera.montage.MontageMaterial;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.bean.CloudImage;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.LocalImage;
import com.renvozo.template.bean.TemplateBean;
import com.renvozo.template.bean.TemplateGroupBean;

import java.util.List;

import app.billing.room.MosaicDao;
import app.billing.room.MosaicDaoImpl;
import app.billing.room.PurchaseDao;
import app.billing.room.PurchaseRoomDao;

/**
 * Written by hand in the form of Room's generated MTNorsatoDatabase_Impl (Room's builder finds it by this
 * name): the open helper with MTNorsatoDatabaseOpenDelegate, the invalidation tracker over the nineteen
 * tables, clearAllTables, and one lazily made DAO per table.
 */
public class MTNorsatoDatabase_Impl extends MTNorsatoDatabase {
    /**
     * RoomOpenHelper compares this with the hash stored in the database file on open; existing
     * files open only while the two are equal.
     */
    private static final String IDENTITY_HASH = "01f0637c904db775bcd3988ecb908639";
    /**
     * The tables that are observed and cleared. A table left out is neither tracked nor emptied,
     * and every name must be an existing table.
     */
    private static final String[] TABLES = {"CLOUD_IMAGE", "AR_MATERIAL", "AR_MATERIAL_GROUP", "FILTER",
            "FILTER_GROUP", "AR_MATERIAL_PAID_INFO", "CHAT_FILED", "LOCAL_IMAGE", "CHAT", "IMAGE_CLASSIFY",
            "AR_DIY_MATERIAL_GROUP", "AR_DIY_MATERIAL", "MAKEUP_ENTITY", "PURCHASE", "FR_ENTITY",
            "MONTAGE_GROUP_ENTITY", "MONTAGE_MATERIAL_ENTITY", "FILTER_EXPLAIN", "MOSAIC_LOCAL_ENTITY"};

    private TableDao<ArDiyMaterial, Long> _arDiyMaterialDao;
    private TableDao<ArDiyMaterialGroup, Long> _arDiyMaterialGroupDao;
    private TableDao<ArMaterial, Long> _arMaterialDao;
    private TableDao<ArMaterialGroup, Long> _arMaterialGroupDao;
    private TableDao<Filter, Long> _filterDao;
    private TableDao<FilterGroup, Long> _filterGroupDao;
    private TableDao<ArMaterialPaidInfo, Long> _arMaterialPaidInfoDao;
    private TableDao<Chat, Double> _chatDao;
    private TableDao<ChatFiled, Long> _chatFiledDao;
    private TableDao<CloudImage, Long> _cloudImageDao;
    private TableDao<LocalImage, String> _localImageDao;
    private TableDao<TemplateGroupBean, String> _templateGroupDao;
    private PurchaseDao _billingBeanDao;
    private TableDao<MakeupEntity, Long> _makeupEntityDao;
    private TableDao<FaceRecognitionBean, Long> _faceRecognitionDao;
    private TableDao<TemplateBean, Integer> _templateDao;
    private TableDao<MontageMaterial, String> _montageMaterialDao;
    private TableDao<MontageGroup, String> _montageGroupDao;
    private MosaicDao _mosaicEntityDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new MTNorsatoDatabaseOpenDelegate(this, VERSION), IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder's configuration. A null name gives an in-memory
        // database.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction, so a failing DELETE rolls every table back.
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the checkpoint and VACUUM follow even a failed clear.
            super.endTransaction();
            // A full checkpoint moves the deletes out of the write-ahead log before the file is
            // compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** Room's callbacks, for the open delegate (a separate class here, so it cannot read the field). */
    List<RoomDatabase.Callback> getCallbacks() {
        return mCallbacks;
    }

    /** Sets the open database, for the open delegate. */
    void setDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Declared public here so the open delegate can call it; it adds no behavior.
        super.internalInitInvalidationTracker(db);
    }

    @Override
    public synchronized TableDao<ArDiyMaterial, Long> arDiyMaterialDao() {
        // Synchronized, so concurrent first calls still make one DAO per table. The last two
        // arguments are the table name and its primary key column.
        if (_arDiyMaterialDao == null) _arDiyMaterialDao = new TableDao<>(this, ArDiyMaterial.class, "AR_DIY_MATERIAL", "_id");
        return _arDiyMaterialDao;
    }

    @Override
    public synchronized TableDao<ArDiyMaterialGroup, Long> arDiyMaterialGroupDao() {
        if (_arDiyMaterialGroupDao == null) _arDiyMaterialGroupDao = new TableDao<>(this, ArDiyMaterialGroup.class, "AR_DIY_MATERIAL_GROUP", "_id");
        return _arDiyMaterialGroupDao;
    }

    @Override
    public synchronized TableDao<ArMaterial, Long> arMaterialDao() {
        if (_arMaterialDao == null) _arMaterialDao = new TableDao<>(this, ArMaterial.class, "AR_MATERIAL", "_id");
        return _arMaterialDao;
    }

    @Override
    public synchronized TableDao<ArMaterialGroup, Long> arMaterialGroupDao() {
        if (_arMaterialGroupDao == null) _arMaterialGroupDao = new TableDao<>(this, ArMaterialGroup.class, "AR_MATERIAL_GROUP", "_id");
        return _arMaterialGroupDao;
    }

    @Override
    public synchronized TableDao<Filter, Long> filterDao() {
        if (_filterDao == null) _filterDao = new TableDao<>(this, Filter.class, "FILTER", "_id");
        return _filterDao;
    }

    @Override
    public synchronized TableDao<FilterGroup, Long> filterGroupDao() {
        if (_filterGroupDao == null) _filterGroupDao = new TableDao<>(this, FilterGroup.class, "FILTER_GROUP", "_id");
        return _filterGroupDao;
    }

    @Override
    public synchronized TableDao<ArMaterialPaidInfo, Long> arMaterialPaidInfoDao() {
        if (_arMaterialPaidInfoDao == null) _arMaterialPaidInfoDao = new TableDao<>(this, ArMaterialPaidInfo.class, "AR_MATERIAL_PAID_INFO", "_id");
        return _arMaterialPaidInfoDao;
    }

    @Override
    public synchronized TableDao<Chat, Double> chatDao() {
        // The key column is ID, held as a Double.
        if (_chatDao == null) _chatDao = new TableDao<>(this, Chat.class, "CHAT", "ID");
        return _chatDao;
    }

    @Override
    public synchronized TableDao<ChatFiled, Long> chatFiledDao() {
        if (_chatFiledDao == null) _chatFiledDao = new TableDao<>(this, ChatFiled.class, "CHAT_FILED", "_id");
        return _chatFiledDao;
    }

    @Override
    public synchronized TableDao<CloudImage, Long> cloudImageDao() {
        if (_cloudImageDao == null) _cloudImageDao = new TableDao<>(this, CloudImage.class, "CLOUD_IMAGE", "_id");
        return _cloudImageDao;
    }

    @Override
    public synchronized TableDao<LocalImage, String> localImageDao() {
        // Keyed by the string column IMG_ID.
        if (_localImageDao == null) _localImageDao = new TableDao<>(this, LocalImage.class, "LOCAL_IMAGE", "IMG_ID");
        return _localImageDao;
    }

    @Override
    public synchronized TableDao<TemplateGroupBean, String> templateGroupDao() {
        // Table names need not follow the entity: template groups live in IMAGE_CLASSIFY, keyed by
        // PATH.
        if (_templateGroupDao == null) _templateGroupDao = new TableDao<>(this, TemplateGroupBean.class, "IMAGE_CLASSIFY", "PATH");
        return _templateGroupDao;
    }

    @Override
    public synchronized PurchaseDao billingBeanDao() {
        // Purchases use their own DAO class rather than a TableDao.
        if (_billingBeanDao == null) _billingBeanDao = new PurchaseRoomDao(this);
        return _billingBeanDao;
    }

    @Override
    public synchronized TableDao<MakeupEntity, Long> makeupEntityDao() {
        if (_makeupEntityDao == null) _makeupEntityDao = new TableDao<>(this, MakeupEntity.class, "MAKEUP_ENTITY", "_id");
        return _makeupEntityDao;
    }

    @Override
    public synchronized TableDao<FaceRecognitionBean, Long> faceRecognitionDao() {
        // The key column is lower-case id here and in both montage tables.
        if (_faceRecognitionDao == null) _faceRecognitionDao = new TableDao<>(this, FaceRecognitionBean.class, "FR_ENTITY", "id");
        return _faceRecognitionDao;
    }

    @Override
    public synchronized TableDao<TemplateBean, Integer> templateDao() {
        // Templates live in FILTER_EXPLAIN, keyed by NUMBER.
        if (_templateDao == null) _templateDao = new TableDao<>(this, TemplateBean.class, "FILTER_EXPLAIN", "NUMBER");
        return _templateDao;
    }

    @Override
    public synchronized TableDao<MontageMaterial, String> montageMaterialDao() {
        if (_montageMaterialDao == null) _montageMaterialDao = new TableDao<>(this, MontageMaterial.class, "MONTAGE_MATERIAL_ENTITY", "id");
        return _montageMaterialDao;
    }

    @Override
    public synchronized TableDao<MontageGroup, String> montageGroupDao() {
        if (_montageGroupDao == null) _montageGroupDao = new TableDao<>(this, MontageGroup.class, "MONTAGE_GROUP_ENTITY", "id");
        return _montageGroupDao;
    }

    @Override
    public synchronized MosaicDao mosaicEntityDao() {
        // Mosaic entities also use their own DAO class.
        if (_mosaicEntityDao == null) _mosaicEntityDao = new MosaicDaoImpl(this);
        return _mosaicEntityDao;
    }
}
