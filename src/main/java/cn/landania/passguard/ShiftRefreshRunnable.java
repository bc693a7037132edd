/*
 * Runs PassGuardKeyboard.access$5500 on the keyboard's handler after a delayed single shift tap
 * has toggled shifted.
 */
package cn.landania.passguard;

final class ShiftRefreshRunnable implements Runnable {
    private ShiftDelayThread thread;

    ShiftRefreshRunnable(ShiftDelayThread shiftDelayThread) {
        this.thread = shiftDelayThread;
    }

    @Override
    public final void run() {
        PassGuardKeyboard.access$5500(this.thread.listener.keyboard);
    }
}
