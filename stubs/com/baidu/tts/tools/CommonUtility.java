/* Stand-in for the speech SDK's common helpers (Baidu TTS, not served by any registry). */

package com.baidu.tts.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtility {
    public static String generateSerialNumber() {
        return UUID.randomUUID().toString();
    }

    /** AES-CBC with PKCS5 padding, Base64 text out; null when the key or IV does not fit. */
    public static String AES_cbc_encrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
