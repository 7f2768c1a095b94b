/*
 * Keeps an EditText locked by default and unlocks it with setEditable, which toggles focus, cursor
 * and field background together.
 */
package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A title that reads as plain text and becomes an editable field while editing is on.
 */
public class ToggleEditTextView extends EditText {

    public ToggleEditTextView(Context context) {
        this(context, null);
    }

    public ToggleEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setEditable(false);
    }

    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
        setBackground(editable ? getResources().getDrawable(android.R.drawable.edit_text, null) : null);
        // On unlocking, it takes focus and puts the cursor after the last character.
        if (editable) {
            requestFocus();
            setSelection(getText().length());
        }
    }

    public boolean isEditable() {
        // Focusability stands for the edit state, so any other call to setFocusable changes what
        // this reports.
        return isFocusable();
    }

    public String getTextString() {
        return getText().toString().trim();
    }
}
