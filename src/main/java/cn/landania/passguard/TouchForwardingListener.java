/*
 * Forwards a touch on one view to the view that PassGuardKeyboard.access$4200 finds at the same
 * screen point, sending it a synthetic press and later a synthetic release. pressedView and
 * pressedTag hold the forwarded press between events; the release is sent on lift, or when a move
 * arrives with a different tag, and both fields are then reset. Every event is consumed.
 */
package cn.landania.passguard;

import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class TouchForwardingListener implements View.OnTouchListener {
    private PassGuardKeyboard keyboard;
    private String pressedTag;
    private View pressedView;

    TouchForwardingListener(PassGuardKeyboard passGuardKeyboard) {
        this.keyboard = passGuardKeyboard;
        this.pressedTag = "";
        this.pressedView = null;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Log.i("passguard", "nc onTouch");
        String key = (String) v.getTag();
        int x = (int) (event.getRawX());
        int y = (int) (event.getRawY());
        View targetView = PassGuardKeyboard.access$4200(new Point(x, y), v);
        switch (event.getAction()) {
            case 0: {
                if (targetView != null) {
                    this.pressedTag = key;
                    this.pressedView = targetView;
                    // The synthetic down is placed five pixels in from the target's getLeft and
                    // getTop values.
                    targetView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, targetView.getLeft() + 5, targetView.getTop() + 5, 0));
                }
                return true;
            }
            case 1: {
                if (this.pressedView != null) {
                    break;
                }
                return true;
            }
            case 2: {
                // A move releases the press only when key is a different object from pressedTag
                // and a press is pending.
                if (this.pressedTag != key && this.pressedView != null) {
                    break;
                }
                return true;
            }
            default:
                return true;
        }
        // release the view that received the forwarded press
        this.pressedView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, this.pressedView.getLeft() + 5, this.pressedView.getTop() + 5, 0));
        this.pressedView = null;
        this.pressedTag = "";
        return true;
    }
}
