package unnamed;

public final class StatefulDrawable extends ShapedDrawable {
        /**
         * Instantiates a new Stateful drawable.
         *
         * @param shapeAppearance the shape appearance
         */
        public StatefulDrawable(ShapeAppearanceFactory shapeAppearance) { super(shapeAppearance); }

        @Override
        public boolean isStateful() { return true; }
    }
