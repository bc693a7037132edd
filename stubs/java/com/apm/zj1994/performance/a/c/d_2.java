package com.apm.zj1994.performance.a.c;

/**
 * Stand-in for the start-up performance library's task base class: one unit of start-up work
 * that the dispatcher (com.apm.zj1994.performance.a.b_2) runs. A task that later work depends on
 * returns true from needWait(), and the dispatcher's start call then waits for it.
 */
public abstract class d_2 {

    public abstract void run();

    /** Whether the dispatcher's start call must wait until this task has run. */
    public boolean needWait() {
        return false;
    }
}
