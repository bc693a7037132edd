package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter. The routes are the app's own activities: those the manifest declares
 * (PackageManager, GET_ACTIVITIES) whose class carries @Route(path). The table is read once, at
 * the first navigation after init(application). navigation starts the routed activity with the
 * postcard's extras: from the given context, or, with none, from the application context given to
 * init (then with FLAG_ACTIVITY_NEW_TASK). An unknown path is logged and returns null.
 * build() before init() fails, as with the real router.
 */
public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    private volatile Application application;
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static void init(Application application) {
        synchronized (INSTANCE) {
            INSTANCE.application = application;
            INSTANCE.routes = null;
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (application == null) {
            throw new IllegalStateException("ARouter: call ARouter.init(application) first");
        }
        return new Postcard(path);
    }

    /** Used by Postcard; requestCode &lt; 0 means no result is wanted. */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> target = routes().get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route for path " + postcard.getPath());
            return null;
        }
        Context from = context != null ? context : application;
        Intent intent = new Intent(from, target);
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
        return null;
    }

    private synchronized Map<String, Class<?>> routes() {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<?>> table = new HashMap<>();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    addRoute(table, activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot read the manifest's activities", e);
        }
        routes = table;
        return routes;
    }

    private void addRoute(Map<String, Class<?>> table, String className) {
        try {
            Class<?> cls = Class.forName(className, false, application.getClassLoader());
            Route route = cls.getAnnotation(Route.class);
            if (route != null) {
                table.put(route.path(), cls);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "cannot load activity " + className + ": " + e);
        }
    }
}
