package com.zendavex.gmall.base_module.local_repo;

import androidx.room.n;
import androidx.room.x;

import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao;
import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class GmallDatabase_Impl extends GmallDatabase {
  private volatile KeyWordDao _keyWordDao;

  @Override
  protected androidx.sqlite.db.c_2 createOpenHelper(androidx.room.d_2 configuration) {
    final x _openCallback = new x(configuration, new x.a_2(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.b_2 _db) {
        // keyWord is the primary key, so each keyword has one row across all modules; module may
        // be NULL.
        _db.c("CREATE TABLE IF NOT EXISTS `KeyWordBean` (`keyWord` TEXT NOT NULL, `module` TEXT, `updateAt` INTEGER NOT NULL, PRIMARY KEY(`keyWord`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash equals the first hash passed to the open callback below; both must change
        // together with the schema.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7d97f432af5d6c79668ec6c5b789f71f\")");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `KeyWordBean`");
      }

      @Override
      protected void onCreate(androidx.sqlite.db.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.b_2 _db) {
        // Order matters: store the database, start invalidation tracking, then notify callbacks.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void validateMigration(androidx.sqlite.db.b_2 _db) {
        // Compares the on-disk table with the expected three columns, keyWord being primary key
        // position 1; any mismatch throws IllegalStateException listing expected and found.
        final HashMap<String, androidx.room.c.b_2.a_2> _columnsKeyWordBean = new HashMap<String, androidx.room.c.b_2.a_2>(3);
        _columnsKeyWordBean.put("keyWord", new androidx.room.c.b_2.a_2("keyWord", "TEXT", true, 1));
        _columnsKeyWordBean.put("module", new androidx.room.c.b_2.a_2("module", "TEXT", false, 0));
        _columnsKeyWordBean.put("updateAt", new androidx.room.c.b_2.a_2("updateAt", "INTEGER", true, 0));
        final HashSet<androidx.room.c.b_2.b_3> _foreignKeysKeyWordBean = new HashSet<androidx.room.c.b_2.b_3>(0);
        final HashSet<androidx.room.c.b_2.d_2> _indicesKeyWordBean = new HashSet<androidx.room.c.b_2.d_2>(0);
        final androidx.room.c.b_2 _infoKeyWordBean = new androidx.room.c.b_2("KeyWordBean", _columnsKeyWordBean, _foreignKeysKeyWordBean, _indicesKeyWordBean);
        final androidx.room.c.b_2 _existingKeyWordBean = androidx.room.c.b_2.a(_db, "KeyWordBean");
        if (! _infoKeyWordBean.equals(_existingKeyWordBean)) {
          throw new IllegalStateException("Migration didn't properly handle KeyWordBean(com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean).\n"
                  + " Expected:\n" + _infoKeyWordBean + "\n"
                  + " Found:\n" + _existingKeyWordBean);
        }
      }
    }, "7d97f432af5d6c79668ec6c5b789f71f", "29ebf6704d97e0e8229dfe14c8e78d54");
    final androidx.sqlite.db.c_2.b_2 _sqliteConfig = androidx.sqlite.db.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final androidx.sqlite.db.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected n createInvalidationTracker() {
    // Only KeyWordBean is tracked for invalidation.
    return new n(this, "KeyWordBean");
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `KeyWordBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM run after endTransaction because SQLite rejects VACUUM inside a
      // transaction; being in finally, they run even if the DELETE threw.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.e()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public KeyWordDao keyWordDao() {
    // Double-checked locking on the volatile field: one KeyWordDao_Impl per database, created on
    // first use.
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
