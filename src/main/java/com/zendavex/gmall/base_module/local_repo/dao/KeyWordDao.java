package com.zendavex.gmall.base_module.local_repo.dao;

import androidx.room.b_2;
import androidx.room.m;
import androidx.room.q;

import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;

import java.util.List;

@b_2
public interface KeyWordDao {
    /**
     * A null module matches no rows, since SQL NULL never equals anything; the same holds for
     * clear.
     */
    @q(a = "SELECT * FROM keywordbean WHERE module = :module ORDER BY updateAt DESC")
    List<KeyWordBean> getHistoryKeyWords(String module);

    @q(a = "DELETE FROM keywordbean WHERE module = :module")
    void clear(String module);

    @m(a = 1)
    long insert(KeyWordBean keyWordBean);
}
