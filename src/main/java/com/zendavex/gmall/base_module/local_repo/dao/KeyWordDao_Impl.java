/*
 * Room implementation of KeyWordDao that runs SQL against the given database. insert goes through
 * an adapter that binds a KeyWordBean's three fields in column order, clear reuses one shared
 * delete statement, and getHistoryKeyWords builds a fresh list from a cursor. Both writes are
 * wrapped in transactions, and each acquired statement or cursor is released in a finally block.
 */
package com.zendavex.gmall.base_module.local_repo.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;

import java.util.ArrayList;
import java.util.List;

public final class KeyWordDao_Impl implements KeyWordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfKeyWordBean;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public KeyWordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeyWordBean = new EntityInsertionAdapter<KeyWordBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `KeyWordBean`(`keyWord`,`module`,`updateAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyWordBean value) {
        // A null keyword is bound as NULL, and the table's NOT NULL constraint on keyWord then
        // makes the insert fail.
        if (value.keyWord == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.keyWord);
        }
        if (value.module == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.module);
        }
        stmt.bindLong(3, value.updateAt);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM keywordbean WHERE module = ?";
        return _query;
      }
    };
  }

  @Override
  public void clear(String module) {
    // The shared statement is acquired before the transaction and released in finally, so other
    // callers can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // A null module binds NULL, and because SQL module = NULL is never true, nothing is deleted.
      if (module == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, module);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<KeyWordBean> getHistoryKeyWords(String module) {
    final String _sql = "SELECT * FROM keywordbean WHERE module = ? ORDER BY updateAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null module no row matches, for the same reason as in clear, so an empty list is
    // returned.
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKeyWord = _cursor.getColumnIndexOrThrow("keyWord");
      final int _cursorIndexOfModule = _cursor.getColumnIndexOrThrow("module");
      final int _cursorIndexOfUpdateAt = _cursor.getColumnIndexOrThrow("updateAt");
      // Presizes the list to the row count; rows arrive already sorted newest first by updateAt.
      final List<KeyWordBean> _result = new ArrayList<KeyWordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyWordBean _item;
        _item = new KeyWordBean();
        _item.keyWord = _cursor.getString(_cursorIndexOfKeyWord);
        _item.module = _cursor.getString(_cursorIndexOfModule);
        _item.updateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(KeyWordBean keyWordBean) {
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; the transaction commits only if the insert
      // did not throw.
      long _result = __insertionAdapterOfKeyWordBean.insertAndReturnId(keyWordBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
