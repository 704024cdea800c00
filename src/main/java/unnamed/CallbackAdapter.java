package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.karumi.dexter.R;
import com.belsatec.player.Activities.SeasonActivity;
import com.belsatec.player.Activities.SplashActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Shared implementation of many small callback interfaces. {@link #type} selects the
 * behaviour where it differs and {@link #target} holds the wrapped object.
 */
public final class CallbackAdapter implements
        CancelListener,
        FailureListener,
        SuccessListener,
        ProgressListener,
        SearchBarCallback,
        FetchImpl2,
        ScrollController,
        DisplayListener,
        UpdateCallback,
        ViewFactory,
        KeyHolder,
        ScrollListener2,
        ViewPredicate,
        MenuItemListener,
        MenuPrepareListener,
        ResetListener,
        ConnectionListener,
        StateListener {

    /**
     * Constructors set this: 4 for a rows fragment, 9 for a secret key, 10 for a field, 19 for an
     * overlay, or whatever the int constructor is given. Only 12 and 15 change behaviour in the
     * methods here; every other value takes the default branches.
     */
    public final int type;
    /**
     * The class it must have depends on which callback is invoked, and a mismatch fails with
     * ClassCastException at the cast.
     */
    public Object target;

    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The access argument is only checked for null and is never stored; the key bytes go through
     * SecretKeys.copyFrom.
     */
    public static CallbackAdapter ofSecretKey(byte[] aesKey, DashboardFocusGroup dex) {
        if (dex == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }
        return new CallbackAdapter(9, SecretKeys.copyFrom(aesKey));
    }

    @Override
    public void onProgress(int i) {
        // A null target makes every progress report a no-op.
        if (this.target != null) {
            ((ProgressReporter) this.target).report(i);
        }
    }

    @Override
    public void onSplashReady() {
        // The target must be a DialogClickHandler whose own target is the SplashActivity.
        SplashActivity act = (SplashActivity) ((DialogClickHandler) target).target;
        act.decideLoadPath();
    }

    @Override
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
        // Only the profile-not-found, IO and parse results are logged, so err must be a Throwable
        // or null for codes 6 to 8. The code is stored for every value, including unknown ones
        // that map to an empty name.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", res, (Throwable) err);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public boolean onMenuItemClick(MenuBuilder act, MenuItem item) {
        // Both branches return false, so the click is never consumed here.
        switch (type) {
            case 15:
                Toolbar tb = (Toolbar) target;
                CallbackAdapter lst = tb.S;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean matches(View act) {
        // pos is one less than the current item, so it is -1 on the first page. True is returned
        // whether or not cl.d is called.
        int pos = ((ViewPager2) act).getCurrentItem() - 1;
        OrientationHelper iper = (OrientationHelper) target;
        ViewPager2 cl = (ViewPager2) iper.pager;
        if (cl.v)
            cl.d(pos);
        return true;
    }

    @Override
    public void refreshFocus() {
        SearchSupportFragment ssf = (SearchSupportFragment) this.target;
        // refreshFocusOnResume performs these same two steps.
        ssf.k |= 2;
        ssf.m();
    }

    @Override
    public Object runSuspend(Host act, Continuation ctc) {
        HostCall stu = new HostCall(act, null);
        CoroutineOwner clo = (CoroutineOwner) this.target;
        return clo.collect(stu, ctc);
    }

    @Override
    public int getTopGap(View v) {
        LayoutParamsBase lp = (LayoutParamsBase) v.getLayoutParams();
        androidx.recyclerview.widget.e lm =
            (androidx.recyclerview.widget.e) this.target;

        // Subtracting the top margin widens the gap: H of 120 with an 8 px margin gives 112.
        return lm.H(v) - lp.topMargin;
    }

    @Override
    public void setDisplayed() {
        SplashActivity el = (SplashActivity) ((DialogClickHandler) target).target;
        el.resumePending = true;
    }

    @Override
    public void failOnZero(int i) {
        // Non-zero values return with no effect. The getClass call also throws for a null target,
        // before the explicit throw.
        if (i == 0) {
            ((VerticalGridSupportFragment) this.target).getClass();
            // Always fails with a NullPointerException.
            throw null;
        }
    }

    @Override
    public void refreshFocusOnResume() {
        SearchSupportFragment ssf = (SearchSupportFragment) this.target;
        ssf.k |= 2;
        ssf.m();
    }

    @Override
    public int getChildCount() {
        return ((androidx.recyclerview.widget.e) this.target).N();
    }

    @Override
    public CoroutineDelegate getDelegateScope() {
        return ((CoroutineOwner) this.target).delegate;
    }

    @Override
    public void onResult(Object o) {
        List list = (List) o;
        int i = 0;
        SeasonActivity act;
        // The loop stops at the first entry that is queued, downloading or paused and whose file
        // name contains the app name. An empty list proceeds at once.
        while (true) {
            int size = list.size();
            act = (SeasonActivity) this.target;
            if (i >= size) {
                // No download of this app is still pending
                SeasonActivity.showDownloadLimitDialog(act, act.pendingText, act.lastEpisode);
                return;
            }
            Download entry = (Download) list.get(i);
            // Entries with a null file never block, whatever their status.
            if ((entry.getStatus() == DownloadStatus.QUEUED || entry.getStatus() == DownloadStatus.DOWNLOADING
                    || entry.getStatus() == DownloadStatus.PAUSED) && entry.getFile() != null
                    && entry.getFile().contains(act.getString(R.string.app_name))) {
                break;
            }
            i++;
        }
        // Reached only through the break above; duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(act, act.getString(com.belsatec.player.R.string.player_wait_downloads_complete), 0).show();
    }

    @Override
    public void onConnected(Bundle bundle) {
        StateMachine synC = (StateMachine) this.target;
        ReentrantLock lOc = synC.lock;
        ReentrantLock lOcS = synC.lock;
        // Both locals hold the same lock, so lock and unlock pair up. The finally block releases
        // it even if notifyIfReady throws.
        lOc.lock();
        try {
            synC.connectionResult = ConnectionInfo.CONNECTED;
            StateMachine.notifyIfReady(synC);
        } finally {
            lOcS.unlock();
        }
    }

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
                // compareAndSet lets only the first failure continue startup; later failures are
                // dropped without logging.
                if (act.fallbackUsed.compareAndSet(false, true)) {
                    Log.w("SplashActivity", "Play update check failed — continuing: "
                            + e.getMessage());
                    act.proceed();
                }
                break;
            }
            // Other types release the latch, as success and cancel do.
            default:
                ((CountDownLatch) this.target).countDown();
        }
    }

    @Override
    public void onSuccess(Object r) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public int getScrollRange() {
        androidx.recyclerview.widget.e lm = (androidx.recyclerview.widget.e) this.target;
        return lm.o - lm.K();
    }

    @Override
    public void onSearchQuery(String q) {
        // Only the cast runs: a target of another class throws ClassCastException, otherwise the
        // query is ignored.
        SearchSupportFragment ssf = (SearchSupportFragment) target;
    }

    @Override
    public void handleConnectionSuspended(int i, boolean b) {
        StateMachine synC = (StateMachine) this.target;
        ReentrantLock lOc = synC.lock;
        ReentrantLock lOcS = synC.lock;
        lOc.lock();
        try {
            // Calls alternate. The first marks the machine suspended and tells the callbacks; the
            // next clears the flag, forwards to the listener and resets both results.
            if (synC.suspended) {
                synC.suspended = false;
                synC.listener.handleConnectionSuspended(i, b);
                synC.connectionResult = null;
                synC.pendingResult = null;
            } else {
                synC.suspended = true;
                synC.callbacks.onConnectionSuspended(i);
            }
        } finally {
            lOcS.unlock();
        }
    }

    @Override
    public ZoneConfig onApplyInsets(View v, ZoneConfig inse) {
        ScrimInsetsFrameLayout swl = (ScrimInsetsFrameLayout) this.target;
        // The Rect is created once and reused on later inset passes.
        if (swl.f == null)
            swl.f = new Rect();
        swl.f.set(inse.left(), inse.top(), inse.right(), inse.bottom());
        swl.a(inse);
        InsetsCompat cm = inse.impl;
        // Drawing is skipped when there are no system window insets or field c is null.
        swl.setWillNotDraw(cm.getSystemWindowInsets().equals(EventCallback.NONE)
                || swl.c == null);
        WeakHashMap registry = ViewCacheRegistry.cache;
        swl.postInvalidateOnAnimation();
        return cm.consumeSystemWindowInsets();
    }

    @Override
    public View getChildAt(int i) {
        return ((androidx.recyclerview.widget.e) this.target).x(i);
    }

    @Override
    public View createView(final int fo, final View fv) {
        final FocusHolder fsr = ((FocusHolder) this.target);
        final View v = (View) fsr.focusView;
        // Moving up from any view other than focusView jumps to focusView.
        if (fv != v && fo == View.FOCUS_UP) {
            return v;
        }
        // Forward is left under right-to-left layout, right otherwise.
        final int forward = fv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
        if (((View) fsr.focusView).hasFocus() && (fo == View.FOCUS_DOWN || fo == forward)) {
            return (ViewGroup) fsr.container;
        }
        // null leaves the choice to the default focus search.
        return null;
    }

    @Override
    public void onPrepareMenu(final MenuBuilder vm) {
        switch (type) {
            case 15:
                final Toolbar tb = (Toolbar) target;
                // Fragment hosts prepare the menu only while the tb.c.x check fails or x is null.
                // The adapter in tb.S is then called in turn, and a null one ends the chain.
                boolean visible = tb.c.x != null && tb.c.x.m();
                if (!visible)
                    for (FragmentHost host : (CopyOnWriteArrayList<FragmentHost>) tb.K.b)
                        ((FragmentManagerHolder) host).manager.prepareMenu(vm);
                final CallbackAdapter lst = tb.S;
                if (lst == null) return;
                lst.onPrepareMenu(vm);
                break;
            default:
                final MenuHolder holder = (MenuHolder) target;
                // An open overflow menu is closed. Otherwise the panel opens only when
                // onPreparePanel accepts it.
                if (holder.actionBar.toolbar.isOverflowMenuShowing())
                    holder.windowCallback.onPanelClosed(108, vm);
                else if (holder.windowCallback.onPreparePanel(0, null, vm))
                    holder.windowCallback.onMenuOpened(108, vm);
        }
    }

    @Override
    public int getBottomGap(View v) {
        LayoutParamsBase layoutParams = (LayoutParamsBase) v.getLayoutParams();
        // Adds the bottom margin: B of 200 with a 12 px margin gives 212.
        return ((androidx.recyclerview.widget.e) this.target).B(v)
                + layoutParams.bottomMargin;
    }

    @Override
    public void setState(ConnectionInfo state) {
        StateMachine synC = (StateMachine) this.target;
        ReentrantLock lOc = synC.lock;
        ReentrantLock lOcS = synC.lock;
        // Same lock pattern as onConnected, so the state is stored and waiters are checked under
        // one lock hold.
        lOc.lock();
        try {
            synC.connectionResult = state;
            StateMachine.notifyIfReady(synC);
        } finally {
            lOcS.unlock();
        }
    }

    public String sha256Cached(DigestInput buf) {
        String key;
        // The lookup and the store each hold the map's lock, but hashing runs outside it. Two
        // threads may both compute the same key and store equal values.
        synchronized ((CacheMap) this.target) {
            key = (String) ((CacheMap) this.target).entries.get(buf);
        }
        if (key == null) {
            try {
                final MessageDigest encryptionDigest = MessageDigest.getInstance("SHA-256");
                buf.updateDigest(encryptionDigest);
                key = CollectionUtils.toHex(encryptionDigest.digest());
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (final NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // key may be null here after a digest failure. Because a null lookup counts as a miss,
            // later calls hash again.
            CacheMap da = (CacheMap) this.target;
            synchronized (da) {
                ((CacheMap) this.target).put(buf, key);
            }
        }
        return key;
    }

    /**
     * Type 17 leaves target null, and 26 gets a one-count latch that the first success, failure or
     * cancel releases. Any other value gets a CacheMap sized 1000 for sha256Cached.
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
                final CacheMap mcd = new CacheMap(1000);
                this.target = mcd;
        }
    }

    public CallbackAdapter(final Field field) {
        this.type = 10;
        this.target = field;
        // Made accessible up front so later reflective reads and writes work on non-public fields.
        field.setAccessible(true);
    }

    public CallbackAdapter(final ViewGroup vg) {
        this.type = 19;
        // Holds the group's overlay, not the group itself.
        this.target = vg.getOverlay();
    }

    public CallbackAdapter(final RowsFragment px) {
        this.type = 4;
        if (px == null)
            throw new IllegalArgumentException("Fragment can't be null");
        this.target = px;
    }
}
