package com.apm.zj1994.performance.a;

import android.content.Context;
import android.util.Log;

import com.apm.zj1994.performance.a.c.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the start-up performance library's task dispatcher.
 * Use: b_2.a(context) once (keeps the application context, returned by b_2.e()); b_2.a() makes a
 * dispatcher; a(task) queues tasks; b() starts them: in the order they were added, and b() returns
 * once every task whose needWait() is true has run. The stand-in runs them all on the calling
 * thread, which keeps start-up deterministic (no task outlives b()).
 */
public class b_2 {

    private static final String TAG = "TaskDispatcher";
    private static Context sContext;

    private final List<d_2> tasks = new ArrayList<>();

    private b_2() {
    }

    /** Keeps the application context for the tasks (see e()). */
    public static void a(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** Creates a new, empty dispatcher. */
    public static b_2 a() {
        return new b_2();
    }

    /** The context handed to a(Context). */
    public static Context e() {
        return sContext;
    }

    /** Queues a task; returns this dispatcher so calls can be chained. */
    public b_2 a(d_2 task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    /**
     * Starts the queued tasks. They run here, on the calling thread, one after another in the
     * order added, so every task (and with it every task whose needWait() is true) has run when
     * this returns. A task that throws is logged and the next one still runs.
     */
    public void b() {
        List<d_2> queue = new ArrayList<>(tasks);
        tasks.clear();
        for (d_2 task : queue) {
            try {
                task.run();
            } catch (Throwable t) {
                Log.e(TAG, "task " + task.getClass().getName() + " failed", t);
            }
        }
    }
}
