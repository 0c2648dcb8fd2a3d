package unnamed;

public final class TextResources {
    private static final StringCodec helper = new StringCodec();

    public static String getText(String s) {
        return helper.decode(s, "");
    }
}
