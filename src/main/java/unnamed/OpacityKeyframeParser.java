package unnamed;

import androidx.annotation.IntRange;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

public class OpacityKeyframeParser implements ValueParser<com.airbnb.lottie.model.content.c> {
    private int value;

    public OpacityKeyframeParser(int value) {
        this.value = value;
    }

    @Override
    public native com.airbnb.lottie.model.content.c a(JsonReader reader, float scale)
            throws IOException;

    private native void b(com.airbnb.lottie.model.content.c keyframe, List<Float> values);

    /**
     * Finds the first stop at or after the given progress and interpolates the opacity between it
     * and the previous stop; falls back to the last opacity. The result is scaled to [0, 255].
     */
    @IntRange(from = 0, to = 255)
    private int interpolateOpacity(
            double progress, double[] startValue, double[] endValue) {
        int baseIndex = 1;
        while (baseIndex < startValue.length) {
            double startProgress = startValue[baseIndex - 1];
            double endProgress = startValue[baseIndex];

            if (startValue[baseIndex] >= progress) {
                double localizedProgress = Math.max(0, (progress - startProgress) / (endProgress - startProgress));
                double result = MathUtils.lerp(endValue[baseIndex - 1], endValue[baseIndex], localizedProgress);
                return (int) (result * 255f);
            }

            baseIndex++;
        }
        double result = endValue[endValue.length - 1];

        return (int) (result * 255f);
    }
}
