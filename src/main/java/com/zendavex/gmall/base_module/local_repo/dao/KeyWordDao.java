/*
 * Room DAO for stored search keywords grouped by module: list newest first, delete per module,
 * insert or replace one row.
 */
package com.zendavex.gmall.base_module.local_repo.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;

import java.util.List;

@Dao
public interface KeyWordDao {
    @Query(value = "SELECT * FROM keywordbean WHERE module = :module ORDER BY updateAt DESC")
    List<KeyWordBean> getHistoryKeyWords(String module);

    @Query(value = "DELETE FROM keywordbean WHERE module = :module")
    void clear(String module);

    /**
     * onConflict 1 is REPLACE, so inserting a keyword that already exists overwrites its old row.
     */
    @Insert(onConflict = 1)
    long insert(KeyWordBean keyWordBean);
}
