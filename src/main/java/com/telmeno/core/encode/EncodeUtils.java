/*
 * Helpers for the request protocol: Base64 body encoding and decoding, and lowercase hex MD5
 * digests used as signatures and header check codes. sign and barCode both hash the JSON's
 * toString, so the result depends on the JSONObject's key order; openBarCode prefixes a salt from
 * TextResources before hashing.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.TextResources;

/**
 * 请求协议的编码: 请求体和响应体为 Base64, 头部的校验码和签名为 MD5 摘要(小写十六进制)
 */
public class EncodeUtils {

    /**
     * 请求体编码
     */
    public static String encode(String content) {
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 响应体解码, encode 的逆运算
     */
    public static String decode(String content) {
        return new String(Base64.decode(content, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * 签名: 内容的 MD5 摘要
     */
    public static String sign(JSONObject content) {
        return md5(content.toString());
    }

    /**
     * MD5 摘要
     */
    public static String md5(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces a three-digit hex string so the substring keeps a leading
                // zero: byte 0x0a gives 0x10a, "10a", then "0a"; byte -1 masks to 0xff, gives
                // "1ff", then "ff". Every digest is thus 32 characters.
                hex.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 开放接口头部的校验码: 加盐的摘要
     */
    public static String openBarCode(JSONObject phead) {
        // String concatenation calls phead.toString(), so a null phead hashes the salt followed by
        // "null".
        return md5(TextResources.getText("") + phead);
    }

    /**
     * 头部的校验码
     */
    public static String barCode(JSONObject phead) {
        return sign(phead);
    }
}
