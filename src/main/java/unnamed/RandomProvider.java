/*
 * Supplies Random instances by taking them from an ObjectPool created in the constructor, instead
 * of creating a new Random on each call.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final ObjectPool randomPool;

    @Override
    public final Random getRandom() {

        Random random = (Random) this.randomPool.get();

        return random;
    }

    public RandomProvider() {
        this.randomPool = new ObjectPool(5);
    }
}
