/*
 * Builds shape appearance models from Android theme styles and also holds a mutable set of four
 * edge treatments, four corner sizes and four corner objects. The static factories read the
 * shapeAppearance and overlay resource ids, then read corner families and sizes from the chosen
 * style. Per-corner values fall back to the shared value, and the shared value falls back to a
 * caller default. readCornerSize turns one styled value into either an absolute pixel size or a
 * relative fraction. An instance can test whether its corners and edges are uniform for given
 * bounds, and can copy its fields into a new model.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceFactory {
    /**
     * Shared relative corner size with fraction 0.5, created once when the class loads.
     */
    public static final RelativeCornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5F);
    /**
     * One edge treatment per side; the no-argument constructor makes each flat, and
     * isUniformCornerShape requires all four to be flat.
     */
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;
    /**
     * Resolved against bounds in isUniformCornerShape, so absolute and relative sizes are compared
     * only after resolution.
     */
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    /**
     * Corner objects; isUniformCornerShape treats them as default only when each is exactly a
     * ConfigFactory, not a subclass.
     */
    public ConfigFactory topLeftCorner;
    public ConfigFactory topRightCorner;
    public ConfigFactory bottomRightCorner;
    public ConfigFactory bottomLeftCorner;

    /**
     * Gives every field its own fresh instance (flat edges, absolute zero sizes, ConfigFactory(0)
     * corners), so no two fields share an object.
     */
    public ShapeAppearanceFactory() {
        topEdge = new FlatEdgeTreatment();
        rightEdge = new FlatEdgeTreatment();
        bottomEdge = new FlatEdgeTreatment();
        leftEdge = new FlatEdgeTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topLeftCorner = new ConfigFactory(0);
        topRightCorner = new ConfigFactory(0);
        bottomRightCorner = new ConfigFactory(0);
        bottomLeftCorner = new ConfigFactory(0);
    }

    /**
     * Reads one style into a new model. Per-corner families default to cornerFamily, which is
     * itself 0 when absent. Per-corner sizes default to cornerSize, which defaults to
     * defaultCornerSize. For example, cornerSize 8dp with only cornerSizeTopLeft set to 50% gives
     * 50% at the top-left corner and 8dp at the other three.
     */
    public static ShapeAppearanceModel createFromAttributes(Context context, int shapeAppearanceResId, int overlayResId, CornerSize defaultCornerSize) {
        Context themedContext = context;
        // With an overlay, read the overlay themed by the base style; otherwise read the base style.
        if (overlayResId != 0) {
            themedContext = new ContextThemeWrapper(context, shapeAppearanceResId);
        } else {
            overlayResId = shapeAppearanceResId;
        }

        // overlayResId names the style to read in both branches, because the else branch copied
        // the base id into it.
        TypedArray array = themedContext.obtainStyledAttributes(overlayResId, ShapeStyleable.ShapeAppearance);

        ShapeAppearanceModel result;
        try {
            int cornerFamily = array.getInt(ShapeStyleable.ShapeAppearance_cornerFamily, 0);
            int topLeftFamily = array.getInt(ShapeStyleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int topRightFamily = array.getInt(ShapeStyleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int bottomRightFamily = array.getInt(ShapeStyleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int bottomLeftFamily = array.getInt(ShapeStyleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            CornerSize cornerSize = readCornerSize(array, ShapeStyleable.ShapeAppearance_cornerSize, defaultCornerSize);
            CornerSize topLeftSize = readCornerSize(array, ShapeStyleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            CornerSize topRightSize = readCornerSize(array, ShapeStyleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
            CornerSize bottomRightSize = readCornerSize(array, ShapeStyleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            CornerSize bottomLeftSize = readCornerSize(array, ShapeStyleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
            // Each corner family is turned into an object by AppUtils.newByKind and stored in the
            // edge field at the matching position: top-left into topEdge, top-right into
            // rightEdge, and so on. Each goes through validateCornerTreatment before its size is
            // set.
            ShapeAppearanceModel model = new ShapeAppearanceModel();
            model.topEdge = AppUtils.newByKind(topLeftFamily);
            ShapeAppearanceModel.validateCornerTreatment(model.topEdge);
            model.topLeftCornerSize = topLeftSize;
            model.rightEdge = AppUtils.newByKind(topRightFamily);
            ShapeAppearanceModel.validateCornerTreatment(model.rightEdge);
            model.topRightCornerSize = topRightSize;
            model.bottomEdge = AppUtils.newByKind(bottomRightFamily);
            ShapeAppearanceModel.validateCornerTreatment(model.bottomEdge);
            model.bottomRightCornerSize = bottomRightSize;
            model.leftEdge = AppUtils.newByKind(bottomLeftFamily);
            ShapeAppearanceModel.validateCornerTreatment(model.leftEdge);
            model.bottomLeftCornerSize = bottomLeftSize;
            result = model;
        } finally {
            // Recycling in finally releases the TypedArray even when a read throws; the exception
            // then propagates and no model is returned.
            array.recycle();
        }

        return result;
    }

    /**
     * Uses an absolute zero corner size as the fallback when the style gives no size.
     */
    public static ShapeAppearanceModel createFromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return createFromAttributeSetWithDefault(context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(0));
    }

    public static ShapeAppearanceModel createFromAttributeSetWithDefault(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
        // Only the two resource ids are read here, and the array is recycled before delegating; a
        // missing attribute yields id 0.
        TypedArray array = context.obtainStyledAttributes(attrs, ShapeStyleable.MaterialShape, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = array.getResourceId(ShapeStyleable.MaterialShape_shapeAppearance, 0);
        int overlayResId = array.getResourceId(ShapeStyleable.MaterialShape_shapeAppearanceOverlay, 0);
        array.recycle();
        // With both ids 0, createFromAttributes takes the no-overlay branch and reads style id 0.
        return createFromAttributes(context, shapeAppearanceResId, overlayResId, defaultCornerSize);
    }

    /**
     * Resolves one styled attribute. An absent value (peekValue returns null) returns defaultSize
     * unchanged, and so does any value that is neither a dimension nor a fraction.
     */
    public static CornerSize readCornerSize(TypedArray array, int index, CornerSize defaultSize) {
        TypedValue value = array.peekValue(index);
        if (value == null) {
            return defaultSize;
        } else {
            int type = value.type;
            // 5 is a dimension, 6 a fraction
            if (type == 5) {
                // Dimensions are converted to whole pixels using the resources' display metrics;
                // for example, 8dp on a 2.0-density display becomes 16 px.
                return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics()));
            } else {
                // With base and pbase both 1, the fraction comes back as written: 50% gives 0.5,
                // and 50%p also gives 0.5.
                return type == 6 ? new RelativeCornerSize(value.getFraction(1.0F, 1.0F)) : defaultSize;
            }
        }
    }

    /**
     * Returns true only when all three tests pass: every corner object is exactly ConfigFactory,
     * the other three sizes resolved against bounds equal the top-left size, and every edge is a
     * FlatEdgeTreatment or a subclass of it.
     */
    public final boolean isUniformCornerShape(RectF bounds) {
        boolean hasDefaultCorners;
        // getClass().equals rejects subclasses of ConfigFactory, unlike the instanceof test used
        // for edges further down.
        if (bottomLeftCorner.getClass().equals(ConfigFactory.class) && topRightCorner.getClass().equals(ConfigFactory.class) && topLeftCorner.getClass().equals(ConfigFactory.class) && bottomRightCorner.getClass().equals(ConfigFactory.class)) {
            hasDefaultCorners = true;
        } else {
            hasDefaultCorners = false;
        }

        float topLeftSize = topLeftCornerSize.getCornerSize(bounds);
        boolean sizesMatch;
        // This is an exact float comparison, so two sizes count as equal only if they resolve to
        // the identical value for these bounds.
        if (topRightCornerSize.getCornerSize(bounds) == topLeftSize && bottomLeftCornerSize.getCornerSize(bounds) == topLeftSize && bottomRightCornerSize.getCornerSize(bounds) == topLeftSize) {
            sizesMatch = true;
        } else {
            sizesMatch = false;
        }

        boolean hasFlatEdges;
        if (rightEdge instanceof FlatEdgeTreatment && topEdge instanceof FlatEdgeTreatment && bottomEdge instanceof FlatEdgeTreatment && leftEdge instanceof FlatEdgeTreatment) {
            hasFlatEdges = true;
        } else {
            hasFlatEdges = false;
        }

        boolean uniform;
        if (hasDefaultCorners && sizesMatch && hasFlatEdges) {
            uniform = true;
        } else {
            uniform = false;
        }

        return uniform;
    }

    /**
     * Copies references, not objects: the new model shares every edge, size and corner instance
     * with this factory, so mutating one of those objects affects both.
     */
    public final ShapeAppearanceModel toBuilder() {
        ShapeAppearanceModel model = new ShapeAppearanceModel(0);
        model.topEdge = this.topEdge;
        model.rightEdge = this.rightEdge;
        model.bottomEdge = this.bottomEdge;
        model.leftEdge = this.leftEdge;
        model.topLeftCornerSize = this.topLeftCornerSize;
        model.topRightCornerSize = this.topRightCornerSize;
        model.bottomRightCornerSize = this.bottomRightCornerSize;
        model.bottomLeftCornerSize = this.bottomLeftCornerSize;
        model.topLeftCorner = this.topLeftCorner;
        model.topRightCorner = this.topRightCorner;
        model.bottomRightCorner = this.bottomRightCorner;
        model.bottomLeftCorner = this.bottomLeftCorner;
        return model;
    }

    // Leaves every edge, corner and size unset.
    public ShapeAppearanceFactory(int ignored) {
    }
}
