/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a fixed
 * initialisation vector and a key made from the key string's bytes. The ciphertext is wrapped in
 * Base64 so that it can travel as text. encrypt runs desEncrypt and then base64Encode, and decrypt
 * reverses this with base64Decode and then desDecrypt. The string-level helpers catch exceptions
 * and return null instead of throwing.
 */
package com.belvilor.wallpaper.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具
 */
public class EncryptUtils {
    /**
     * The same vector serves both directions, so decryption succeeds only with the vector used for
     * encryption; DES in CBC mode needs it to be eight bytes long.
     */
    private static final byte[] iv = {(byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};//向量  


    // 加密
    public static byte[] desEncrypt(byte[] plainText, String encryptKey) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // DESKeySpec uses only the first eight bytes of the key; a key shorter than eight bytes
        // throws InvalidKeyException.
        DESKeySpec dks = new DESKeySpec(encryptKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        return cipher.doFinal(plainText);
    }

    // 解密
    public static byte[] desDecrypt(byte[] encryptText, String encryptKey) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        DESKeySpec dks = new DESKeySpec(encryptKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        return cipher.doFinal(encryptText);
    }

    public static String encrypt(String plainText, String key) {
        String text_enc = null;
        try {
            // Plaintext bytes use the platform default charset, and decrypt rebuilds the string
            // with that same default.
            text_enc = base64Encode(desEncrypt(plainText.getBytes(), key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return text_enc;
    }

    public static String decrypt(String encryptedText, String key) {
        String text_decrypt = null;
        try {
            byte[] text = encryptedText.getBytes();
            // Base64.DEFAULT decoding accepts the unwrapped output that encrypt produces.
            byte[] text_dec = base64Decode(text);
            text_decrypt = new String(desDecrypt(text_dec, key));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return text_decrypt;
    }

    public static String toUtf8(String str) {
        String result = null;
        try {
            // Encoding and decoding with UTF-8 gives back an equal string for well-formed input;
            // every Java platform supports UTF-8.
            result = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*****************************
     * base64
     *****************************/
    public static String base64Encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP leaves out line breaks, so the result fits on one line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] base64Decode(String data) {
        try {
            // Null or empty input returns null; malformed Base64 throws IllegalArgumentException,
            // which is caught and also gives null.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
