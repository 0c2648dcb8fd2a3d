/*
 * Holds value types for an HTTP request (URL, headers, optional body) and its response (headers,
 * text, raw bytes), and a static CookieManager. It declares a native entry point, a, taking a
 * Context and a request config. The Java helpers report the network type, drain an InputStream
 * into bytes, and build an HTTP proxy from the https.proxyHost and https.proxyPort system
 * properties when the network type contains "wap".
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

public final class NetworkUtils2 {

    public static final class UrlConnectionConfig {
        public final String url;
        public final byte[] body;
        public final Map<String, String> headers;

        public UrlConnectionConfig(String url, Map<String, String> headers, byte[] postBody) {
            this.url = url;
            this.body = postBody;
            this.headers = headers;
        }

        @Override
        public String toString() {
            // Only the URL and header map are printed; the body is left out.
            return String.format("<UrlConnectionConfigure url=%s headers=%s>", url, headers);
        }
    }

    public static final class Response2 {
        public final Map<String, List<String>> headers;
        public final String text;
        public final byte[] data;
        public Response2(Map<String, List<String>> headers, String text, byte[] data) {
            this.headers = headers;
            this.text = text;
            this.data = data;
        }
    }

    /**
     * Created once at class load and shared through this static field.
     */
    public static final CookieManager cookieManager;
    static {
        cookieManager = new CookieManager();
    }

    public static native Response2 a(Context context, UrlConnectionConfig config);

    /**
     * @return "wifi", the lower-cased extra info of the active network, or "none"
     */
    public static String getNetworkType(Context context) {
        String netType = "none";
        NetworkInfo info = null;
        try {
            info = com.alipay.sdk.m.w.b.a(null, context);
            // An unavailable network, or any exception such as a null extra info on a non-Wi-Fi
            // network, leaves "none".
            if (info != null && info.isAvailable()) {
                if(info.getType() == ConnectivityManager.TYPE_WIFI){
                    netType = "wifi";
                }else {
                    String extraInfo = info.getExtraInfo();
                    netType = extraInfo.toLowerCase();
                }
            }
        } catch (Exception e) {
        }
        return netType;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1; the stream is not closed, so the caller
     * keeps ownership.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        int buffer_size = 1024;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] temp = new byte[buffer_size];
        int size;
        while ((size = inputStream.read(temp, 0, temp.length)) != -1) {
            output.write(temp, 0, size);
        }
        output.flush();
        return output.toByteArray();
    }

    public static Proxy getProxy(Context context) {
        String netType = getNetworkType(context);
        // Returns null unless the type contains "wap" and https.proxyHost is set. A missing or
        // non-numeric port throws inside the try and also yields null.
        if (netType == null || netType.contains("wap")) {
            try {
                String proxyHost = System.getProperty("https.proxyHost");
                String proxyPort = System.getProperty("https.proxyPort");
                if (!TextUtils.isEmpty(proxyHost)) {
                    return new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }
}
