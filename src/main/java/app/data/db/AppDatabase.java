/*
 * Opens the app's Room database and pairs each stored entity class with a wrapper built around the
 * matching Room DAO, using registerDao from BaseDatabase. The constructor first runs initDatabase,
 * which builds the Room instance with main-thread queries allowed and a full set of schema
 * migrations, and stores it in the database field. Only after that are the wrappers created, each
 * taking one DAO from that instance.
 */
package app.data.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.norsato.billing.BillingBean;
import com.norsato.beautymain.data.MosaicEntity;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.elrovio.camera.fr.FaceRecognitionBean;
import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.montage.MontageGroup;
import com.elrovio.camera.montage.MontageMaterial;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.MTNorsatoDatabase;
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

import app.data.paging.ArDiyMaterialDao;
import app.data.paging.ArDiyMaterialGroupDao;
import app.data.paging.ArMaterialDao;
import app.data.paging.ArMaterialGroupDao;
import app.data.paging.ArMaterialPaidInfoDao;
import app.data.paging.ChatDao;
import app.data.paging.ChatFiledDao;
import app.data.paging.CloudImageDao;
import app.data.paging.ImageFaceDao;
import app.data.paging.FilterDao;
import app.data.paging.FilterGroupDao;
import app.data.paging.LocalImageDao;
import app.data.paging.MakeupDao;
import app.data.paging.MontageDao;
import app.data.paging.MontageMaterialDao;
import app.data.paging.DataItemPagedCache;
import app.data.paging.PurchaseIdPagedCache;
import app.data.paging.TemplateDao;
import app.data.paging.TemplateGroupDao;
import app.data.migration.DatabaseMigration;
import app.data.migration.DatabaseMigrations;

public class AppDatabase extends BaseDatabase {
    /**
     * Room instance assigned once by initDatabase; every DAO passed to registerDao is read from
     * it.
     */
    private MTNorsatoDatabase database;

    public AppDatabase(Context applicationContext, String databaseName) {
        super();

        // Must come before the registerDao calls, since each of them reads a DAO from the database
        // field, which stays null until initDatabase assigns it.
        initDatabase(applicationContext, databaseName);
        // Each call pairs an entity class with a wrapper around its Room DAO, and the wrapper's
        // name does not always match the entity: BillingBean goes to PurchaseIdPagedCache and
        // MosaicEntity to DataItemPagedCache.
        registerDao(ArDiyMaterial.class, new ArDiyMaterialDao(0, 1, database.arDiyMaterialDao()));
        registerDao(ArDiyMaterialGroup.class, new ArDiyMaterialGroupDao(0, 1, database.arDiyMaterialGroupDao()));
        registerDao(ArMaterial.class, new ArMaterialDao(0, 1, database.arMaterialDao()));
        registerDao(ArMaterialGroup.class, new ArMaterialGroupDao(0, 1, database.arMaterialGroupDao()));
        registerDao(Filter.class, new FilterDao(0, 1, database.filterDao()));
        registerDao(FilterGroup.class, new FilterGroupDao(0, 1, database.filterGroupDao()));
        registerDao(ArMaterialPaidInfo.class, new ArMaterialPaidInfoDao(0, 1, database.arMaterialPaidInfoDao()));
        // From this registration on, the first constructor argument is 1, where the seven above
        // pass 0; keep that number when moving or adding a registration.
        registerDao(Chat.class, new ChatDao(1, 1, database.chatDao()));
        registerDao(ChatFiled.class, new ChatFiledDao(1, 1, database.chatFiledDao()));
        registerDao(CloudImage.class, new CloudImageDao(1, 1, database.cloudImageDao()));
        registerDao(LocalImage.class, new LocalImageDao(1, 1, database.localImageDao()));
        registerDao(TemplateGroupBean.class, new TemplateGroupDao(1, 1, database.templateGroupDao()));
        registerDao(BillingBean.class, new PurchaseIdPagedCache(1, 1, database.billingBeanDao()));
        registerDao(MakeupEntity.class, new MakeupDao(1, 1, database.makeupEntityDao()));
        registerDao(FaceRecognitionBean.class, new ImageFaceDao(1, 1, database.faceRecognitionDao()));
        registerDao(TemplateBean.class, new TemplateDao(1, 1, database.templateDao()));
        registerDao(MontageMaterial.class, new MontageMaterialDao(1, 1, database.montageMaterialDao()));
        registerDao(MontageGroup.class, new MontageDao(1, 1, database.montageGroupDao()));
        registerDao(MosaicEntity.class, new DataItemPagedCache(1, 1, database.mosaicEntityDao()));
    }

    private void initDatabase(Context applicationContext, String databaseName) {
        Debug.log("room", "initDataBase");
        // The builder is a raw type, which is why build() at the end needs a cast back to
        // MTNorsatoDatabase. Without allowMainThreadQueries, Room throws when a query runs on the
        // main thread, so callers may query synchronously from the UI thread.
        RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, MTNorsatoDatabase.class, databaseName)//数据库名称
                .allowMainThreadQueries();

        // 版本 1~24 各自直接迁移到 25
        for (int i = 1; i <= 24; i++) {
            // Room keys migrations by start and end version, so a later migration with the same
            // pair replaces this one. When upgrading, Room takes the step from the current version
            // that reaches furthest without passing the target, so these direct jumps win over
            // single steps unless another migration from the same version goes further.
            builder.addMigrations(new DatabaseMigration(i, 25));
        }
        // The order of these arguments does not matter, because Room resolves the path by version
        // numbers. If no path reaches the schema version, Room throws on open instead of
        // recreating the database, since no destructive fallback is set.
        builder.addMigrations(DatabaseMigrations.MIGRATION_1,
                DatabaseMigrations.MIGRATION_2,
                DatabaseMigrations.MIGRATION_3,
                DatabaseMigrations.MIGRATION_4,
                DatabaseMigrations.MIGRATION_5,
                DatabaseMigrations.MIGRATION_7,
                DatabaseMigrations.MIGRATION_6,
                DatabaseMigrations.MIGRATION_8,
                DatabaseMigrations.MIGRATION_9,
                DatabaseMigrations.MIGRATION_10,
                DatabaseMigrations.MIGRATION_11,
                DatabaseMigrations.MIGRATION_12,
                DatabaseMigrations.MIGRATION_13,
                DatabaseMigrations.MIGRATION_14,
                DatabaseMigrations.MIGRATION_15,
                DatabaseMigrations.MIGRATION_16,
                DatabaseMigrations.MIGRATION_17,
                DatabaseMigrations.MIGRATION_18,
                DatabaseMigrations.MIGRATION_19,
                DatabaseMigrations.MIGRATION_20,
                DatabaseMigrations.MIGRATION_21,
                DatabaseMigrations.MIGRATION_22,
                DatabaseMigrations.MIGRATION_23,
                DatabaseMigrations.MIGRATION_24,
                DatabaseMigrations.MIGRATION_25,
                DatabaseMigrations.MIGRATION_26,
                DatabaseMigrations.MIGRATION_27,
                DatabaseMigrations.MIGRATION_28);
        // build() does not open the file; Room opens it and runs the migrations on first access.
        this.database = (MTNorsatoDatabase) builder.build();
    }
}
