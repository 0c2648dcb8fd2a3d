/*
 * Pairs a private integer binomial-coefficient helper with a native static method b.
 */
package unnamed;

public final class MathUtils {

    /**
     * Computes n choose k by multiplying n down to the larger of k and n−k while dividing by 1, 2,
     * and so on up to the smaller. For n=5 and k=2: 5/1=5, then 5*4/2=10.
     */
    private static int combinations(int n, int k) {
        int small = n - k;
        if (small > k) {
            int tmp = small;
            small = k;
            k = tmp;
        }

        int val = 1;
        int j = 1;
        for (; n > k; --n) {
            val *= n;
            if (j <= small) {
                val /= j;
                ++j;
            }
        }

        while (j <= small) {
            val /= j;
            ++j;
        }

        return val;
    }
    public static native int b(int[] wordIDs_, int length, boolean isMale);
}
