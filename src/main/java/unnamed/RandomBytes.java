/*
 * Returns a fresh byte array of the requested length, filled by a SecureRandom taken from a shared
 * ObjectPool constructed with 8.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class RandomBytes {
    public static final ObjectPool randomPool = new ObjectPool(8);

    public static byte[] randomBytes(int n) {
        // A negative n throws NegativeArraySizeException before the pool is touched. An n of zero
        // yields an empty array.
        byte[] byArray = new byte[n];
        ((SecureRandom)randomPool.get()).nextBytes(byArray);
        return byArray;
    }
}
