/*
 * Image-loading target bound to one ImageView. The view's tag holds the current request, and
 * placeholder, error and resource drawables are set directly on the view. getSize answers at once
 * when both dimensions can be resolved; otherwise it queues the callback in a ViewSizeHelper and
 * registers a single pre-draw listener on the view tree for that helper. Subclasses decide,
 * through setResource, how a loaded resource reaches the view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;

public abstract class ViewImageTarget extends BaseTarget {
    public final ImageView imageView;
    public final ViewSizeHelper sizeHelper;

    public ViewImageTarget(ImageView imageView) {
        if (imageView == null) {
            throw new NullPointerException("View must not be null!");
        }
        this.imageView = imageView;
        this.sizeHelper = new ViewSizeHelper(imageView);
    }

    @Override
    public final PausableTask getRequest() {
        Object tag = this.imageView.getTag();
        if (tag == null) {
            return null;
        }
        // Any other tag object means setTag is used on this view for something else, which would
        // clash with storing the request there, so this fails immediately.
        if (tag instanceof PausableTask) {
            return (PausableTask) tag;
        }
        throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
    }

    @Override
    public final void getSize(SizeCallback callback) {
        int paddingRight;
        int paddingBottom;
        ViewSizeHelper helper = this.sizeHelper;
        View view = helper.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // paddingRight holds the width here: the measured width if valid, else one resolved from
        // the layout params' width, else 0; the height below follows the same order.
        boolean hasWidth = ViewSizeHelper.isValidSize(view.getWidth());
        if (hasWidth) {
            paddingRight = view.getWidth();
        } else if (layoutParams != null) {
            paddingRight = helper.resolveDimension(layoutParams.width, false);
        } else {
            paddingRight = 0;
        }
        View view2 = helper.view;
        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
        if (ViewSizeHelper.isValidSize(view2.getHeight())) {
            paddingBottom = view2.getHeight();
        } else if (layoutParams2 != null) {
            paddingBottom = helper.resolveDimension(layoutParams2.height, true);
        } else {
            paddingBottom = 0;
        }
        // When both dimensions are valid the callback runs synchronously, and otherwise it waits
        // in the helper's callback list.
        if (ViewSizeHelper.isValidSize(paddingRight) && ViewSizeHelper.isValidSize(paddingBottom)) {
            callback.onSizeReady(paddingRight, paddingBottom);
            return;
        }
        ArrayList arrayList = helper.callbacks;
        // The contains check keeps a repeated getSize call with the same callback from being
        // queued twice.
        if (!arrayList.contains(callback)) {
            arrayList.add(callback);
        }
        // Only one pre-draw listener is added per helper, and any callback queued later shares it.
        if (helper.preDrawListener == null) {
            ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
            SizePreDrawListener listener = new SizePreDrawListener(helper);
            helper.preDrawListener = listener;
            viewTreeObserver.addOnPreDrawListener(listener);
        }
    }

    @Override
    public void onResourceReady(Object obj, TargetTransition transition) {
        // A transition that returns true has already shown the resource, while a missing
        // transition or a false result leaves that work to setResource.
        if (transition == null || !transition.apply(obj, this)) {
            setResource(obj);
        }
    }

    @Override
    public final void setRequest(PausableTask request) {
        // getRequest reads this tag back, so another setTag on the view breaks request lookup.
        this.imageView.setTag(request);
    }

    public abstract void setResource(Object obj);

    @Override
    public final void showError(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    @Override
    public final void showPlaceholder(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    @Override
    public final void showResource(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    @Override
    public final String toString() {
        return "Target for: " + this.imageView;
    }
}
