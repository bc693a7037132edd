package cn.landania.passguard;

import android.view.View;

final class BackspaceLongClickListener implements View.OnLongClickListener {
    PassGuardKeyboard keyboard;

    BackspaceLongClickListener(PassGuardKeyboard passGuardKeyboard) {
        super();
        this.keyboard = passGuardKeyboard;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Set before the thread starts; BackspaceTouchListener clears it on release. Returning
        // true consumes the long press.
        this.keyboard.repeatBackspace = true;
        new RepeatBackspaceThread(this).start();
        return true;
    }
}
