/*
 * While repeatBackspace stays true, posts one BackspaceRunnable to the keyboard's handler every
 * 100 ms, so a one-second hold deletes about ten characters; the loop ends when the flag clears or
 * the sleep is interrupted.
 */
package cn.landania.passguard;

final class RepeatBackspaceThread extends Thread {
    BackspaceLongClickListener listener;

    RepeatBackspaceThread(BackspaceLongClickListener backspaceLongClickListener) {
        this.listener = backspaceLongClickListener;
    }

    @Override
    public final void run() {
        while(true) {
            try {
                if(!this.listener.keyboard.repeatBackspace) {
                    break;
                }

                this.listener.keyboard.handler.post(new BackspaceRunnable(this));
                Thread.sleep(100);
                continue;
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }

            break;
        }
    }
}
