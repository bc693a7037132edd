package com.apm.zj1994.performance.b;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Stand-in for the start-up performance library's process utility: a(context) tells whether the
 * current process is the app's main process, i.e. its process name equals the package name.
 * When no process name can be found at all, the process counts as the main one.
 */
public class d_2 {

    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        String name = processName(context);
        return name == null || name.equals(context.getPackageName());
    }

    private static String processName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
