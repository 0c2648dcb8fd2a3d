/*
 * Encrypts and decrypts strings with AES, returning and accepting Base64 without line breaks. Each
 * call builds a fresh Cipher in cipher(), so no Cipher state is shared between calls or threads.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.TextResources;

/**
 * AES 加解密: AES/ECB/PKCS5Padding, 密文为 Base64;
 * 密钥取协议的密钥串的 MD5, 得到 AES-128 的长度
 */
public class AESUtils {

    private static final String KEY = TextResources.getText("");

    private static Cipher cipher(int mode) throws Exception {
        // An MD5 digest is always 16 bytes, which fixes the key at AES-128 whatever the length of
        // KEY.
        byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encrypt(String content) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String content) throws Exception {
        // Inverse of encrypt: Base64 decode, decrypt, then UTF-8 decode; malformed input surfaces
        // as an exception from decode or doFinal.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
