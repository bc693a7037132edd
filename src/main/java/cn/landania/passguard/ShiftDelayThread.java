/*
 * Decides, 200 ms after a first shift tap, that no second tap came: it marks shift idle again,
 * flips shifted and posts ShiftRefreshRunnable to the keyboard's handler.
 */
package cn.landania.passguard;

final class ShiftDelayThread extends Thread {
    KeyboardClickListener listener;

    ShiftDelayThread(KeyboardClickListener keyboardClickListener) {
        this.listener = keyboardClickListener;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(200);
            // a second tap during the delay has already handled shift
            if(this.listener.keyboard.shiftIdle) {
                return;
            }
            // shiftIdle is reset first so the next tap starts a new double-tap wait.
            this.listener.keyboard.shiftIdle = true;
            this.listener.keyboard.shifted = !this.listener.keyboard.shifted;
            this.listener.keyboard.handler.post(new ShiftRefreshRunnable(this));
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }
    }
}
