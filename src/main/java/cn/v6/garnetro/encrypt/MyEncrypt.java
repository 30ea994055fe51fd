package cn.v6.garnetro.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the passport requests. The key is never stored here: it is the first 16 bytes of
 * SHA-256("&lt;keyStr&gt;:&lt;state&gt;"), keyStr and state being what the caller passes (the device
 * uuid and an index 0..31). encrypt/decrypt use AES/CBC/PKCS5Padding with a random IV placed
 * before the cipher text, the whole Base64 (NO_WRAP); the aesECB pair use AES/ECB/PKCS5Padding on
 * raw bytes.
 */
public class MyEncrypt {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public String encrypt(String str, String iv) {
        return encrypt(str, iv, 0);
    }

    public String encrypt(String str, String keyStr, int state) {
        try {
            byte[] ivBytes = new byte[16];
            new SecureRandom().nextBytes(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(keyStr, state), new IvParameterSpec(ivBytes));
            byte[] body = cipher.doFinal(str.getBytes(UTF_8));
            byte[] out = new byte[ivBytes.length + body.length];
            System.arraycopy(ivBytes, 0, out, 0, ivBytes.length);
            System.arraycopy(body, 0, out, ivBytes.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * null when str is not a cipher text of this key and state
     */
    public String decrypt(String str, String keyStr, int state) {
        try {
            byte[] in = Base64.decode(str.trim(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(keyStr, state), new IvParameterSpec(Arrays.copyOf(in, 16)));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] aesECBencrypt(String secret, String secretKeyStr, int state) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(secretKeyStr, state));
            return cipher.doFinal(secret.getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String aesECBdecrypt(byte[] secret, String secretKeyStr, int state) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(secretKeyStr, state));
            return new String(cipher.doFinal(secret), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hex SHA-256 of the three values joined by "|".
     */
    public String getPassword(String str, String iv, String iv1) {
        return sha256Hex(str + "|" + iv + "|" + iv1);
    }

    /**
     * Hex SHA-256 of username, uuid, password and code joined by "|".
     */
    public String getSecret(String str, String iv, String iv1, String iv2) {
        return sha256Hex(str + "|" + iv + "|" + iv1 + "|" + iv2);
    }

    private SecretKeySpec key(String keyStr, int state) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((keyStr + ":" + state).getBytes(UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private String sha256Hex(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
