/*
 * Room entity for one stored keyword: keyWord is the unique key, module groups rows, and updateAt
 * orders them.
 */
package com.zendavex.gmall.base_module.local_repo.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class KeyWordBean {
    @NonNull
    @PrimaryKey
    public String keyWord;
    public String module;
    public long updateAt;
}
