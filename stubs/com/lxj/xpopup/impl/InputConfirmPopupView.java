/*
 * Stand-in for XPopup 2.x's input popup (com.lxj:xpopup, not served): a confirm popup with a text
 * field, prefilled and hinted; confirm hands the typed text to the OnInputConfirmListener.
 */

package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private EditText editText;
    private OnInputConfirmListener inputListener;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addBodyViews(LinearLayout box) {
        editText = new EditText(getContext());
        box.addView(editText);
    }

    public InputConfirmPopupView setInput(CharSequence inputContent, CharSequence hint) {
        editText.setText(inputContent);
        editText.setHint(hint);
        return this;
    }

    public void setInputConfirmListener(OnInputConfirmListener listener) {
        this.inputListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void onConfirmClicked() {
        if (inputListener != null) {
            inputListener.onConfirm(editText.getText().toString().trim());
        }
    }
}
