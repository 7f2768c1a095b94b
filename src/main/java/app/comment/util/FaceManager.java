/*
 * Loads the face (emoticon) catalogue from an XML asset when the class initializes, and serves
 * face images and patterns to the text code. The static initializer runs the SAX handler
 * FaceXmlParser over the asset. For each face element, the handler resolves a drawable resource id
 * and adds the face to the main or the extra list and map, depending on the enclosing group
 * element. createFaceDrawable turns main-map entries into scaled bitmaps held in an LRU cache.
 * getFaceResId reads only the extra map.
 */
package app.comment.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Xml;

import com.tr.comment.sdk.R;
import com.tr.comment.sdk.TrCommentSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.net.util.UnitConverter;

public class FaceManager {

    /**
     * The handler must be started through loadFromAssets, because startElement reads the context
     * that loadFromAssets sets.
     */
    public static class FaceXmlParser extends DefaultHandler {
        private static short[] encoded = {3385, 973, 987, 968, 990, 968, 971, 965, 972, -22332, -22298, -22285, -22298,
                -22293, -22296, -22304, -22541, -22578, -22573, -22581, -22590, -18072, -18112, -18110, -18087, -18108,
                -18098, -18110, -18109, -24526, -24569, -24575, -24547, -24526, -24521, -24514, -22373, -22381, -22383,
                -22380, -22377, -31023, -31018, -31020, -31022};
        /**
         * Starts empty, and neither group name compared in startElement is empty, so face elements
         * before the first group element are dropped.
         */
        public String currentGroup = "";
        public Context context;

        /**
         * Parse errors are printed and swallowed, so faces parsed before a failure stay in the
         * static collections. The stream is closed in finally on both paths.
         */
        public void loadFromAssets(Context context, String filepath) {
            this.context = context;
            InputStream is = null;
            try {
                is = context.getAssets().open(filepath);
                Xml.parse(is, Xml.Encoding.UTF_8, this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
            // Elements are matched by localName only. A group element sets currentGroup from one
            // of its attributes, and a face element reads its id and name attributes.
            if (localName.equals(decode(9, 16, -22393))) {
                currentGroup = atts.getValue(namespaceURI, decode(16, 21, -22617));
            } else if (localName.equals(decode(21, 29, -18131))) {
                String id = atts.getValue(namespaceURI, decode(29, 32, -24474));
                String name = atts.getValue(namespaceURI, decode(32, 36, -24485));
                int resId = getResourceId(context, name);
                FaceInfo face = new FaceInfo(id, name, resId);
                // A face in a group that matches neither name is built and then discarded. A
                // repeated id appears twice in the list, but the map keeps only the last one.
                if (currentGroup.equals(decode(36, 41, -22274))) {
                    getFaceList().add(face);
                    getFaceMap().put(face.id, face);
                } else if (currentGroup.equals(decode(41, 45, -31049))) {
                    getExtraFaceList().add(face);
                    getExtraFaceMap().put(face.id, face);
                }
            }
        }

        /**
         * Cuts the name at the first occurrence of a one-character marker and looks it up as a
         * resource of a fixed type in the app's own package. For example, "smile" + marker + "xyz"
         * resolves as "smile". A missing resource gives 0, and a null name throws inside the try,
         * which also gives 0.
         */
        public static int getResourceId(Context ctx, String file) {
            int id = 0;
            try {
                String resName = file;
                String extension = decode(0, 1, 3351);
                if (file.contains(extension)) {
                    resName = file.substring(0, file.indexOf(extension));
                }
                id = ctx.getResources().getIdentifier(resName, decode(1, 9, 937), ctx.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }

        // Each string is a slice of the table, XOR-ed with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Source of the asset path, both pattern strings and the two asset-path strings that decode
     * returns.
     */
    private static short[] encoded = {10356, 10354, 10335, 10355, 10340, 10347, 10335, 10339, 10351, 10349, 10349, 10341,
            10350, 10356, 10335, 10339, 10351, 10350, 10342, 10345, 10343, 10286, 10360, 10349, 10348, 224, 231, 231,
            226, 224, 231, 225, 199, 141, 144, 141, 140, 193, 224, 225, 5142, 5240, 5244, 5225, -5300, 6808, 6815, 6813,
            6811, 6817, 6802, 6815, 6810, 6791, 6817, 6860, 2282, 2285, 2287, 2281, 2259, 2273, 2285, 2274, 2259, 2237};
    /**
     * The static list and map pairs are filled only by the parser. The lists keep document order,
     * and the maps are keyed by face id.
     */
    public static final List<FaceInfo> faceList = new ArrayList<>();
    public static final Map<String, FaceInfo> faceMap = new HashMap<>();
    public static final List<FaceInfo> extraFaceList = new ArrayList<>();
    public static final Map<String, FaceInfo> extraFaceMap = new HashMap<>();
    public static final Pattern faceTagPattern;
    public static final Pattern linkPattern;
    /**
     * Keyed by face name and holding bitmaps already scaled to 35dp. Because sizeOf is not
     * overridden, the capacity of 1024 counts entries, not bytes.
     */
    public static final LruCache<String, Bitmap> bitmapCache;

    public static int getFaceResId(String key) {
        // This resource is returned when the key is absent, the extra map is empty, or the lookup
        // throws.
        int resId = R.drawable.tr_sdk_face_ac;
        try {
            Map<String, FaceInfo> map = getExtraFaceMap();
            if (map.size() > 0 && map.containsKey(key)) {
                FaceInfo entryValue = map.get(key);
                if (entryValue == null) {
                    // Reached only when the key is present but mapped to a null value. Here the
                    // first extra face is used, and an empty extra list throws into the catch and
                    // keeps the default.
                    entryValue = extraFaceList.get(0);
                }
                if (entryValue != null) {
                    resId = entryValue.getResId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Looks up only the main face map, not the extra one; returns null for unknown keys, entries
     * without an id and images that do not decode.
     */
    public static final Drawable createFaceDrawable(Context ctx, String key) {
        FaceInfo data = faceMap.get(key);
        if (data == null || TextUtils.isEmpty(data.id)) {
            return null;
        }
        // A decoded bitmap is cached under data.name, so faces that share a name share one bitmap
        // even if their ids differ.
        Bitmap bitmap = bitmapCache.get(data.name);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), data.resId);
            if (bitmap == null) {
                return null;
            }
            // The bitmap is resized to a square 35dp on each side, whatever its original aspect
            // ratio.
            int px = UnitConverter.dpToPx(35.0F);
            bitmap = Bitmap.createScaledBitmap(bitmap, px, px, true);
            bitmapCache.put(data.name, bitmap);
        }
        return new BitmapDrawable(ctx.getResources(), bitmap);
    }

    public static List getFaceList() {
        return faceList;
    }

    public static Map getFaceMap() {
        return faceMap;
    }

    public static final void loadFaces(Context ctx, String filepath) {
        FaceXmlParser parser = new FaceXmlParser();
        parser.loadFromAssets(ctx, filepath);
    }

    public static List getExtraFaceList() {
        return extraFaceList;
    }

    public static Map getExtraFaceMap() {
        return extraFaceMap;
    }

    /**
     * Returns the name of the first extra face, and falls back to the fixed path from
     * getDefaultAssetPath when no extra faces were loaded.
     */
    public static String getDefaultFaceKey() {
        if (getExtraFaceList().size() > 0) {
            return extraFaceList.get(0).getName();
        }
        return getDefaultAssetPath();
    }

    public static List<FaceInfo> getFaces() {
        return faceList;
    }

    public static List<FaceInfo> getExtraFaces() {
        return extraFaceList;
    }

    public static final Pattern getFaceTagPattern() {
        return faceTagPattern;
    }

    public static final Pattern getLinkPattern() {
        return linkPattern;
    }

    static {
        // Faces load first, before the patterns and the cache are assigned. This order works
        // because the parser uses neither, and a failed parse leaves the lists empty instead of
        // stopping the class from loading.
        loadFaces(TrCommentSdk.getAppContext(), decode(0, 25, 10240));
        faceTagPattern = Pattern.compile(decode(25, 40, 188));
        linkPattern = Pattern.compile(decode(40, 45, 5206));
        // Any bitmap dropped from the cache is recycled, whether it was evicted or replaced
        // through put.
        bitmapCache = new LruCache<String, Bitmap>(1024) {
            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Recycling is skipped when the same bitmap is put again under its key, because it
                // is still the live cache value.
                if (oldValue != newValue) {
                    oldValue.recycle();
                }
            }
        };
    }

    public static String getAssetPath() {
        return decode(45, 56, 6910);
    }

    public static String getDefaultAssetPath() {
        return decode(56, 66, 2188);
    }

    // Each string is a slice of the table, XOR-ed with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
