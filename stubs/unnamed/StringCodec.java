// Stand-in for the product's hidden-string codec: it decodes nothing and returns its input.
package unnamed;

public class StringCodec {

    public String decode(String s, String key) {
        return s;
    }
}
