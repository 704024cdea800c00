/*
 * Bundles many small callbacks into one class: Play services task listeners, a profile-install
 * result handler, RecyclerView layout measurements, a splash-screen startup hook, a download check
 * and a cached SHA-256 key builder. Each constructor fixes type and stores target. Every method
 * casts target to the class it expects, so an instance can only be paired with methods whose cast
 * its target satisfies; a mismatch throws ClassCastException. Within one instance, onSuccess,
 * onCanceled and the default onFailure all count down the same CountDownLatch, so any of them
 * releases the same waiters.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.R;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SplashActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Shared implementation of many small callback interfaces. {@link #type} selects the
 * behaviour where it differs and {@link #target} holds the wrapped object.
 */
public final class CallbackAdapter implements OnCanceledListener, OnFailureListener, OnSuccessListener, FetchImpl2,
        UpdateCallback {

    /**
     * Fixed per instance by the constructor. Only onUpdate, onMenuItemClick and onFailure branch
     * on it; every other method depends on target's class alone.
     */
    public final int type;
    /**
     * Not final. The class it must have depends on the method called: a CountDownLatch for
     * onSuccess and onCanceled, or a LruCache for sha256Cached.
     */
    public Object target;

    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onUpdate() {
        // Type 13 is the splash's update run, whose target is a DialogClickHandler around the
        // SplashActivity; the settings' run (21) has no start to go on with.
        if (type != 13) {
            return;
        }
        // Two casts in a row. If target has any other class, or the wrapper holds something other
        // than a SplashActivity, ClassCastException is thrown before startup continues.
        SplashActivity act = (SplashActivity) ((DialogClickHandler) target).target;
        act.continueStartup();
    }

    /**
     * The label is used only for the error log. Codes without a case, such as 9, get an empty
     * label, and setResultCode still runs for every code.
     */
    public void onInstallResult(final int code, Serializable err) {
        String res = "";
        switch (code) {
            case 1:
                res = "RESULT_INSTALL_SUCCESS";
                break;
            case 10:
                res = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                res = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            case 2:
                res = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                res = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                res = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                res = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                res = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                res = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                res = "RESULT_PARSE_EXCEPTION";
                break;
            default:
                res = "";
        }
        // Only the three failure codes log, and for them err must be a Throwable. Code 7, for
        // example, logs RESULT_IO_EXCEPTION with err's stack trace.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", res, (Throwable) err);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    public boolean onMenuItemClick(MenuBuilder act, MenuItem item) {
        // Returns false for every type, so the click is reported as not handled. Type 15 still
        // casts target to Toolbar, which throws if target is another class.
        switch (type) {
            case 15:
                Toolbar tb = (Toolbar) target;
                return false;
            default:
                return false;
        }
    }

    public int getTopGap(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Target must be the layout manager that laid out v, and v's params must be
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutManager lm = (RecyclerView.LayoutManager) this.target;

        // Subtracting the top margin widens the gap: a top of 120 with an 8 px margin gives 112.
        return lm.getDecoratedTop(v) - lp.topMargin;
    }

    public void setDisplayed() {
        SplashActivity el = (SplashActivity) ((DialogClickHandler) target).target;
        // Only sets the flag; nothing on the activity is called.
        el.resumePending = true;
    }

    public void failOnZero(int i) {
        if (i == 0) {
            ((VerticalGridSupportFragment) this.target).getClass();
            // Always fails with a NullPointerException.
            throw null;
        }
    }

    public int getChildCount() {
        return ((RecyclerView.LayoutManager) this.target).getChildCount();
    }

    @Override
    public void onResult(Object o) {
        // Looks for the first download that is queued, downloading or paused and whose file path
        // contains the app name. Finding one shows a wait toast; an empty list or no match shows
        // the download-limit dialog.
        List list = (List) o;
        int i = 0;
        SeasonActivity act;
        while (true) {
            int size = list.size();
            act = (SeasonActivity) this.target;
            if (i >= size) {
                // No download of this app is still pending
                SeasonActivity.showDownloadLimitDialog(act, act.pendingText, act.lastEpisode);
                return;
            }
            Download entry = (Download) list.get(i);
            // Entries with a null file are skipped, so they never prevent the dialog.
            if ((entry.getStatus() == DownloadStatus.QUEUED || entry.getStatus() == DownloadStatus.DOWNLOADING
                    || entry.getStatus() == DownloadStatus.PAUSED) && entry.getFile() != null
                    && entry.getFile().contains(act.getString(R.string.app_name))) {
                break;
            }
            i++;
        }
        Toast.makeText(act, act.getString(com.belsatec.player.R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
    }

    /**
     * With the one-count latch from the type 26 constructor, the first of onSuccess, onFailure or
     * onCanceled releases waiters. Later countDown calls on the spent latch have no effect.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        switch (type) {
            case 12: {
                // Play update check failed: continue startup once.
                SplashActivity act = (SplashActivity) this.target;
                // compareAndSet lets only the first failure log and proceed. Any later failure on
                // the same activity does nothing.
                if (act.fallbackUsed.compareAndSet(false, true)) {
                    Log.w("SplashActivity", "Play update check failed — continuing: "
                            + e.getMessage());
                    act.proceedAfterUpdateCheck();
                }
                break;
            }
            // Every type other than 12 treats failure like success and cancel, counting the latch
            // down.
            default:
                ((CountDownLatch) this.target).countDown();
        }
    }

    @Override
    public void onSuccess(Object r) {
        ((CountDownLatch) target).countDown();
    }

    public int getScrollRange() {
        RecyclerView.LayoutManager lm = (RecyclerView.LayoutManager) this.target;
        // Height less bottom padding, for example 1080 with 40 px padding gives 1040.
        return lm.getHeight() - lm.getPaddingBottom();
    }

    public void onSearchQuery(String q) {
        SearchSupportFragment ssf = (SearchSupportFragment) target;
    }

    public View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(i);
    }

    public int getBottomGap(View v) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Adds the bottom margin: a bottom of 200 with a 12 px margin gives 212.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedBottom(v)
                + layoutParams.bottomMargin;
    }

    public String sha256Cached(Key buf) {
        String key;
        // The cache is locked only around get and put, and hashing happens outside the lock. Two
        // threads missing the same key may both hash it, and both store the same string.
        synchronized ((LruCache) this.target) {
            key = (String) ((LruCache) this.target).get(buf);
        }
        if (key == null) {
            try {
                final MessageDigest encryptionDigest = MessageDigest.getInstance("SHA-256");
                // The key writes its own bytes into the digest, and the 32-byte SHA-256 result
                // becomes a 64-character hex string.
                buf.updateDiskCacheKey(encryptionDigest);
                key = Util.sha256BytesToHex(encryptionDigest.digest());
            } catch (final NoSuchAlgorithmException e) {
                // If SHA-256 is unavailable, key stays null, and that null is stored and returned.
                e.printStackTrace();
            }
            LruCache da = (LruCache) this.target;
            synchronized (da) {
                ((LruCache) this.target).put(buf, key);
            }
        }
        return key;
    }

    /**
     * Type 17 leaves target null, and 26 gets a one-count latch that the first success, failure or
     * cancel releases. Any other value gets a cache of 1000 entries for sha256Cached.
     */
    public CallbackAdapter(int type) {
        this.type = type;
        switch (type) {
            case 17:
                return;
            case 26:
                this.target = new CountDownLatch(1);
                return;
            default:
                final LruCache mcd = new LruCache(1000);
                this.target = mcd;
        }
    }

    public CallbackAdapter(final Field field) {
        this.type = 10;
        this.target = field;
        // setAccessible runs once here, so later reflective reads and writes through target skip
        // Java access checks.
        field.setAccessible(true);
    }

    public CallbackAdapter(final ViewGroup vg) {
        this.type = 19;
        // Stores the group's overlay, not the group itself.
        this.target = vg.getOverlay();
    }

    public CallbackAdapter(final RowsFragment px) {
        this.type = 4;
        // Checked before target is assigned, so a null fragment throws IllegalArgumentException
        // and no instance is built.
        if (px == null)
            throw new IllegalArgumentException("Fragment can't be null");
        this.target = px;
    }
}
