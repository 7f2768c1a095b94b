/*
 * Rewrites a URL so that selected query parameters travel inside one encrypted, Base64-encoded
 * value. encryptUrl parses the query with parseQuery into an insertion-ordered map of names to
 * value lists, and extractParam moves five named parameters from that map into a separate list.
 * buildQuery joins those parameters into an unencoded query, which is then encrypted. Depending on
 * the static config, the ciphertext becomes a new query parameter, is appended to the caller's
 * extras list, or both; buildUri then rebuilds the URL with the remaining parameters after it. A
 * missing config, the skipEncryption flag or any failure returns the input URL unchanged.
 */
package privirio.privirio.bykvm_int108.bykvm_if122.privirio.url_encrypt;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.mapplog.util.TTEncryptUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UrlEncryptor {
    /**
     * Character table for decode: each call XORs one slice with a key to produce a parameter name,
     * separator, charset or error message used below.
     */
    private static short[] encoded = {4362, 4383, 4383, 7483, 4433, 4427, 4439, 4405, 4384, 4384, 4397, 4385, 4405, 4393, 1860, 1861, 1879, 1852, 1833, 3405, 3404, 3423, 3392, 3402, 3404, 3446, 3392, 3405, 4975, 4974, 4989, 4962, 4968, 4974, 4948, 4991, 4978, 4987, 4974, 1327, 1326, 1341, 1314, 1320, 1326, 1300, 1321, 1337, 1322, 1317, 1327, 5633, 5633, 5661, 5648, 6337, 6366, 6347, 6336, 6363, 6346, 6343, 6346, 6997, 6997, 7033, 6999, 6995, 6979, 6996, 6991, 6979, 6997, 9405, 9416, 9398, 9398, 9416, 9396, 9392, 9376, 9399, 9388, 9376, 9398, 6600, 5064, 7597, 7612, 7599, 7598, 7608, 7560, 7599, 7601, 7677, 7592, 7599, 7601, 7677, 7604, 7598, 7677, 7603, 7592, 7601, 7601, 7677, 7676, 7676, 7676, 22, 7940, 6728, 6729, 6747, 6704, 6693};
    /**
     * While null, encryptUrl returns every URL untouched; it must be set before encryption can
     * happen, because extractParam reads it without a null check.
     */
    public static UrlConfig config = null;
    /**
     * When true, encryptUrl returns its input unchanged even if config is set.
     */
    public static boolean skipEncryption = false;

    /**
     * isEncryptEnabled puts the ciphertext into the rebuilt query, isEncryptAppended hands it to
     * the caller's extras list, and isKeepOriginal leaves extracted parameters in the plain query
     * as well.
     */
    public interface UrlConfig {
        boolean isEncryptAppended();

        boolean isEncryptEnabled();

        boolean isKeepOriginal();
    }

    public static String encryptUrl(String url, List<Pair<String, String>> extras) {
        Uri uri;
        List resultParams;
        // Charset for URL-encoding in buildQuery and urlEncode; the plaintext bytes are taken
        // separately with the platform default charset.
        String charset = decode(14, 19, 1809);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (config == null) {
            return url;
        }
        if (skipEncryption) {
            return url;
        }
        // LinkedHashMap keeps the parameters in their original order, so the rebuilt query lists
        // them in the same order.
        LinkedHashMap<String, List<String>> queryParams = new LinkedHashMap<>();
        try {
            uri = Uri.parse(url);
            parseQuery(uri, queryParams);
            LinkedList<Pair<String, List<String>>> sensitiveParams = new LinkedList<>();
            // Extraction order sets the order inside the plaintext; names absent from the query
            // are skipped.
            extractParam(queryParams, sensitiveParams, decode(19, 28, 3369));
            extractParam(queryParams, sensitiveParams, decode(28, 39, 4875));
            extractParam(queryParams, sensitiveParams, decode(39, 51, 1355));
            extractParam(queryParams, sensitiveParams, decode(51, 55, 5748));
            extractParam(queryParams, sensitiveParams, decode(55, 63, 6318));
            String plainQuery = buildQuery(sensitiveParams, false, charset);
            // None of the five names was present, so there is nothing to encrypt and the URL stays
            // as it was.
            if (TextUtils.isEmpty(plainQuery)) {
                return url;
            }
            byte[] bytes = plainQuery.getBytes();
            byte[] encrypted = TTEncryptUtils.a(bytes, bytes.length);
            // The encryption routine signals failure with null, which falls back to the original
            // URL.
            if (encrypted == null) {
                return url;
            }
            // Flag 2 is Base64.NO_WRAP, so the ciphertext has no line breaks.
            String encodedQuery = Base64.encodeToString(encrypted, 2);
            resultParams = new LinkedList();
            if (config.isEncryptEnabled()) {
                LinkedList values = new LinkedList();
                values.add(encodedQuery);
                // The ciphertext is added before the remaining parameters, so it comes first in
                // the rebuilt query; it is URL-encoded later by buildQuery.
                resultParams.add(new Pair(decode(63, 73, 6950), values));
            }
            if (config.isEncryptAppended() && extras != null) {
                // extras never passes through buildQuery, so the value is URL-encoded here; the
                // list must accept additions.
                extras.add(new Pair<>(decode(73, 85, 9445), urlEncode(encodedQuery, charset)));
            }
            try {
                if (!queryParams.isEmpty()) {
                    for (Map.Entry<String, List<String>> entry : queryParams.entrySet()) {
                        if (entry != null) {
                            resultParams.add(new Pair(entry.getKey(), entry.getValue()));
                        }
                    }
                }
                // With encryption disabled and every parameter extracted, buildQuery returns an
                // empty string, and buildUri still writes a '?' after the path.
                return buildUri(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath(), buildQuery(resultParams, true, charset), uri.getFragment()).toString();
            } catch (Throwable th) {
                th.printStackTrace();
                return url;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return url;
        }
    }

    /**
     * Moves one parameter's value list from the map into the list, reusing the same list object,
     * and returns true if the name was found. With isKeepOriginal true, the entry stays in the
     * map, so the parameter is sent both encrypted and in plain form.
     */
    public static boolean extractParam(Map<String, List<String>> map, List<Pair<String, List<String>>> list, String name) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (list == null) {
            return false;
        }
        if (map.containsKey(name)) {
            list.add(new Pair(name, map.get(name)));
            if (!config.isKeepOriginal()) {
                map.remove(name);
            }
            return true;
        }
        return false;
    }

    /**
     * Fills the map from the raw encoded query, URL-decoding each name and value. Repeated names
     * collect into one list in arrival order, and a part without the separator gets an
     * empty-string value. A null query leaves the map untouched and a null map does nothing. A
     * null uri, or any decoding failure, raises an IOException with the same message.
     */
    public static void parseQuery(Uri uri, Map<String, List<String>> map) throws IOException {
        String errorMessage = decode(87, 111, 7645);
        if (uri == null) {
            throw new IOException(errorMessage);
        }
        if (map != null) {
            try {
                String query = uri.getEncodedQuery();
                if (query == null) {
                    return;
                }
                for (String part : query.split(decode(111, 112, 48))) {
                    int separatorIndex = part.indexOf(decode(112, 113, 7993));
                    String charset = decode(113, 118, 6685);
                    // indexOf finds the first separator, so any later separators stay inside the
                    // value.
                    if (separatorIndex >= 0) {
                        String name = URLDecoder.decode(part.substring(0, separatorIndex), charset);
                        List<String> list = map.get(name);
                        if (list == null) {
                            list = new LinkedList<>();
                        }
                        list.add(URLDecoder.decode(part.substring(separatorIndex + 1), charset));
                        map.put(name, list);
                    } else {
                        String name = URLDecoder.decode(part, charset);
                        List<String> list = map.get(name);
                        if (list == null) {
                            list = new LinkedList<>();
                        }
                        list.add("");
                        map.put(name, list);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                throw new IOException(errorMessage);
            }
        }
    }

    /**
     * Scheme and port are written only when a host is present, and a port of zero or less
     * (Uri.getPort gives -1 when absent) is left out. A '/' is inserted when the path is null or
     * lacks the decoded prefix. Query and fragment follow their '?' and '#' only when they are
     * non-null, so an empty query still produces a trailing '?'.
     */
    public static Uri buildUri(String scheme, String host, int port, String path, String query, String fragment) {
        StringBuilder sb = new StringBuilder();
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme);
                sb.append(decode(0, 3, 4400));
            }
            sb.append(host);
            if (port > 0) {
                sb.append(':');
                sb.append(port);
            }
        }
        if (path == null || !path.startsWith(decode(3, 4, 7444))) {
            sb.append('/');
        }
        if (path != null) {
            sb.append(path);
        }
        if (query != null) {
            sb.append('?');
            sb.append(query);
        }
        if (fragment != null) {
            sb.append('#');
            sb.append(fragment);
        }
        return Uri.parse(sb.toString());
    }

    /**
     * Writes one name/value pair per value, so a name with two values appears twice; pairs whose
     * value list is null or empty add nothing. With encode true, null values become empty strings
     * before encoding.
     */
    public static String buildQuery(List<Pair<String, List<String>>> list, boolean encode, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, List<String>> pair : list) {
            String name = pair.first;
            if (encode) {
                name = urlEncode(name, charset);
            }
            List<String> values = pair.second;
            if (!(values == null || values.size() <= 0)) {
                for (String value : values) {
                    if (encode) {
                        if (value != null) {
                            value = urlEncode(value, charset);
                        } else {
                            value = "";
                        }
                    }
                    // The separator is placed only between pairs, never before the first one.
                    if (sb.length() > 0) {
                        sb.append(decode(85, 86, 6638));
                    }
                    sb.append(name);
                    sb.append(decode(86, 87, 5109));
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * A null charset falls back to a default from the table, and an unsupported charset is
     * rethrown as an unchecked IllegalArgumentException.
     */
    public static String urlEncode(String value, String charset) {
        if (charset == null) {
            charset = decode(4, 14, 4376);
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // Each character is the table entry XOR the key; start and end must lie within the
            // table.
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
