/*
 * Loader factory whose kind, set at construction, decides what build returns. Kind 0 always
 * throws, kind 1 wraps a ModelSource in an ImageTarget, and any other kind wraps a byte array in a
 * DatabaseHolder. toString names kind 0 and falls back to the default text for every other kind.
 */
package unnamed;

public final class ModelLoaderProvider implements LoaderFactory {
        public final int kind;

        public ModelLoaderProvider(int kind) {
            this.kind = kind;
        }

    @Override
    public final LoaderResult build(int l, int expectedSize, Object data) {

        switch (this.kind) {
            case 0:
                throw new NoSuchMethodError("This should never be called!");
            case 1:
                // data must be a ModelSource here, or the cast throws ClassCastException.
                final ModelSource source = (ModelSource) data;
                return new ImageTarget(7, source);
            default:
                // data must be a byte array here, or the cast throws ClassCastException.
                final byte[] bytes = (byte[]) data;
                return new DatabaseHolder(11, bytes);
        }
    }

    @Override
    public String toString() {


        switch (this.kind) {
            case 0:
                return "NULL_MODEL_LOADER";
            default:
                return super.toString();
        }
    }
}
