/*
 * Runs on the keyboard's handler to replace the input target's text with asterisks through
 * maskText.
 */
package cn.landania.passguard;

final class MaskTextRunnable implements Runnable {
    private ClearDelayThread thread;

    MaskTextRunnable(ClearDelayThread clearDelayThread) {
        this.thread = clearDelayThread;
    }

    @Override
    public final void run() {
        this.thread.listener.keyboard.inputTarget.maskText();
    }
}
