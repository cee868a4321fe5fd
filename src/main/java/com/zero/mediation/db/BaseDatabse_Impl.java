package com.zero.mediation.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.response.cache.ResponseBodyRoomDao;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public class BaseDatabse_Impl extends BaseDatabse {
  private volatile IResponseBodyDao _responseBodyDao;

  @Override
  public IResponseBodyDao adResponseBodyDao() {
    // Double-checked lazy init: the field is volatile so a DAO built on one thread is seen fully
    // built on others, and the lock makes at most one instance.
    if (_responseBodyDao != null) {
      return _responseBodyDao;
    } else {
      synchronized(this) {
        if(_responseBodyDao == null) {
          _responseBodyDao = new ResponseBodyRoomDao(this);
        }
        return _responseBodyDao;
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 5. The hash passed here must equal the one written into room_master_table
    // below, or opening an existing file is rejected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // slotid is the primary key, so there is one row per slot. Column names, types and NOT
        // NULL flags must match validateMigration exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdResponseBody` (`code` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `rid` TEXT, `msg` TEXT, `slotid` TEXT NOT NULL, `adt` INTEGER NOT NULL, `adnum` INTEGER NOT NULL, `navt` INTEGER NOT NULL, `offdur` INTEGER NOT NULL, `waitime` INTEGER NOT NULL, `cwaittime` INTEGER NOT NULL, `model` INTEGER NOT NULL, `network` TEXT, `lastLoadTime` INTEGER, PRIMARY KEY(`slotid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps its identity hash in the single row with id 42; INSERT OR REPLACE keeps it at
        // one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6a7fb9790eea9308e57c77933e1c8a84\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays and is rewritten by
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `AdResponseBody`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker is initialised, since the
        // tracker works on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column(name, type, notNull, primaryKeyPosition): slotid is position 1 and every other
        // column is 0. This map has 14 entries, mirroring the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsAdResponseBody = new HashMap<String, TableInfo.Column>(14);
        _columnsAdResponseBody.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
        _columnsAdResponseBody.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0));
        _columnsAdResponseBody.put("rid", new TableInfo.Column("rid", "TEXT", false, 0));
        _columnsAdResponseBody.put("msg", new TableInfo.Column("msg", "TEXT", false, 0));
        _columnsAdResponseBody.put("slotid", new TableInfo.Column("slotid", "TEXT", true, 1));
        _columnsAdResponseBody.put("adt", new TableInfo.Column("adt", "INTEGER", true, 0));
        _columnsAdResponseBody.put("adnum", new TableInfo.Column("adnum", "INTEGER", true, 0));
        _columnsAdResponseBody.put("navt", new TableInfo.Column("navt", "INTEGER", true, 0));
        _columnsAdResponseBody.put("offdur", new TableInfo.Column("offdur", "INTEGER", true, 0));
        _columnsAdResponseBody.put("waitime", new TableInfo.Column("waitime", "INTEGER", true, 0));
        _columnsAdResponseBody.put("cwaittime", new TableInfo.Column("cwaittime", "INTEGER", true, 0));
        _columnsAdResponseBody.put("model", new TableInfo.Column("model", "INTEGER", true, 0));
        _columnsAdResponseBody.put("network", new TableInfo.Column("network", "TEXT", false, 0));
        _columnsAdResponseBody.put("lastLoadTime", new TableInfo.Column("lastLoadTime", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdResponseBody = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdResponseBody = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdResponseBody = new TableInfo("AdResponseBody", _columnsAdResponseBody, _foreignKeysAdResponseBody, _indicesAdResponseBody);
        // Compares the schema actually on disk after a migration with the expected one. Any
        // difference throws, so the database is never used with a mismatched table.
        final TableInfo _existingAdResponseBody = TableInfo.read(_db, "AdResponseBody");
        if (! _infoAdResponseBody.equals(_existingAdResponseBody)) {
          throw new IllegalStateException("Migration didn't properly handle AdResponseBody(com.zero.mediation.bean.ResponseBody).\n"
                  + " Expected:\n" + _infoAdResponseBody + "\n"
                  + " Found:\n" + _existingAdResponseBody);
        }
      }
    }, "6a7fb9790eea9308e57c77933e1c8a84");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AdResponseBody`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only AdResponseBody is observed for changes.
    return new InvalidationTracker(this, "AdResponseBody");
  }
}
