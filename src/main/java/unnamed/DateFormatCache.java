/*
 * Formats millisecond timestamps as date strings, keeping one SimpleDateFormat per pattern per
 * thread because SimpleDateFormat is not thread-safe; the synchronized lookup guards the shared
 * static map, and any failure yields an empty string.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatCache {
    public final static String OTHER_PATTERN = TextResources.getText("");
    public final static String DEFAULT_PATTERN = TextResources.getText("");
    /**
     * Only patterns whose formatter could be built are stored, so an invalid pattern is rebuilt
     * and rejected on every call.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static String formatDate(long timestamp, String pattern) {
        String usedPattern = DEFAULT_PATTERN;
        if (!TextUtils.isEmpty(pattern)) {
            usedPattern = pattern;
        }
        SimpleDateFormat sdf = getCachedFormat(usedPattern,Locale.getDefault());
        if (sdf == null) {
            return "";
        }
        try {
            return sdf.format(timestamp);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The locale is captured when a pattern's holder is first created, so later calls with another
     * locale still get that first locale.
     */
    private synchronized static SimpleDateFormat getCachedFormat(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> formatHolder = formatCache.get(pattern);
        if (formatHolder == null) {
            formatHolder = new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try {
                        if (locale == null)
                            format = new SimpleDateFormat(pattern, Locale.getDefault());
                        else
                            format = new SimpleDateFormat(pattern, locale);
                    } catch (Exception e) {
                    }
                    return format;
                }
            };
            // get() builds the current thread's formatter now; null means the SimpleDateFormat
            // constructor threw, and the holder is not cached.
            if (formatHolder.get() != null) {
                formatCache.put(pattern, formatHolder);
            }
        }
        return formatHolder.get();
    }
}
