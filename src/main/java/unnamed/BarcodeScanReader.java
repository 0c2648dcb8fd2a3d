/*
 * Implements the ZXing Reader contract by handing the bitmap and hints to the native
 * decodeMultiple and keeping only its first result. The helper methods measure distances between
 * pairs of result points and take the largest or smallest of four such distances. reset has no
 * state to clear.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.Map;

public final class BarcodeScanReader implements Reader {
    private static native Result[] decodeMultiple(BinaryBitmap p0, Map<DecodeHintType, ?> p1, boolean p2) throws NotFoundException, FormatException, ChecksumException;

    public BarcodeScanReader() {
    }

    @Override
    public Result decode(BinaryBitmap zxingImg, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
        Result[] results = decodeMultiple(zxingImg, hints, false);
        // A null array, an empty array and a null first entry all surface as ZXing's shared
        // NotFoundException.
        if (results != null && results.length != 0 && results[0] != null) {
            return results[0];
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Absolute difference of the two points' c() values, cut to int; a missing point gives 0 so
     * the pair cannot win a maximum.
     */
    private static int pairDistance(ResultPoint a, ResultPoint b) {
        if (a != null && b != null) {
            return (int)Math.abs(a.c() - b.c());
        } else {
            return 0;
        }
    }

    /**
     * Same difference, but a missing point gives Integer.MAX_VALUE, so an unscaled missing pair is
     * never chosen as the minimum.
     */
    private static int minPairDistance(ResultPoint a, ResultPoint b) {
        if (a != null && b != null) {
            return (int)Math.abs(a.c() - b.c());
        } else {
            return 2147483647;
        }
    }

    /**
     * Largest of four pair distances, with the (6,2) and (7,3) pairs first scaled by 17/18 in
     * integer math: a distance of 36 counts as 34, and 10 counts as 9.
     */
    private static int maxModuleSize(ResultPoint[] points) {
        return Math.max(Math.max(pairDistance(points[0], points[4]), pairDistance(points[6], points[2]) * 17 / 18), Math.max(pairDistance(points[1], points[5]), pairDistance(points[7], points[3]) * 17 / 18));
    }

    /**
     * Smallest of the same four distances, with the same 17/18 scaling on the (6,2) and (7,3)
     * pairs.
     */
    private static int minModuleSize(ResultPoint[] points) {
        return Math.min(Math.min(minPairDistance(points[0], points[4]), minPairDistance(points[6], points[2]) * 17 / 18), Math.min(minPairDistance(points[1], points[5]), minPairDistance(points[7], points[3]) * 17 / 18));
    }

    @Override
    public void reset() {
    }
}
