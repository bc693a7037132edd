/*
 * Concrete Room database that builds the SQLite open helper, defines the KeyWordBean schema and
 * hands out a lazily created DAO. createOpenHelper wires a RoomOpenHelper delegate whose callbacks
 * create, drop, open and validate the table. The identity hash stored in room_master_table and
 * passed to RoomOpenHelper lets Room check whether an existing file matches this schema. onOpen
 * keeps the database and starts the invalidation tracker, which watches the one table named in
 * createInvalidationTracker, and keyWordDao shares one DAO instance among all callers.
 */
package com.zendavex.gmall.base_module.local_repo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao;
import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class GmallDatabase_Impl extends GmallDatabase {
  /**
   * volatile so the unlocked first read in keyWordDao sees a fully constructed DAO published by
   * another thread.
   */
  private volatile KeyWordDao _keyWordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // keyWord is the NOT NULL primary key, module may be null, and updateAt must always be
        // present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KeyWordBean` (`keyWord` TEXT NOT NULL, `module` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`keyWord`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity hash, which must equal the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7d97f432af5d6c79668ec6c5b789f71f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `KeyWordBean`");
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
        mDatabase = _db;
        // Sets up change tracking on the opened database before any registered callbacks run their
        // own onOpen.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsKeyWordBean = new HashMap<String, TableInfo.Column>(3);
        _columnsKeyWordBean.put("keyWord", new TableInfo.Column("keyWord", "TEXT", true, 1));
        _columnsKeyWordBean.put("module", new TableInfo.Column("module", "TEXT", false, 0));
        _columnsKeyWordBean.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyWordBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyWordBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyWordBean = new TableInfo("KeyWordBean", _columnsKeyWordBean, _foreignKeysKeyWordBean, _indicesKeyWordBean);
        final TableInfo _existingKeyWordBean = TableInfo.read(_db, "KeyWordBean");
        // Any difference in column names, types, nullability or primary-key position between the
        // expected table and the one read from disk aborts opening with this exception.
        if (! _infoKeyWordBean.equals(_existingKeyWordBean)) {
          throw new IllegalStateException("Migration didn't properly handle KeyWordBean(com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean).\n"
                  + " Expected:\n" + _infoKeyWordBean + "\n"
                  + " Found:\n" + _existingKeyWordBean);
        }
      }
    }, "7d97f432af5d6c79668ec6c5b789f71f", "29ebf6704d97e0e8229dfe14c8e78d54");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "KeyWordBean");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread before the database is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `KeyWordBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs and, when no outer transaction is
      // still open, VACUUM shrinks the file, since VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public KeyWordDao keyWordDao() {
    // Double-checked locking: the first caller creates the DAO under the lock, and later calls
    // return the cached instance without locking.
    if (_keyWordDao != null) {
      return _keyWordDao;
    } else {
      synchronized(this) {
        if(_keyWordDao == null) {
          _keyWordDao = new KeyWordDao_Impl(this);
        }
        return _keyWordDao;
      }
    }
  }
}
