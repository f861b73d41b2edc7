/*
 * Declares the schema of a Room database with nineteen tables and implements the hooks that Room's
 * open helper calls around it. createAllTables() builds the tables and writes one row into
 * room_master_table. dropAllTables() removes the same nineteen tables. validateMigration() builds
 * the expected columns of each table, reads the live schema and throws at the first table that
 * differs. onCreate() and onOpen() forward to the callbacks held by the database object, and
 * onOpen() first gives that object the open connection and sets up its invalidation tracker. That
 * object, fixed in the constructor, is the only state the class keeps.
 */
package com.renvozo.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Three lists here must stay in step: the CREATE statements in createAllTables(), the DROP
 * statements in dropAllTables() and the expected columns in validateMigration(). All nineteen tables
 * appear in all three lists, in the same order. A table added to only one or two of them either
 * survives a drop or is never checked.
 */
class MTNorsatoDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * This field is set once in the constructor. onCreate() and onOpen() reach the database's callbacks,
     * its open database and its invalidation tracker through it.
     */
    final MTNorsatoDatabase_Impl database;

    /**
     * Receives the generated database object and an int. The int goes unchanged to the
     * RoomOpenHelper.Delegate constructor. The object is stored without a null check, so a null
     * passed here only shows up when onCreate() or onOpen() first calls through the field.
     */
    MTNorsatoDatabaseOpenDelegate(MTNorsatoDatabase_Impl mTNorsatoDatabase_Impl, int i) {
        // Java requires the superclass constructor to run before any field is assigned, so the
        // Delegate receives the int before this object holds a database reference.
        super(i);
        this.database = mTNorsatoDatabase_Impl;
    }

    /**
     * Runs twenty CREATE TABLE statements, one per data table followed by room_master_table, and
     * ends by writing the master row. Each execSQL call runs a single statement. If one throws,
     * the statements after it are not run, so a failure in any data table leaves the master row
     * unwritten. No table declares a foreign key, so the order here matters only for keeping the
     * three lists named in the class comment aligned.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves a table that already exists untouched, even when its columns differ
        // from this statement. The per-table checks in validateMigration() are what catch such a
        // table. `_id` is declared INTEGER and is the only primary key column, so it is an alias of
        // SQLite's rowid. Inserting NULL into it therefore gets the next free id, and the same holds
        // for every table here whose INTEGER `_id` lacks NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CLOUD_IMAGE` (`_id` INTEGER, `USER_ID` TEXT, `IMG_ID` TEXT, `IMG_URL` TEXT, `IMG_SIZE` INTEGER, `IMG_PATH` TEXT, `IS_DOWNLOAD` INTEGER, `IMG_SCORE` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // AR_MATERIAL is the widest table, with 73 columns. Apart from `_id`, its 58 INTEGER
        // columns all carry NOT NULL, while its 14 TEXT columns may hold NULL. No column declares
        // a DEFAULT. An INSERT that leaves out any of those 58 columns therefore stores NULL there
        // and fails with a NOT NULL constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AR_MATERIAL` (`_id` INTEGER, `NUMBER` INTEGER NOT NULL, `SORT` INTEGER NOT NULL, `VERSION_CONTROL` INTEGER NOT NULL, `MIN_VERSION` TEXT, `MAX_VERSION` TEXT, `FILE_URL` TEXT, `FILE_SIZE` TEXT, `THUMBNAIL` TEXT, `PREVIEW_URL` TEXT, `IS_HOT` INTEGER NOT NULL, `HOT_SORT` INTEGER NOT NULL, `HOT_END_TIME` INTEGER NOT NULL, `INTERACTIVE` INTEGER NOT NULL, `AUTO_DOWNLOAD` INTEGER NOT NULL, `IS_NEW` INTEGER NOT NULL, `NEW_SORT` INTEGER NOT NULL, `RED_TIME` INTEGER NOT NULL, `NEW_END_TIME` INTEGER NOT NULL, `END_TIME` INTEGER NOT NULL, `WEIGHT` INTEGER NOT NULL, `AFTER_WEIGHT` INTEGER NOT NULL, `TITLE` TEXT, `BGM_FLAG` INTEGER NOT NULL, `DBG_ENABLE` INTEGER NOT NULL, `DBG_URL` TEXT, `DBG_NUMBER` TEXT, `IS_3D` INTEGER NOT NULL, `FEATURED_SORT` INTEGER NOT NULL, `IS_FEATURED` INTEGER NOT NULL, `IS_COLLECTED` INTEGER NOT NULL, `IS_DOWNLOAD` INTEGER NOT NULL, `IS_DOWNLOADING` INTEGER NOT NULL, `DOWNLOAD_TIME` INTEGER NOT NULL, `IS_HIDE_RED` INTEGER NOT NULL, `GROUP_NUMBER` INTEGER NOT NULL, `IS_BG_DOWNLOAD` INTEGER NOT NULL, `IS_BG_DOWNLOADING` INTEGER NOT NULL, `IS_3D_DOWNLOAD` INTEGER NOT NULL, `IS_3D_DOWNLOADING` INTEGER NOT NULL, `END_USE_TIME` INTEGER NOT NULL, `IS_DYE_HAIR` INTEGER NOT NULL, `IS_DYE_HAIR_DOWNLOAD` INTEGER NOT NULL, `IS_DYE_HAIR_DOWNLOADING` INTEGER NOT NULL, `COLLECTION_TIME` INTEGER NOT NULL, `IS_HUMAN_POSTURE` INTEGER NOT NULL, `IS_HUMAN_DOWNLOAD` INTEGER NOT NULL, `IS_HUMAN_DOWNLOADING` INTEGER NOT NULL, `AR_ONLINE_TEXT` TEXT, `IS_SWITCHING` INTEGER NOT NULL, `IS_PHYSICAL` INTEGER NOT NULL, `IS_TOUCH` INTEGER NOT NULL, `REGION_HOT_SORT` INTEGER NOT NULL, `IS_ANIMAL_DOWNLOAD` INTEGER NOT NULL, `IS_PET` INTEGER NOT NULL, `REDIRECT_TO` TEXT, `ENABLE_TEXT` INTEGER NOT NULL, `IS_AFTER_SHARE` INTEGER NOT NULL, `IS_SHARE_LOCK` INTEGER NOT NULL, `IS_SKELETAL` INTEGER NOT NULL, `IS_SKELETON_DOWNLOAD` INTEGER NOT NULL, `IS_FACE_3D_V2` INTEGER NOT NULL, `IS_FACE_3D_V2_DOWNLOAD` INTEGER NOT NULL, `AR_CORE_TYPE` INTEGER NOT NULL, `MAKE_LEVEL` INTEGER NOT NULL, `BEAUTY_LEVEL` INTEGER NOT NULL, `AR_HELP_TITLE` TEXT, `AR_HELP_RULE` INTEGER NOT NULL, `AR_HELP_URL` TEXT, `AR_HELP_IS_DOWNLOAD` INTEGER NOT NULL, `AR_HELP_TIP_TYPE` INTEGER NOT NULL, `IP_COLOR_CODE` TEXT, `LOCATIONS` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // VERSION_CONTROL is NOT NULL here, while MIN_VERSION and MAX_VERSION are nullable TEXT.
        // The same trio recurs in AR_MATERIAL, FILTER_GROUP, AR_DIY_MATERIAL_GROUP,
        // AR_DIY_MATERIAL and FILTER_EXPLAIN, and in lower case in MAKEUP_ENTITY. Each copy has
        // its own entries in validateMigration(), so changing one table's copy leaves the others
        // as they are.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AR_MATERIAL_GROUP` (`_id` INTEGER, `NUMBER` INTEGER NOT NULL, `VERSION_CONTROL` INTEGER NOT NULL, `MIN_VERSION` TEXT, `MAX_VERSION` TEXT, `END_TIME` INTEGER NOT NULL, `ICON` TEXT, `TITLE` TEXT, `SORT` INTEGER NOT NULL, `GROUP_RED` INTEGER NOT NULL, `ONLINE_AT` INTEGER NOT NULL, `SEQUENCE` TEXT, `IS_RED` INTEGER NOT NULL, `IS_IP` INTEGER NOT NULL, `AD_SLOT_ID` TEXT, `IP_LOGO` TEXT, PRIMARY KEY(`_id`))");
        // The backticks make SQLite read each name as an identifier. That matters in this table:
        // FILTER is also an SQL keyword, and the column `IN` is a reserved word, so any
        // hand-written query on this table has to quote `IN` the same way. Ten of its 35 columns
        // carry two-letter names, EN through IN, and all ten are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FILTER` (`_id` INTEGER, `FILTER_ID` INTEGER, `BEAUTY_ALPHA` INTEGER NOT NULL, `FILTER_PATH` TEXT, `ALPHA` INTEGER NOT NULL, `THUMBNAIL` TEXT, `DARK_TYPE` INTEGER NOT NULL, `DARK_AFTER` INTEGER NOT NULL, `FORCE_OPEN_DARK` INTEGER NOT NULL, `FORCE_OPEN_BLUR` INTEGER NOT NULL, `STATICS_ID` TEXT, `WEIGHT` INTEGER NOT NULL, `MAX_COUNT` INTEGER NOT NULL, `NEED_BODY_MASK` TEXT, `NEED_HAIR_MASK` TEXT, `EN` TEXT, `ZH` TEXT, `TW` TEXT, `JP` TEXT, `KO` TEXT, `PT` TEXT, `ES` TEXT, `VI` TEXT, `TH` TEXT, `IN` TEXT, `GROUP_NUMBER` INTEGER NOT NULL, `IS_COLLECTION` INTEGER NOT NULL, `ALPHA_BEAUTIFY` INTEGER NOT NULL, `GROUP_ID` INTEGER, `NEED_NEW_MODE` TEXT, `SAMPLE_PICTURE` TEXT, `FILE` TEXT, `IS_DOWNLOAD` INTEGER NOT NULL, `IS_RECOMMEND` INTEGER NOT NULL, `COLLECT_TIME` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // SORT has no NOT NULL here, unlike SORT in every other table, and its verify entry below
        // mirrors that with false. Changing one without the other makes validateMigration() throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FILTER_GROUP` (`_id` INTEGER, `NUMBER` INTEGER NOT NULL, `VERSION_CONTROL` INTEGER NOT NULL, `MIN_VERSION` TEXT, `MAX_VERSION` TEXT, `FILE` TEXT, `ICON` TEXT, `UNION_ICON` TEXT, `IS_PAID` INTEGER NOT NULL, `PAID_INFO` TEXT, `RECOMMEND` INTEGER NOT NULL, `IS_CURRENT_VSERSION` INTEGER NOT NULL, `SAMPLE_PICTURE` TEXT, `TITLE` TEXT, `DESCRIPTION` TEXT, `COUNT` INTEGER NOT NULL, `IS_DOWNLOAD` INTEGER NOT NULL, `IS_DOWNLOADING` INTEGER NOT NULL, `DOWNLOAD_TIME` INTEGER NOT NULL, `IS_USE` INTEGER NOT NULL, `OLD_DATA` INTEGER NOT NULL, `AUTO_DOWNLOAD` INTEGER NOT NULL, `IS_INTERNAL` INTEGER NOT NULL, `EXPAND` INTEGER NOT NULL, `MONEY` TEXT, `SORT` INTEGER, `IS_IN` INTEGER NOT NULL, `REPEAT_INFO` TEXT, `IS_RECOMMEND` INTEGER NOT NULL, `IS_CONTAIN_RECOMMEND_FILTER` INTEGER NOT NULL, `ID_GROUP_EXPLAIN` TEXT, PRIMARY KEY(`_id`))");
        // Six columns. GOODS_ID and ITEMS are the only nullable ones besides `_id`, so NUMBER,
        // CATEGORY_NUMBER and IS_PAID must each be given on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AR_MATERIAL_PAID_INFO` (`_id` INTEGER, `NUMBER` INTEGER NOT NULL, `CATEGORY_NUMBER` INTEGER NOT NULL, `GOODS_ID` TEXT, `ITEMS` TEXT, `IS_PAID` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // No column of CHAT_FILED is declared NOT NULL, not even the INTEGER UPLOAD_STATE, so a
        // row may be inserted with only some fields set. Its entries in validateMigration() all
        // carry false to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CHAT_FILED` (`_id` INTEGER, `UID` TEXT, `TOKEN` TEXT, `IMAGE_PATH` TEXT, `UPLOAD_STATE` INTEGER, PRIMARY KEY(`_id`))");
        // The key is the TEXT column IMG_ID, so rows are keyed by a string and get no
        // automatically assigned id. SQLite lets a non-INTEGER primary key column hold NULL unless
        // it is declared otherwise, and NOT NULL here rules that out. IMG_DATE is the only other
        // required column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LOCAL_IMAGE` (`IMG_ID` TEXT NOT NULL, `IMG_PATH` TEXT, `IMG_SIZE` INTEGER, `IMG_DATE` INTEGER NOT NULL, `IMG_EDIT_RECORD` TEXT, PRIMARY KEY(`IMG_ID`))");
        // ID is a REAL primary key. Only an INTEGER primary key aliases the rowid, so here ID is
        // an ordinary unique column: SQLite assigns it no value, and the NOT NULL makes a missing
        // value an error. Two rows whose IDs compare equal as floating-point numbers collide on
        // the key. For example, inserting ID 1.5 twice fails the second time with a uniqueness
        // error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CHAT` (`ID` REAL NOT NULL, `UID` TEXT, `CONTENT` TEXT, `ROLE` INTEGER, `TIME` TEXT, `CHAT_FAIL` INTEGER, `IMAGE` TEXT, `HASIMG` INTEGER, `UPLOAD_STATE` INTEGER, PRIMARY KEY(`ID`))");
        // The primary key is declared in a separate PRIMARY KEY(`PATH`) clause after the columns,
        // and it names the second column rather than the first. CLASSIFICATION and PATH are both
        // NOT NULL; only GROUP_FEATURE may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IMAGE_CLASSIFY` (`CLASSIFICATION` INTEGER NOT NULL, `PATH` TEXT NOT NULL, `GROUP_FEATURE` TEXT, PRIMARY KEY(`PATH`))");
        // From AR_DIY_MATERIAL_GROUP onward, every data table declares its key column NOT NULL.
        // The keys are `_id` in AR_DIY_MATERIAL_GROUP, AR_DIY_MATERIAL and MAKEUP_ENTITY, `_ID` in
        // PURCHASE, `id` in FR_ENTITY, NUMBER in FILTER_EXPLAIN, and TEXT keys in the two montage
        // tables and MOSAIC_LOCAL_ENTITY.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AR_DIY_MATERIAL_GROUP` (`_id` INTEGER NOT NULL, `VERSION_CONTROL` INTEGER NOT NULL, `MIN_VERSION` TEXT, `MAX_VERSION` TEXT, `SORT` INTEGER NOT NULL, `END_TIME` INTEGER NOT NULL, `THUMBNAIL` TEXT, `NAME` TEXT, PRIMARY KEY(`_id`))");
        // Sixteen columns. THUMBNAIL, MIN_VERSION, MAX_VERSION and FILE_PATH are the only nullable
        // ones. The download flags here are named IS_MATERIAL_DOWNLOADED, IS_3D_DOWNLOADED and
        // IS_HAIR_DOWNLOAD, so queries on this table must use these exact names and not the
        // IS_3D_DOWNLOAD form found in AR_MATERIAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AR_DIY_MATERIAL` (`_id` INTEGER NOT NULL, `GROUP_NUMBER` INTEGER NOT NULL, `SORT` INTEGER NOT NULL, `THUMBNAIL` TEXT, `VERSION_CONTROL` INTEGER NOT NULL, `MIN_VERSION` TEXT, `MAX_VERSION` TEXT, `END_TIME` INTEGER NOT NULL, `IS_3D` INTEGER NOT NULL, `IS_HAIR_COLOR` INTEGER NOT NULL, `PART` INTEGER NOT NULL, `FILE_PATH` TEXT, `IS_MATERIAL_DOWNLOADED` INTEGER NOT NULL, `IS_3D_DOWNLOADED` INTEGER NOT NULL, `IS_HAIR_DOWNLOAD` INTEGER NOT NULL, `DOWNLOAD_TIME` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // MAKEUP_ENTITY has 17 columns, all named in lower case. Only name, min_version,
        // max_version, icon and file may be NULL. The other twelve INTEGER columns, `_id`
        // included, are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MAKEUP_ENTITY` (`_id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, `default_alpha` INTEGER NOT NULL, `is_internal` INTEGER NOT NULL, `version_control` INTEGER NOT NULL, `min_version` TEXT, `max_version` TEXT, `red_end_time` INTEGER NOT NULL, `auto_download` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `icon` TEXT, `file` TEXT, `is_downloaded` INTEGER NOT NULL, `apply_model` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // ACCESS_TOKEN and SKU are NOT NULL TEXT, so a row cannot be stored without both. RECEIPT,
        // SIGNATURE and ITEM_TYPE may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PURCHASE` (`_ID` INTEGER NOT NULL, `ACCESS_TOKEN` TEXT NOT NULL, `SKU` TEXT NOT NULL, `RECEIPT` TEXT, `SIGNATURE` TEXT, `ITEM_TYPE` TEXT, PRIMARY KEY(`_ID`))");
        // Nine columns. The INTEGER columns gender, color, scanCount, askUserNameCount and
        // todayHasAsk are NOT NULL, and name, faceVerbsString and lastShowTime are nullable TEXT.
        // lastShowTime is therefore stored as text, not as a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FR_ENTITY` (`id` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `color` INTEGER NOT NULL, `name` TEXT, `faceVerbsString` TEXT, `lastShowTime` TEXT, `scanCount` INTEGER NOT NULL, `askUserNameCount` INTEGER NOT NULL, `todayHasAsk` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by a NOT NULL TEXT `id`, like LOCAL_IMAGE. All six INTEGER columns are NOT NULL,
        // and the three TEXT columns besides the key may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MONTAGE_GROUP_ENTITY` (`id` TEXT NOT NULL, `category_id` TEXT, `group_name` TEXT, `icon_url` TEXT, `group_type` INTEGER NOT NULL, `group_sort` INTEGER NOT NULL, `group_is_available` INTEGER NOT NULL, `group_gender` INTEGER NOT NULL, `group_is_new_girl` INTEGER NOT NULL, `group_is_new_man` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table has both the TEXT key `id` and a separate nullable TEXT material_id. Nothing
        // declares material_id unique, so two rows may share a material_id value as long as their
        // ids differ. All nine INTEGER columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MONTAGE_MATERIAL_ENTITY` (`id` TEXT NOT NULL, `material_id` TEXT, `category_id` TEXT, `material_name` TEXT, `icon_url` TEXT, `file_url` TEXT, `md5` TEXT, `material_type` INTEGER NOT NULL, `material_sort` INTEGER NOT NULL, `material_download_type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `material_is_available` INTEGER NOT NULL, `material_gender` INTEGER NOT NULL, `material_is_new_girl` INTEGER NOT NULL, `material_is_new_man` INTEGER NOT NULL, `material_is_paid` INTEGER NOT NULL, `material_goods_id` TEXT, `material_sample_url` TEXT, `material_limit_version` TEXT, PRIMARY KEY(`id`))");
        // Here the key is NUMBER rather than `_id`. AR_MATERIAL, AR_MATERIAL_GROUP, FILTER_GROUP
        // and AR_MATERIAL_PAID_INFO also have a NUMBER column, but there it is an ordinary NOT
        // NULL column with no uniqueness. Only in this table does the key keep NUMBER values
        // distinct.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FILTER_EXPLAIN` (`NUMBER` INTEGER NOT NULL, `VERSION_CONTROL` INTEGER NOT NULL, `MIN_VERSION` TEXT, `MAX_VERSION` TEXT, `SORT` INTEGER NOT NULL, `NAME` TEXT, `COLOR` TEXT, PRIMARY KEY(`NUMBER`))");
        // Keyed by a NOT NULL TEXT mosaic_id. Of its twelve columns, the five INTEGER ones
        // (download_type, is_available, status, sort and is_paid) are NOT NULL, and the six TEXT
        // columns besides the key may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MOSAIC_LOCAL_ENTITY` (`mosaic_id` TEXT NOT NULL, `download_type` INTEGER NOT NULL, `mosaic_name` TEXT, `mosaic_thumbnail` TEXT, `is_available` INTEGER NOT NULL, `status` INTEGER NOT NULL, `file` TEXT, `material_md5` TEXT, `sort` INTEGER NOT NULL, `is_paid` INTEGER NOT NULL, `goods_id` TEXT, `paid_icon` TEXT, PRIMARY KEY(`mosaic_id`))");
        // room_master_table is created here but appears in neither dropAllTables() nor
        // validateMigration(). A drop therefore leaves this table and its row in place, and only
        // the INSERT below rewrites the row. Its id uses the column form INTEGER PRIMARY KEY, so
        // it aliases the rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps the table at one row. The first run inserts
        // the row; any later run deletes the old row on the key conflict and writes the new one.
        // The quoted string is stored as identity_hash exactly as written. This method does not
        // derive it from the statements above, so editing a CREATE statement leaves it unchanged.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"01f0637c904db775bcd3988ecb908639\")");
    }

    /**
     * Drops the nineteen tables that createAllTables() creates and nothing else.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS makes each statement do nothing for an absent table, so this method can run on
        // a database where only some of the nineteen tables exist. No table declares a foreign
        // key, so the drop order carries no dependency; it follows createAllTables() only so the
        // two lists can be compared line by line.
        _db.execSQL("DROP TABLE IF EXISTS `CLOUD_IMAGE`");
        _db.execSQL("DROP TABLE IF EXISTS `AR_MATERIAL`");
        _db.execSQL("DROP TABLE IF EXISTS `AR_MATERIAL_GROUP`");
        _db.execSQL("DROP TABLE IF EXISTS `FILTER`");
        _db.execSQL("DROP TABLE IF EXISTS `FILTER_GROUP`");
        _db.execSQL("DROP TABLE IF EXISTS `AR_MATERIAL_PAID_INFO`");
        _db.execSQL("DROP TABLE IF EXISTS `CHAT_FILED`");
        _db.execSQL("DROP TABLE IF EXISTS `LOCAL_IMAGE`");
        _db.execSQL("DROP TABLE IF EXISTS `CHAT`");
        _db.execSQL("DROP TABLE IF EXISTS `IMAGE_CLASSIFY`");
        _db.execSQL("DROP TABLE IF EXISTS `AR_DIY_MATERIAL_GROUP`");
        _db.execSQL("DROP TABLE IF EXISTS `AR_DIY_MATERIAL`");
        _db.execSQL("DROP TABLE IF EXISTS `MAKEUP_ENTITY`");
        _db.execSQL("DROP TABLE IF EXISTS `PURCHASE`");
        _db.execSQL("DROP TABLE IF EXISTS `FR_ENTITY`");
        _db.execSQL("DROP TABLE IF EXISTS `MONTAGE_GROUP_ENTITY`");
        _db.execSQL("DROP TABLE IF EXISTS `MONTAGE_MATERIAL_ENTITY`");
        _db.execSQL("DROP TABLE IF EXISTS `FILTER_EXPLAIN`");
        // This is the last drop, and room_master_table is not touched. If createAllTables() runs
        // afterwards, INSERT OR REPLACE overwrites the existing master row rather than adding a
        // second one.
        _db.execSQL("DROP TABLE IF EXISTS `MOSAIC_LOCAL_ENTITY`");
    }

    /**
     * Calls onCreate on each of the database's callbacks with _db, in list order.
     */
    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // When the callback list is null, no entry is called. Its size is read once before the loop,
        // so entries appended while the loop runs are not visited.
        if (this.database.getCallbacks() != null) {
            int _size = this.database.getCallbacks().size();
            // A callback that throws ends the loop: the callbacks after it are not called and the
            // exception leaves onCreate(). getCallbacks() is called again on each pass, so if the
            // list it returns has shrunk below the saved size, get() throws
            // IndexOutOfBoundsException.
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.getCallbacks().get(_i)).onCreate(_db);
            }
        }
    }

    /**
     * Hands _db to the database first and only then calls onOpen on each of the database's callbacks.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The database is set before internalInitInvalidationTracker(_db) runs and before the loop
        // below. Any of them that read it therefore already see this _db.
        this.database.setDatabase(_db);
        // The tracker setup receives the connection that was just stored. The callbacks below run
        // only after it returns. If it throws, none of them is called, but setDatabase() has
        // already taken effect.
        this.database.internalInitInvalidationTracker(_db);
        if (this.database.getCallbacks() != null) {
            // This repeats the null check and the single size read from onCreate(). Here each entry's
            // onOpen is called only after the database's own tracker setup has returned.
            int _size = this.database.getCallbacks().size();
            // As in onCreate(), a throwing callback stops the loop and skips the ones after it. By
            // then setDatabase() and the tracker setup have both run, so the database object holds
            // this _db even though onOpen() did not finish.
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.getCallbacks().get(_i)).onOpen(_db);
            }
        }
    }

    // Compares each table's schema with the expected one and fails if a migration left it different.
    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected columns for CLOUD_IMAGE, keyed by column name. The 8 passed to HashMap is only
        // a starting capacity and does not cap the entries. With the default load factor of 0.75,
        // an 8-bucket table resizes when the seventh entry goes in, so this map grows to 16
        // buckets. Each map below is sized to its table's column count the same way, so adding a
        // column without changing the number still works.
        HashMap<String, TableInfo.Column> _columnsCLOUDIMAGE = new HashMap(8);
        // Column takes the name, the declared type, the NOT NULL flag and the column's position
        // within the primary key, where 0 means it is not part of the key. `_id` gets false
        // because its CREATE statement has no NOT NULL, and 1 because it is the first and only key
        // column.
        _columnsCLOUDIMAGE.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsCLOUDIMAGE.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0));
        _columnsCLOUDIMAGE.put("IMG_ID", new TableInfo.Column("IMG_ID", "TEXT", false, 0));
        _columnsCLOUDIMAGE.put("IMG_URL", new TableInfo.Column("IMG_URL", "TEXT", false, 0));
        _columnsCLOUDIMAGE.put("IMG_SIZE", new TableInfo.Column("IMG_SIZE", "INTEGER", false, 0));
        _columnsCLOUDIMAGE.put("IMG_PATH", new TableInfo.Column("IMG_PATH", "TEXT", false, 0));
        _columnsCLOUDIMAGE.put("IS_DOWNLOAD", new TableInfo.Column("IS_DOWNLOAD", "INTEGER", false, 0));
        // IMG_SCORE is the only NOT NULL column of CLOUD_IMAGE, so it alone gets true. An insert
        // that omits it fails, while every other column of the table, `_id` included, accepts
        // NULL.
        _columnsCLOUDIMAGE.put("IMG_SCORE", new TableInfo.Column("IMG_SCORE", "REAL", true, 0));
        // The two empty sets say the table is expected to have no foreign keys and no indices. A
        // foreign key added to the CREATE statement would need a matching entry here for the
        // comparison to pass.
        TableInfo _infoCLOUDIMAGE = new TableInfo("CLOUD_IMAGE", _columnsCLOUDIMAGE, new HashSet(0), new HashSet(0));
        // TableInfo.read() reads the live table's columns back from the database. A table that
        // does not exist reads back with no columns, so it never equals the expected value and the
        // check below throws for it.
        TableInfo _existingCLOUDIMAGE = TableInfo.read(_db, "CLOUD_IMAGE");
        // equals() returns false for a different table name, for a column missing on either side,
        // or for a column whose NOT NULL flag or key position differs from the expected entry.
        if (!_infoCLOUDIMAGE.equals(_existingCLOUDIMAGE)) {
            // The message names the table and a class, then prints the expected and the found
            // TableInfo one after the other. Throwing here ends validateMigration(), so the tables
            // after CLOUD_IMAGE are not examined in that run, and a report names only the first
            // table that differs.
            throw new IllegalStateException("Migration didn't properly handle CLOUD_IMAGE(com.renvozo.template.bean.CloudImage).\n Expected:\n" + _infoCLOUDIMAGE + "\n Found:\n" + _existingCLOUDIMAGE);
        }
        // Capacity 73 is rounded up to 128 buckets by HashMap. The resulting threshold of 96 is
        // above the 73 entries, so unlike the CLOUD_IMAGE map, this one never resizes.
        HashMap<String, TableInfo.Column> _columnsARMATERIAL = new HashMap(73);
        _columnsARMATERIAL.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        // The booleans mirror the CREATE statement. Each INTEGER NOT NULL column of AR_MATERIAL
        // gets true, and each of the 14 TEXT columns, starting with MIN_VERSION below, gets false.
        _columnsARMATERIAL.put("NUMBER", new TableInfo.Column("NUMBER", "INTEGER", true, 0));
        _columnsARMATERIAL.put("SORT", new TableInfo.Column("SORT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("VERSION_CONTROL", new TableInfo.Column("VERSION_CONTROL", "INTEGER", true, 0));
        _columnsARMATERIAL.put("MIN_VERSION", new TableInfo.Column("MIN_VERSION", "TEXT", false, 0));
        _columnsARMATERIAL.put("MAX_VERSION", new TableInfo.Column("MAX_VERSION", "TEXT", false, 0));
        _columnsARMATERIAL.put("FILE_URL", new TableInfo.Column("FILE_URL", "TEXT", false, 0));
        _columnsARMATERIAL.put("FILE_SIZE", new TableInfo.Column("FILE_SIZE", "TEXT", false, 0));
        _columnsARMATERIAL.put("THUMBNAIL", new TableInfo.Column("THUMBNAIL", "TEXT", false, 0));
        _columnsARMATERIAL.put("PREVIEW_URL", new TableInfo.Column("PREVIEW_URL", "TEXT", false, 0));
        _columnsARMATERIAL.put("IS_HOT", new TableInfo.Column("IS_HOT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("HOT_SORT", new TableInfo.Column("HOT_SORT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("HOT_END_TIME", new TableInfo.Column("HOT_END_TIME", "INTEGER", true, 0));
        _columnsARMATERIAL.put("INTERACTIVE", new TableInfo.Column("INTERACTIVE", "INTEGER", true, 0));
        _columnsARMATERIAL.put("AUTO_DOWNLOAD", new TableInfo.Column("AUTO_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_NEW", new TableInfo.Column("IS_NEW", "INTEGER", true, 0));
        _columnsARMATERIAL.put("NEW_SORT", new TableInfo.Column("NEW_SORT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("RED_TIME", new TableInfo.Column("RED_TIME", "INTEGER", true, 0));
        _columnsARMATERIAL.put("NEW_END_TIME", new TableInfo.Column("NEW_END_TIME", "INTEGER", true, 0));
        _columnsARMATERIAL.put("END_TIME", new TableInfo.Column("END_TIME", "INTEGER", true, 0));
        _columnsARMATERIAL.put("WEIGHT", new TableInfo.Column("WEIGHT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("AFTER_WEIGHT", new TableInfo.Column("AFTER_WEIGHT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0));
        _columnsARMATERIAL.put("BGM_FLAG", new TableInfo.Column("BGM_FLAG", "INTEGER", true, 0));
        _columnsARMATERIAL.put("DBG_ENABLE", new TableInfo.Column("DBG_ENABLE", "INTEGER", true, 0));
        _columnsARMATERIAL.put("DBG_URL", new TableInfo.Column("DBG_URL", "TEXT", false, 0));
        _columnsARMATERIAL.put("DBG_NUMBER", new TableInfo.Column("DBG_NUMBER", "TEXT", false, 0));
        _columnsARMATERIAL.put("IS_3D", new TableInfo.Column("IS_3D", "INTEGER", true, 0));
        _columnsARMATERIAL.put("FEATURED_SORT", new TableInfo.Column("FEATURED_SORT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_FEATURED", new TableInfo.Column("IS_FEATURED", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_COLLECTED", new TableInfo.Column("IS_COLLECTED", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_DOWNLOAD", new TableInfo.Column("IS_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_DOWNLOADING", new TableInfo.Column("IS_DOWNLOADING", "INTEGER", true, 0));
        _columnsARMATERIAL.put("DOWNLOAD_TIME", new TableInfo.Column("DOWNLOAD_TIME", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_HIDE_RED", new TableInfo.Column("IS_HIDE_RED", "INTEGER", true, 0));
        _columnsARMATERIAL.put("GROUP_NUMBER", new TableInfo.Column("GROUP_NUMBER", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_BG_DOWNLOAD", new TableInfo.Column("IS_BG_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_BG_DOWNLOADING", new TableInfo.Column("IS_BG_DOWNLOADING", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_3D_DOWNLOAD", new TableInfo.Column("IS_3D_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_3D_DOWNLOADING", new TableInfo.Column("IS_3D_DOWNLOADING", "INTEGER", true, 0));
        _columnsARMATERIAL.put("END_USE_TIME", new TableInfo.Column("END_USE_TIME", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_DYE_HAIR", new TableInfo.Column("IS_DYE_HAIR", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_DYE_HAIR_DOWNLOAD", new TableInfo.Column("IS_DYE_HAIR_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_DYE_HAIR_DOWNLOADING", new TableInfo.Column("IS_DYE_HAIR_DOWNLOADING", "INTEGER", true, 0));
        _columnsARMATERIAL.put("COLLECTION_TIME", new TableInfo.Column("COLLECTION_TIME", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_HUMAN_POSTURE", new TableInfo.Column("IS_HUMAN_POSTURE", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_HUMAN_DOWNLOAD", new TableInfo.Column("IS_HUMAN_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_HUMAN_DOWNLOADING", new TableInfo.Column("IS_HUMAN_DOWNLOADING", "INTEGER", true, 0));
        _columnsARMATERIAL.put("AR_ONLINE_TEXT", new TableInfo.Column("AR_ONLINE_TEXT", "TEXT", false, 0));
        _columnsARMATERIAL.put("IS_SWITCHING", new TableInfo.Column("IS_SWITCHING", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_PHYSICAL", new TableInfo.Column("IS_PHYSICAL", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_TOUCH", new TableInfo.Column("IS_TOUCH", "INTEGER", true, 0));
        _columnsARMATERIAL.put("REGION_HOT_SORT", new TableInfo.Column("REGION_HOT_SORT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_ANIMAL_DOWNLOAD", new TableInfo.Column("IS_ANIMAL_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_PET", new TableInfo.Column("IS_PET", "INTEGER", true, 0));
        _columnsARMATERIAL.put("REDIRECT_TO", new TableInfo.Column("REDIRECT_TO", "TEXT", false, 0));
        _columnsARMATERIAL.put("ENABLE_TEXT", new TableInfo.Column("ENABLE_TEXT", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_AFTER_SHARE", new TableInfo.Column("IS_AFTER_SHARE", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_SHARE_LOCK", new TableInfo.Column("IS_SHARE_LOCK", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_SKELETAL", new TableInfo.Column("IS_SKELETAL", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_SKELETON_DOWNLOAD", new TableInfo.Column("IS_SKELETON_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_FACE_3D_V2", new TableInfo.Column("IS_FACE_3D_V2", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IS_FACE_3D_V2_DOWNLOAD", new TableInfo.Column("IS_FACE_3D_V2_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("AR_CORE_TYPE", new TableInfo.Column("AR_CORE_TYPE", "INTEGER", true, 0));
        _columnsARMATERIAL.put("MAKE_LEVEL", new TableInfo.Column("MAKE_LEVEL", "INTEGER", true, 0));
        _columnsARMATERIAL.put("BEAUTY_LEVEL", new TableInfo.Column("BEAUTY_LEVEL", "INTEGER", true, 0));
        _columnsARMATERIAL.put("AR_HELP_TITLE", new TableInfo.Column("AR_HELP_TITLE", "TEXT", false, 0));
        _columnsARMATERIAL.put("AR_HELP_RULE", new TableInfo.Column("AR_HELP_RULE", "INTEGER", true, 0));
        _columnsARMATERIAL.put("AR_HELP_URL", new TableInfo.Column("AR_HELP_URL", "TEXT", false, 0));
        _columnsARMATERIAL.put("AR_HELP_IS_DOWNLOAD", new TableInfo.Column("AR_HELP_IS_DOWNLOAD", "INTEGER", true, 0));
        _columnsARMATERIAL.put("AR_HELP_TIP_TYPE", new TableInfo.Column("AR_HELP_TIP_TYPE", "INTEGER", true, 0));
        _columnsARMATERIAL.put("IP_COLOR_CODE", new TableInfo.Column("IP_COLOR_CODE", "TEXT", false, 0));
        _columnsARMATERIAL.put("LOCATIONS", new TableInfo.Column("LOCATIONS", "INTEGER", true, 0));
        // The table name appears three times in each block: in this constructor, in the read()
        // call and in the exception message. A block copied for another table needs the name
        // changed in all three places, or it compares against the wrong table.
        TableInfo _infoARMATERIAL = new TableInfo("AR_MATERIAL", _columnsARMATERIAL, new HashSet(0), new HashSet(0));
        TableInfo _existingARMATERIAL = TableInfo.read(_db, "AR_MATERIAL");
        if (!_infoARMATERIAL.equals(_existingARMATERIAL)) {
            throw new IllegalStateException("Migration didn't properly handle AR_MATERIAL(com.renvozo.template.bean.ArMaterial).\n Expected:\n" + _infoARMATERIAL + "\n Found:\n" + _existingARMATERIAL);
        }
        // Sixteen entries for the sixteen columns of AR_MATERIAL_GROUP. Both sides are compared as
        // maps keyed by name, so the order of the put calls need not follow the column order of
        // the CREATE statement.
        HashMap<String, TableInfo.Column> _columnsARMATERIALGROUP = new HashMap(16);
        _columnsARMATERIALGROUP.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsARMATERIALGROUP.put("NUMBER", new TableInfo.Column("NUMBER", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("VERSION_CONTROL", new TableInfo.Column("VERSION_CONTROL", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("MIN_VERSION", new TableInfo.Column("MIN_VERSION", "TEXT", false, 0));
        _columnsARMATERIALGROUP.put("MAX_VERSION", new TableInfo.Column("MAX_VERSION", "TEXT", false, 0));
        _columnsARMATERIALGROUP.put("END_TIME", new TableInfo.Column("END_TIME", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("ICON", new TableInfo.Column("ICON", "TEXT", false, 0));
        _columnsARMATERIALGROUP.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0));
        _columnsARMATERIALGROUP.put("SORT", new TableInfo.Column("SORT", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("GROUP_RED", new TableInfo.Column("GROUP_RED", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("ONLINE_AT", new TableInfo.Column("ONLINE_AT", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("SEQUENCE", new TableInfo.Column("SEQUENCE", "TEXT", false, 0));
        _columnsARMATERIALGROUP.put("IS_RED", new TableInfo.Column("IS_RED", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("IS_IP", new TableInfo.Column("IS_IP", "INTEGER", true, 0));
        _columnsARMATERIALGROUP.put("AD_SLOT_ID", new TableInfo.Column("AD_SLOT_ID", "TEXT", false, 0));
        _columnsARMATERIALGROUP.put("IP_LOGO", new TableInfo.Column("IP_LOGO", "TEXT", false, 0));
        TableInfo _infoARMATERIALGROUP = new TableInfo("AR_MATERIAL_GROUP", _columnsARMATERIALGROUP, new HashSet(0), new HashSet(0));
        TableInfo _existingARMATERIALGROUP = TableInfo.read(_db, "AR_MATERIAL_GROUP");
        if (!_infoARMATERIALGROUP.equals(_existingARMATERIALGROUP)) {
            throw new IllegalStateException("Migration didn't properly handle AR_MATERIAL_GROUP(com.renvozo.template.bean.ArMaterialGroup).\n Expected:\n" + _infoARMATERIALGROUP + "\n Found:\n" + _existingARMATERIALGROUP);
        }
        // FILTER has 35 columns, and this map holds one entry for each.
        HashMap<String, TableInfo.Column> _columnsFILTER = new HashMap(35);
        _columnsFILTER.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        // FILTER_ID here and GROUP_ID further down are the only INTEGER columns of FILTER besides
        // `_id` entered with false, because neither is declared NOT NULL. Adding NOT NULL to
        // either in the CREATE statement requires true here.
        _columnsFILTER.put("FILTER_ID", new TableInfo.Column("FILTER_ID", "INTEGER", false, 0));
        _columnsFILTER.put("BEAUTY_ALPHA", new TableInfo.Column("BEAUTY_ALPHA", "INTEGER", true, 0));
        _columnsFILTER.put("FILTER_PATH", new TableInfo.Column("FILTER_PATH", "TEXT", false, 0));
        _columnsFILTER.put("ALPHA", new TableInfo.Column("ALPHA", "INTEGER", true, 0));
        _columnsFILTER.put("THUMBNAIL", new TableInfo.Column("THUMBNAIL", "TEXT", false, 0));
        _columnsFILTER.put("DARK_TYPE", new TableInfo.Column("DARK_TYPE", "INTEGER", true, 0));
        _columnsFILTER.put("DARK_AFTER", new TableInfo.Column("DARK_AFTER", "INTEGER", true, 0));
        _columnsFILTER.put("FORCE_OPEN_DARK", new TableInfo.Column("FORCE_OPEN_DARK", "INTEGER", true, 0));
        _columnsFILTER.put("FORCE_OPEN_BLUR", new TableInfo.Column("FORCE_OPEN_BLUR", "INTEGER", true, 0));
        _columnsFILTER.put("STATICS_ID", new TableInfo.Column("STATICS_ID", "TEXT", false, 0));
        _columnsFILTER.put("WEIGHT", new TableInfo.Column("WEIGHT", "INTEGER", true, 0));
        _columnsFILTER.put("MAX_COUNT", new TableInfo.Column("MAX_COUNT", "INTEGER", true, 0));
        _columnsFILTER.put("NEED_BODY_MASK", new TableInfo.Column("NEED_BODY_MASK", "TEXT", false, 0));
        _columnsFILTER.put("NEED_HAIR_MASK", new TableInfo.Column("NEED_HAIR_MASK", "TEXT", false, 0));
        _columnsFILTER.put("EN", new TableInfo.Column("EN", "TEXT", false, 0));
        _columnsFILTER.put("ZH", new TableInfo.Column("ZH", "TEXT", false, 0));
        _columnsFILTER.put("TW", new TableInfo.Column("TW", "TEXT", false, 0));
        _columnsFILTER.put("JP", new TableInfo.Column("JP", "TEXT", false, 0));
        _columnsFILTER.put("KO", new TableInfo.Column("KO", "TEXT", false, 0));
        _columnsFILTER.put("PT", new TableInfo.Column("PT", "TEXT", false, 0));
        _columnsFILTER.put("ES", new TableInfo.Column("ES", "TEXT", false, 0));
        _columnsFILTER.put("VI", new TableInfo.Column("VI", "TEXT", false, 0));
        _columnsFILTER.put("TH", new TableInfo.Column("TH", "TEXT", false, 0));
        // The map key is the bare name IN, as the database reports it, without the backticks the
        // CREATE statement needs to use the reserved word as a column name.
        _columnsFILTER.put("IN", new TableInfo.Column("IN", "TEXT", false, 0));
        _columnsFILTER.put("GROUP_NUMBER", new TableInfo.Column("GROUP_NUMBER", "INTEGER", true, 0));
        _columnsFILTER.put("IS_COLLECTION", new TableInfo.Column("IS_COLLECTION", "INTEGER", true, 0));
        _columnsFILTER.put("ALPHA_BEAUTIFY", new TableInfo.Column("ALPHA_BEAUTIFY", "INTEGER", true, 0));
        _columnsFILTER.put("GROUP_ID", new TableInfo.Column("GROUP_ID", "INTEGER", false, 0));
        _columnsFILTER.put("NEED_NEW_MODE", new TableInfo.Column("NEED_NEW_MODE", "TEXT", false, 0));
        _columnsFILTER.put("SAMPLE_PICTURE", new TableInfo.Column("SAMPLE_PICTURE", "TEXT", false, 0));
        _columnsFILTER.put("FILE", new TableInfo.Column("FILE", "TEXT", false, 0));
        _columnsFILTER.put("IS_DOWNLOAD", new TableInfo.Column("IS_DOWNLOAD", "INTEGER", true, 0));
        _columnsFILTER.put("IS_RECOMMEND", new TableInfo.Column("IS_RECOMMEND", "INTEGER", true, 0));
        _columnsFILTER.put("COLLECT_TIME", new TableInfo.Column("COLLECT_TIME", "INTEGER", true, 0));
        TableInfo _infoFILTER = new TableInfo("FILTER", _columnsFILTER, new HashSet(0), new HashSet(0));
        TableInfo _existingFILTER = TableInfo.read(_db, "FILTER");
        if (!_infoFILTER.equals(_existingFILTER)) {
            throw new IllegalStateException("Migration didn't properly handle FILTER(com.renvozo.template.bean.Filter).\n Expected:\n" + _infoFILTER + "\n Found:\n" + _existingFILTER);
        }
        // 31 entries for the 31 columns of FILTER_GROUP. The map is compared as a whole, so a
        // column that exists in the database but is absent here fails the check just as a missing
        // column does.
        HashMap<String, TableInfo.Column> _columnsFILTERGROUP = new HashMap(31);
        _columnsFILTERGROUP.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsFILTERGROUP.put("NUMBER", new TableInfo.Column("NUMBER", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("VERSION_CONTROL", new TableInfo.Column("VERSION_CONTROL", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("MIN_VERSION", new TableInfo.Column("MIN_VERSION", "TEXT", false, 0));
        _columnsFILTERGROUP.put("MAX_VERSION", new TableInfo.Column("MAX_VERSION", "TEXT", false, 0));
        _columnsFILTERGROUP.put("FILE", new TableInfo.Column("FILE", "TEXT", false, 0));
        _columnsFILTERGROUP.put("ICON", new TableInfo.Column("ICON", "TEXT", false, 0));
        _columnsFILTERGROUP.put("UNION_ICON", new TableInfo.Column("UNION_ICON", "TEXT", false, 0));
        _columnsFILTERGROUP.put("IS_PAID", new TableInfo.Column("IS_PAID", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("PAID_INFO", new TableInfo.Column("PAID_INFO", "TEXT", false, 0));
        _columnsFILTERGROUP.put("RECOMMEND", new TableInfo.Column("RECOMMEND", "INTEGER", true, 0));
        // IS_CURRENT_VSERSION is spelled as in the CREATE statement. Names are compared exactly,
        // so a spelling change in only one place shows up as one column missing and one extra.
        _columnsFILTERGROUP.put("IS_CURRENT_VSERSION", new TableInfo.Column("IS_CURRENT_VSERSION", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("SAMPLE_PICTURE", new TableInfo.Column("SAMPLE_PICTURE", "TEXT", false, 0));
        _columnsFILTERGROUP.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0));
        _columnsFILTERGROUP.put("DESCRIPTION", new TableInfo.Column("DESCRIPTION", "TEXT", false, 0));
        _columnsFILTERGROUP.put("COUNT", new TableInfo.Column("COUNT", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("IS_DOWNLOAD", new TableInfo.Column("IS_DOWNLOAD", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("IS_DOWNLOADING", new TableInfo.Column("IS_DOWNLOADING", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("DOWNLOAD_TIME", new TableInfo.Column("DOWNLOAD_TIME", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("IS_USE", new TableInfo.Column("IS_USE", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("OLD_DATA", new TableInfo.Column("OLD_DATA", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("AUTO_DOWNLOAD", new TableInfo.Column("AUTO_DOWNLOAD", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("IS_INTERNAL", new TableInfo.Column("IS_INTERNAL", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("EXPAND", new TableInfo.Column("EXPAND", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("MONEY", new TableInfo.Column("MONEY", "TEXT", false, 0));
        _columnsFILTERGROUP.put("SORT", new TableInfo.Column("SORT", "INTEGER", false, 0));
        _columnsFILTERGROUP.put("IS_IN", new TableInfo.Column("IS_IN", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("REPEAT_INFO", new TableInfo.Column("REPEAT_INFO", "TEXT", false, 0));
        _columnsFILTERGROUP.put("IS_RECOMMEND", new TableInfo.Column("IS_RECOMMEND", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("IS_CONTAIN_RECOMMEND_FILTER", new TableInfo.Column("IS_CONTAIN_RECOMMEND_FILTER", "INTEGER", true, 0));
        _columnsFILTERGROUP.put("ID_GROUP_EXPLAIN", new TableInfo.Column("ID_GROUP_EXPLAIN", "TEXT", false, 0));
        TableInfo _infoFILTERGROUP = new TableInfo("FILTER_GROUP", _columnsFILTERGROUP, new HashSet(0), new HashSet(0));
        TableInfo _existingFILTERGROUP = TableInfo.read(_db, "FILTER_GROUP");
        if (!_infoFILTERGROUP.equals(_existingFILTERGROUP)) {
            throw new IllegalStateException("Migration didn't properly handle FILTER_GROUP(com.renvozo.template.bean.FilterGroup).\n Expected:\n" + _infoFILTERGROUP + "\n Found:\n" + _existingFILTERGROUP);
        }
        // Six entries. NUMBER and CATEGORY_NUMBER are both NOT NULL, so both get true.
        HashMap<String, TableInfo.Column> _columnsARMATERIALPAIDINFO = new HashMap(6);
        _columnsARMATERIALPAIDINFO.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsARMATERIALPAIDINFO.put("NUMBER", new TableInfo.Column("NUMBER", "INTEGER", true, 0));
        _columnsARMATERIALPAIDINFO.put("CATEGORY_NUMBER", new TableInfo.Column("CATEGORY_NUMBER", "INTEGER", true, 0));
        _columnsARMATERIALPAIDINFO.put("GOODS_ID", new TableInfo.Column("GOODS_ID", "TEXT", false, 0));
        _columnsARMATERIALPAIDINFO.put("ITEMS", new TableInfo.Column("ITEMS", "TEXT", false, 0));
        _columnsARMATERIALPAIDINFO.put("IS_PAID", new TableInfo.Column("IS_PAID", "INTEGER", true, 0));
        TableInfo _infoARMATERIALPAIDINFO = new TableInfo("AR_MATERIAL_PAID_INFO", _columnsARMATERIALPAIDINFO, new HashSet(0), new HashSet(0));
        TableInfo _existingARMATERIALPAIDINFO = TableInfo.read(_db, "AR_MATERIAL_PAID_INFO");
        if (!_infoARMATERIALPAIDINFO.equals(_existingARMATERIALPAIDINFO)) {
            throw new IllegalStateException("Migration didn't properly handle AR_MATERIAL_PAID_INFO(com.renvozo.template.bean.ArMaterialPaidInfo).\n Expected:\n" + _infoARMATERIALPAIDINFO + "\n Found:\n" + _existingARMATERIALPAIDINFO);
        }
        // Every entry for CHAT_FILED carries false, matching a CREATE statement that has no NOT
        // NULL at all. `_id` still carries key position 1.
        HashMap<String, TableInfo.Column> _columnsCHATFILED = new HashMap(5);
        _columnsCHATFILED.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsCHATFILED.put("UID", new TableInfo.Column("UID", "TEXT", false, 0));
        _columnsCHATFILED.put("TOKEN", new TableInfo.Column("TOKEN", "TEXT", false, 0));
        _columnsCHATFILED.put("IMAGE_PATH", new TableInfo.Column("IMAGE_PATH", "TEXT", false, 0));
        _columnsCHATFILED.put("UPLOAD_STATE", new TableInfo.Column("UPLOAD_STATE", "INTEGER", false, 0));
        TableInfo _infoCHATFILED = new TableInfo("CHAT_FILED", _columnsCHATFILED, new HashSet(0), new HashSet(0));
        TableInfo _existingCHATFILED = TableInfo.read(_db, "CHAT_FILED");
        if (!_infoCHATFILED.equals(_existingCHATFILED)) {
            throw new IllegalStateException("Migration didn't properly handle CHAT_FILED(com.renvozo.template.bean.ChatFiled).\n Expected:\n" + _infoCHATFILED + "\n Found:\n" + _existingCHATFILED);
        }
        HashMap<String, TableInfo.Column> _columnsLOCALIMAGE = new HashMap(5);
        // true together with 1 describes the NOT NULL TEXT key of LOCAL_IMAGE. Removing NOT NULL
        // from the CREATE statement would leave the 1 correct but make the true wrong, and the
        // check would throw.
        _columnsLOCALIMAGE.put("IMG_ID", new TableInfo.Column("IMG_ID", "TEXT", true, 1));
        _columnsLOCALIMAGE.put("IMG_PATH", new TableInfo.Column("IMG_PATH", "TEXT", false, 0));
        _columnsLOCALIMAGE.put("IMG_SIZE", new TableInfo.Column("IMG_SIZE", "INTEGER", false, 0));
        // IMG_DATE is the only required column of LOCAL_IMAGE besides the key. IMG_SIZE above is
        // an INTEGER that may be NULL.
        _columnsLOCALIMAGE.put("IMG_DATE", new TableInfo.Column("IMG_DATE", "INTEGER", true, 0));
        _columnsLOCALIMAGE.put("IMG_EDIT_RECORD", new TableInfo.Column("IMG_EDIT_RECORD", "TEXT", false, 0));
        TableInfo _infoLOCALIMAGE = new TableInfo("LOCAL_IMAGE", _columnsLOCALIMAGE, new HashSet(0), new HashSet(0));
        TableInfo _existingLOCALIMAGE = TableInfo.read(_db, "LOCAL_IMAGE");
        if (!_infoLOCALIMAGE.equals(_existingLOCALIMAGE)) {
            throw new IllegalStateException("Migration didn't properly handle LOCAL_IMAGE(com.renvozo.template.bean.LocalImage).\n Expected:\n" + _infoLOCALIMAGE + "\n Found:\n" + _existingLOCALIMAGE);
        }
        // Nine entries. Every CHAT column except the key is entered with false, since none of them
        // is declared NOT NULL.
        HashMap<String, TableInfo.Column> _columnsCHAT = new HashMap(9);
        // The CHAT key is checked as REAL, NOT NULL, at position 1. A change to the type of ID in
        // the CREATE statement has to be made here as well.
        _columnsCHAT.put("ID", new TableInfo.Column("ID", "REAL", true, 1));
        _columnsCHAT.put("UID", new TableInfo.Column("UID", "TEXT", false, 0));
        _columnsCHAT.put("CONTENT", new TableInfo.Column("CONTENT", "TEXT", false, 0));
        _columnsCHAT.put("ROLE", new TableInfo.Column("ROLE", "INTEGER", false, 0));
        _columnsCHAT.put("TIME", new TableInfo.Column("TIME", "TEXT", false, 0));
        _columnsCHAT.put("CHAT_FAIL", new TableInfo.Column("CHAT_FAIL", "INTEGER", false, 0));
        _columnsCHAT.put("IMAGE", new TableInfo.Column("IMAGE", "TEXT", false, 0));
        _columnsCHAT.put("HASIMG", new TableInfo.Column("HASIMG", "INTEGER", false, 0));
        _columnsCHAT.put("UPLOAD_STATE", new TableInfo.Column("UPLOAD_STATE", "INTEGER", false, 0));
        TableInfo _infoCHAT = new TableInfo("CHAT", _columnsCHAT, new HashSet(0), new HashSet(0));
        TableInfo _existingCHAT = TableInfo.read(_db, "CHAT");
        if (!_infoCHAT.equals(_existingCHAT)) {
            throw new IllegalStateException("Migration didn't properly handle CHAT(com.renvozo.template.bean.Chat).\n Expected:\n" + _infoCHAT + "\n Found:\n" + _existingCHAT);
        }
        HashMap<String, TableInfo.Column> _columnsIMAGECLASSIFY = new HashMap(3);
        _columnsIMAGECLASSIFY.put("CLASSIFICATION", new TableInfo.Column("CLASSIFICATION", "INTEGER", true, 0));
        // PATH is added second, after CLASSIFICATION, yet it carries position 1. The number counts
        // places within the primary key, not within the table, so CLASSIFICATION keeps 0.
        _columnsIMAGECLASSIFY.put("PATH", new TableInfo.Column("PATH", "TEXT", true, 1));
        _columnsIMAGECLASSIFY.put("GROUP_FEATURE", new TableInfo.Column("GROUP_FEATURE", "TEXT", false, 0));
        TableInfo _infoIMAGECLASSIFY = new TableInfo("IMAGE_CLASSIFY", _columnsIMAGECLASSIFY, new HashSet(0), new HashSet(0));
        TableInfo _existingIMAGECLASSIFY = TableInfo.read(_db, "IMAGE_CLASSIFY");
        if (!_infoIMAGECLASSIFY.equals(_existingIMAGECLASSIFY)) {
            throw new IllegalStateException("Migration didn't properly handle IMAGE_CLASSIFY(com.renvozo.template.bean.ImageClassifyEntity).\n Expected:\n" + _infoIMAGECLASSIFY + "\n Found:\n" + _existingIMAGECLASSIFY);
        }
        HashMap<String, TableInfo.Column> _columnsARDIYMATERIALGROUP = new HashMap(8);
        // `_id` gets true here because AR_DIY_MATERIAL_GROUP declares it NOT NULL. The `_id`
        // entries of the first seven tables are entered with false.
        _columnsARDIYMATERIALGROUP.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsARDIYMATERIALGROUP.put("VERSION_CONTROL", new TableInfo.Column("VERSION_CONTROL", "INTEGER", true, 0));
        _columnsARDIYMATERIALGROUP.put("MIN_VERSION", new TableInfo.Column("MIN_VERSION", "TEXT", false, 0));
        _columnsARDIYMATERIALGROUP.put("MAX_VERSION", new TableInfo.Column("MAX_VERSION", "TEXT", false, 0));
        _columnsARDIYMATERIALGROUP.put("SORT", new TableInfo.Column("SORT", "INTEGER", true, 0));
        _columnsARDIYMATERIALGROUP.put("END_TIME", new TableInfo.Column("END_TIME", "INTEGER", true, 0));
        _columnsARDIYMATERIALGROUP.put("THUMBNAIL", new TableInfo.Column("THUMBNAIL", "TEXT", false, 0));
        _columnsARDIYMATERIALGROUP.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0));
        TableInfo _infoARDIYMATERIALGROUP = new TableInfo("AR_DIY_MATERIAL_GROUP", _columnsARDIYMATERIALGROUP, new HashSet(0), new HashSet(0));
        TableInfo _existingARDIYMATERIALGROUP = TableInfo.read(_db, "AR_DIY_MATERIAL_GROUP");
        if (!_infoARDIYMATERIALGROUP.equals(_existingARDIYMATERIALGROUP)) {
            throw new IllegalStateException("Migration didn't properly handle AR_DIY_MATERIAL_GROUP(com.elrovio.camera.ardata.ArDiyMaterialGroup).\n Expected:\n" + _infoARDIYMATERIALGROUP + "\n Found:\n" + _existingARDIYMATERIALGROUP);
        }
        HashMap<String, TableInfo.Column> _columnsARDIYMATERIAL = new HashMap(16);
        // Sixteen entries. The four TEXT columns are the only ones entered with false; every other
        // entry, `_id` included, is true.
        _columnsARDIYMATERIAL.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsARDIYMATERIAL.put("GROUP_NUMBER", new TableInfo.Column("GROUP_NUMBER", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("SORT", new TableInfo.Column("SORT", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("THUMBNAIL", new TableInfo.Column("THUMBNAIL", "TEXT", false, 0));
        _columnsARDIYMATERIAL.put("VERSION_CONTROL", new TableInfo.Column("VERSION_CONTROL", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("MIN_VERSION", new TableInfo.Column("MIN_VERSION", "TEXT", false, 0));
        _columnsARDIYMATERIAL.put("MAX_VERSION", new TableInfo.Column("MAX_VERSION", "TEXT", false, 0));
        _columnsARDIYMATERIAL.put("END_TIME", new TableInfo.Column("END_TIME", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("IS_3D", new TableInfo.Column("IS_3D", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("IS_HAIR_COLOR", new TableInfo.Column("IS_HAIR_COLOR", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("PART", new TableInfo.Column("PART", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("FILE_PATH", new TableInfo.Column("FILE_PATH", "TEXT", false, 0));
        _columnsARDIYMATERIAL.put("IS_MATERIAL_DOWNLOADED", new TableInfo.Column("IS_MATERIAL_DOWNLOADED", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("IS_3D_DOWNLOADED", new TableInfo.Column("IS_3D_DOWNLOADED", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("IS_HAIR_DOWNLOAD", new TableInfo.Column("IS_HAIR_DOWNLOAD", "INTEGER", true, 0));
        _columnsARDIYMATERIAL.put("DOWNLOAD_TIME", new TableInfo.Column("DOWNLOAD_TIME", "INTEGER", true, 0));
        TableInfo _infoARDIYMATERIAL = new TableInfo("AR_DIY_MATERIAL", _columnsARDIYMATERIAL, new HashSet(0), new HashSet(0));
        TableInfo _existingARDIYMATERIAL = TableInfo.read(_db, "AR_DIY_MATERIAL");
        if (!_infoARDIYMATERIAL.equals(_existingARDIYMATERIAL)) {
            throw new IllegalStateException("Migration didn't properly handle AR_DIY_MATERIAL(com.elrovio.camera.ardata.ArDiyMaterial).\n Expected:\n" + _infoARDIYMATERIAL + "\n Found:\n" + _existingARDIYMATERIAL);
        }
        HashMap<String, TableInfo.Column> _columnsMAKEUPENTITY = new HashMap(17);
        // The keys of this map are lower case because MAKEUP_ENTITY's columns are. Column names
        // are compared as exact strings, so a key such as NAME would not match the name column the
        // database reports.
        _columnsMAKEUPENTITY.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMAKEUPENTITY.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMAKEUPENTITY.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("alpha", new TableInfo.Column("alpha", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("default_alpha", new TableInfo.Column("default_alpha", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("is_internal", new TableInfo.Column("is_internal", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("version_control", new TableInfo.Column("version_control", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("min_version", new TableInfo.Column("min_version", "TEXT", false, 0));
        _columnsMAKEUPENTITY.put("max_version", new TableInfo.Column("max_version", "TEXT", false, 0));
        _columnsMAKEUPENTITY.put("red_end_time", new TableInfo.Column("red_end_time", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("auto_download", new TableInfo.Column("auto_download", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsMAKEUPENTITY.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        _columnsMAKEUPENTITY.put("is_downloaded", new TableInfo.Column("is_downloaded", "INTEGER", true, 0));
        _columnsMAKEUPENTITY.put("apply_model", new TableInfo.Column("apply_model", "INTEGER", true, 0));
        TableInfo _infoMAKEUPENTITY = new TableInfo("MAKEUP_ENTITY", _columnsMAKEUPENTITY, new HashSet(0), new HashSet(0));
        TableInfo _existingMAKEUPENTITY = TableInfo.read(_db, "MAKEUP_ENTITY");
        if (!_infoMAKEUPENTITY.equals(_existingMAKEUPENTITY)) {
            throw new IllegalStateException("Migration didn't properly handle MAKEUP_ENTITY(com.elrovio.camera.makeup.MakeupEntity).\n Expected:\n" + _infoMAKEUPENTITY + "\n Found:\n" + _existingMAKEUPENTITY);
        }
        HashMap<String, TableInfo.Column> _columnsPURCHASE = new HashMap(6);
        // `_ID` is upper case here to match PURCHASE's CREATE statement. The other tables with
        // this key spell it `_id`, and the two spellings are different map keys.
        _columnsPURCHASE.put("_ID", new TableInfo.Column("_ID", "INTEGER", true, 1));
        _columnsPURCHASE.put("ACCESS_TOKEN", new TableInfo.Column("ACCESS_TOKEN", "TEXT", true, 0));
        _columnsPURCHASE.put("SKU", new TableInfo.Column("SKU", "TEXT", true, 0));
        _columnsPURCHASE.put("RECEIPT", new TableInfo.Column("RECEIPT", "TEXT", false, 0));
        _columnsPURCHASE.put("SIGNATURE", new TableInfo.Column("SIGNATURE", "TEXT", false, 0));
        _columnsPURCHASE.put("ITEM_TYPE", new TableInfo.Column("ITEM_TYPE", "TEXT", false, 0));
        TableInfo _infoPURCHASE = new TableInfo("PURCHASE", _columnsPURCHASE, new HashSet(0), new HashSet(0));
        TableInfo _existingPURCHASE = TableInfo.read(_db, "PURCHASE");
        if (!_infoPURCHASE.equals(_existingPURCHASE)) {
            throw new IllegalStateException("Migration didn't properly handle PURCHASE(com.norsato.billing.Purchase).\n Expected:\n" + _infoPURCHASE + "\n Found:\n" + _existingPURCHASE);
        }
        HashMap<String, TableInfo.Column> _columnsFRENTITY = new HashMap(9);
        // FR_ENTITY's `id` is an INTEGER key declared NOT NULL, hence true and 1. The camelCase
        // names below, such as faceVerbsString, must match the CREATE statement exactly.
        _columnsFRENTITY.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFRENTITY.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsFRENTITY.put("color", new TableInfo.Column("color", "INTEGER", true, 0));
        _columnsFRENTITY.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFRENTITY.put("faceVerbsString", new TableInfo.Column("faceVerbsString", "TEXT", false, 0));
        _columnsFRENTITY.put("lastShowTime", new TableInfo.Column("lastShowTime", "TEXT", false, 0));
        _columnsFRENTITY.put("scanCount", new TableInfo.Column("scanCount", "INTEGER", true, 0));
        _columnsFRENTITY.put("askUserNameCount", new TableInfo.Column("askUserNameCount", "INTEGER", true, 0));
        _columnsFRENTITY.put("todayHasAsk", new TableInfo.Column("todayHasAsk", "INTEGER", true, 0));
        TableInfo _infoFRENTITY = new TableInfo("FR_ENTITY", _columnsFRENTITY, new HashSet(0), new HashSet(0));
        TableInfo _existingFRENTITY = TableInfo.read(_db, "FR_ENTITY");
        if (!_infoFRENTITY.equals(_existingFRENTITY)) {
            throw new IllegalStateException("Migration didn't properly handle FR_ENTITY(com.elrovio.camera.fr.FREntity).\n Expected:\n" + _infoFRENTITY + "\n Found:\n" + _existingFRENTITY);
        }
        HashMap<String, TableInfo.Column> _columnsMONTAGEGROUPENTITY = new HashMap(10);
        // `id` is a NOT NULL TEXT key here, entered exactly like `id` in MONTAGE_MATERIAL_ENTITY
        // below. Each table still has its own map and its own check.
        _columnsMONTAGEGROUPENTITY.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMONTAGEGROUPENTITY.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsMONTAGEGROUPENTITY.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0));
        _columnsMONTAGEGROUPENTITY.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0));
        _columnsMONTAGEGROUPENTITY.put("group_type", new TableInfo.Column("group_type", "INTEGER", true, 0));
        _columnsMONTAGEGROUPENTITY.put("group_sort", new TableInfo.Column("group_sort", "INTEGER", true, 0));
        _columnsMONTAGEGROUPENTITY.put("group_is_available", new TableInfo.Column("group_is_available", "INTEGER", true, 0));
        _columnsMONTAGEGROUPENTITY.put("group_gender", new TableInfo.Column("group_gender", "INTEGER", true, 0));
        _columnsMONTAGEGROUPENTITY.put("group_is_new_girl", new TableInfo.Column("group_is_new_girl", "INTEGER", true, 0));
        _columnsMONTAGEGROUPENTITY.put("group_is_new_man", new TableInfo.Column("group_is_new_man", "INTEGER", true, 0));
        TableInfo _infoMONTAGEGROUPENTITY = new TableInfo("MONTAGE_GROUP_ENTITY", _columnsMONTAGEGROUPENTITY, new HashSet(0), new HashSet(0));
        TableInfo _existingMONTAGEGROUPENTITY = TableInfo.read(_db, "MONTAGE_GROUP_ENTITY");
        if (!_infoMONTAGEGROUPENTITY.equals(_existingMONTAGEGROUPENTITY)) {
            throw new IllegalStateException("Migration didn't properly handle MONTAGE_GROUP_ENTITY(com.elrovio.camera.montage.MontageGroupEntity).\n Expected:\n" + _infoMONTAGEGROUPENTITY + "\n Found:\n" + _existingMONTAGEGROUPENTITY);
        }
        HashMap<String, TableInfo.Column> _columnsMONTAGEMATERIALENTITY = new HashMap(19);
        // Only `id` takes part in this table's key. material_id just below is an ordinary nullable
        // TEXT column with position 0.
        _columnsMONTAGEMATERIALENTITY.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMONTAGEMATERIALENTITY.put("material_id", new TableInfo.Column("material_id", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_name", new TableInfo.Column("material_name", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_type", new TableInfo.Column("material_type", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_sort", new TableInfo.Column("material_sort", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_download_type", new TableInfo.Column("material_download_type", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_is_available", new TableInfo.Column("material_is_available", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_gender", new TableInfo.Column("material_gender", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_is_new_girl", new TableInfo.Column("material_is_new_girl", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_is_new_man", new TableInfo.Column("material_is_new_man", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_is_paid", new TableInfo.Column("material_is_paid", "INTEGER", true, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_goods_id", new TableInfo.Column("material_goods_id", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_sample_url", new TableInfo.Column("material_sample_url", "TEXT", false, 0));
        _columnsMONTAGEMATERIALENTITY.put("material_limit_version", new TableInfo.Column("material_limit_version", "TEXT", false, 0));
        TableInfo _infoMONTAGEMATERIALENTITY = new TableInfo("MONTAGE_MATERIAL_ENTITY", _columnsMONTAGEMATERIALENTITY, new HashSet(0), new HashSet(0));
        TableInfo _existingMONTAGEMATERIALENTITY = TableInfo.read(_db, "MONTAGE_MATERIAL_ENTITY");
        if (!_infoMONTAGEMATERIALENTITY.equals(_existingMONTAGEMATERIALENTITY)) {
            throw new IllegalStateException("Migration didn't properly handle MONTAGE_MATERIAL_ENTITY(com.elrovio.camera.montage.MontageMaterialEntity).\n Expected:\n" + _infoMONTAGEMATERIALENTITY + "\n Found:\n" + _existingMONTAGEMATERIALENTITY);
        }
        HashMap<String, TableInfo.Column> _columnsFILTEREXPLAIN = new HashMap(7);
        // NUMBER is FILTER_EXPLAIN's key, so it is entered with true and 1. The NUMBER columns of
        // the other tables all carry position 0.
        _columnsFILTEREXPLAIN.put("NUMBER", new TableInfo.Column("NUMBER", "INTEGER", true, 1));
        _columnsFILTEREXPLAIN.put("VERSION_CONTROL", new TableInfo.Column("VERSION_CONTROL", "INTEGER", true, 0));
        _columnsFILTEREXPLAIN.put("MIN_VERSION", new TableInfo.Column("MIN_VERSION", "TEXT", false, 0));
        _columnsFILTEREXPLAIN.put("MAX_VERSION", new TableInfo.Column("MAX_VERSION", "TEXT", false, 0));
        _columnsFILTEREXPLAIN.put("SORT", new TableInfo.Column("SORT", "INTEGER", true, 0));
        _columnsFILTEREXPLAIN.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0));
        _columnsFILTEREXPLAIN.put("COLOR", new TableInfo.Column("COLOR", "TEXT", false, 0));
        TableInfo _infoFILTEREXPLAIN = new TableInfo("FILTER_EXPLAIN", _columnsFILTEREXPLAIN, new HashSet(0), new HashSet(0));
        TableInfo _existingFILTEREXPLAIN = TableInfo.read(_db, "FILTER_EXPLAIN");
        if (!_infoFILTEREXPLAIN.equals(_existingFILTEREXPLAIN)) {
            throw new IllegalStateException("Migration didn't properly handle FILTER_EXPLAIN(com.renvozo.template.bean.FilterExplain).\n Expected:\n" + _infoFILTEREXPLAIN + "\n Found:\n" + _existingFILTEREXPLAIN);
        }
        HashMap<String, TableInfo.Column> _columnsMOSAICLOCALENTITY = new HashMap(12);
        // mosaic_id, the NOT NULL TEXT key, is the only entry of MOSAIC_LOCAL_ENTITY with position
        // 1.
        _columnsMOSAICLOCALENTITY.put("mosaic_id", new TableInfo.Column("mosaic_id", "TEXT", true, 1));
        _columnsMOSAICLOCALENTITY.put("download_type", new TableInfo.Column("download_type", "INTEGER", true, 0));
        _columnsMOSAICLOCALENTITY.put("mosaic_name", new TableInfo.Column("mosaic_name", "TEXT", false, 0));
        _columnsMOSAICLOCALENTITY.put("mosaic_thumbnail", new TableInfo.Column("mosaic_thumbnail", "TEXT", false, 0));
        _columnsMOSAICLOCALENTITY.put("is_available", new TableInfo.Column("is_available", "INTEGER", true, 0));
        _columnsMOSAICLOCALENTITY.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMOSAICLOCALENTITY.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        _columnsMOSAICLOCALENTITY.put("material_md5", new TableInfo.Column("material_md5", "TEXT", false, 0));
        _columnsMOSAICLOCALENTITY.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsMOSAICLOCALENTITY.put("is_paid", new TableInfo.Column("is_paid", "INTEGER", true, 0));
        _columnsMOSAICLOCALENTITY.put("goods_id", new TableInfo.Column("goods_id", "TEXT", false, 0));
        _columnsMOSAICLOCALENTITY.put("paid_icon", new TableInfo.Column("paid_icon", "TEXT", false, 0));
        TableInfo _infoMOSAICLOCALENTITY = new TableInfo("MOSAIC_LOCAL_ENTITY", _columnsMOSAICLOCALENTITY, new HashSet(0), new HashSet(0));
        TableInfo _existingMOSAICLOCALENTITY = TableInfo.read(_db, "MOSAIC_LOCAL_ENTITY");
        // This is the last of the nineteen checks. validateMigration() returns normally only when
        // all of them pass, and it returns no value, so a caller learns of a mismatch only through
        // the IllegalStateException.
        if (!_infoMOSAICLOCALENTITY.equals(_existingMOSAICLOCALENTITY)) {
            throw new IllegalStateException("Migration didn't properly handle MOSAIC_LOCAL_ENTITY(com.norsato.beautymain.data.MosaicLocalEntity).\n Expected:\n" + _infoMOSAICLOCALENTITY + "\n Found:\n" + _existingMOSAICLOCALENTITY);
        }
    }
}
