/*
 * Static helpers for gzip compression and decompression, file names, hiding a folder from media
 * scans, file size and deletion, and appending text to a file on the shared worker pool.
 * getGZIPBytes and getUnZipString form a pair for compressed payloads; the latter checks the gzip
 * magic bytes so plain data passes through unchanged. writeStringToSDInBackground hands its work
 * to ThreadUtils, so it returns before the write happens and reports errors only to the log.
 */
package com.telmeno.core.base.utils;

import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtil {

    public static byte[] getGZIPBytes(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The try-with-resources closes the gzip stream before toByteArray runs, and closing
        // writes the gzip trailer; reading earlier would give a truncated stream. On IOException
        // the method still returns whatever bytes were written, possibly none.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * 解压gzip数据; 不是gzip的数据按UTF-8原样读出
     */
    public static String getUnZipString(byte[] data) throws IOException {
        // Checks the two gzip magic bytes 0x1f 0x8b, masking with 0xff because Java bytes are
        // signed (0x8b is -117). Input shorter than two bytes is returned as UTF-8 text, so an
        // empty array gives an empty string.
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return new String(data, StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; the loop also stops on 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /**
     * 文件扩展名, 没有点时返回文件名本身
     */
    public static String getExtensionName(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // Rejects a trailing dot: for "a.txt" the dot is at 1 and "txt" is returned, while
            // "a." or "noext" come back whole and null stays null.
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 在目录下放一个 .nomedia, 让媒体库不扫描它
     */
    public static void hideMedia(String path) {
        File dir = new File(path);
        // mkdirs returns false when the directory already exists, so isDirectory tells that case
        // apart from a real failure.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            return;
        }
        try {
            // createNewFile returns false without error when .nomedia already exists, so repeated
            // calls leave it as is.
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static void writeStringToSDInBackground(final String path, final String content) {
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // FileWriter opens in append mode, so each call adds to the end of the file, using
                // the platform default charset.
                try (FileWriter writer = new FileWriter(file, true)) {
                    writer.write(content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
