package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a five-digit UPC/EAN supplement found after a main barcode. decodeRow clears a reused
 * builder, reads the digits from the row through the native a method, and builds a result whose
 * two points span the start range's midpoint to the end position. Price metadata is added only
 * when the text is exactly five characters and e returns a non-null value. The reused builder
 * makes one instance unsafe to share between concurrent decodes.
 */
final class UpcEanExtensionReader {

    private static final int[] checkDigits = {
            0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05
    };
    private final int[] middleCounters;
    private final StringBuilder resultBuilder;

    UpcEanExtensionReader() {
        middleCounters = new int[4];
        resultBuilder = new StringBuilder();
    }

    /**
     * Returns the index of the table entry equal to the pattern; a pattern matching no entry
     * throws NotFoundException.
     */
    private static int determineCheckDigit(int lgPattern) throws NotFoundException {
        for (int d = 0; d < 10; d++) {
            if (lgPattern == checkDigits[d]) {
                return d;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Weights digits from the right: every second one counting back from the next-to-last is
     * summed and tripled, the rest are added, and the total is tripled again. For "12345": (4+2)·3
     * = 18, plus 5+3+1 gives 27, times 3 gives 81, so the result is 1.
     */
    private static int extensionChecksum(CharSequence s) {
        int length = s.length();
        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        return sum % 10;
    }

    private static Map<ResultMetadataType, Object> buildMetadata(String extensionText) {
        // Only five-character text gets metadata; any other length yields null, and decodeRow then
        // adds nothing.
        if (extensionText.length() != 5) {
            return null;
        }
        String extensionToString = e(extensionText);
        if (extensionToString == null) {
            return null;
        }
        Map<ResultMetadataType, Object> metadata = new EnumMap<>(ResultMetadataType.class);
        // The value stored is the converted string from e, not the raw digits.
        metadata.put(ResultMetadataType.SUGGESTED_PRICE, extensionToString);
        return metadata;
    }

    private static native String e(String raw);

    Result decodeRow(int rowNumber,
                           com.google.zxing.common.a_2 row,
                           int[] extensionStartRange) throws NotFoundException {
        StringBuilder result = resultBuilder;
        // The shared builder is cleared on every call, so text from an earlier row never leaks
        // into this one.
        result.setLength(0);
        int end = a(row, extensionStartRange, result);

        String resultString = result.toString();
        Map<ResultMetadataType, Object> extensionMetadata = buildMetadata(resultString);

        ResultPoint[] resultPoints = new ResultPoint[2];
        // The left point is the middle of the start range: a range of [10, 20] gives x = 15; the
        // right point is the end position returned by a, both on the scanned row.
        float left = (extensionStartRange[0] + extensionStartRange[1]) / 2.0f;
        resultPoints[0] = new ResultPoint(left, (float) rowNumber);
        resultPoints[1] = new ResultPoint((float) end, (float) rowNumber);

        Result extensionResult =
                new Result(resultString, null, resultPoints, BarcodeFormat.UPC_EAN_EXTENSION);
        // A result without metadata is still returned; only the price entry is missing.
        if (extensionMetadata != null) {
            extensionResult.putAllMetadata(extensionMetadata);
        }

        return extensionResult;

    }

    native int a(com.google.zxing.common.a_2 row,
                            int[] startRange,
                            StringBuilder resultString) throws NotFoundException;
}
