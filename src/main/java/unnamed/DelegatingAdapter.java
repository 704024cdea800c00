/*
 * Adapts one target object to many unrelated callback and helper interfaces: each method casts the
 * shared target field to the type it needs, and the type field picks a branch in a few of them.
 * Key-management methods treat the target as a Tink Keyset.Builder; addKey goes through buildKey,
 * createKey and generateUniqueKeyId, which loops over hasKeyId, all synchronized on this instance
 * so ids stay unique while keys are added. Other methods read the target as an output buffer, a
 * floating action button, a content provider client or a list. A method whose cast does not match
 * the constructed target throws ClassCastException.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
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

public final class DelegatingAdapter implements FetchImpl2, Cancelable,
		ValueConverter, CursorSource, Response2, ViewCollection,
		MenuBuilder.Callback, ScrollController, SizeSpec, KeyHolder,
		Provider, RuntimeProvider, ItemActionListener, Iterable,
		BaseGridView.OnKeyInterceptListener {
	/**
	 * Selects a branch in onItemAction (15), onMenuItemSelected (23), onInterceptKeyEvent (27) and
	 * toString (20); the convenience constructors set 12, 5 and 16.
	 */
	public final int type;
	/**
	 * Never reassigned after construction; its runtime class must match the cast made by whichever
	 * method is called.
	 */
	public final Object target;

	public DelegatingAdapter(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	private final void onDetach(MenuBuilder menu) {}

	private final void onAttach(MenuBuilder menu) {}

	/**
	 * Draws random ids until one is not already in the keyset. When called through addKey, the
	 * lock is held until the key is added, so another thread cannot take the same id in between.
	 */
	public synchronized int generateUniqueKeyId() {
		int id = Util.randKeyId();
		while (hasKeyId(id)) {
			id = Util.randKeyId();
		}
		return id;
	}

	public void decodeInto(ImageLoadRequest loadRequest) throws IOException {
		InputStream stream = loadRequest.imageRequest.getSource().openStream();
		// Decoding errors are swallowed so that the stream is still closed below; an IOException
		// from opening the source propagates before anything is decoded.
		try {
			new StreamImageDecoder(stream).into((ImageView) target);
		} catch (Exception ignore) {
		}
		stream.close();
	}

	public synchronized void setPrimaryKey(int keyId)
			throws GeneralSecurityException {
		// Linear scan of the builder's keys; the first key with the id decides the outcome, so a
		// disabled match throws even if a later duplicate is enabled.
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
		// Reached only when no key carries the id, including when the keyset is empty.
		throw new GeneralSecurityException("key not found: " + keyId);
	}

	/**
	 * Writes the length prefix of the content, then the content itself, into the target buffer.
	 *
	 * @param output the content to write.
	 */
	public void encodeTo(CodedWriter output) {
		// With threshold 127, a message of 0 to 126 bytes gets a one-byte prefix; larger sizes use
		// the escaped form of writeVarint.
		writeVarint(output.getSerializedSize(), 127);
		output.writeTo((OutputBuffer) target);
	}

	/**
	 * Writes value in one byte when below threshold, otherwise as the threshold byte followed by
	 * value minus threshold in little-endian 7-bit groups. Example with threshold 127 and value
	 * 300: writes 127, leaves 173, writes (173 & 0x7F) | 0x80 = 173, shifts to 1, then writes 1,
	 * giving bytes 127, 173, 1.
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
		// Type 15 reports the index as a change to an IndexListener; every other type reports it
		// as a selection to an IndexCallback. A null target makes the call a no-op.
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
		// Width and height both come from collapsedSize, so the collapsed button is square.
		return collapsedSize((ExtendedFloatingActionButton) target);
	}

	/**
	 * The collapsed size of the button: its smaller horizontal padding on both sides of the icon.
	 */
	public static int collapsedSize(ExtendedFloatingActionButton button) {
		// Uses the smaller padding on both sides. Example: start padding 16, end padding 20 and
		// icon size 24 give 16 * 2 + 24 = 56.
		return Math.min(ViewCompat.getPaddingStart(button), ViewCompat.getPaddingEnd(button)) * 2 + button.getIconSize();
	}

	@Override
	public String asString(Object value) {
		return (String) value;
	}

	@Override
	public void cancel() {
	}

	@Override
	public void close() {
		// The target is null when the Uri constructor found no provider, so there is nothing to
		// release.
		if (target != null) {
			((ContentProviderClient) target).release();
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menuBuilder,
											MenuItem item) {
		// Both types only check that the target is non-null (getClass throws on null) and return
		// false, leaving the item unhandled here.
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

	@Override
	public void collectViews(ArrayList out) {
		// Unchecked cast: the target must be a list of views, and an element of another type
		// throws ClassCastException when the loop reads it.
		for (View view : (List<View>) target) {
			// Keeps only views that are present, visible, focusable and already laid out with a
			// non-zero width.
			if (view != null && view.getVisibility() == View.VISIBLE) {
				if (view.isFocusable() && view.getWidth() > 0) {
					out.add(view);
				}
			}
		}
	}

	@Override
	public Object getItem(int index) {
		// Ignores index and returns the decoder itself for every position.
		return (GifDecoder) target;
	}

	@Override
	public Object get() {
		// The target is a PlayerEngineHandler whose own target must be a Context.
		String packageName = ((Context) ((PlayerEngineHandler) target).target).getPackageName();
		// Rejects null because the provided value is not declared nullable.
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
		// Subtracting the icon and halving gives back the smaller padding: with paddings 16 and 20
		// and icon 24, (56 - 24) / 2 = 16. getPaddingEnd returns the same value.
		return (collapsedSize(button) - button.getIconSize()) / 2;
	}

	@Override
	public boolean isInterrupted() {
		return ((ThreadState) target).interrupted;
	}

	public synchronized void addKey(KeyTemplate template)
			throws GeneralSecurityException {
		// The key is created ENABLED with a fresh id but is not made primary; setPrimaryKey does
		// that separately.
		Keyset.Key key = buildKey(template);
		((Keyset.Builder) target).addKey(key);
	}

	@Override
	public int getHeight() {
		return collapsedSize((ExtendedFloatingActionButton) target);
	}

	@Override
	public void onResult(Object o) {
		// Unchecked cast; the result must be a list of downloads.
		List<Download> downloads = (List<Download>) o;
		for (int i = 0; i < downloads.size(); i++) {
			// Only queued or running downloads with a file path can block the new one.
			if (downloads.get(i).getStatus() == DownloadStatus.QUEUED
					|| downloads.get(i).getStatus() == DownloadStatus.DOWNLOADING) {
				if (downloads.get(i).getFile() != null) {
					// A blocking download is one whose file path contains this app's name string;
					// finding one shows a short toast and abandons the start.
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
		// Reached only when no such download is pending, including when the list is empty.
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

	@Override
	public Cursor query(Uri uri, String[] projection, String[] queryParameter) {
		// A null client means no provider was found at construction, reported as no cursor.
		if (target == null) {
			return null;
		}
		try {
			// queryParameter supplies the selection arguments that replace the ? placeholder; no
			// sort order or cancellation signal is passed.
			String query = "query = ?";
			return ((ContentProviderClient) target).query(uri, projection, query, queryParameter, null, null);
		} catch (RemoteException e) {
			Log.w("FontsProvider", "Unable to query the content provider",
					e);
			return null;
		}
	}

	public synchronized Keyset.Key createKey(KeyData params,
										   OutputPrefixType outputPrefix) throws GeneralSecurityException {
		// The id is drawn before the prefix check, so a rejected call still consumes a random draw
		// but changes nothing.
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

	@Override
	public String toString() {
		// Only type 20 has a custom form, built from the component's short flattened name; other
		// types fall back to Object.toString.
		switch (type) {
			case 20:
				return "ProviderMetadata{ componentName="
						+ ((ComponentName) target).flattenToShortString() + " }";
			default:
				return super.toString();
		}
	}

	public synchronized KeysetHandle getKeysetHandle() throws GeneralSecurityException {
		// Builds from the current builder contents each time, so keys added later need another
		// call to appear in a handle.
		Keyset keyset = ((Keyset.Builder) target).build();
		return CleartextKeysetHandle.fromKeyset(keyset);
	}

	public synchronized boolean hasKeyId(int keyId) {
		// Reads through an unmodifiable view of the key list; an empty keyset yields false.
		for (Iterator iterator = Collections.unmodifiableList(((Keyset.Builder) target).getKeyList()).iterator(); iterator.hasNext(); ) {
			Keyset.Key key = (Keyset.Key) iterator.next();
			if (key.getKeyId() == keyId) {
				return true;
			}
		}
		return false;
	}

	public DelegatingAdapter(Uri imageUri, ClipDescription clipDescription,
							 Uri linkUri) {
		this.type = 12;
		// API level 25 and above selects ProviderDataV25; older levels use the other holder, with
		// the same three arguments.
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
		// The unstable client may be null when no provider matches the Uri; query and close both
		// handle that case.
		this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
	}

	public synchronized Keyset.Key buildKey(
			KeyTemplate keyTemplate) throws GeneralSecurityException {
		// Registry generates the key material from the template, and the template's output prefix
		// type is copied onto the key.
		return createKey(Registry.newKeyData(keyTemplate),
				keyTemplate.getOutputPrefixType());
	}

	/**
	 * Starts empty with zero initial capacity and the default load factor. Access order moves each
	 * entry read by get to the end, so iteration runs from least to most recently used.
	 */
	public DelegatingAdapter() {
		this.type = 16;
		// access-ordered map
		this.target = new LinkedHashMap<>(0, 0.75F, true);
	}
}
