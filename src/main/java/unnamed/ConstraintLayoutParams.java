package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Wrap-content ConstraintLayout params; the caller sets the constraints and margins. */
public final class ConstraintLayoutParams extends ConstraintLayout.LayoutParams {
    public ConstraintLayoutParams() {
        // Both dimensions wrap content; no constraints are set here.
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
