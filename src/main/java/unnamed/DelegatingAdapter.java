package unnamed;

import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.GridLayoutManager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.karumi.dexter.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Provider;

/**
 * One class serves many unrelated roles: type selects the behaviour where methods switch on it,
 * and each method casts target to the class it needs. Calling a method whose cast does not match
 * the held target throws ClassCastException.
 */
public final class DelegatingAdapter implements FetchImpl2, Cancelable,
		ValueConverter, CursorSource, Response2, ViewCollection,
		MenuBuilder.Callback, ScrollController, SizeSpec, KeyHolder,
		Provider, RuntimeProvider, ItemActionListener, Iterable,
		BaseGridView.OnKeyInterceptListener {
	public final int type;
	public final Object target;

	public DelegatingAdapter(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	private final void onDetach(MenuBuilder menu) {}

	private final void onAttach(MenuBuilder menu) {}

	/**
	 * Keeps drawing ids until one is not used by any entry in the keyset. Callers that add the key
	 * are synchronized on this instance too, so no other such call can take the id between the
	 * check and the add.
	 */
	public synchronized int generateUniqueKeyId() {
		int id = Util.randKeyId();
		while (hasKeyId(id)) {
			id = Util.randKeyId();
		}
		return id;
	}

	/**
	 * Any Exception from decoding is swallowed, so a bad image leaves the view as it was, and the
	 * stream is still closed. If openStream throws, there is nothing to close and the IOException
	 * propagates.
	 */
	public void decodeInto(ImageLoadRequest loadRequest) throws IOException {
		InputStream stream = loadRequest.imageRequest.getSource().openStream();
		try {
			new StreamImageDecoder(stream).into((ImageView) target);
		} catch (Exception ignore) {
		}
		stream.close();
	}

	public void scrollToPosition(int position) {
		GridLayoutManager layoutManager = (GridLayoutManager) target;
		View child = layoutManager.t(position - layoutManager.w);
		if ((layoutManager.C & 3) == 1) {
			layoutManager.E0(layoutManager.B, layoutManager.a
					.s(child), child);
			return;
		}
		layoutManager.z0(child, layoutManager.B);
	}

	/**
	 * Only an ENABLED key may become primary. An unknown id and a disabled key both throw, and the
	 * keyset is left unchanged.
	 */
	public synchronized void setPrimaryKey(int keyId)
			throws GeneralSecurityException {
		for (int i = 0; i < ((Keyset.Builder) target).getKeyCount(); i++) {
			Keyset.Key key = ((Keyset.Builder) target).getKey(i);
			if (key.getKeyId() == keyId) {
				if (!key.getStatus().equals(KeyStatusType.ENABLED)) {
					throw new GeneralSecurityException(
							"cannot set key as primary because it's not enabled: " + keyId);
				}
				((Keyset.Builder) target).setPrimaryKeyId(keyId);
				return;
			}
		}
		throw new GeneralSecurityException("key not found: " + keyId);
	}

	/**
	 * Writes the length prefix of the content, then the content itself, into the target buffer.
	 *
	 * @param output the content to write.
	 */
	public void encodeTo(CodedWriter output) {
		// A threshold of 127 means sizes up to 126 take a single prefix byte. For example, size
		// 300 is written as 127, 0xAD, 0x01.
		writeVarint(output.getSerializedSize(), 127);
		output.writeTo((OutputBuffer) target);
	}

	/**
	 * Values below threshold are written as one byte. Otherwise the threshold byte comes first,
	 * followed by value - threshold in 7-bit groups, low group first. For example, 300 with
	 * threshold 127 leaves 173, which gives 0xAD and then 0x01. A value equal to threshold gives
	 * the threshold byte and then 0.
	 */
	public void writeVarint(int value, int threshold) {
		OutputBuffer output = (OutputBuffer) target;
		if (value < threshold) {
			// Optimize for the common case of a single byte value
			output.writeByte(value);
			return;
		}

		// Write the threshold as the first byte; the remainder follows in 7-bit groups.
		output.writeByte(threshold);
		value -= threshold;

		// Every group but the last has the top bit set to mark that more bytes follow.
		while (value >= 0x80) {
			output.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		// Write the final byte, without the top bit set.
		output.writeByte(value);
	}

	@Override
	public void onItemAction(int index) {
		// Type 15 expects an IndexListener, and every other type an IndexCallback. A null target
		// drops the index silently.
		switch (type) {
			case 15: {
				IndexListener indexListener = (IndexListener) target;

				if (indexListener != null) {
					indexListener.onIndexChanged(index);
				}
				return;
			}
			default: {
				IndexCallback indexCallback = (IndexCallback) target;

				if (indexCallback != null) {
					indexCallback.onItemSelected(index);
				}
			}
		}
	}

	@Override
	public int getWidth() {
		return collapsedSize((ExtendedFloatingActionButton) target);
	}

	/**
	 * The collapsed size of the button: its smaller horizontal padding on both sides of the icon.
	 */
	public static int collapsedSize(ExtendedFloatingActionButton button) {
		return Math.min(ViewCompat.getPaddingStart(button), ViewCompat.getPaddingEnd(button)) * 2 + button.getIconSize();
	}

	@Override
	public String asString(Object value) {
		return (String) value;
	}

	@Override
	public void cancel() {
	}

	/**
	 * Releases the client taken by the (Context, Uri) constructor. Target is null there when no
	 * provider matched the uri.
	 */
	@Override
	public void close() {
		if (target != null) {
			((ContentProviderClient) target).release();
		}
	}

	/**
	 * Both branches return false, so the selection is never reported as handled. The getClass
	 * calls only throw NullPointerException when target is null.
	 */
	@Override
	public boolean onMenuItemSelected(MenuBuilder menuBuilder,
											MenuItem item) {
		switch (this.type) {
			case 23: {
				NavigationBarView navigationBarView = (NavigationBarView) target;
				navigationBarView.getClass();
				navigationBarView.getClass();
				return false;
			}
			default: {
				NavigationView navigationView = (NavigationView) target;
				navigationView.getClass();
				return false;
			}
		}
	}

	@Override
	public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
		// Type 27 expects a PlaybackFragment, and every other type a PlaybackSupportFragment. A
		// key shows the playback controls again and is not consumed.
		switch (type) {
			case 27: {
				((PlaybackFragment) target).tickle();
				return false;
			}
			default: {
				((PlaybackSupportFragment) target).tickle();
				return false;
			}
		}
	}

	@Override
	public void onMenuModeChange(MenuBuilder menuBuilder) {
		int i = this.type;
	}

	/**
	 * Appends to out without clearing it. Null entries and views that are not visible, not
	 * focusable or zero-width are skipped.
	 */
	@Override
	public void collectViews(ArrayList out) {
		for (View view : (List<View>) target) {
			if (view != null && view.getVisibility() == View.VISIBLE) {
				if (view.isFocusable() && view.getWidth() > 0) {
					out.add(view);
				}
			}
		}
	}

	@Override
	public Object getItem(int index) {
		return (GifDecoder) target;
	}

	@Override
	public Object get() {
		String packageName = ((Context) ((PlayerEngineHandler) target).target).getPackageName();
		if (packageName == null) {
			throw new NullPointerException(
					"Cannot return null from a non-@Nullable @Provides method");
		}
		return packageName;
	}


	@Override
	public String getId() {
		return String.valueOf(((GifDecoder) target).currentFrame);
	}

	@Override
	public Iterator iterator() {
		return ((ArrayList) target).iterator();
	}

	@Override
	public int getPaddingStart() {
		ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) target;
		return (collapsedSize(button) - button.getIconSize()) / 2;
	}

	@Override
	public boolean isInterrupted() {
		return ((ThreadState) target).interrupted;
	}

	/**
	 * Here type is the parameter, which shadows the field. It is the key for restoring the child's
	 * saved hierarchy state.
	 */
	public void layoutChild(Object child, int type, int intrinsicSizeHorizontal
			, int position, int offsetLeft) {
		View view = (View) child;
		GridLayoutManager layoutManager = (GridLayoutManager) target;
		// MIN_VALUE and MAX_VALUE mark an unknown offset, which is then replaced by the start edge
		// of the main axis.
		if (offsetLeft == Integer.MIN_VALUE || offsetLeft == Integer.MAX_VALUE) {
			// align unknown position to begin of layout
			AlignmentAxes alignment = layoutManager.Z;
			if (!layoutManager.X.c) {
				offsetLeft = ((AxisAlignment) alignment.mainAxis).paddingMin;
			} else {
				AxisAlignment mainAxis = (AxisAlignment) alignment.mainAxis;
				offsetLeft = mainAxis.size
						- mainAxis.paddingMax;
			}

		}

		int right, left;
		// When X.c is set, the child grows leftward from the offset. With offset 100 and width 40,
		// the child spans 60..100, and 100..140 otherwise.
		if (layoutManager.X.c) {
			left = offsetLeft - intrinsicSizeHorizontal;
			right = offsetLeft;
		} else {
			left = offsetLeft;
			right = offsetLeft + intrinsicSizeHorizontal;
		}
		int top = layoutManager
				.b1(position) + ((AxisAlignment) layoutManager.Z.secondAxis)
				.paddingMin - layoutManager.L;
		ViewState viewState = layoutManager.e0;
		if ((LayoutAnchor) viewState.childStates != null) {
			String viewIndex = Integer.toString(type);
			SparseArray savedState = (SparseArray) ((LayoutAnchor) viewState.childStates)
					.getSparseArray(viewIndex);
			if (savedState != null) {
				view.restoreHierarchyState(savedState);
			}
		}
		((GridLayoutManager) target).k1(view, position, left, right, top);
		if (!layoutManager.v.g) {
			layoutManager.G1();
		}
		if ((layoutManager.C & 3) != 1) {
			PendingScroll pending = layoutManager.I;
			if (pending != null) {
				if (pending.scrolling && pending.remaining != 0) {
					pending.remaining = pending.layoutManager.q1(pending.remaining, true);
				}
				// The pending scroll ends once no steps remain, or once the layout cannot move
				// further in the direction of the remaining sign.
				if (pending.remaining == 0 ||
						(pending.remaining > 0
								&& pending.layoutManager
								.i1())
						|| (pending.remaining < 0
						&& pending.layoutManager
						.h1())) {
					pending.a = pending.layoutManager.F;
					pending.j();
				}
			}
		}
		if (layoutManager.E != null) {
			androidx.recyclerview.widget.g holder = layoutManager.r
					.O(view);
			ChildLayoutListener listener = layoutManager.E;
			if (holder != null) {
				holder.getItemId();
			}

			listener.onScrolled(type);
		}
	}

	/**
	 * The new key gets a fresh unique id and starts enabled. Adding it does not make it primary.
	 */
	public synchronized void addKey(KeyTemplate template)
			throws GeneralSecurityException {
		Keyset.Key key = buildKey(template);
		((Keyset.Builder) target).addKey(key);
	}

	/**
	 * Attaches view that corresponds to the item at {@code adapterIndex}
	 * to layout, unless its view holder is being removed.
	 *
	 * @param adapterIndex The index of the item within the adapter
	 * @param head         Determines whether to add the new item before the
	 *                     existing items or after them.
	 * @param saveOffset   Out-value that receives the view of the item.
	 * @return the size of the view along the layout's orientation
	 */
	public int attachView(int adapterIndex, boolean head, Object[] saveOffset, boolean removing) {
		GridLayoutManager layoutManager = (GridLayoutManager) target;
		View view = layoutManager.g1(adapterIndex - layoutManager.w);
		GridLayoutParams lp = (GridLayoutParams) view.getLayoutParams();

		// Views whose holder is being removed are not attached. They are still returned through
		// saveOffset and measured.
		if (!lp.a.isRemoved()) {
			if (removing) {
				if (head) {
					layoutManager.b(view, -1, true);
				} else {
					layoutManager.b(view, 0, true);
				}
			} else {
				if (head) {
					layoutManager.b(view, -1, false);
				} else {
					layoutManager.b(view, 0, false);
				}
			}
			// A value of -1 means no visibility override applies.
			if (layoutManager.K != -1) {
				view.setVisibility(layoutManager.K);
			}
			final PendingScroll pendingScroll = layoutManager.I;
			// Walks children V positions apart in the direction of remaining. Each visible child,
			// which must also have a focusable when S() holds, consumes one step and becomes F
			// with G reset to 0. For example, remaining 2, F 5 and V 3 check positions 8 and then
			// 11. The walk stops early at the first position without a child.
			if (pendingScroll != null && !pendingScroll.scrolling && pendingScroll.remaining != 0) {
				int findPosition = pendingScroll.remaining > 0 ? pendingScroll.layoutManager
						.F + pendingScroll.layoutManager.V : pendingScroll.layoutManager
						.F - pendingScroll.layoutManager.V;
				View findChild = null;
				while (pendingScroll.remaining != 0) {
					View v = pendingScroll.b.r.t(findPosition);
					if (v == null) {
						break;
					}
					int index;
					GridLayoutManager layoutManager1 = pendingScroll.layoutManager;
					if (v.getVisibility() == View.VISIBLE && (!layoutManager1.S()
							|| v.hasFocusable())) {
						layoutManager1.F = findPosition;
						layoutManager1.G = 0;
						if (pendingScroll.remaining > 0) {
							pendingScroll.remaining--;
						} else {
							pendingScroll.remaining++;
						}
						findChild = v;
					}
					if (pendingScroll.remaining > 0) {
						index = findPosition + pendingScroll.layoutManager.V;
					} else {
						index = findPosition - pendingScroll.layoutManager.V;
					}
					findPosition = index;
				}
				if (findChild != null && pendingScroll.layoutManager.S()) {
					// flag 0x20 is held while the found child takes focus
					pendingScroll.layoutManager.C |= 0x20;
					findChild.requestFocus();
					GridLayoutManager gridLayoutManager = pendingScroll.layoutManager;
					gridLayoutManager.C &= ~0x20;
				}
			}
			int focusIndex = GridLayoutManager.f1(view, view.findFocus());
			// Focus returns to this child only when it is the remembered child F with sub-focus G.
			// While 0x10 is set, the first child at or after F that has a focusable takes the
			// focus instead, and clearing 0x10 makes that happen once.
			if ((layoutManager.C & 3) != 1) {
				if (adapterIndex == layoutManager.F && focusIndex == layoutManager.G
						&& layoutManager.I == null) {
					layoutManager.U0();
				}
			} else if ((layoutManager.C & 4) != 0) {
				// nothing to do while flag 4 is set
			} else if ((layoutManager.C & 0x10)
					== 0
					&& adapterIndex == layoutManager.F
					&& focusIndex == layoutManager.G) {
				layoutManager.U0();
			} else if ((layoutManager.C & 0x10) != 0
					&& adapterIndex >= layoutManager.F) {
				if (view.hasFocusable()) {
					layoutManager.F = adapterIndex;
					layoutManager.G = focusIndex;
					layoutManager.C &= ~0x10;
					layoutManager.U0();
				}
			}
			layoutManager.m1(view);
		}
		// The caller must pass an array of at least one element.
		saveOffset[0] = view;
		return (layoutManager.s == 0
				? GridLayoutManager.Y0(view)
				: GridLayoutManager.X0(view));
	}

	@Override
	public int getHeight() {
		return collapsedSize((ExtendedFloatingActionButton) target);
	}

	/**
	 * Only QUEUED or DOWNLOADING entries whose file path contains the app name block the action.
	 * Any such entry shows a toast and skips notification, and an empty list always notifies.
	 */
	@Override
	public void onResult(Object o) {
		List<Download> downloads = (List<Download>) o;
		for (int i = 0; i < downloads.size(); i++) {
			if (downloads.get(i).getStatus() == DownloadStatus.QUEUED
					|| downloads.get(i).getStatus() == DownloadStatus.DOWNLOADING) {
				if (downloads.get(i).getFile() != null) {
					if (downloads.get(i).getFile().contains(((FragmentRef)
							((ClickDispatcher) target).target).
							context.getString(R.string.app_name))) {
						Context context = ((FragmentRef)
								((ClickDispatcher) target).target).context;
						Toast.makeText(context, context.getString(com.belsatec.player.R.string.player_wait_downloads_complete), Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
		}
		FragmentRef.startDownload(((FragmentRef)
				((ClickDispatcher) target).target), ((ClickDispatcher) target).position);
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return new ViewGroup.LayoutParams(collapsedSize((ExtendedFloatingActionButton) target), collapsedSize((ExtendedFloatingActionButton) target));
	}

	@Override
	public void reset() {
	}

	/**
	 * Returns null both when no provider client was acquired and when the remote call fails. The
	 * single value in queryParameter is bound to the one placeholder.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String[] queryParameter) {
		if (target == null) {
			return null;
		}
		try {
			String query = "query = ?";
			return ((ContentProviderClient) target).query(uri, projection, query, queryParameter, null, null);
		} catch (RemoteException e) {
			Log.w("FontsProvider", "Unable to query the content provider",
					e);
			return null;
		}
	}

	/**
	 * UNKNOWN_PREFIX is rejected. Each setter is preceded by ensureMutable, and the resulting key
	 * is always enabled.
	 */
	public synchronized Keyset.Key createKey(KeyData params,
										   OutputPrefixType outputPrefix) throws GeneralSecurityException {
		int keyId = generateUniqueKeyId();
		if (outputPrefix == OutputPrefixType.UNKNOWN_PREFIX) {
			throw new GeneralSecurityException("unknown output prefix type");
		}
		return Keyset.Key.newBuilder()
				.setKeyData(params)
				.setKeyId(keyId)
				.setStatus(KeyStatusType.ENABLED)
				.setOutputPrefixType(outputPrefix)
				.build();
	}

	@Override
	public int getPaddingEnd() {
		return getPaddingStart();
	}

	public int getItemCount() {
		GridLayoutManager layoutManager = (GridLayoutManager) target;
		return layoutManager.v.b() + layoutManager.w;
	}

	@Override
	public String toString() {
		switch (type) {
			case 20:
				return "ProviderMetadata{ componentName="
						+ ((ComponentName) target).flattenToShortString() + " }";
			default:
				return super.toString();
		}
	}

	public int getDecoratedStart(int childIndex) {
		GridLayoutManager layoutManager = (GridLayoutManager) target;
		View view = layoutManager.t(childIndex - layoutManager.w);
		if ((layoutManager.C & 0x40000) != 0) {
			return layoutManager.t.b(view);
		} else {
			return layoutManager.t.e(view);
		}
	}

	public synchronized KeysetHandle getKeysetHandle() throws GeneralSecurityException {
		Keyset keyset = ((Keyset.Builder) target).build();
		return CleartextKeysetHandle.fromKeyset(keyset);
	}

	/**
	 * Returns the width when s is 0 and the height otherwise. The shared static rect is
	 * overwritten on every call.
	 */
	public int getChildSize(int childIndex) {
		GridLayoutManager layoutManager = (GridLayoutManager) target;
		View view = layoutManager.t(childIndex - layoutManager.w);
		Rect tempRect = GridLayoutManager.i0;
		layoutManager.C(tempRect, view);
		return layoutManager.s == 0
				? tempRect.width()
				: tempRect.height();
	}

	public synchronized boolean hasKeyId(int keyId) {
		for (Iterator iterator = Collections.unmodifiableList(((Keyset.Builder) target).getKeyList()).iterator(); iterator.hasNext(); ) {
			Keyset.Key key = (Keyset.Key) iterator.next();
			if (key.getKeyId() == keyId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses ProviderDataV25 on API level 25 and up, and Ikev2Manager below that.
	 */
	public DelegatingAdapter(Uri imageUri, ClipDescription clipDescription,
							 Uri linkUri) {
		this.type = 12;
		if (Build.VERSION.SDK_INT >= 25) {
			this.target = new ProviderDataV25(imageUri, clipDescription,
					linkUri);
		} else {
			this.target = new Ikev2Manager(imageUri,
					clipDescription, linkUri);
		}
	}

	public DelegatingAdapter(Context context, Uri uri) {
		this.type = 5;
		// An unstable client is null when no provider matches the uri, and close() must be called
		// to release it.
		this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
	}

	public synchronized Keyset.Key buildKey(
			KeyTemplate keyTemplate) throws GeneralSecurityException {
		return createKey(Registry.newKeyData(keyTemplate),
				keyTemplate.getOutputPrefixType());
	}

	public DelegatingAdapter() {
		this.type = 16;
		// access-ordered map
		this.target = new LinkedHashMap<>(0, 0.75F, true);
	}
}
