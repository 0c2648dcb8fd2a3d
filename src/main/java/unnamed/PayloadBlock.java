/*
 * A DataBlock built from a byte body. createDefault calls the native factory b with fixed
 * arguments and returns null if it throws, so callers must check for null.
 */
package unnamed;

public class PayloadBlock extends DataBlock {

    public PayloadBlock(byte[] body) {
        super(body);
    }

    //native
    public static native PayloadBlock b(String index, long offset, BlockMethod method,
                                        short compress, BlockBody body) throws Exception;

    public static PayloadBlock createDefault() {
        try {
            return PayloadBlock.b("EX", 0, new NamedBlockMethod(""), (short) 0, new EmptyBlockBody());
        } catch (Exception e) {
            return null;
        }
    }
}
