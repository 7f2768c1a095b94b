package app.config;

import com.google.gson.Gson;
import com.nornenix.ebook.app.bean.BaiduTtsConfigBean;
import com.nornenix.ebook.app.bean.MyInfoMsgBean;
import com.nornenix.ebook.app.bean.NewShareDisBean;
import com.nornenix.ebook.app.bean.SrhConfBean;
import com.nornenix.ebook.app.bean.StoreConfigBean;
import com.nornenix.ebook.app.bean.UserPrivacyBean;

import app.net.util.ChannelType;
import app.net.util.PrefsUtil;

import org.json.JSONArray;
import java.util.List;

/**
 * The server's app configuration for this run: the content channel, the app mode and the config
 * objects of the search, share, privacy and web pages.
 */
public class ConfigManager {
    /**
     * Created eagerly when the class loads; one instance for the whole run.
     */
    private static final ConfigManager instance = new ConfigManager();
    private static final String TTS_CONFIG_KEY = "tts_config";

    private ChannelType channel = ChannelType.DEFAULT;
    /** The mode letter, 'A' to 'E'; 0 while the server has named none. */
    private char mode;
    private SrhConfBean searchConfig;
    private NewShareDisBean shareDis;
    private UserPrivacyBean userPrivacy;
    private WebConfig webConfig;
    private BaiduTtsConfigBean ttsConfig;
    /** A config list held on this side, shown instead of the server's; null while none is. */
    private JSONArray someArray;
    private boolean enabled;
    private boolean enabledAlt;
    private MyInfoMsgBean myInfoMsg;
    private List<StoreConfigBean> storeConfigs;

    public static ConfigManager getInstance() {
        return instance;
    }

    public ChannelType getChannel() {
        return channel;
    }

    /**
     * A mode of 0 matches none of these checks.
     */
    public boolean isModeAOrB() {
        return mode == 'A' || mode == 'B';
    }

    public boolean isModeB() {
        return mode == 'B';
    }

    public boolean isModeC() {
        return mode == 'C';
    }

    public boolean isModeD() {
        return mode == 'D';
    }

    public boolean isModeE() {
        return mode == 'E';
    }

    public SrhConfBean getSearchConfig() {
        return searchConfig;
    }

    public NewShareDisBean getShareDis() {
        return shareDis;
    }

    public UserPrivacyBean getUserPrivacy() {
        return userPrivacy;
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    /** The speech settings, read back from the prefs once; null while none were set. */
    public synchronized BaiduTtsConfigBean getTtsConfig() {
        // While nothing is found, this stays null and reads the prefs again on every call.
        if (ttsConfig == null) {
            String json = PrefsUtil.getString(TTS_CONFIG_KEY, null);
            if (json != null) {
                // Malformed stored JSON makes Gson throw JsonSyntaxException here.
                ttsConfig = new Gson().fromJson(json, BaiduTtsConfigBean.class);
            }
        }
        return ttsConfig;
    }

    /** Keeps the speech settings and stores them in the prefs. */
    public synchronized void setTtsConfig(BaiduTtsConfigBean ttsConfig) {
        this.ttsConfig = ttsConfig;
        // Gson writes a null config as the text null, which reads back as null.
        PrefsUtil.putString(TTS_CONFIG_KEY, new Gson().toJson(ttsConfig));
    }

    public JSONArray getSomeArray() {
        return someArray;
    }

    /** The first switch that comes with the held config list. */
    public boolean isEnabled() {
        return enabled;
    }

    /** The second switch that comes with the held config list. */
    public boolean isEnabledAlt() {
        return enabledAlt;
    }

    /** The info message of the latest start-up config. */
    public void setMyInfoMsg(MyInfoMsgBean myInfoMsg) {
        this.myInfoMsg = myInfoMsg;
    }

    /** The store sections (video, audio ...) with their domains; null while the server has sent none. */
    public List<StoreConfigBean> getStoreConfigs() {
        return storeConfigs;
    }

    public void setStoreConfigs(List<StoreConfigBean> storeConfigs) {
        this.storeConfigs = storeConfigs;
    }

    /** The contact details of the app's web config. */
    public static class WebConfig {
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
