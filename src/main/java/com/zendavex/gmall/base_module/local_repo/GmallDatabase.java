/*
 * Declares a Room database at schema version 1 with only the KeyWordBean table and no schema
 * export, reached through its single keyWordDao accessor.
 */
package com.zendavex.gmall.base_module.local_repo;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao;
import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;

/**
 * 底座数据库保存的内容
 * KeyWordBean-历史搜索数据
 */

@Database(entities = KeyWordBean.class, version = 1, exportSchema = false)
public abstract class GmallDatabase extends RoomDatabase {
    public abstract KeyWordDao keyWordDao();
}
