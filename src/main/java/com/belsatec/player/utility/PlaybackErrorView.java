package com.belsatec.player.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatec.player.R;

import unnamed.ErrorClickListener;

/**
 * Playback error overlay with a human-readable message and two actions
 * (Retry and VPN).
 *
 * Both layouts are inflated and one of them is shown depending on the
 * available height:
 *   height <  320 dp → view_playback_error_compact
 *   height ≥ 320 dp → view_playback_error
 *
 * Show the overlay:
 *   errorView.showError("No sources available", onRetry);
 */
public class PlaybackErrorView extends FrameLayout {
    public static int classInitMarker;

    
    public TextView  detailText;   // large layout detail text
    public Button    retryButton;
    public Button    vpnButton;
    public View      rootView;
    public String    errorMessage;
    public Runnable  retryAction;
    
    // Compact layout views (used on small screens)
    public View      compactRoot;
    public TextView  compactDetailText;
    public Button    compactRetryButton;
    public Button    compactVpnButton;
    public Boolean   isCompact;  // null = not yet determined
    public Boolean   retryFirst = Boolean.TRUE;
    
    public PlaybackErrorView(@NonNull Context context) {
        super(context);
        init(context);
    }
    
    public PlaybackErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public PlaybackErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    // ── Layout selection (by height) ───────────────────────────────────────────
    
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size changes arrive during layout, so the switch is posted to run after the pass, and
        // only a height change can flip the compact/large choice.
        if (h != oldh) {
            post(this::updateLayout);
        }
    }
    
    public final void updateLayout() {
        // Only layout when visible.
        if (getVisibility() != View.VISIBLE) return;
        
        // Resolve usable height: prefer our own, fall back to parent.
        int usableH = getHeight();
        // Before its first measure this view can report zero height, so the parent's height stands
        // in; if both are zero nothing is decided yet.
        if (usableH <= 0 && getParent() instanceof View) {
            usableH = ((View) getParent()).getHeight();
        }
        if (usableH <= 0) return; // no real size yet
        
        // Dimension calculation based purely on height in DP. Threshold < 320 dp
        float screenDensity = getResources().getDisplayMetrics().density;
        // The threshold is in dp so one device class picks the same layout at any density: 600 px
        // at density 2.0 is 300 dp, so compact.
        float usableHeightDp = usableH / screenDensity;
        
        boolean small = usableHeightDp < 320f;
        
        // Skip if state hasn't changed
        if (isCompact != null && isCompact == small) return;
        isCompact = small;
        
        if (compactRoot != null) compactRoot.setVisibility(small ? VISIBLE : GONE);
        if (rootView != null) rootView.setVisibility(small ? GONE : VISIBLE);
        requestLayout();
    }
    
    // ── Public API ─────────────────────────────────────────────────────────────
    
    /**
     * Show the error overlay with a human-readable message.
     * @param message Human-readable error description (null or empty hides the detail text)
     * @param onRetry Runnable to execute when the viewer presses Retry
     */
    public final void showError(@Nullable String message, @Nullable Runnable onRetry) {
        retryAction = onRetry;
        // Newlines are folded into " | " so a multi-line message stays one line; an empty or null
        // message hides both detail texts.
        this.errorMessage = TextUtils.isEmpty(message) ? null : message.replace("\n", "  |  ").trim();
        
        // Populate the large-layout detail text
        if (detailText != null) {
            if (this.errorMessage == null) {
                detailText.setVisibility(GONE);
            } else {
                detailText.setText(this.errorMessage);
                detailText.setVisibility(VISIBLE);
            }
        }
        
        // Populate the compact-layout detail text
        if (compactDetailText != null) {
            if (errorMessage == null) {
                compactDetailText.setVisibility(GONE);
            } else {
                compactDetailText.setText(errorMessage);
                compactDetailText.setVisibility(VISIBLE);
            }
        }
        
        setVisibility(VISIBLE);

        // Clearing the cached mode makes updateLayout reapply visibility even when the size class
        // is unchanged, because init left both roots GONE.
        isCompact = null;
        // The direct call covers an already measured view; the posted call covers a view that was
        // just made visible and has no height until the next layout.
        updateLayout();
        post(this::updateLayout);
    }
    
    /** Hides the overlay and forgets the pending retry action. */
    public final void hide() {
        retryAction = null;
        setVisibility(GONE);
    }

    // ── Initialisation ─────────────────────────────────────────────────────────
    
    public final void init(Context context) {
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(context);
        
        // Both layouts are attached at once, so switching modes only toggles visibility and never
        // inflates again.
        inflater.inflate(R.layout.view_playback_error, this, true);
        inflater.inflate(R.layout.view_playback_error_compact, this, true);
        
        rootView = findViewById(R.id.playbackErrorRoot);
        detailText = findViewById(R.id.playbackErrorDetail);
        retryButton = findViewById(R.id.playbackErrorRetry);
        vpnButton = findViewById(R.id.playbackErrorVpn);
        
        compactRoot = findViewById(R.id.playbackErrorCompactRoot);
        compactDetailText = findViewById(R.id.playbackErrorCompactDetail);
        compactRetryButton = findViewById(R.id.playbackErrorCompactRetry);
        compactVpnButton = findViewById(R.id.playbackErrorCompactVpn);
        
        // Both stay hidden until updateLayout knows the height, so neither flashes in the wrong
        // size.
        if (rootView != null) rootView.setVisibility(GONE);
        if (compactRoot != null) compactRoot.setVisibility(GONE);
        
        // Unified Retry Listener
        OnClickListener retryListener = new ErrorClickListener(this, 0);
        
        // Unified VPN Listener
        OnClickListener vpnListener = new ErrorClickListener(this, 1);
        
        // The same listener instance serves both layouts, so Retry and VPN behave the same
        // whichever layout is showing.
        if (retryButton != null) retryButton.setOnClickListener(retryListener);
        if (compactRetryButton != null) compactRetryButton.setOnClickListener(retryListener);
        if (vpnButton != null) vpnButton.setOnClickListener(vpnListener);
        if (compactVpnButton != null) compactVpnButton.setOnClickListener(vpnListener);
        
        // The overlay itself takes no clicks or focus; only its buttons do.
        setClickable(false);
        setFocusable(false);
    }

}
