/*
 * Waits half a second on its own thread, then posts MaskTextRunnable to the keyboard's handler so
 * the last typed character gets masked.
 */
package cn.landania.passguard;

final class ClearDelayThread extends Thread {
    KeyboardClickListener listener;

    ClearDelayThread(KeyboardClickListener keyboardClickListener) {
        this.listener = keyboardClickListener;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
            this.listener.keyboard.handler.post(new MaskTextRunnable(this));
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
