package app.comic.mvp.view;

import org.json.JSONObject;

import java.util.List;

/**
 * The screen that AppConfigPresenter's start-up config check reports to.
 */
public interface AppConfigView {
    /** A notice from the server was stored; show it. */
    void showNotice();

    /** Shows popup a or popup b (one of them is null); true when one is shown. */
    boolean showPopup(JSONObject a, JSONObject b);

    /** The config entries meant for this device, with the two switches that came with them. */
    void showConfigList(List<JSONObject> configs, boolean enabled, boolean enabledAlt);
}
