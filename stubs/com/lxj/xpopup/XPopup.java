package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Stand-in for XPopup 2.x (com.lxj:xpopup, not served by Maven Central): the builder that makes
 * and sets up popups. The popups themselves really show (see BasePopupView).
 */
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

        /** Applies this builder's options to a popup made by the caller; call show() on it. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.setDismissOnTouchOutside(dismissOnTouchOutside);
            popup.setPopupCallback(callback);
            return popup;
        }
    }
}
