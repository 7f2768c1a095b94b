package ad.manager;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

/**
 * The loading dialog a screen shows while its request runs.
 */
public class AdManager {
    private final LoadingPopupView popup;

    public AdManager(Activity activity) {
        // A null title gives a bare loading popup; the same popup is shown and dismissed each
        // time.
        popup = new XPopup.Builder(activity).asLoading(null);
    }

    public void show() {
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
