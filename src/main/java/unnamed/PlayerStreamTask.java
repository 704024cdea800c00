package unnamed;

import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;

/**
 * call() casts target to CastLoader and streams to RetryCallback, so either constructor must be
 * given objects of those types.
 */
public final class PlayerStreamTask implements Action2 {
    public final Object target;
    public final Object streams;
    public final int index;

    public PlayerStreamTask(int i, Object obj, Object obj2) {
        this.target = obj;
        this.streams = obj2;
        this.index = i;
    }

    public PlayerStreamTask(ClickContext clickContext, int i, MovieStreamsGetterSetter movieStreamsGetterSetter) {
        this.target = clickContext;
        this.index = i;
        this.streams = movieStreamsGetterSetter;
    }

    @Override
    public Object execute() {
        // Loads the entry after index, for example index 2 loads 3, always passing false as the
        // last argument.
        int i = this.index + 1;
        ((CastLoader) this.target).loader.load((RetryCallback) this.streams, i, false);
        return null;
    }
}
