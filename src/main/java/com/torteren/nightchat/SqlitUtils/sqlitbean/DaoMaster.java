/*
 * Registers UserDataBeanDao as the schema's only DAO and hands its config map to each new
 * DaoSession. OpenHelper creates the tables on first open with ifNotExists false. DevOpenHelper
 * handles a version change by dropping with ifExists true and then reusing onCreate, so every
 * upgrade discards the existing data.
 */
package com.torteren.nightchat.SqlitUtils.sqlitbean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** greenDAO master of schema version 1: creates the tables and opens sessions. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDataBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserDataBeanDao.dropTable(db, ifExists);
    }

    /** A session on the named database; a schema change drops and recreates the tables. */
    public static DaoSession newDevSession(Context context, String name) {
        // Creates a new helper and opens a writable database on each call; the helper is not kept
        // afterwards.
        return new DaoMaster(new DevOpenHelper(context, name).getWritableDb()).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen here so that daoConfigMap holds the config that DaoSession
        // looks up.
        registerDaoClass(UserDataBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a Session identity scope, so repeated loads of one row return
        // the same entity object within this session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs either on a new database or right after
            // dropAllTables, when the table is absent.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists true lets the drop pass even when the table is missing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
