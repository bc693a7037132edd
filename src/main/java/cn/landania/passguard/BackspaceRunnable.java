/*
 * Performs one backspace step for the repeat thread: when secureInput is set it first calls
 * PassGuardKeyboard.access$5000, then deletes through the keyboard's inputTarget.
 */
package cn.landania.passguard;

final class BackspaceRunnable implements Runnable {
    private RepeatBackspaceThread thread;

    BackspaceRunnable(RepeatBackspaceThread repeatBackspaceThread) {
        this.thread = repeatBackspaceThread;
    }

    @Override
    public final void run() {
        if(this.thread.listener.keyboard.secureInput) {
            PassGuardKeyboard.access$5000(this.thread.listener.keyboard);
        }

        this.thread.listener.keyboard.inputTarget.deleteChar();
    }
}
