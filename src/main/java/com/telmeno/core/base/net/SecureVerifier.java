/*
 * Adds an encrypted access key and an HMAC signature to a JSON object before it is sent.
 * SecureVerifyAdHead gets the key pair from the ad module service and encrypts the access key,
 * keeping the result in a volatile field. It builds a signing text from fields of the same JSON
 * and signs it with the secret key. Both values are written into that JSON only when both are
 * non-empty.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TextResources;

public class SecureVerifier {
    private static final String headerAkKey = TextResources.getText("");
    private static final String headerSignKey = TextResources.getText("");

    private static final String macAlgorithm = TextResources.getText("");
    private static final String charsetName = TextResources.getText("");

    /**
     * An empty access key or a failed encryption leaves the cached field null, so the next call
     * asks the service and encrypts again.
     */
    private static String getEncryptedAk() {
    	// 编码过的aes字段
    	if (encryptedAk == null) {
			synchronized (SecureVerifier.class) {
				String ak = loadAk();
				try {
					encryptedAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

        return encryptedAk;
    }

	private static volatile String encryptedAk;

    private static String hmacHex(String key, String value) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(charsetName), macAlgorithm);
        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(secretKey);
        byte[] digest = mac.doFinal(value.getBytes(charsetName));
        StringBuilder hash = new StringBuilder();
        for (byte aDigest : digest) {
            // Masking and then OR-ing with 0x100 gives a three-digit hex string whose last two
            // digits are the zero-padded byte: 0x0A becomes 0x10A, then "10a", then "0a".
            hash.append(Integer.toHexString(aDigest & 0xff | 0x100).substring(1, 3));
        }
        // The result has two uppercase hex characters per digest byte.
        return hash.toString().toUpperCase();
    }

    private static String computeSign(JSONObject json) {
    	String secureKey = loadSk();
		// Without a secret key there is nothing to sign; the null result makes the caller leave
		// the JSON unchanged.
		if (TextUtils.isEmpty(secureKey)) {
			return null;
		}
		
		String data = buildSignPayload(json);
		String sign = null;
    	try {
    		sign = hmacHex(secureKey, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sign;
    }
    private static String loadAk() {
    	IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
    	return service.getAk();
    }
    private static String loadSk() {
    	IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
    	return service.getSk();
    }

	// 拼接用于签名的原文
	private static String buildSignPayload(JSONObject json) {
		String bodyJsonBase64 = json.optString(TextResources.getText(""));
		// When the main body field is missing or empty, the code falls back to a second field
		// holding AES-encrypted text and decrypts it. If decryption throws, the encrypted text
		// itself is signed.
		if (TextUtils.isEmpty(bodyJsonBase64) && json.has(TextResources.getText(""))) {
			bodyJsonBase64 = json.optString(TextResources.getText(""));
			try {
				bodyJsonBase64 = AESUtils.decrypt(bodyJsonBase64);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Joins fixed text pieces with a string field, the body text and a long field. optString
		// and optLong yield "" and 0 for missing keys, so a signing text is always produced.
		return TextResources.getText("") + json.optString(TextResources.getText(""))
		+ TextResources.getText("") + bodyJsonBase64
		+ TextResources.getText("") + json.optLong(TextResources.getText(""));
	}
    
    public static void SecureVerifyAdHead(JSONObject json) {
    	String secureAk = getEncryptedAk();
    	String signValue = computeSign(json);
    	// Both entries are written together or not at all.
    	if (!TextUtils.isEmpty(secureAk) && !TextUtils.isEmpty(signValue)) {
    		try {
				json.put(headerAkKey, secureAk);
				json.put(headerSignKey, signValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    }

}
