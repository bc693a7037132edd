package com.zendavex.gmall.base_module.local_repo;

import androidx.room.v;

import com.zendavex.gmall.base_module.local_repo.dao.KeyWordDao;
import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;

/**
 * 底座数据库保存的内容
 * KeyWordBean-历史搜索数据
 */

@androidx.room.c_2(a = KeyWordBean.class, b = 1, c = false)
public abstract class GmallDatabase extends v {
    /**
     * The sole DAO here, over the KeyWordBean search-history table.
     */
    public abstract KeyWordDao keyWordDao();
}
