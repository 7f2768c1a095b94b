package sdk.core.internal.device;

import java.util.Locale;

public class LocaleUtils {

    /** The default locale as a BCP 47 tag, e.g. "zh-CN". */
    public static String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The default locale's name, e.g. "Chinese (China)". */
    public static String getLocaleName() {
        // Locale.US names it in English whatever the device language.
        return Locale.getDefault().getDisplayName(Locale.US);
    }
}
