/*
 * Reads Code 39 barcodes from one image row as a OneDReader whose row decoding and extended
 * decoding are native. The Java part locates the start pattern. findAsteriskPattern slides a
 * nine-element window of bar and space widths along the row, and toNarrowWidePattern turns each
 * window into a bit mask of its wide elements. patternToChar maps a mask back to a character.
 * counters and decodedChars are allocated once per reader.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.util.Map;

public final class Code39Reader extends OneDReader {

  /**
   * Index i here pairs with CHARACTER_ENCODINGS[i], so the two arrays must keep the same length
   * and order.
   */
  private static final char[] CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".toCharArray();

  static final int[] CHARACTER_ENCODINGS = {
      0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, // 0-7
      0x124, 0x064, 0x109, 0x049, 0x148, 0x019, 0x118, 0x058, // 8-9, A-F
      0x00D, 0x10C, 0x04C, 0x01C, 0x103, 0x043, 0x142, 0x013, // G-N
      0x112, 0x052, 0x007, 0x106, 0x046, 0x016, 0x181, 0x0C1, // O-V
      0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094, // W-Z, '-', '.', ' ', '*'
      0x0A8, 0x0A2, 0x08A, 0x02A                              // $/+%
  };

  /**
   * Index 39 lines up with '*' in CHARACTERS, the start and stop character.
   */
  private static final int ASTERISK_ENCODING = CHARACTER_ENCODINGS[39];

  private final boolean usingCheckDigit;
  private final boolean extendedMode;
  private final StringBuilder decodedChars;
  private final int[] counters;

    private static native String decodeExtended(CharSequence str) throws FormatException;

    /**
     * The shorter constructors default both flags to false.
     */
    public Code39Reader() {
        this(false);
    }

    public Code39Reader(boolean usingCheckDigit) {
        this(usingCheckDigit, false);
    }

    public Code39Reader(boolean usingCheckDigit, boolean extendedMode) {
        this.usingCheckDigit = usingCheckDigit;
        this.extendedMode = extendedMode;
        decodedChars = new StringBuilder(20);
        // Nine counters, one per bar or space of a Code 39 character.
        counters = new int[9];
    }

    // Scans the row for the start/stop pattern, preceded by enough quiet zone.
    private static int[] findAsteriskPattern(BitArray row, int[] counters) throws NotFoundException {
        // The scan starts at the index row.i(0) returns and ends before row.k(); counters must be
        // zero on entry because the first run is counted by incrementing.
        int width = row.k();
        int rowOffset = row.i(0);
        int patternLength = counters.length;
        int patternStart = rowOffset;
        boolean isWhite = false;
        int counterPosition = 0;
        for (int i = rowOffset; i < width; i++) {
            // A pixel of the colour being counted extends the current run; any change closes that
            // run.
            if (row.get(i) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                int lastPosition = patternLength - 1;
                if (counterPosition == lastPosition) {
                    // On the ninth run the window matches only if its mask is the asterisk and the
                    // span before it, half the pattern's width long, is all white: a pattern from
                    // 100 to 140 needs 80 up to 100 to be white.
                    if (toNarrowWidePattern(counters) == ASTERISK_ENCODING
                            && row.isRange(Math.max(0, patternStart - ((i - patternStart) >> 1)), patternStart, false)) {
                        // Returns the pattern's start and the index just past its last run.
                        return new int[]{patternStart, i};
                    }
                    // Otherwise the window slides by one bar-and-space pair. The start moves past
                    // the first two widths, the other seven shift left, the freed last two are
                    // zeroed, and the position steps back to the eighth slot.
                    patternStart += counters[0] + counters[1];
                    int shiftLength = patternLength - 2;
                    System.arraycopy(counters, 2, counters, 0, shiftLength);
                    counters[shiftLength] = 0;
                    counters[lastPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The new run begins with the current pixel, so it starts at 1 and the colour
                // flips.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Reaching the row end without a match throws ZXing's shared NotFoundException.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Linear search; a mask absent from the table throws NotFoundException.
     */
    private static char patternToChar(int pattern) throws NotFoundException {
        for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
            if (CHARACTER_ENCODINGS[i] == pattern) {
                return CHARACTERS[i];
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    // Returns the wide/narrow bit pattern of the counters, or -1 if it has no valid set of three wide bars.
    private static int toNarrowWidePattern(int[] counters) {
        int numCounters = counters.length;
        int maxNarrowCounter = 0;
        while (true) {
            // Each pass takes the smallest width above the current narrow threshold; widths above
            // it count as wide, with the first counter in the highest of nine bits.
            int minCounter = Integer.MAX_VALUE;
            for (int counter : counters) {
                if (counter < minCounter && counter > maxNarrowCounter) {
                    minCounter = counter;
                }
            }
            int wideCounters = 0;
            int pattern = 0;
            int totalWideCountersWidth = 0;
            for (int i = 0; i < numCounters; i++) {
                int counter = counters[i];
                if (counter > minCounter) {
                    pattern |= 1 << (numCounters - 1 - i);
                    wideCounters++;
                    totalWideCountersWidth += counter;
                }
            }
            // Exactly three wide widths are accepted only if none is at least half their total:
            // for 1,1,3,1,3,1,1,3,1 the wide ones set bits 6, 4 and 1, giving 82, and 3 times 2 is
            // under 9.
            if (wideCounters == 3) {
                for (int i = 0; i < numCounters && wideCounters > 0; i++) {
                    int counter = counters[i];
                    if (counter > minCounter) {
                        wideCounters--;
                        if ((counter << 1) >= totalWideCountersWidth) {
                            return -1;
                        }
                    }
                }
                return pattern;
            }
            // With fewer than three wide widths no threshold can succeed. With more than three,
            // the threshold rises and the pass repeats: 2,2,2,4,4,4,4,2,2 first finds four wide,
            // then none at threshold 4, and returns -1.
            if (wideCounters <= 3) {
                return -1;
            }
            maxNarrowCounter = minCounter;
        }
    }

    @Override
    public native Result decodeRow(int  rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;
}
