/*
 * Parses one keyframe for an animatable value from a JsonReader. With expressions, the work goes
 * to the native c; otherwise the ValueParser reads a single value and it is wrapped in a Keyframe.
 * It also keeps a class-wide SparseArrayCompat of weakly held interpolators keyed by an int hash,
 * read and written under the class lock.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

class KeyframeParserHelper {
    @Nullable
    private static WeakReference<Interpolator> getCachedInterpolator(int hash) {
        // Lazy creation of the array also happens inside this lock, so two first callers cannot
        // build separate arrays.
        synchronized (KeyframeParserHelper.class) {
            return getInterpolatorCache().get(hash);
        }
    }

    static <T> Keyframe<T> parseAnimatableValue(
            JsonReader reader, com.airbnb.lottie.d composition, float scale, ValueParser<T> valueParser, boolean hasExpressions) throws IOException {
        if (hasExpressions) {
            // scale is passed where c expects its frameRate argument.
            return c(composition, reader, scale, valueParser);
        } else {
            return parseValue(reader, scale, valueParser);
        }
    }

    private static <T> Keyframe<T> parseValue(
            JsonReader reader, float scale, ValueParser<T> valueParser) throws IOException {
        return new Keyframe<>(valueParser.parse(reader, scale));
    }

    private static SparseArrayCompat<WeakReference<Interpolator>> getInterpolatorCache() {
        if (interpolatorCache == null) {
            interpolatorCache = new SparseArrayCompat<>();
        }
        return interpolatorCache;
    }

    private static void putCachedInterpolator(int hash, WeakReference<Interpolator> interpolator) {
        synchronized (KeyframeParserHelper.class) {
            // This reads the field directly, so the array must already exist through an earlier
            // getCachedInterpolator call.
            interpolatorCache.put(hash, interpolator);
        }
    }

    private native static <T> Keyframe<T> c(com.airbnb.lottie.d composition,
                                                     JsonReader reader, float frameRate,
                                                     ValueParser<T> valueParser) throws IOException;


    static JsonReader.a_2 NAMES = JsonReader.a_2.a(
            "t", // 0
            "s", // 1
            "e", // 2
            "o", // 3
            "i", // 4
            "h", // 5
            "to", // 6
            "ti" // 7
    );

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    /**
     * Weak references let interpolators be collected, so a cached entry's get() may return null.
     */
    private static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;

}
