/*
 * Shared base for UPC/EAN one-dimensional readers working on BitArray rows. decodeRow finds a
 * start guard, three equal runs preceded by a white quiet zone as wide as the guard, and passes
 * the row and guard range to l. Subclasses supply decodeMiddle and the barcode format. Static
 * helpers match digit run widths against the L and G tables, locate guard patterns by sliding a
 * window over run lengths, and check the weighted mod-10 checksum.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.util.Arrays;
import java.util.Map;

public abstract class UPCEANReader extends OneDReader {

    /**
     * Guard shapes as relative run widths: the start and end guard is three equal runs, the middle
     * guard five.
     */
    static final int[] startEndPattern = {1, 1, 1};
    static final int[] middlePattern = {1, 1, 1, 1, 1};
    static final int[][] lPatterns = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2}  // 9
    };
    /**
     * Entries 0–9 are the L patterns and 10–19 the same widths reversed, so digit d's G form is at
     * d+10. For example, 3's {1,4,1,1} becomes {1,1,4,1} at index 13.
     */
    static final int[][] lAndGPatterns;

    static {
        lAndGPatterns = new int[20][];
        System.arraycopy(lPatterns, 0, lAndGPatterns, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = lPatterns[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            lAndGPatterns[i] = reversedWidths;
        }
    }


    private final StringBuilder decodeRowBuilder = new StringBuilder(20);
    private final ExtensionReader extensionReader = new ExtensionReader();
    private final ExtensionDecoder extensionDecoder = new ExtensionDecoder();

    protected UPCEANReader() {
    }

    /**
     * @param s string of digits to check
     * @return whether the checksum of the digits is valid
     * @throws FormatException if the string does not contain only digits
     */
    static boolean isValidChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        // An empty string is never valid.
        if (length == 0) {
            return false;
        }

        int sum = 0;
        // Digits second from the right and every other one leftward weigh 3, the rest weigh 1, and
        // any non-digit throws FormatException. For example, "17" gives 1×3+7=10, which is valid,
        // while "12" gives 5, which is not.
        for (int i = length - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns)
            throws NotFoundException {
        // counters receive the run widths starting at rowOffset. The strictly lowest variance
        // under 122 wins, so a tie keeps the lower index, and no score under 122 throws
        // NotFoundException.
        OneDReader.recordPattern(row, rowOffset, counters);
        int bestVariance = 122;
        int bestMatch = -1;
        int max = patterns.length;
        for (int i = 0; i < max; i++) {
            int[] pattern = patterns[i];
            int variance = OneDReader.patternMatchVariance(counters, pattern, 179);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch < 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return bestMatch;
    }

    static int[] findStartGuardPattern(BitArray row) throws NotFoundException {
        boolean foundStart = false;
        int[] startRange = null;
        int nextStart = 0;
        int[] counters = new int[startEndPattern.length];
        while (!foundStart) {
            // Reset each pass because findGuardPatternCounted writes into counters.
            Arrays.fill(counters, 0, startEndPattern.length, 0);
            startRange = findGuardPatternCounted(row, nextStart, false, startEndPattern, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // The quiet zone must be white and as wide as the guard: a guard at [20, 29) needs
            // bits 11–19 unset. Otherwise the search resumes at the guard's end, and when no guard
            // remains, the search's NotFoundException ends the loop.
            int quietStart = start - (nextStart - start);
            if (quietStart >= 0) {
                foundStart = row.isRange(quietStart, start, false);
            }
        }
        return startRange;
    }

    int[] findEndGuardPattern(BitArray row, int rowOffset) throws NotFoundException {
        return findGuardPattern(row, rowOffset, false, startEndPattern);
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        return l(rowNumber, row, findStartGuardPattern(row), hints);
    }

    public native Result l(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;

    protected abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder resultString)
            throws NotFoundException;

    boolean verifyChecksum(String s) throws FormatException {
        return isValidChecksum(s);
    }

    abstract BarcodeFormat getBarcodeFormat();

    static int[] findGuardPattern(BitArray row,
                                  int rowOffset,
                                  boolean whiteFirst,
                                  int[] pattern) throws NotFoundException {
        return findGuardPatternCounted(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    /**
     * Returns [start, end) of the first run window matching pattern, where end is the first pixel
     * after its last run. Scanning starts at the first set bit, or the first unset bit when
     * whiteFirst, at or after rowOffset.
     */
    private static int[] findGuardPatternCounted(BitArray row,
                                                 int rowOffset,
                                                 boolean whiteFirst,
                                                 int[] pattern,
                                                 int[] counters) throws NotFoundException {
        int patternLength = pattern.length;
        int width = row.getSize();
        boolean isWhite = whiteFirst;
        rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        for (int x = rowOffset; x < width; x++) {
            // A pixel of the expected colour extends the current run; a change closes it.
            if (row.get(x) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (OneDReader.patternMatchVariance(counters, pattern, 179) < 122) {
                        return new int[]{patternStart, x};
                    }
                    // A failed match slides the window by one black/white pair. For example,
                    // {4,1,1} moves patternStart by 5, shifts to {1,0,0}, then opens position 1 as
                    // {1,1,0}.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Reaching the row end without a match throws NotFoundException.
        throw NotFoundException.getNotFoundInstance();
    }
}
