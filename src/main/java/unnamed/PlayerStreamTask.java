/*
 * Action2 that, when executed, asks the target's loader to load the stream after index, with false
 * as the flag, and returns null. The two constructors store the same three fields from arguments
 * in different orders.
 */
package unnamed;

import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;

public final class PlayerStreamTask implements Action2 {
    public final Object target;
    public final Object streams;
    public final int index;

    public PlayerStreamTask(int position, Object castLoader, Object retryCallback) {
        this.target = castLoader;
        this.streams = retryCallback;
        this.index = position;
    }

    /**
     * execute casts target to CastLoader and streams to RetryCallback, so objects passed here must
     * also be of those types.
     */
    public PlayerStreamTask(ClickContext clickContext, int position, MovieStreamsGetterSetter movieStreamsGetterSetter) {
        this.target = clickContext;
        this.index = position;
        this.streams = movieStreamsGetterSetter;
    }

    @Override
    public Object execute() {
        // For example, index 2 loads position 3.
        int nextIndex = this.index + 1;
        ((CastLoader) this.target).loader.load((RetryCallback) this.streams, nextIndex, false);
        return null;
    }
}
