/*
 * Bundles several small single-method implementations in one class, with the final mode field
 * choosing behaviour in currentTime, provide and createDecoder. The other methods ignore mode.
 * createSettings returns a shared default, and createOpenHelper builds a PlatformOpenHelper from
 * the config's context, name and callback. isInterrupted always reports false, and onScrollChanged
 * does nothing. provide's scheduling branch creates a second instance with mode 27 to serve as its
 * clock.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

public final class FlexibleHelper implements SettingsSource, ResultDiagnostics, InstanceProvider, SourceDecoder, ModuleSelectionPolicy, ScrollListener, InterruptionCheck {
	public final int mode;

	@Override
	public SettingsValue createSettings(boolean a, boolean b) {
		return SettingsDefaults.DEFAULT;
	}

	public DatabaseOpenHelper createOpenHelper(OpenHelperConfig config) {
		// Casts the config fields directly, so a config holding other types throws
		// ClassCastException here.
		DatabaseCallback callback = (DatabaseCallback) config.callback;
		String name = (String) config.name;
		Context context = (Context) config.context;
		return new PlatformOpenHelper(context, name, callback);
	}

	@Override
	public void logResult(int code, Serializable data) {
		String message = "";
		switch (code) {
		case 1:
			message = "RESULT_INSTALL_SUCCESS";
			break;

		case 2:
			message = "RESULT_ALREADY_INSTALLED";
			break;

		case 3:
			message = "RESULT_UNSUPPORTED_ART_VERSION";
			break;

		case 4:
			message = "RESULT_NOT_WRITABLE";
			break;

		case 5:
			message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
			break;

		case 6:
			message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
			break;

		case 7:
			message = "RESULT_IO_EXCEPTION";
			break;

		case 8:
			message = "RESULT_PARSE_EXCEPTION";
			break;

		case 10:
			message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
			break;

		case 11:
			message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
			break;

		default:
			break;
		}
		// Only codes 6, 7 and 8 are logged, and for them data is cast to Throwable, so it must be
		// one or null. Other codes produce no log, including unlisted ones whose message stays
		// empty.
		if ((code == 6) || (code == 7) || (code == 8)) {
			Log.e("ProfileInstaller", message, (Throwable) data);
		}
	}

	@Override
	public boolean isInterrupted() {
		return false;
	}

	public long currentTime() {
		// Mode 25 uses time since boot, which wall-clock changes cannot move. Every other mode,
		// such as the 27 built in provide, uses System.currentTimeMillis.
		switch (this.mode) {
		case 25:
			return SystemClock.elapsedRealtime();
		default:
			return System.currentTimeMillis();
		}
	}

	@Override
	public void onScrollChanged(NestedScrollView nestedScrollView) {

	}

	@Override
	public Object provide() {
		// Mode 0 yields a LoggingExecutor over a single-thread executor. Any other mode builds a
		// SchedulingConfig with one PriorityConfig per JobPriority.
		switch (this.mode) {
		case 0:
			return new LoggingExecutor(Executors.newSingleThreadExecutor());
		default:
			FlexibleHelper helper = new FlexibleHelper(27);
			HashMap<JobPriority, PriorityConfig> builder = new HashMap<JobPriority, PriorityConfig>();
			Set<JobConstraint> defaultFlags = Collections.emptySet();
			if (defaultFlags == null) {
				throw new NullPointerException("Null flags");
			}
			// DEFAULT gets 30000 and 86400000, the number of milliseconds in a day, with no
			// constraints. HIGHEST below gets 1000 and the same day value.
			builder.put(JobPriority.DEFAULT,
					new PriorityConfig(30000L, 86400000L, defaultFlags));
			Set<JobConstraint> highestFlags = Collections.emptySet();
			if (highestFlags == null) {
				throw new NullPointerException("Null flags");
			}
			builder.put(JobPriority.HIGHEST,
					new PriorityConfig(1000L, 86400000L, highestFlags));
			JobPriority priority = JobPriority.VERY_LOW;
			if ((Set) Collections.emptySet() == null) {
				throw new NullPointerException("Null flags");
			}
			// VERY_LOW uses the day value for both numbers and requires DEVICE_IDLE, held in an
			// unmodifiable set.
			JobConstraint[] object_constraints = new JobConstraint[] { JobConstraint.DEVICE_IDLE };
			Set<JobConstraint> jobsIdle = Collections
					.unmodifiableSet(new HashSet<JobConstraint>(Arrays.asList(object_constraints)));
			if (jobsIdle == null) {
				throw new NullPointerException("Null flags");
			}
			builder.put(priority,
					new PriorityConfig(86400000L, 86400000L, jobsIdle));
			Set<JobPriority> set2 = builder.keySet();

			// Any JobPriority constant without an entry here makes provide throw
			// IllegalStateException, so a new enum value must also be configured above.
			if (set2.size() < JobPriority.values().length) {
				throw new IllegalStateException(
						"Not all priorities have been configured");
			}

			new HashMap<JobPriority, PriorityConfig>();
			return new SchedulingConfig(helper, builder);
		}
	}

	@Override
	public String getId() {
		switch (this.mode) {
		case 3:
			return "";
		default:
			return "";
		}
	}

	@Override
	public ModuleSelection checkStatus(Context context, String packageName, ModuleVersions installer) {
		ModuleSelection ss = new ModuleSelection();
		// Prefers the remote version: selection is 1 when resolveCode is nonzero. Otherwise the
		// local id is queried, and a nonzero result gives -1. When both are zero, selection keeps
		// the value the new ModuleSelection started with.
		ss.remoteVersion = installer.resolveCode(context, packageName, true);
		if (ss.remoteVersion != 0) {
			ss.selection = 1;
		} else {
			ss.localVersion = installer.resolveId(context, packageName);
			if (ss.localVersion != 0) {
				ss.selection = -1;
			}
		}

		return ss;
	}

	@Override
	public DecodedResource createDecoder(int a, int b, Object data) {
		// Only mode 3 can decode, wrapping data as a File. Every other mode throws Error whatever
		// the input.
		switch (this.mode) {
		case 3:
			File file = (File) data;
			return new FileHolder(file);
		default:
			InputStream stream = (InputStream) data;
			throw new Error(
					"You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
		}
	}

	public FlexibleHelper(final int a) {
		this.mode = a;
	}

	/**
	 * Ignores both arguments and fixes mode at 21, which takes the default branch in currentTime,
	 * provide and createDecoder.
	 */
	public FlexibleHelper(
			int[] a,
			ValueAnimator b) {
		this.mode = 21;
	}
}
