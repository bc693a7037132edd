/*
 * Swaps the backspace key's image between pressed and normal on touch down and up, and ends a
 * held-backspace repeat when the finger lifts.
 */
package cn.landania.passguard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class BackspaceTouchListener implements View.OnTouchListener {
    private PassGuardKeyboard keyboard;

    BackspaceTouchListener(PassGuardKeyboard passGuardKeyboard) {
        super();
        this.keyboard = passGuardKeyboard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case 0: {
                if(this.keyboard.imageBackspace) {
                    ((ImageView)view).setImageDrawable(this.keyboard.assets.loadDrawable("backspace_press.png"));
                }

                break;
            }
            case 1: {
                if(this.keyboard.imageBackspace) {
                    ((ImageView)view).setImageDrawable(this.keyboard.assets.loadDrawable("backspace.png"));
                }

                // Clearing this flag is what stops RepeatBackspaceThread's loop after its current
                // sleep.
                this.keyboard.repeatBackspace = false;
                break;
            }
        }

        // Returning false leaves the event unconsumed, so the view's click and long-click
        // listeners still run.
        return false;
    }
}
