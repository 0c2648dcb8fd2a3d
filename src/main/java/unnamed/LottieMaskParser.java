/*
 * Holds one native static method taking a Lottie JsonReader and composition, returning a Mask and
 * declared to throw IOException.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class LottieMaskParser {
    static native Mask a(JsonReader reader, LottieComposition composition) throws IOException;
}
