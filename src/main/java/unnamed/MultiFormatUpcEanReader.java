/*
 * Chooses UPC/EAN sub-readers once from the POSSIBLE_FORMATS hint and keeps them in a fixed array
 * that decodeRow and reset share.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatUpcEanReader extends OneDReader {

  private final UPCEANReader[] readers;

  public MultiFormatUpcEanReader(Map<DecodeHintType,?> hints) {
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);

    Collection<UPCEANReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // EAN-13 and UPC-A are exclusive here: if both are requested, only the EAN-13 reader is
      // added.
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new Ean13Reader());
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UPCAReader());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new EAN8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UPCEReader());
      }
    }
    // Null hints, or hints naming none of the four formats, fall back to three readers. For
    // example, hints listing only QR_CODE give EAN-13, EAN-8 and UPC-E.
    if (readers.isEmpty()) {
      readers.add(new Ean13Reader());
      readers.add(new EAN8Reader());
      readers.add(new UPCEReader());
    }
    this.readers = readers.toArray(new UPCEANReader[readers.size()]);
  }

  @Override
  public native Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints) throws NotFoundException;

  @Override
  public void reset() {
    // Forwards reset to every chosen sub-reader.
    for (UPCEANReader reader : readers) {
      reader.reset();
    }
  }

}
