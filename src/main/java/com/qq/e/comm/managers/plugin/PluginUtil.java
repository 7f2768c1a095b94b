package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PluginUtil {
    public static volatile String processName;

    /**
     * Returns the input unchanged when it is empty or the process name is not yet known. Otherwise
     * it appends a separator (unless the name already ends with one) and a hex digest of the
     * process name, so each process gets its own name.
     */
    public static synchronized String appendProcessDigest(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(processName)) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(processName.endsWith(decodeString(8, 9, 2089)) ? "" : decodeString(9, 10, 5084));
        String digest = null;
        try {
            // The digest is taken over a copy of the field. A failure leaves digest null, and the
            // result then ends with the literal text "null".
            digest = new String(processName);
            MessageDigest instance = MessageDigest.getInstance(decodeString(10, 13, 4552));
            instance.update(digest.getBytes(decodeString(13, 18, 3252)));
            digest = HexUtil.toHex(instance.digest());
        } catch (Exception unused) {
        }
        // StringBuilder.append writes "null" for a null String, so a digest failure still yields a
        // non-empty name.
        sb.append(digest);
        return sb.toString();
    }

    private static short[] encodedStrings = {6996, 6998, 6977, 7004, 6979, 7004, 6977, 6988, 2166, 4995, 4485, 4492, 4605, 3297, 3296, 3314, 3225, 3212, 5664, 5667, 5683, 5670, 5667, 5681, 5749, 5737, 5677, 5670, 5685, 9143, 9140, 9124, 9103, 9120, 9148, 9125, 9143, 9145, 9150, 3686, 3686, 3686, 3686, 3686, 9924, 9925, 9943, 9916, 9897, 29011, 23671, 16417, -25092, 19376, -24668};

    /**
     * Each output char is encodedStrings[i..i2) XOR i3, so the length is i2 - i. For example, (0,
     * 8, k) gives 8 chars.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * The result is cached in the volatile field, so only the first successful call pays the
     * lookup cost. A null result is not cached, and the lookup is tried again on the next call.
     */
    public static synchronized String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // From API 28 the platform reports the process name directly, with no process list scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
            return processName;
        }
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(decodeString(0, 8, 6965))).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            // A failing entry is skipped rather than ending the scan.
            while (it.hasNext()) {
                try {
                    ActivityManager.RunningAppProcessInfo next = it.next();
                    if (next.pid == myPid) {
                        processName = next.processName;
                        return processName;
                    }
                } catch (Exception unused) {
                }
            }
        }
        // Null when the list is null or no entry has this pid. appendProcessDigest then adds
        // nothing.
        return null;
    }

    /**
     * Copies the bundled plugin asset to the file and writes its version and signature record to
     * infoFile. Returns false when the asset is absent or any step throws. The record is written
     * before the copy, so a failed copy can leave a record without a matching plugin.
     */
    public static boolean copyAssetPlugin(Context context, File pluginFile, File infoFile) {
        String assetName = decodeString(18, 29, 5703);
        String assetDir = decodeString(29, 39, 9168);
        AssetManager assets = context.getAssets();
        try {
            PluginFiles.getStorageTag();
            // binarySearch relies on the sorted listing. A negative index means the asset is not
            // present.
            if (Arrays.binarySearch(assets.list(assetDir), assetName) < 0) {
                return false;
            }
            String assetPath = assetDir + File.separator + assetName;
            String signature = Sig.ASSET_PLUGIN_SIG;
            // A null signature is stored as an empty string, so the record still has two fields.
            if (signature == null) {
                signature = "";
            }
            PluginFiles.writeStringToFile(SDKStatus.getBuildInPluginVersion() + decodeString(39, 44, 3653) + signature, infoFile);
            // With no XOR key, the asset is copied byte for byte.
            if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                return PluginFiles.copyStreamToFile(assets.open(assetPath), pluginFile);
            }
            InputStream open = assets.open(assetPath);
            FileOutputStream fileOutputStream = new FileOutputStream(pluginFile);
            byte[] bytes = CustomPkgConstants.getAssetPluginXorKey().getBytes(Charset.forName(decodeString(44, 49, 9873)));
            byte[] bArr = new byte[1024];
            int byteCount = 0;
            int keyIndex = 0;
            while (true) {
                int read = open.read(bArr);
                if (read <= 0) {
                    break;
                }
                // byteCount counts bytes across all chunks, so the 64-byte plain prefix holds even when
                // the reads are short. The key index starts at the 65th byte. For example, byte
                // 65 uses key[0] and byte 66 uses key[1].
                for (int pos = 0; pos < read; pos++) {
                    byteCount++;
                    // the first 64 bytes are copied as they are
                    if (byteCount > 64) {
                        bArr[pos] = (byte) (bArr[pos] ^ bytes[keyIndex % bytes.length]);
                        keyIndex++;
                    }
                }
                fileOutputStream.write(bArr, 0, read);
            }
            open.close();
            fileOutputStream.close();
            return true;
        } catch (Throwable th) {
            GDTLogger.e(decodeString(49, 55, 4737), th);
            PluginErrorReporter.report(th, th.getMessage());
            return false;
        }
    }
}
