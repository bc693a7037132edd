/*
 * Hides the keyboard when a touch lands outside its window and hideOnOutsideTouch is set.
 */
package cn.landania.passguard;

import android.view.MotionEvent;
import android.view.View;

final class KeyboardOutsideTouchListener implements View.OnTouchListener {
    private PassGuardKeyboard keyboard;

    KeyboardOutsideTouchListener(PassGuardKeyboard passGuardKeyboard) {
        super();
        this.keyboard = passGuardKeyboard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 4 is MotionEvent.ACTION_OUTSIDE
        if(event.getAction() == 4 && this.keyboard.hideOnOutsideTouch) {
            this.keyboard.hideKeyboard();
        }

        // The event is never consumed, so other handling of it continues.
        return false;
    }
}
