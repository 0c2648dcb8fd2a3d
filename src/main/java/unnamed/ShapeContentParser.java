/*
 * Holds the JSON option names for a Lottie shape-content reader; the parsing itself happens in a
 * native method.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeContentParser {
    private static JsonReader.a_2 options = JsonReader.a_2.a("", "");

    @Nullable
     static native com.airbnb.lottie.model.content.b a(JsonReader reader, com.airbnb.lottie.d composition) throws IOException;
}
