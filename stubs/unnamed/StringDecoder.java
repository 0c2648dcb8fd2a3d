// Stand-in for the product's hidden-string decoder: it decodes nothing and returns its input.
package unnamed;

public final class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
