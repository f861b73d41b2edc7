package com.renvozo.room.database;

import android.arch.persistence.room.RoomDatabase;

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

import app.billing.room.MosaicDao;
import app.billing.room.PurchaseDao;

/**
 * The app's Room database (version 29, nineteen tables; see MTNorsatoDatabaseOpenDelegate). Room's builder
 * instantiates MTNorsatoDatabase_Impl, which holds one DAO per table.
 */
public abstract class MTNorsatoDatabase extends RoomDatabase {
    /**
     * Passed to the open delegate as the schema version. Raising it makes Room upgrade existing
     * files, which needs a migration.
     */
    public static final int VERSION = 29;

    /**
     * Each DAO here needs a matching lazy override in MTNorsatoDatabase_Impl. The second type
     * argument is the primary key's Java type, for example Double for CHAT's ID.
     */
    public abstract TableDao<ArDiyMaterial, Long> arDiyMaterialDao();

    public abstract TableDao<ArDiyMaterialGroup, Long> arDiyMaterialGroupDao();

    public abstract TableDao<ArMaterial, Long> arMaterialDao();

    public abstract TableDao<ArMaterialGroup, Long> arMaterialGroupDao();

    public abstract TableDao<Filter, Long> filterDao();

    public abstract TableDao<FilterGroup, Long> filterGroupDao();

    public abstract TableDao<ArMaterialPaidInfo, Long> arMaterialPaidInfoDao();

    public abstract TableDao<Chat, Double> chatDao();

    public abstract TableDao<ChatFiled, Long> chatFiledDao();

    public abstract TableDao<CloudImage, Long> cloudImageDao();

    public abstract TableDao<LocalImage, String> localImageDao();

    public abstract TableDao<TemplateGroupBean, String> templateGroupDao();

    /**
     * The purchase and mosaic tables have their own DAO types, so FilterDatabase.table cannot
     * serve them.
     */
    public abstract PurchaseDao billingBeanDao();

    public abstract TableDao<MakeupEntity, Long> makeupEntityDao();

    public abstract TableDao<FaceRecognitionBean, Long> faceRecognitionDao();

    public abstract TableDao<TemplateBean, Integer> templateDao();

    public abstract TableDao<MontageMaterial, String> montageMaterialDao();

    public abstract TableDao<MontageGroup, String> montageGroupDao();

    public abstract MosaicDao mosaicEntityDao();
}
