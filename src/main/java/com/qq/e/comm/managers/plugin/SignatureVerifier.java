/*
 * Verifies a file by hashing it and comparing the hex digest with the text recovered by decrypting
 * a Base64 signature with a built-in public key. One shared instance lives in InstanceHolder and
 * is created the first time that holder class is used, which the JVM does once under its
 * class-init lock. The constructor parses the key, and if that fails keyLoaded stays false and
 * every check returns false. verifyFileSignature computes the digest through HexUtil and hands it
 * to verifySignature.
 */
package com.qq.e.comm.managers.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {
    /**
     * The Cipher transformation name held as bytes; verifySignature converts it with the charset
     * it decodes at its start.
     */
    public static final byte[] cipherName;
    public PublicKey publicKey;
    /**
     * Set once in the constructor, and true only when parsePublicKey returned without throwing.
     */
    public final boolean keyLoaded;
    /**
     * The key text that the constructor passes to parsePublicKey comes from the first 219 entries.
     */
    private static short[] encodedStrings = {3864, 3868, 3858, 3891, 3864, 3860, 3941, 3858, 3862, 3846, 3876, 3858, 3846, 3868, 3895, 3942, 3857, 3844, 3856, 3863, 3860, 3844, 3840, 3860, 3860, 3937, 3858, 3867, 3860, 3857, 3862, 3863, 3900, 3844, 3870, 3863, 3890, 3844, 3857, 3870, 3873, 3892, 3943, 3895, 3936, 3843, 3874, 3936, 3852, 3902, 3842, 3869, 3862, 3860, 3903, 3937, 3879, 3871, 3862, 3874, 3846, 3943, 3943, 3938, 3928, 3962, 3942, 3936, 3859, 3855, 3943, 3948, 3888, 3937, 3868, 3939, 3877, 3846, 3943, 3863, 3949, 3887, 3846, 3876, 3943, 3847, 3890, 3863, 3877, 3853, 3840, 3872, 3864, 3890, 3938, 3898, 3855, 3859, 3940, 3844, 3873, 3942, 3885, 3941, 3900, 3884, 3890, 3949, 3845, 3888, 3884, 3895, 3897, 3884, 3867, 3888, 3862, 3847, 3863, 3939, 3890, 3868, 3864, 3888, 3901, 3859, 3841, 3901, 3888, 3928, 3940, 3852, 3938, 3896, 3940, 3859, 3892, 3844, 3884, 3892, 3855, 3877, 3966, 3862, 3871, 3852, 3866, 3841, 3865, 3864, 3937, 3962, 3841, 3869, 3870, 3877, 3948, 3840, 3899, 3889, 3879, 3856, 3890, 3871, 3962, 3936, 3892, 3949, 3942, 3875, 3845, 3940, 3942, 3938, 3936, 3852, 3862, 3843, 3943, 3897, 3864, 3875, 3842, 3860, 3847, 3879, 3867, 3897, 3863, 3888, 3877, 3937, 3847, 3867, 3928, 3899, 3856, 3846, 3840, 3871, 3901, 3844, 3887, 3936, 3949, 3858, 3879, 3962, 3859, 3942, 3948, 3841, 3874, 3868, 3857, 3860, 3844, 3860, 3863, 766, 767, 749, 28995, -19318, 17759, 17217, 28181, 23125, 16957, -30732, -31729, 32644, 28162, 24710, 28789, 26423, 5941, 5948, 5965, 3504, 3505, 3491, 3528, 3549, 3984, 4007, 4007, 4026, 4007, 3970, 4029, 4028, 4025, 4016, 3971, 4016, 4007, 4028, 4019, 4012, 3974, 4028, 4018, 3995, 4020, 4001, 4000, 4007, 4016, 7411, 7360, 7383, 7372, 7363, 7388, 7301, 7415, 7360, 7382, 7376, 7369, 7377, 7785, 7784, 7801, 7719, 720, 726, 720, 644, 657, 642, 663, 661, 644, 717};

    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * INSTANCE is created on first access to this holder class, not when SignatureVerifier itself
     * loads.
     */
    public static final class InstanceHolder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }

    private PublicKey parsePublicKey(String encodedKey) throws Exception {
        try {
            // Base64 flag 0 is DEFAULT, and the decoded bytes are read as an X.509
            // SubjectPublicKeyInfo structure.
            return KeyFactory.getInstance(decodeString(219, 222, 684)).generatePublic(new X509EncodedKeySpec(Base64.decode(encodedKey, 0)));
        } catch (NoSuchAlgorithmException e) {
            // The three library failures become plain Exceptions with short messages, and other
            // exceptions pass through unchanged.
            throw new Exception(decodeString(232, 236, 3042));
        } catch (InvalidKeySpecException e) {
            throw new Exception(decodeString(228, 232, 4945));
        } catch (NullPointerException e) {
            throw new Exception(decodeString(222, 228, 8239));
        }
    }

    public SignatureVerifier() {
        boolean loaded = false;
        try {
            this.publicKey = parsePublicKey(decodeString(0, 219, 3925));
            loaded = true;
        } catch (Throwable unused) {
        }
        this.keyLoaded = loaded;
    }

    /**
     * signature is the Base64 signature and expected the expected plain value. An empty expected value is
     * rejected before any decryption.
     */
    public boolean verifySignature(String signature, String expected) {
        String decrypted;
        // This charset name is used both for the transformation name and for decoding the
        // decrypted bytes.
        String decodeString = decodeString(239, 244, 3557);
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        // without a usable public key no signature is accepted
        if (!this.keyLoaded) {
            return false;
        }
        PublicKey publicKey = this.publicKey;
        if (publicKey != null) {
            // The signature is decrypted with the public key (mode 2 is DECRYPT_MODE) and the
            // trimmed plaintext is compared with expected.
            byte[] decode = Base64.decode(signature, 0);
            try {
                // A new Cipher is made on every call, so the shared instance keeps no cipher state
                // between calls.
                Cipher instance = Cipher.getInstance(new String(cipherName, decodeString));
                instance.init(2, publicKey);
                // trim drops leading and trailing whitespace and control characters, so the
                // comparison ignores them.
                decrypted = new String(instance.doFinal(decode), decodeString).trim();
            } catch (Throwable unused) {
                // On a decryption failure, decrypted stays null and the check fails, since
                // expected is not empty.
                GDTLogger.d(decodeString(244, 269, 4053));
                decrypted = null;
            }
        } else {
            decrypted = null;
        }
        // expected is non-empty here, so a null decrypted always gives false.
        boolean equals = expected.equals(decrypted);
        // Logs the outcome together with both the expected and the decrypted value.
        GDTLogger.d(decodeString(269, 282, 7333) + equals + decodeString(282, 286, 7706) + expected + decodeString(286, 296, 752) + decrypted);
        return equals;
    }

    public boolean verifyFileSignature(String signature, File file) {
        String digest = "";
        // A missing file is rejected without hashing.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                MessageDigest instance = MessageDigest.getInstance(decodeString(236, 239, 6008));
                fileInputStream = new FileInputStream(file);
                // The file is read in 16 KB chunks, so its size does not bound memory; an n-byte
                // digest gives 2n hex entries.
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
                digest = HexUtil.toHex(instance.digest());
                try {
                    fileInputStream.close();
                } catch (Exception unused) {
                }
            } catch (Exception unused2) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception unused3) {
                    }
                }
                // A read or digest failure leaves digest empty, which verifySignature rejects at
                // once.
                digest = "";
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception unused4) {
                    }
                }
                // Errors other than Exceptions are rethrown after the stream is closed.
                throw th;
            }
        }
        return verifySignature(signature, digest);
    }

    static {
        // Fills the 20-byte transformation name one byte at a time.
        byte[] bArr = new byte[20];
        bArr[0] = 82;
        bArr[1] = 83;
        bArr[2] = 65;
        bArr[3] = 47;
        bArr[4] = 69;
        bArr[5] = 67;
        bArr[6] = 66;
        bArr[7] = 47;
        bArr[8] = 80;
        bArr[9] = 75;
        bArr[10] = 67;
        bArr[11] = 83;
        bArr[12] = 49;
        bArr[13] = 80;
        bArr[14] = 97;
        bArr[15] = 100;
        bArr[16] = 100;
        bArr[17] = 105;
        bArr[18] = 110;
        bArr[19] = 103;
        cipherName = bArr;
    }
}
