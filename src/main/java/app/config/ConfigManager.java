package app.config;

import com.nornenix.ebook.app.bean.NewShareDisBean;
import com.nornenix.ebook.app.bean.SrhConfBean;
import com.nornenix.ebook.app.bean.UserPrivacyBean;

import app.net.util.ChannelType;

/**
 * The server's app configuration for this run: the content channel, the app mode and the config
 * objects of the search, share, privacy and web pages.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private ChannelType channel = ChannelType.DEFAULT;
    /** The mode letter, 'A' to 'E'; 0 while the server has named none. */
    private char mode;
    private SrhConfBean searchConfig;
    private NewShareDisBean shareDis;
    private UserPrivacyBean userPrivacy;
    private WebConfig webConfig;

    public static ConfigManager getInstance() {
        return instance;
    }

    public ChannelType getChannel() {
        return channel;
    }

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

    /** The contact details of the app's web config. */
    public static class WebConfig {
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
