/*
 * Stand-in for XPopup 2.x (com.lxj:xpopup, not served by Maven Central): the builder that makes
 * and sets up popups. The popups themselves really show (see BasePopupView).
 */

package com.lxj.xpopup;

import android.content.Context;


import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private SimpleCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether a touch on the shade around the popup closes it (default true). */
        public Builder dismissOnTouchOutside(Boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        /** A loading popup with the given message; call show() on it. */
        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView popup = new LoadingPopupView(context);
            popup.setTitle(title);
            return (LoadingPopupView) asCustom(popup);
        }

        /** A confirm popup: title, text, cancel and confirm buttons; call show() on it. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, confirmListener, null, 0);
        }

        /** A confirm popup drawn from the given layout (0: the plain one); call show() on it. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId);
            popup.setTitleContent(title, content);
            popup.setListener(confirmListener, cancelListener);
            return (ConfirmPopupView) asCustom(popup);
        }

        /** A confirm popup with a text field prefilled with inputContent; call show() on it. */
        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                                    CharSequence hint, OnInputConfirmListener listener) {
            InputConfirmPopupView popup = new InputConfirmPopupView(context);
            popup.setTitleContent(title, content);
            popup.setInput(inputContent, hint);
            popup.setInputConfirmListener(listener);
            return (InputConfirmPopupView) asCustom(popup);
        }

        /** A list in the middle of the screen; call show() on it. */
        public CenterListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds,
                                                OnSelectListener listener) {
            return (CenterListPopupView) asCustom(new CenterListPopupView(context, title, data, iconIds, listener));
        }

        /** Applies this builder's options to a popup made by the caller; call show() on it. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.setDismissOnTouchOutside(dismissOnTouchOutside);
            popup.setPopupCallback(callback);
            return popup;
        }
    }
}
