package reader.core.common.lib.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts a chapter's text out of a source site's page.
 */
public class ContentDecoder {

    /**
     * The part of the page the rule matches (its first group when it has one; the whole page when
     * there is no rule or no match), with every match of the replacement pattern removed.
     */
    public static String decode(String content, String rule, String replacement) {
        // Without a rule, or when it does not match, the whole page is kept.
        String text = content;
        if (!TextUtils.isEmpty(rule)) {
            // DOTALL lets "." cross line breaks, so a rule can span the multi-line page. The rule
            // is compiled on every call.
            Matcher matcher = Pattern.compile(rule, Pattern.DOTALL).matcher(content);
            if (matcher.find()) {
                // Only the first match and only group 1 are used. For example, a rule of
                // <p>(.*?)</p> keeps the first paragraph's inner text.
                text = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            }
        }
        if (!TextUtils.isEmpty(replacement)) {
            // The replacement is a regex, not literal text, so characters such as "." or "(" act
            // as pattern syntax.
            text = text.replaceAll(replacement, "");
        }
        return text;
    }
}
