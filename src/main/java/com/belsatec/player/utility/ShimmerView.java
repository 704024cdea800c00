package com.belsatec.player.utility;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatec.player.R;

import unnamed.ColorUtils;

/**
 * A lightweight, dependency-free View that renders a shimmering loading placeholder.
 *
 * Usage – XML:
 *
 *   <com.belsatec.player.utility.ShimmerView
 *       android:id="@+id/myShimmer"
 *       android:layout_width="match_parent"
 *       android:layout_height="wrap_content" />
 *
 * Usage – Java (e.g. inside onBindViewHolder):
 *   // show placeholder
 *   holder.shimmerView.setVisibility(View.VISIBLE);
 *
 *   // hide placeholder and show content
 *   holder.shimmerView.setVisibility(View.GONE);
 *
 * The shimmer band travels horizontally across the card using a LinearGradient.
 */
public class ShimmerView extends View {
    
    // ── Paint objects ────────────────────────────────────────────────────────
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Its shader is rebuilt on every width change and translated per frame in onDraw.
     */
    public final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    // ── Animation ────────────────────────────────────────────────────────────
    public ValueAnimator animator;
    public LinearGradient shimmerGradient;
    public final Matrix shimmerMatrix = new Matrix();
    
    /** Phase offset [0..1) used to stagger multiple shimmer cards across a column. */
    public float offset = 0f;
    
    // ── Corner radius ────────────────────────────────────────────────────────
    public int cornerRadius = 0;
    
    /**
     * False when the system animator duration scale is 0; the band is then drawn still at its
     * centre position instead of animating.
     */
    public boolean animationsEnabled = true;
    
    // ── Constructors ──────────────────────────────────────────────────────────
    
    public ShimmerView(Context context) {
        this(context, null);
    }
    
    public ShimmerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ShimmerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        backgroundPaint.setColor(ColorUtils.getColor(context, R.color.palette_white_a06));
        backgroundPaint.setStyle(Paint.Style.FILL);
        
        shimmerPaint.setStyle(Paint.Style.FILL);
        
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.radius_xs);
        
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        
        float animScale = 1f;
        try {
            // A failed settings read keeps scale 1, so animations stay on.
            animScale = Settings.Global.getFloat(context.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        } catch (Exception ignored) {
        }
        animationsEnabled = animScale > 0f;
    }
    
    // ── Lifecycle ─────────────────────────────────────────────────────────────
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }
    
    @Override
    public final void onDetachedFromWindow() {
        // The animator repeats forever; cancelling and dropping it here stops invalidate calls on
        // a detached view and lets startAnimation build a fresh one.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
    
    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }
    
    // ── Sizing ────────────────────────────────────────────────────────────────
    
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no width there is no gradient, and onDraw then paints only the base rect.
        if (w <= 0) {
            shimmerGradient = null;
            return;
        }
        // Build a horizontal gradient: transparent → semi-opaque highlight → transparent
        int shine = ColorUtils.getColor(getContext(), R.color.palette_white_a15);
        int transparent = Color.TRANSPARENT;
        
        // Gradient stops at 0.2/0.5/0.8 of the width, with CLAMP keeping the edges transparent, so
        // the bright band is about 60% of the width wide.
        shimmerGradient = new LinearGradient(
                0f, 0f, w, 0f,       // horizontal sweep
                new int[]{transparent, shine, transparent},
                new float[]{0.2f, 0.5f, 0.8f},
                Shader.TileMode.CLAMP);
        shimmerPaint.setShader(shimmerGradient);
    }
    
    // ── Drawing ───────────────────────────────────────────────────────────────
    
    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        
        // The radius is capped at half the height so short views end as a pill, never a distorted
        // shape.
        float r = Math.min(cornerRadius, h / 2f);
        
        // 1. Base rounded rect
        canvas.drawRoundRect(0, 0, w, h, r, r, backgroundPaint);
        
        if (shimmerGradient == null) return;
        
        // 2. Compute shimmer X position from animation fraction + column offset
        float progress;
        // A stopped animator falls back to a fixed phase: 0.5 with animations disabled puts the
        // highlight in the centre, 0 otherwise.
        if (animator != null && animator.isRunning()) {
            progress = (float) animator.getAnimatedValue();
        } else if (!animationsEnabled) {
            progress = 0.5f;
        } else {
            progress = 0f;
        }
        
        // Apply column stagger so tiles in the same row alternate
        progress = (progress + offset) % 1f;
        
        // Translate gradient so the highlight sweeps left→right
        // Full sweep is 2× width to allow the bright centre to exit both sides
        float tx = progress * 2f * w - w;
        
        shimmerMatrix.reset();
        shimmerMatrix.setTranslate(tx, 0f);
        shimmerGradient.setLocalMatrix(shimmerMatrix);
        
        // 3. Shimmer band
        canvas.drawRoundRect(0, 0, w, h, r, r, shimmerPaint);
    }
    
    // ── Animation control ─────────────────────────────────────────────────────
    
    public final void startAnimation() {
        // Guards against duplicate animators and against starting before attachment;
        // onAttachedToWindow calls this again later.
        if (!animationsEnabled || animator != null || !isAttachedToWindow()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
        animator.addUpdateListener(anim -> invalidate());
        animator.start();
    }
    
    // ── Public API ────────────────────────────────────────────────────────────
    
    /**
     * Call with a 0-based column index to stagger adjacent tiles.
     * This gives a "cascade" effect across a row of loading tiles.
     */
    public void setColumn(int col) {
        // Each column shifts the phase by 5%, wrapping after 20 columns: column 3 gives 0.15 and
        // column 20 gives 0.
        float newOffset = (col * 0.05f) % 1f;
        if (newOffset != offset) {
            offset = newOffset;
            invalidate();
        }
    }
    
    /**
     * Convenience: set column on a ShimmerView found anywhere in the view tree.
     */
    public static void setColumnRecursive(int col, View v) {
        // Recursion stops at the first ShimmerView, so a ShimmerView's own children, if any, are
        // never visited.
        if (v instanceof ShimmerView) {
            ((ShimmerView) v).setColumn(col);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setColumnRecursive(col, vg.getChildAt(i));
            }
        }
    }
    
}
