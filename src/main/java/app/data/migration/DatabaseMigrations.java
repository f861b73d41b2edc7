package app.data.migration;

import android.arch.persistence.room.migration.Migration;

/** One step up from each older version; each step rebuilds the tables (see DatabaseMigration). */
public final class DatabaseMigrations {
    /**
     * Each step moves exactly one version up, from n to n+1. Room runs consecutive steps in order,
     * so a version-1 database passes through all 28 steps to reach 29. A missing step leaves every
     * older version with no path. The next schema version needs its own step here, from 29 to 30.
     */
    public static final Migration MIGRATION_1 = new DatabaseMigration(1, 2);
    public static final Migration MIGRATION_2 = new DatabaseMigration(2, 3);
    public static final Migration MIGRATION_3 = new DatabaseMigration(3, 4);
    public static final Migration MIGRATION_4 = new DatabaseMigration(4, 5);
    public static final Migration MIGRATION_5 = new DatabaseMigration(5, 6);
    public static final Migration MIGRATION_6 = new DatabaseMigration(6, 7);
    public static final Migration MIGRATION_7 = new DatabaseMigration(7, 8);
    public static final Migration MIGRATION_8 = new DatabaseMigration(8, 9);
    public static final Migration MIGRATION_9 = new DatabaseMigration(9, 10);
    public static final Migration MIGRATION_10 = new DatabaseMigration(10, 11);
    public static final Migration MIGRATION_11 = new DatabaseMigration(11, 12);
    public static final Migration MIGRATION_12 = new DatabaseMigration(12, 13);
    public static final Migration MIGRATION_13 = new DatabaseMigration(13, 14);
    public static final Migration MIGRATION_14 = new DatabaseMigration(14, 15);
    public static final Migration MIGRATION_15 = new DatabaseMigration(15, 16);
    public static final Migration MIGRATION_16 = new DatabaseMigration(16, 17);
    public static final Migration MIGRATION_17 = new DatabaseMigration(17, 18);
    public static final Migration MIGRATION_18 = new DatabaseMigration(18, 19);
    public static final Migration MIGRATION_19 = new DatabaseMigration(19, 20);
    public static final Migration MIGRATION_20 = new DatabaseMigration(20, 21);
    public static final Migration MIGRATION_21 = new DatabaseMigration(21, 22);
    public static final Migration MIGRATION_22 = new DatabaseMigration(22, 23);
    public static final Migration MIGRATION_23 = new DatabaseMigration(23, 24);
    public static final Migration MIGRATION_24 = new DatabaseMigration(24, 25);
    public static final Migration MIGRATION_25 = new DatabaseMigration(25, 26);
    public static final Migration MIGRATION_26 = new DatabaseMigration(26, 27);
    public static final Migration MIGRATION_27 = new DatabaseMigration(27, 28);
    public static final Migration MIGRATION_28 = new DatabaseMigration(28, 29);

    private DatabaseMigrations() {
    }
}
