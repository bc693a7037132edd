/*
 * Shows an enlarged preview of a single-character, non-space key while it is pressed, and removes
 * it when the finger lifts or slides off the key. On press the key's label is blanked and the
 * keyboard is asked to draw the preview; on release or exit the preview is hidden and the label
 * restored from the view's tag. It always returns false, so the button's own click handling still
 * runs.
 */
package cn.landania.passguard;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class KeyPressTouchListener implements View.OnTouchListener {
    private PassGuardKeyboard keyboard;

    KeyPressTouchListener(PassGuardKeyboard passGuardKeyboard) {
        super();
        this.keyboard = passGuardKeyboard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Log.i("keytouch", "touch");
        String tag = (String) view.getTag();
        switch (event.getAction()) {
            case 0: {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The preview is twice the key's size in each direction.
                int previewWidth = view.getWidth() << 1;
                int previewHeight = view.getHeight() << 1;
                if (this.keyboard.keyPreviewDisabled) {
                    return false;
                }

                if (tag.length() != 1) {
                    return false;
                }

                if (tag.compareTo(" ") == 0) {
                    return false;
                }

                ((Button) view).setText("");
                // The preview is shown only when the doubled key is taller than wide, so a 40x60
                // key gives an 80x120 preview, while a square key stays blank until release.
                if (previewWidth < previewHeight) {
                    // showKeyPreview gets the key's horizontal centre and a point half a key
                    // height above its top.
                    this.keyboard.showKeyPreview(tag, location[0] + view.getWidth() / 2, location[1] - view.getHeight() / 2, previewWidth, previewHeight);
                }

                return false;
            }
            case 1:
            case 2:
                if(this.keyboard.keyPreviewDisabled || tag.length() != 1 || tag.compareTo(" ") == 0) {
                    return false;
                }
                else if(event.getAction() == 1) {
                    break;
                }

                // a move only ends the preview once the finger leaves the key
                int x = ((int)event.getRawX());
                int y = ((int)event.getRawY());
                Rect visibleRect = new Rect();
                view.getGlobalVisibleRect(visibleRect);
                int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);
                // Bounds are the on-screen location plus the visible rect's size, so only the
                // visible part of the key counts as inside.
                if(x >= screenLocation[0] && x <= screenLocation[0] + (visibleRect.right - visibleRect.left) && y >= screenLocation[1] && y <= screenLocation[1] + (visibleRect.bottom -
                        visibleRect.top)) {
                    return false;
                }
                break;
            default:
                return false;
            }

        this.keyboard.hideKeyPreview(tag);
        ((Button) view).setText((String) view.getTag());
        return false;
    }
}
