/*
 * Passes each string through one shared StringCodec, with an empty second argument.
 */
package unnamed;

public final class TextResources {
    private static final StringCodec codec = new StringCodec();

    public static String getText(String s) {
        return codec.decode(s, "");
    }
}
