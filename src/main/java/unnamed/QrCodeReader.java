/*
 * Reads QR codes from a BinaryBitmap; decoding and pure-bit extraction are native.
 * computeModuleSize estimates how many pixels one module spans by tracing the finder pattern
 * diagonally.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public class QrCodeReader implements Reader {

  /**
   * A shared zero-length array, so no new empty array is allocated each time one is needed.
   */
  private static final com.google.zxing.g[] NO_POINTS = new com.google.zxing.g[0];

  private final com.google.zxing.qrcode.decoder.e decoder = new com.google.zxing.qrcode.decoder.e();

  @Override
  public final native Result decode(BinaryBitmap image,
                             Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException;

  @Override
  public void reset() {
    // do nothing
  }

  private static native BitMatrix extractPureBits(BitMatrix image) throws NotFoundException;

  /**
   * Walks diagonally from the start point until the fifth colour change and
   * returns a seventh of the distance covered.
   */
  private static float computeModuleSize(int[] pureBitsStart,
                                         BitMatrix image) throws NotFoundException {
    int height = image.f();
    int width = image.i();
    int x = pureBitsStart[0];
    int y = pureBitsStart[1];
    // The start point is taken to be black, so the first change counted is black to white.
    boolean inBlack = true;
    int transitions = 0;
    while (x < width && y < height) {
      if (inBlack != image.c(x, y)) {
        // The finder pattern's 1:1:3:1:1 runs give changes after modules 1, 2, 5, 6 and 7, so the
        // fifth change lies seven modules from the start.
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
      x++;
      y++;
    }
    // Reaching the image edge before the fifth change means the pattern is incomplete.
    if (x == width || y == height) {
      throw NotFoundException.getNotFoundInstance();
    }
    // On a diagonal the x and y steps are equal, so the x distance alone suffices. For example,
    // start x=10 and break at x=31 give 21/7 = 3.0 pixels per module.
    return (x - pureBitsStart[0]) / 7.0f;
  }

}
