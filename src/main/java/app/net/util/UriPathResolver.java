/*
 * Turns a content, document or file Uri into a file-system path string, or into null when no path
 * can be found. getFilePath is the broad entry point: a Uri without a scheme, or with one matching
 * scheme, yields its path; another scheme is queried for a single column through the
 * ContentResolver, falling back to getPathFromUri. getPathFromUri handles document Uris by their
 * authority, tested by the four is* predicates, and ends either in a path built from the document
 * id or in queryDataColumn. Every name, scheme and authority it compares against comes from
 * decodeString over encodedStrings.
 */
package app.net.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {

    /**
     * Reads one column from the first row of the query result; it returns null when the cursor is
     * null or empty, or when anything throws, including a missing column reported by
     * getColumnIndexOrThrow. The finally block closes the cursor on every path, including the
     * early return.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = decodeString(0, 5, 9544);
        String[] projection = { column };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(column));
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }

        // The document branch needs KITKAT and a document Uri; any other Uri falls to the scheme
        // checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The document id is split on a one-character separator: split[0] is the type and
                // split[1] is the remainder.
                String[] split = DocumentsContract.getDocumentId(uri).split(decodeString(5, 6, 1050));
                String type = split[0];
                if (decodeString(6, 13, 4666).equalsIgnoreCase(type)) {
                    // Only a type matching the decoded name, ignoring case, yields a path: the
                    // external storage directory, a one-character separator, then the remainder.
                    // Any other type falls through to null.
                    return Environment.getExternalStorageDirectory() + decodeString(13, 14, 590) + split[1];
                }

            } else if (isContentIdDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // The whole document id is parsed as a long and appended to a fixed base Uri; a
                // non-numeric id makes Long.valueOf throw, and nothing here catches it.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse(decodeString(14, 50, 1348)), Long.valueOf(id));
                return queryDataColumn(context, contentUri, null, null);

            } else if (isMediaDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                String[] split = documentId.split(decodeString(5, 6, 1050));
                String type = split[0];

                Uri contentUri = null;
                // The type picks one of the three MediaStore external collections; an unmatched
                // type leaves contentUri null.
                if (decodeString(50, 55, 4530).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (decodeString(55, 60, 3812).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (decodeString(60, 65, 6840).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The selection takes split[1] as its single argument, so the row is looked up by
                // the part after the separator.
                String selection = decodeString(65, 70, 5788);
                String[] selectionArgs = {split[1]};
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }

        } else {

            String scheme = uri.getScheme();
            if (decodeString(70, 77, 4416).equalsIgnoreCase(scheme)) {
                // For this one authority, the last path segment is already the path and is
                // returned without a query.
                if (isLastSegmentPathUri(uri)) {
                    return uri.getLastPathSegment();
                }

                return queryDataColumn(context, uri, null, null);
            }
            String scheme2 = uri.getScheme();
            // A second scheme returns the Uri's path directly; every other scheme gives null.
            if (decodeString(77, 81, 7332).equalsIgnoreCase(scheme2)) {
                return uri.getPath();
            }
        }
        return null;
    }

    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a bare path.
        if (scheme == null) {
            data = uri.getPath();
        } else if (decodeString(81, 85, 620).equals(scheme)) {
            data = uri.getPath();
        } else if (decodeString(85, 92, 9602).equals(scheme)) {
            ContentResolver cr = context.getContentResolver();
            String columnName = decodeString(92, 97, 8302);
            String[] projection = { columnName };

            // Unlike queryDataColumn, a missing column yields index -1 instead of throwing;
            // exceptions from query are not caught here.
            Cursor cursor = cr.query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(columnName);
                    if (column_index > -1) {
                        data = cursor.getString(column_index);
                    }
                }
                cursor.close();
            }

            // When the direct query yields nothing, document-aware resolution is tried, and its
            // null result passes through unchanged.
            if (data == null) {
                data = getPathFromUri(context, uri);
            }
        }
        return data;
    }

    public static boolean isContentIdDocument(Uri uri) {
        // Each of these predicates compares with equals on the decoded string, so a Uri with a
        // null authority returns false.
        String authority = uri.getAuthority();
        return decodeString(97, 138, 9703).equals(authority);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        String authority = uri.getAuthority();
        return decodeString(138, 175, 5886).equals(authority);
    }

    public static boolean isLastSegmentPathUri(Uri uri) {
        String authority = uri.getAuthority();
        return decodeString(175, 213, 1009).equals(authority);
    }

    public static boolean isMediaDocument(Uri uri) {
        String authority = uri.getAuthority();
        return decodeString(213, 250, 1357).equals(authority);
    }

    private static short[] encodedStrings = {9495, 9516, 9513, 9532, 9513, 1056, 4682, 4680, 4691, 4695, 4699, 4680, 4675, 609, 1319, 1323, 1322, 1328, 1313, 1322, 1328, 1406, 1387, 1387, 1312, 1323, 1331, 1322, 1320, 1323, 1317, 1312, 1335, 1387, 1332, 1329, 1318, 1320, 1325, 1319, 1307, 1312, 1323, 1331, 1322, 1320, 1323, 1317, 1312, 1335, 4571, 4575, 4563, 4565, 4567, 3730, 3725, 3712, 3713, 3723, 6873, 6861, 6876, 6865, 6871, 5827, 5877, 5880, 5793, 5795, 4387, 4399, 4398, 4404, 4389, 4398, 4404, 7362, 7373, 7368, 7361, 522, 517, 512, 521, 9697, 9709, 9708, 9718, 9703, 9708, 9718, 8241, 8202, 8207, 8218, 8207, 9604, 9608, 9610, 9673, 9606, 9609, 9603, 9621, 9608, 9614, 9603, 9673, 9623, 9621, 9608, 9617, 9614, 9603, 9602, 9621, 9620, 9673, 9603, 9608, 9616, 9609, 9611, 9608, 9606, 9603, 9620, 9673, 9603, 9608, 9604, 9618, 9610, 9602, 9609, 9619, 9620, 5789, 5777, 5779, 5840, 5791, 5776, 5786, 5772, 5777, 5783, 5786, 5840, 5787, 5766, 5770, 5787, 5772, 5776, 5791, 5778, 5773, 5770, 5777, 5772, 5791, 5785, 5787, 5840, 5786, 5777, 5789, 5771, 5779, 5787, 5776, 5770, 5773, 914, 926, 924, 991, 918, 926, 926, 918, 925, 916, 991, 912, 927, 917, 899, 926, 920, 917, 991, 912, 897, 897, 898, 991, 897, 921, 926, 901, 926, 898, 991, 914, 926, 927, 901, 916, 927, 901, 1326, 1314, 1312, 1379, 1324, 1315, 1321, 1343, 1314, 1316, 1321, 1379, 1341, 1343, 1314, 1339, 1316, 1321, 1320, 1343, 1342, 1379, 1312, 1320, 1321, 1316, 1324, 1379, 1321, 1314, 1326, 1336, 1312, 1320, 1315, 1337, 1342};

    // XOR-decodes the slice [offset, end) of encodedStrings with the given key.
    private static String decodeString(int offset, int end, int key) {
        char[] result = new char[end - offset];
        for (int i = 0; i < end - offset; i++) {
            result[i] = (char)(encodedStrings[offset + i] ^ key);
        }
        return new String(result);
    }
}
