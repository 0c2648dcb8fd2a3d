/*
 * Holds one static native method, implemented outside Java, that takes a list of QrDataBlock.
 */
package unnamed;

import java.util.List;

final class QrResultBridge {
    static native com.google.zxing.common.a_2 a(List<QrDataBlock> list);
}
