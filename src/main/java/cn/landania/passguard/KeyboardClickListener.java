/*
 * Dispatches each key click by the view's String tag: done hides the keyboard, backspace deletes,
 * the three change keys go to access$4300, left and right move the cursor, shift handles case, and
 * any other tag is typed. Typed text goes in plain, briefly shown then masked, or as an asterisk,
 * depending on the keyboard's secureInput and previewLastChar flags.
 */
package cn.landania.passguard;

import android.view.View;

final class KeyboardClickListener implements View.OnClickListener {
    PassGuardKeyboard keyboard;

    KeyboardClickListener(PassGuardKeyboard passGuardKeyboard) {
        this.keyboard = passGuardKeyboard;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        String keyTag = (String) tag;
        if (keyTag.equals("done")) {
            this.keyboard.hideKeyboard();
        } else if (keyTag.equals("backspace")) {
            if (this.keyboard.secureInput) {
                PassGuardKeyboard.access$5000(this.keyboard);
            }
            this.keyboard.inputTarget.deleteChar();
        } else if (!keyTag.equals("shift")) {
            if (!keyTag.equals("changeletter")) {
                if (!keyTag.equals("changenumber")) {
                    if (!keyTag.equals("changespecial")) {
                        if (!keyTag.equals("left")) {
                            if (!keyTag.equals("right")) {
                                // A key is typed only while the text is shorter than maxLength and
                                // access$4900 accepts the tag; with maxLength 6 and six characters
                                // entered the click does nothing.
                                if (this.keyboard.inputTarget.getText().length() < this.keyboard.maxLength && PassGuardKeyboard.access$4900(this.keyboard, keyTag)) {
                                    if (!this.keyboard.secureInput) {
                                        this.keyboard.inputTarget.insertText(keyTag);
                                    } else if (this.keyboard.previewLastChar) {
                                        // show the typed character briefly, then mask it
                                        this.keyboard.commitPreview();
                                        this.keyboard.inputTarget.insertText(keyTag);
                                        this.keyboard.maskThread = new ClearDelayThread(this);
                                        this.keyboard.maskThread.start();
                                    } else {
                                        // In secure mode without preview the real key goes to
                                        // access$5100 and only an asterisk reaches the field.
                                        PassGuardKeyboard.access$5100(this.keyboard, keyTag);
                                        this.keyboard.inputTarget.insertText("*");
                                    }
                                    // Shift lasts for one typed character: it is cleared
                                    // afterwards and access$5500 is called.
                                    if (this.keyboard.shifted) {
                                        this.keyboard.shifted = false;
                                        PassGuardKeyboard.access$5500(this.keyboard);
                                    }
                                }
                            } else {
                                this.keyboard.inputTarget.moveCursorRight();
                            }
                        } else {
                            this.keyboard.inputTarget.moveCursorLeft();
                        }
                    } else {
                        PassGuardKeyboard.access$4300(this.keyboard, keyTag);
                    }
                } else {
                    PassGuardKeyboard.access$4300(this.keyboard, keyTag);
                }
            } else {
                PassGuardKeyboard.access$4300(this.keyboard, keyTag);
            }
        } else {
            // With singleTapShift each tap calls access$5500 and access$5600 at once, skipping the
            // double-tap wait.
            if (this.keyboard.singleTapShift) {
                PassGuardKeyboard.access$5500(this.keyboard);
                PassGuardKeyboard.access$5600(this.keyboard);
                return;
            }
            if (this.keyboard.shiftIdle) {
                // first tap: wait to see whether a second tap follows
                this.keyboard.shiftIdle = false;
                new ShiftDelayThread(this).start();
            } else {
                // A second tap within ShiftDelayThread's 200 ms sleep lands here; resetting
                // shiftIdle makes the pending thread return without toggling shifted.
                this.keyboard.shiftIdle = true;
                PassGuardKeyboard.access$5500(this.keyboard);
                PassGuardKeyboard.access$5600(this.keyboard);
            }
        }
    }
}
