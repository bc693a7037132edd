/*
 * Process-wide singleton holding the application context, the login and location services and a
 * lazily opened Room database. with must run before init and getDb, since both use the stored
 * context. Services left unset fall back to null-object implementations on first get.
 */
package com.zendavex.gmall.base_module;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.alibaba.android.arouter.launcher.ARouter;

import com.zendavex.gmall.base_module.local_repo.GmallDatabase;
import com.zendavex.gmall.base_module.location.ILocationService;
import com.zendavex.gmall.base_module.location.NullLocationService;
import com.zendavex.gmall.base_module.login.ILoginService;
import com.zendavex.gmall.base_module.login.NullLoginService;

/**
 * 底座核心：保存应用 Context，分发登录、定位服务，持有底座数据库。
 * GmallCoreInitTask 配置：Gmall.getInstance().with(ctx).useLoginService(..).useLocationService(..).init()
 */
public class Gmall {
    private static final String DB_NAME = "gmall.db";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile Gmall instance;

    private Context mContext;
    private ILoginService mLoginService;
    private ILocationService mLocationService;
    private volatile GmallDatabase mDb;

    private Gmall() {
    }

    public static Gmall getInstance() {
        if (instance == null) {
            synchronized (Gmall.class) {
                if (instance == null) {
                    instance = new Gmall();
                }
            }
        }
        return instance;
    }

    public Gmall with(Context context) {
        // Keeps the application context rather than the given one, so a passed Activity is not
        // held for the life of the process.
        mContext = context.getApplicationContext();
        return this;
    }

    public Gmall useLoginService(ILoginService loginService) {
        mLoginService = loginService;
        return this;
    }

    public Gmall useLocationService(ILocationService locationService) {
        mLocationService = locationService;
        return this;
    }

    public void init() {
        ARouter.init((Application) mContext);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 底座数据库（历史搜索），第一次使用时打开；搜索页在主线程读写。
     */
    public GmallDatabase getDb() {
        // Double-checked locking on this instance: the volatile mDb lets later callers skip the
        // lock once the database exists, and the second check stops two threads from each building
        // one.
        if (mDb == null) {
            synchronized (this) {
                if (mDb == null) {
                    mDb = Room.databaseBuilder(mContext, GmallDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return mDb;
    }

    /**
     * 未设置登录服务时返回 NullLoginService
     */
    public ILoginService getLoginService() {
        // The fallback is stored, so later calls return the same object until useLoginService
        // replaces it.
        if (mLoginService == null) {
            mLoginService = new NullLoginService();
        }
        return mLoginService;
    }

    /**
     * 未设置定位服务时返回 NullLocationService
     */
    public ILocationService getLocationService() {
        if (mLocationService == null) {
            mLocationService = new NullLocationService();
        }
        return mLocationService;
    }
}
