/*
 * Reader for EAN-13 built on UpcEanReaderBase. It reports BarcodeFormat.EAN_13 and has a helper
 * that maps a digit code to its character.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;

/**
 * <p>Implements decoding of the EAN-13 format.</p>
 */
public final class Ean13Reader extends UpcEanReaderBase {

    static final int[] digitPatterns = {};

    private final int[] decodeCounters;

    public Ean13Reader() {
        // Four counters are allocated once for each reader instance.
        decodeCounters = new int[4];
    }

    /**
     * Finds the index of digit among the first ten digitPatterns entries and prepends it as a
     * character, so a match at index 3 adds '3' at the front; when nothing matches it throws
     * NotFoundException.
     */
    private static void appendDigit(StringBuilder result, int digit) throws NotFoundException {
        int pos = 0;
        for (; pos < 10; pos++) {
            if (digit == digitPatterns[pos]) {
                result.insert(0, (char) (pos + '0'));
                return;
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

    @Override
    protected native int k(com.google.zxing.common.a_2 row, int[] startRange, StringBuilder resultString)
            throws NotFoundException;
}
