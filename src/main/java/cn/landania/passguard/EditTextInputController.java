/*
 * Adapts the keyboard's editText to InputTarget so key handling can edit text without touching the
 * widget directly. Each edit rebuilds the whole content: it reads the text and the selection,
 * clears the field, appends the new string and sets the cursor. Insert, delete and the selection
 * getters order the bounds so start <= end, since the widget may report them reversed. Masking
 * replaces every character with an asterisk while keeping the selection.
 */
package cn.landania.passguard;

final class EditTextInputController implements InputTarget {
    private PassGuardKeyboard keyboard;

    EditTextInputController(PassGuardKeyboard passGuardKeyboard) {
        super();
        this.keyboard = passGuardKeyboard;
    }

    @Override
    public final String getText() {
        return this.keyboard.editText.getText().toString();
    }

    @Override
    public final void setCursor(int position) {
        this.keyboard.editText.setSelection(position);
    }

    @Override
    public final void setSelectionRange(int start, int end) {
        this.keyboard.editText.setSelection(start, end);
    }

    @Override
    public final void insertText(String input) {
        if(input == null) {
            return;
        }

        CharSequence text = this.keyboard.editText.getText();
        if(text == null) {
            return;
        }

        // With an empty field there is no selection to respect, so the input is simply appended.
        if(text.length() <= 0) {
            this.keyboard.editText.append(input);
            return;
        }

        int start = this.keyboard.editText.getSelectionStart() < this.keyboard.editText.getSelectionEnd() ? this.keyboard
                .editText.getSelectionStart() : this.keyboard.editText.getSelectionEnd();
        int end = this.keyboard.editText.getSelectionStart() < this.keyboard.editText.getSelectionEnd() ? this.keyboard
                .editText.getSelectionEnd() : this.keyboard.editText.getSelectionStart();
        // The content is rebuilt as prefix + input + suffix, replacing any selected range; "abcd"
        // with selection 1..3 and input "x" gives "axd" with the cursor at 2.
        this.keyboard.editText.setText("");
        this.keyboard.editText.append(new StringBuilder().append(text.subSequence(0, start)).append(input).append(text
                .subSequence(end, text.length())).toString());
        // The cursor is placed one position past start, whatever the input's length.
        this.keyboard.editText.setSelection(start + 1);
    }

    @Override
    public final void deleteChar() {
        int end;
        int start = this.keyboard.editText.getSelectionStart() < this.keyboard.editText.getSelectionEnd() ? this
                .keyboard.editText.getSelectionStart() : this.keyboard.editText.getSelectionEnd();
        if(this.keyboard.editText.getSelectionStart() < this.keyboard.editText.getSelectionEnd()) {
            end = this.keyboard.editText.getSelectionEnd();
        }
        else {
            end = this.keyboard.editText.getSelectionStart();
        }

        // A collapsed cursor at position 0 has nothing before it to delete.
        if(start == 0 && start == end) {
            return;
        }

        CharSequence text = this.keyboard.editText.getText();
        if(text == null || text.length() <= 0) {
            return;
        }

        this.keyboard.editText.setText("");
        // A non-empty selection is removed as a whole and the cursor lands at its start.
        if(start != end) {
            this.keyboard.editText.append(text.subSequence(0, start));
            this.keyboard.editText.append(text.subSequence(end, text.length()));
            this.keyboard.editText.setSelection(start);
        }
        else {
            // Otherwise the single character before the cursor goes: "abcd" with the cursor at 2
            // becomes "acd" and the cursor moves to 1.
            this.keyboard.editText.append(text.subSequence(0, start - 1));
            this.keyboard.editText.append(text.subSequence(end, text.length()));
            this.keyboard.editText.setSelection(start - 1);
        }
    }

    @Override
    public final void moveCursorLeft() {
        // Moving left steps from the selection start, so a selection collapses to one before its
        // start.
        int start = this.keyboard.editText.getSelectionStart();
        if(start <= 0) {
            return;
        }

        this.keyboard.editText.setSelection(start - 1);
    }

    @Override
    public final void moveCursorRight() {
        // Moving right steps from the selection end and stops at the text length.
        int end = this.keyboard.editText.getSelectionEnd();
        if(end >= this.keyboard.editText.length()) {
            return;
        }

        this.keyboard.editText.setSelection(end + 1);
    }

    @Override
    public final int getSelectionStart() {
        return this.keyboard.editText.getSelectionStart() < this.keyboard.editText.getSelectionEnd() ? this.keyboard
                .editText.getSelectionStart() : this.keyboard.editText.getSelectionEnd();
    }

    @Override
    public final int getSelectionEnd() {
        return this.keyboard.editText.getSelectionStart() < this.keyboard.editText.getSelectionEnd() ? this.keyboard
                .editText.getSelectionEnd() : this.keyboard.editText.getSelectionStart();
    }

    @Override
    public final void clear() {
        this.keyboard.editText.setText("");
    }

    @Override
    public final void maskText() {
        // Length and selection are read before clearing, so "ab" with the cursor at 2 becomes "**"
        // with the cursor still at 2.
        int length = this.keyboard.editText.length();
        int start = this.keyboard.editText.getSelectionStart();
        int end = this.keyboard.editText.getSelectionEnd();
        this.keyboard.editText.setText("");
        int i;
        for(i = 0; i != length; ++i) {
            this.keyboard.editText.append("*");
        }

        this.keyboard.editText.setSelection(start, end);
    }

    @Override
    public final void scrollToCursor() {
    }

    @Override
    public final void restoreScroll() {
    }
}
