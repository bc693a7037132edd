/*
 * Adapts a PassGuardEdit to InputTarget, editing its text the same way as EditTextInputController
 * and also scrolling it into view. scrollToCursor stores the value of PassGuardEdit.access$4600 in
 * scrollOffset and scrolls the scroll container, or the parent view, by it on the UI thread;
 * restoreScroll later scrolls back by that stored offset. scrollToCursor must run before
 * restoreScroll, since the reverse scroll reads the offset it saved. Both cast the edit's context
 * to Activity, so the edit must belong to an Activity.
 */
package cn.landania.passguard;

import android.app.Activity;
import android.view.View;

final class PassGuardEditController implements InputTarget {
    PassGuardEdit edit;

    PassGuardEditController(PassGuardEdit passGuardEdit) {
        this.edit = passGuardEdit;
    }

    @Override
    public final String getText() {
        return this.edit.getText().toString();
    }

    @Override
    public final void setCursor(int position) {
        this.edit.setSelection(position);
    }

    @Override
    public final void setSelectionRange(int start, int end) {
        this.edit.setSelection(start, end);
    }

    @Override
    public final void insertText(String input) {
        if(input == null) {
            return;
        }

        CharSequence text = this.edit.getText();
        if(text == null) {
            return;
        }

        if(text.length() <= 0) {
            this.edit.append(input);
            return;
        }

        // Bounds are ordered first because the widget may report them reversed; the content is
        // then rebuilt as prefix + input + suffix.
        int start = this.edit.getSelectionStart() < this.edit.getSelectionEnd() ? this.edit.getSelectionStart() : this.edit.getSelectionEnd();
        int end = this.edit.getSelectionStart() < this.edit.getSelectionEnd() ? this.edit.getSelectionEnd() : this.edit.getSelectionStart();
        this.edit.setText("");
        this.edit.append(new StringBuilder().append(text.subSequence(0, start)).append(input).append(text.subSequence(end, text.length())).toString());
        this.edit.setSelection(start + 1);
    }

    @Override
    public final void deleteChar() {
        int end;
        int start = this.edit.getSelectionStart() < this.edit.getSelectionEnd() ? this.edit.getSelectionStart() : this.edit.getSelectionEnd();
        if(this.edit.getSelectionStart() < this.edit.getSelectionEnd()) {
            end = this.edit.getSelectionEnd();
        }
        else {
            end = this.edit.getSelectionStart();
        }

        // Nothing lies before a collapsed cursor at 0.
        if(start == 0 && start == end) {
            return;
        }

        CharSequence text = this.edit.getText();
        if(text == null || text.length() <= 0) {
            return;
        }

        this.edit.setText("");
        if(start != end) {
            this.edit.append(text.subSequence(0, start));
            this.edit.append(text.subSequence(end, text.length()));
            this.edit.setSelection(start);
        }
        else {
            // Single-character delete: "abc" with the cursor at 3 becomes "ab" and the cursor
            // moves to 2.
            this.edit.append(text.subSequence(0, start - 1));
            this.edit.append(text.subSequence(end, text.length()));
            this.edit.setSelection(start - 1);
        }
    }

    @Override
    public final void moveCursorLeft() {
        int start = this.edit.getSelectionStart();
        if(start <= 0) {
            return;
        }

        this.edit.setSelection(start - 1);
    }

    @Override
    public final void moveCursorRight() {
        int end = this.edit.getSelectionEnd();
        if(end >= this.edit.length()) {
            return;
        }

        this.edit.setSelection(end + 1);
    }

    @Override
    public final int getSelectionStart() {
        return this.edit.getSelectionStart() < this.edit.getSelectionEnd() ? this.edit.getSelectionStart() : this.edit.getSelectionEnd();
    }

    @Override
    public final int getSelectionEnd() {
        return this.edit.getSelectionStart() < this.edit.getSelectionEnd() ? this.edit.getSelectionEnd() : this.edit.getSelectionStart();
    }

    @Override
    public final void clear() {
        this.edit.setText("");
    }

    @Override
    public final void maskText() {
        // Length and selection are captured before clearing, so the asterisks match the old length
        // and the selection is put back.
        int length = this.edit.getText().length();
        int start = this.edit.getSelectionStart();
        int end = this.edit.getSelectionEnd();
        this.edit.setText("");
        int i;
        for(i = 0; i != length; ++i) {
            this.edit.append("*");
        }

        this.edit.setSelection(start, end);
    }

    @Override
    public final void scrollToCursor() {
        // When scrolling is suppressed or disabled, or there is neither a container nor a View
        // parent, the listener only gets a flag: true when suppressed, otherwise false if
        // access$4600 is negative.
        if(this.edit.scrollSuppressed || !this.edit.autoScroll || this.edit.scrollContainer == null && !(this.edit.getParent() instanceof View)) {
            boolean focus = true;
            if(!this.edit.scrollSuppressed) {
                if(PassGuardEdit.access$4600(this.edit) < 0) {
                    focus = false;
                }
            }

            this.edit.scrollListener.onScrollChecked(focus);
        }
        else {
            // This saved offset is what ScrollRunnable scrolls by and ReverseScrollRunnable later
            // undoes.
            this.edit.scrollOffset = PassGuardEdit.access$4600(this.edit);
            ((Activity)this.edit.context).runOnUiThread(new ScrollRunnable(this));
        }
    }

    @Override
    public final void restoreScroll() {
        // Returns when scrollOffset is negative, or when the parent is not a View while autoScroll
        // is off or no container is set.
        if((!this.edit.autoScroll || this.edit.scrollContainer == null) && !(this.edit.getParent() instanceof View) || this.edit.scrollOffset < 0) {
            return;
        }

        ((Activity)this.edit.context).runOnUiThread(new ReverseScrollRunnable(this));
    }
}
