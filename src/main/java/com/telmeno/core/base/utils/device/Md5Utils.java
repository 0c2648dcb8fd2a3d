/*
 * Turns a string or a whole file into a hex-encoded message digest, with the algorithm name
 * supplied through TextResources. MD5Encode and byteArrayToHexString spell each byte as two
 * entries of a 16-entry lookup table, high nibble first. getMd5ByFile instead formats the digest
 * as one zero-padded hexadecimal number. Both hashing methods return null when hashing fails.
 */
package com.telmeno.core.base.utils.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import unnamed.TextResources;

public class Md5Utils {
    /**
     * Indexed by nibble value 0 to 15; byteToHex depends on there being exactly 16 entries in this
     * order.
     */
    private static final String[] hexDigits = {TextResources.getText("BQ=="),
            TextResources.getText("BA=="), TextResources.getText("Bw=="), TextResources.getText("Bg=="), TextResources.getText("AQ=="),
            TextResources.getText("AA=="), TextResources.getText("Aw=="), TextResources.getText("Ag=="), TextResources.getText("DQ=="),
            TextResources.getText("DA=="), TextResources.getText("VA=="), TextResources.getText("Vw=="),
            TextResources.getText("Vg=="), TextResources.getText("UQ=="), TextResources.getText("UA=="), TextResources.getText("Uw==")};

    /**
     * A null origin makes the String copy throw before any assignment, so null is returned; the
     * bytes use the platform default charset.
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(TextResources.getText("eHcC"));
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    private static String byteToHex(byte b) {
        // Maps the signed byte to 0..255, so -1 becomes 255, which splits into indexes 15 and 15;
        // 0x3A (58) splits into 3 and 10.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * Maps the file read-only and digests all of it. BigInteger with signum 1 keeps the digest
     * positive, and %032x left-pads it with zeros to at least 32 lowercase hex digits, so leading
     * zero bytes are kept. Any failure returns null, and the stream is closed in finally.
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            MessageDigest md5 = MessageDigest.getInstance(TextResources.getText("eHcC"));
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
