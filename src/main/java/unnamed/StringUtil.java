/*
 * Builds a thread-name prefix by appending a dash: "pool" becomes "pool-".
 */
package unnamed;

public class StringUtil {

    /**
     * 线程名前缀: 池名后接 "-"
     */
    public static String toThreadNamePrefix(String name) {
        return name + "-";
    }
}
