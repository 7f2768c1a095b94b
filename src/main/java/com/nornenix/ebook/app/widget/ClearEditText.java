/*
 * A text watcher turns the end drawable on and off as the text changes, and onTouchEvent treats a
 * release over that drawable as a request to clear.
 */
package com.nornenix.ebook.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its end while it holds text; a tap on the mark empties it.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // The default edit text style is passed so this field looks like a plain EditText.
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
    }

    private void showClear(boolean show) {
        // Only the right drawable is set and the other three are removed; a 0 there removes the
        // mark.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable; the release counts when it falls within the right padding
        // area, which includes that drawable.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires afterTextChanged, which removes the mark again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
