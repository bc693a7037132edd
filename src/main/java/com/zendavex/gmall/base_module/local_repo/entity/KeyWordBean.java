package com.zendavex.gmall.base_module.local_repo.entity;

import androidx.annotation.af;
import androidx.room.g;
import androidx.room.p;

@g
public class KeyWordBean {
    /**
     * Primary key and NOT NULL in the schema; one row per keyword.
     */
    @af
    @p
    public String keyWord;
    public String module;
    public long updateAt;
}
