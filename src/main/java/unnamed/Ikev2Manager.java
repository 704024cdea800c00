package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Ikev2VpnProfile;
import android.net.Uri;
import android.net.VpnManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;

import com.belsatec.player.vpnFiles.Ikev2Profile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One class serves many unrelated roles; the three Object fields take a different meaning per
 * constructor, so each method casts them to the types its constructor stored.
 */
public final class Ikev2Manager implements StreamEncoder, MacPrimitive, ValueProvider, ContentInfoSource {
	public static volatile Ikev2Manager instance;
	public static volatile Ikev2Manager secondaryInstance;
	public static final Object lock = new Object();
	public Object state;
	public Object profileName;
	public Object context;

	/**
	 * Stores the three slots as given, with no checks, for roles whose methods read them as two
	 * delegates plus a cached value.
	 */
	public Ikev2Manager(Object state, Object profileName, Object context) {
		this.state = state;
		this.profileName = profileName;
		this.context = context;
	}

	public static void addTransition(MachineState from, MachineState to) {
		StateTransition transition = new StateTransition(from, to);
		to.addIncoming(transition);
		from.addOutgoing(transition);
	}

	public static void addEventTransition(MachineState from, MachineState to, Marker event) {
		StateTransition transition = new StateTransition(from, to, event);
		to.addIncoming(transition);
		from.addOutgoing(transition);
	}

	/**
	 * Double-checked lazy singleton for the VPN role: state holds a String, profileName the active
	 * profile name and context the application context, so the activity is never retained.
	 */
	public static Ikev2Manager getInstance(Context ctx) {
		if (instance == null) {
			synchronized (Ikev2Manager.class) {
				if (instance == null) {
					Ikev2Manager m = new Ikev2Manager(0);
					m.state = "DISCONNECTED";
					m.profileName = "";
					m.context = ctx.getApplicationContext();
					instance = m;
				}
			}
		}
		return instance;
	}

	/**
	 * Separate singleton for the startup role, with its own lock: profileName is the set of
	 * discovered initializer classes and state maps each class to its created result.
	 */
	public static Ikev2Manager getSecondaryInstance(Context context) {
		if (secondaryInstance == null) {
			synchronized (lock) {
				if (secondaryInstance == null) {
					Ikev2Manager m = new Ikev2Manager(0);
					m.context = context.getApplicationContext();
					m.profileName = new HashSet<>();
					m.state = new HashMap<>();
					secondaryInstance = m;
				}
			}
		}
		return secondaryInstance;
	}

	public static void requireLegacySdk() {
		if (Build.VERSION.SDK_INT >= 29) {
			throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
		}
	}

	public void connectIkev2(Ikev2Profile ikev2Profile) throws Exception {
		Context context = (Context) this.context;
		// Provisioned IKEv2 profiles need API 30; older devices are marked UNSUPPORTED before the
		// failure is thrown.
		if (Build.VERSION.SDK_INT < 30) {
			setState("UNSUPPORTED");
			throw new Exception("IKEv2 requires Android 11 or higher");
		} else {
			setState("CONNECTING");
			try {
				String serverAddress = ikev2Profile.getServerAddress();
				String remoteId = ikev2Profile.getRemoteId();
				// An empty or null remote identity falls back to the server address.
				if (remoteId == null || remoteId.isEmpty()) {
					remoteId = serverAddress;
				}
				String username = ikev2Profile.getUsername();
				String password = ikev2Profile.getPassword();
				// Each builder step runs in order before build(); the profile is immutable after
				// that.
				Ikev2Builders.prepare();
				android.net.Ikev2VpnProfile.Builder builder = Ikev2Builders.newBuilder(serverAddress, remoteId);
				Ikev2Builders.setCredentials(builder, username, password);
				Ikev2Builders.applyOptions(builder);
				Ikev2Builders.applyExtras(builder);
				Ikev2VpnProfile ikev2VpnProfile = builder.build();
				VpnManager vpnManager = (VpnManager) context.getSystemService("vpn_management");
				if (vpnManager == null) {
					setState("ERROR");
					throw new Exception("VpnManager not available");
				} else {
					// The profile must be provisioned before startProvisionedVpnProfile, which
					// starts only what is already provisioned.
					Ikev2Builders.provisionProfile(vpnManager, ikev2VpnProfile);
					vpnManager.startProvisionedVpnProfile();
					this.profileName = ikev2Profile.getProfileName();
					PrefsHolder holder = new PrefsHolder(context);
					// The profile is saved and its name committed synchronously, so the stored
					// connected name matches the CONNECTED state that follows.
					holder.saveProfile(ikev2Profile);
					String profileName = ikev2Profile.getProfileName();
					SharedPreferences.Editor edit = holder.editor;
					edit.putString("ikev2_connected_profile_name", profileName);
					edit.commit();
					setState("CONNECTED");
				}
			} catch (SecurityException securityException) {
				Log.e("IKEv2Manager", "IKEv2 security error: " + securityException.getMessage());
				setState("ERROR");
				throw new Exception("VPN permission denied. Please allow VPN access.");
			} catch (Exception e) {
				Log.e("IKEv2Manager", "IKEv2 connect failed: " + e.getMessage());
				setState("ERROR");
				throw e;
			}
		}
	}

	/**
	 * On API below 30 nothing was provisioned, so only the state is reset.
	 */
	public void disconnect() {
		Context context = (Context) this.context;
		if (Build.VERSION.SDK_INT < 30) {
			setState("DISCONNECTED");
			return;
		}
		setState("DISCONNECTING");
		try {
			VpnManager vpnManager = (VpnManager) context.getSystemService("vpn_management");
			if (vpnManager != null) {
				vpnManager.stopProvisionedVpnProfile();
				vpnManager.deleteProvisionedVpnProfile();
			}
		} catch (Exception e) {
			Log.e("IKEv2Manager", "IKEv2 disconnect error: " + e.getMessage());
		} finally {
			this.profileName = "";
			SharedPreferences.Editor edit = context.getSharedPreferences("Ikev2Preference", 0).edit();
			edit.remove("ikev2_connected_profile_name");
			edit.commit();
			setState("DISCONNECTED");
		}
	}

	/**
	 * Reads only the primary instance; before getInstance has run this is false.
	 */
	public static boolean isConnected() {
		Ikev2Manager inst = instance;
		return inst != null && "CONNECTED".equals((String) inst.state);
	}

	@Override
	public String getId() {
		// Caches the joined ids of the two delegates on first call; a non-null state is returned
		// unchanged.
		if ((String) state == null) {
			state = ((StreamEncoder) profileName).getId() + ((StreamEncoder) context).getId();
		}
		return (String) state;
	}

	@Override
	public byte[] computeCmac(int outputLength, byte[] data) throws GeneralSecurityException {
		// The CMAC tag is one AES block, so at most 16 bytes can be returned.
		if (outputLength <= 16) {
			if (!FipsCompat.isCompatible(1)) {
				throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
			} else {
				Cipher engine = (Cipher) EngineFactory.CIPHER.delegate.getInstance("AES/ECB/NoPadding");
				// Mode 1 is Cipher.ENCRYPT_MODE; CMAC only ever encrypts.
				engine.init(1, (SecretKeySpec) state);
				// Empty input still counts as one block, for example 0 bytes gives 1 and 33 bytes
				// gives 3.
				int blocks = Math.max(1, (int) Math.ceil((double) data.length / 16.0));
				// The last block is combined with the first subkey when complete, else padded and combined with the second.
				byte[] lastBlock;
				if (blocks * 16 == data.length) {
					lastBlock = ByteUtils.xorRange(data, ((blocks - 1) * 16), 0, (byte[]) profileName, 16);
				} else {
					byte[] remainder = Arrays.copyOfRange(data, (blocks - 1) * 16, data.length);
					if (remainder.length >= 16) {
						throw new IllegalArgumentException("x must be smaller than a block.");
					}

					byte[] padded = Arrays.copyOf(remainder, 16);
					// Pads with a single 0x80 byte followed by zeros, e.g. 5 remaining bytes
					// become 5, 0x80 and ten zeros.
					padded[remainder.length] = (byte) 128;
					lastBlock = ByteUtils.xor(padded, (byte[]) context);
				}

				byte[] x = new byte[16];

				// CBC chain over every block but the last, starting from a zero block.
				for (int i = 0; i < blocks - 1; ++i) {
					x = ByteUtils.xorRange(x, 0, i * 16, data, 16);
					x = engine.doFinal(x);
				}

				x = engine.doFinal(ByteUtils.xor(lastBlock, x));
				// Truncates the tag to the requested length.
				return Arrays.copyOf(x, outputLength);
			}
		} else {
			throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
		}
	}

	/**
	 * CMAC role: state holds the AES key, profileName the first subkey and context the second.
	 */
	public Ikev2Manager(byte[] key) throws GeneralSecurityException {
		AesKeyCheck.validateSize(key.length);
		SecretKeySpec spec = new SecretKeySpec(key, "AES");
		state = spec;
		if (!FipsCompat.isCompatible(1)) {
			throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
		}
		Cipher cipher = (Cipher) EngineFactory.CIPHER.delegate.getInstance("AES/ECB/NoPadding");
		cipher.init(1, spec);
		// Derive the two CMAC subkeys from the encrypted zero block.
		byte[] firstSubkey = BlockMath.doubleBlock(cipher.doFinal(new byte[16]));
		profileName = firstSubkey;
		context = BlockMath.doubleBlock(firstSubkey);
	}

	/**
	 * Presenter role; hadSelector is always false here, since the field is still null before the
	 * assignment.
	 */
	public Ikev2Manager(PresenterSelector selector) {
		state = new ChangeNotifier();
		if (selector == null) {
			throw new IllegalArgumentException("Presenter selector must not be null");
		}
		boolean hadSelector = (PresenterSelector) this.profileName != null;
		this.profileName = selector;
		if (hadSelector) {
			((ChangeNotifier) state).notifyChanged();
		}
		context = new ArrayList<>();
		new ArrayList<>();
	}

	public Ikev2Manager(CacheOptions options, DataEncoder encoder, Object data) {
		this.context = options;
		this.state = encoder;
		this.profileName = data;
	}

	public Ikev2Manager() {
		state = new ArrayList<>();
		profileName = new ArrayList<>();
		context = new ArrayList<>();
	}

	public Ikev2Manager(int i) {
	}

	/**
	 * Checks the key size against the parameters, and that an id is present exactly when the
	 * variant needs an output prefix.
	 */
	public CmacKey buildCmacKey() throws GeneralSecurityException {
		CmacParams params = (CmacParams) this.state;
		if (params != null) {
			KeyMaterial material = (KeyMaterial) this.profileName;
			if (material != null) {
				int length = ((ByteSequence) material.bytes).data.length;
				if (params.keySize != length) {
					throw new GeneralSecurityException("Key size mismatch");
				}
				Marker noPrefix = Marker.CMAC_NO_PREFIX;
				Marker variant = params.variant;
				if (variant != noPrefix && (Integer) context == null) {
					throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
				}
				if (variant == noPrefix && (Integer) context != null) {
					throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
				}
				ByteSequence outputPrefix;
				if (variant == noPrefix) {
					outputPrefix = ByteSequence.wrap(new byte[0]);
				} else if (variant != Marker.CMAC_CRUNCHY && variant != Marker.CMAC_LEGACY) {
					if (variant != Marker.CMAC_TINK) {
						throw new IllegalStateException("Unknown AesCmacParametersParameters.Variant: "
								+ ((CmacParams) this.state).variant);
					}
					// Five-byte prefix made of marker byte 1 and the big-endian id, e.g. id 7
					// gives 01 00 00 00 07.
					outputPrefix = ByteSequence.wrap(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) context).intValue()).array());
				} else {
					// The crunchy and legacy variants use marker byte 0 with the same big-endian
					// id.
					outputPrefix = ByteSequence.wrap(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) context).intValue()).array());
				}
				return new CmacKey((CmacParams) this.state, outputPrefix);
			}
		}
		throw new GeneralSecurityException("Cannot build without parameters and/or key material");
	}

	public GcmKey buildGcmKey() throws GeneralSecurityException {
		GcmParams params = (GcmParams) this.state;
		if (params != null) {
			KeyMaterial material = (KeyMaterial) this.profileName;
			if (material != null) {
				int length = ((ByteSequence) material.bytes).data.length;
				if (params.keySize != length) {
					throw new GeneralSecurityException("Key size mismatch");
				}
				Marker noPrefix = Marker.GCM_NO_PREFIX;
				Marker variant = params.variant;
				if (variant != noPrefix && (Integer) context == null) {
					throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
				}
				if (variant == noPrefix && (Integer) context != null) {
					throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
				}
				// The prefix is computed here but not kept; only the variant and id checks have an
				// effect.
				if (variant == noPrefix) {
					ByteSequence.wrap(new byte[0]);
				} else if (variant == Marker.GCM_CRUNCHY) {
					ByteSequence.wrap(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) context).intValue()).array());
				} else {
					if (variant != Marker.GCM_TINK) {
						throw new IllegalStateException("Unknown AesGcmParameters.Variant: " + ((GcmParams) this.state).variant);
					}
					ByteSequence.wrap(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) context).intValue()).array());
				}
				return new GcmKey();
			}
		}
		throw new GeneralSecurityException("Cannot build without parameters and/or key material");
	}

	/**
	 * Collects manifest meta-data keys whose value equals the startup string and whose class
	 * implements StartupInitializer, then initializes each one.
	 */
	public void discoverInitializers(Bundle metaData) {
		Context context = (Context) this.context;
		String string = context.getString(StringIds.androidx_startup);
		HashSet hashSet = new HashSet();
		if (metaData != null) {
			try {
				Iterator it = metaData.keySet().iterator();
				while (it.hasNext()) {
					String next = (String) it.next();
					if (string.equals(metaData.getString(next, null))) {
						Class<?> cls = Class.forName(next);
						Class<?> initializerType = StartupInitializer.class;
						if (initializerType.isAssignableFrom(cls)) {
							((HashSet) this.profileName).add(cls);
						}
					}
				}
				Iterator discovered = ((HashSet) this.profileName).iterator();
				while (discovered.hasNext()) {
					initializeComponent((Class) discovered.next(), hashSet);
				}
			} catch (ClassNotFoundException e) {
				throw new StartupException(e);
			}
		}
	}

	@Override
	public Object getEmpty() {
		return null;
	}

	@Override
	public ClipDescription getClipDescription() {
		return (ClipDescription) profileName;
	}

	public void addState(MachineState machineState) {
		ArrayList states = (ArrayList) this.state;
		if (!states.contains(machineState)) {
			states.add(machineState);
		}
	}

	/**
	 * Depth-first creation with dependencies first; hashSet holds the classes on the current path,
	 * so seeing one again means a cycle.
	 */
	public Object initializeComponent(Class<?> cls, HashSet hashSet) {
		try {
			boolean tracing = ByteUtils.isTracingEnabled();
			if (tracing) {
				Trace.beginSection(cls.getSimpleName());
			}
			if (hashSet.contains(cls)) {
				String message = "Cannot initialize " + cls.getName() + ". Cycle detected.";
				throw new IllegalStateException(message);
			}
			HashMap initialized = (HashMap) this.state;
			Object obj = null;
			if (!initialized.containsKey(cls)) {
				hashSet.add(cls);
				try {
					StartupInitializer initializer = (StartupInitializer) cls.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
					List dependencies = initializer.dependencies();
					if (!dependencies.isEmpty()) {
						Iterator it = dependencies.iterator();
						while (it.hasNext()) {
							Class<?> dependency = (Class<?>) it.next();
							if (!initialized.containsKey(dependency)) {
								initializeComponent(dependency, hashSet);
							}
						}
					}
					obj = initializer.create((Context) this.context);
					// Removed from the path only after success, and the result is cached so each
					// class is created once.
					hashSet.remove(cls);
					initialized.put(cls, obj);
				} catch (Throwable e) {
					throw new StartupException(e);
				}
			} else {
				obj = initialized.get(cls);
			}
			// endSection is called even when tracing was off.
			Trace.endSection();
			return obj;
		} catch (Throwable error) {
			Trace.endSection();
			throw error;
		}
	}

	/**
	 * Fires the unfired transitions with this event from each finished state. A branching state
	 * fires all that match; any other fires one, and only if it has fired none yet.
	 */
	public void propagate(Marker type) {
		for (int i = 0; i < ((ArrayList) this.profileName).size(); ++i) {
			MachineState node = (MachineState) ((ArrayList) this.profileName).get(i);
			// The condition lets a non-branching state skip once it has already fired an outgoing
			// transition.
			if (node.outgoing != null && (node.branchStart || node.invokedOutgoing <= 0)) {
				Iterator it = node.outgoing.iterator();
				while (it.hasNext()) {
					StateTransition transition = (StateTransition) it.next();
					if (transition.status != 1 && transition.event == type) {
						transition.status = 1;
						node.invokedOutgoing++;
						if (!node.branchStart) {
							break;
						}
					}
				}
			}
		}
		resolveAll();
	}

	@Override
	public Uri getUri() {
		return (Uri) state;
	}

	@Override
	public void requestPermission() {
	}

	@Override
	public Uri getLinkUri() {
		return (Uri) context;
	}

	@Override
	public Object provide() {
		TimeSource first = new TimeSource(27);
		TimeSource second = new TimeSource(25);
		TaskScheduler scheduler = (TaskScheduler) ((LocalBroadcaster) state).provide();
		EventUploader uploader = (EventUploader) ((UploaderFactory) profileName).provide();
		WorkSetup setup = (WorkSetup) ((SetupFactory) context).provide();
		return new TransportCore(first, second, scheduler, uploader, setup);
	}

	public boolean measure(Measurer measurer, LayoutWidget widget, boolean useCurrent) {
		DimensionBehaviour[] behaviours = widget.dimensionBehaviors;
		MeasureSpec spec = (MeasureSpec) this.profileName;
		spec.horizontalBehavior = behaviours[0];
		spec.verticalBehavior = behaviours[1];
		spec.horizontalDimension = widget.getWidth();
		spec.verticalDimension = widget.getHeight();

		spec.measuredNeedsSolverPass = false;
		spec.useCurrentDimensions = useCurrent;
		DimensionBehaviour horizontal = spec.horizontalBehavior;
		boolean horizontalMatch = horizontal == DimensionBehaviour.MATCH_CONSTRAINT;
		boolean verticalMatch = spec.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT;
		boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
		boolean verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f;
		boolean fixVertical = true;
		// Widgets with a ratio and match-constraint default 4 are measured as fixed size on that
		// axis.
		if (horizontalRatio && widget.matchConstraintDefaults[0] == 4) {
			spec.horizontalBehavior = DimensionBehaviour.FIXED;
		}
		if (!verticalRatio || widget.matchConstraintDefaults[1] != 4) {
			fixVertical = false;
		}
		if (fixVertical) {
			spec.verticalBehavior = DimensionBehaviour.FIXED;
		}
		measurer.measure(widget, spec);
		widget.setWidth(spec.measuredWidth);
		widget.setHeight(spec.measuredHeight);
		widget.hasBaseline = spec.measuredHasBaseline;
		int baselineDistance = spec.measuredBaseline;
		widget.baselineDistance = baselineDistance;
		// Overrides the reported flag; a baseline counts only when its distance is positive.
		widget.hasBaseline = baselineDistance > 0;
		spec.useCurrentDimensions = false;
		return spec.measuredNeedsSolverPass;
	}

	// Runs every unfinished state whose incoming transitions allow it, until nothing changes.
	public void resolveAll() {
		int i;
		do {
			i = 0;
			nodes:
			for (int index = ((ArrayList) this.context).size() - 1; index >= 0; index--) {
				final MachineState node = (MachineState) ((ArrayList) this.context).get(index);
				if (node.status != 1) {
					final ArrayList arrayList = node.incoming;
					if (arrayList != null) {
						// A join state waits for all incoming transitions; any other state needs
						// just one. A state with no incoming list runs at once.
						if (node.branchEnd) {
							Iterator it = arrayList.iterator();
							while (it.hasNext()) {
								if (((StateTransition) it.next()).status != 1) {
									continue nodes;
								}
							}
						} else {
							Iterator incoming = arrayList.iterator();
							do {
								if (!incoming.hasNext()) {
									continue nodes;
								}
							} while (((StateTransition) incoming.next()).status != 1);
						}
					}
					node.status = 1;
					node.run();
					final ArrayList outgoing = node.outgoing;
					if (outgoing != null) {
						Iterator transitions = outgoing.iterator();
						while (transitions.hasNext()) {
							final StateTransition edge = (StateTransition) transitions.next();
							// Only unconditional transitions without an event fire automatically.
							if (edge.event == null && edge.condition == null) {
								node.invokedOutgoing++;
								edge.status = 1;
								if (!node.branchStart) {
									break;
								}
							}
						}
					}
					((ArrayList) this.context).remove(index);
					((ArrayList) this.profileName).add(node);
					// Any state that ran may have enabled others, so the loop sweeps again until a
					// pass changes nothing.
					i = 1;
				}
			}
		} while (i != 0);
	}

	/**
	 * The state string is sent as a local broadcast so listeners follow each change.
	 */
	public void setState(final String s) {
		this.state = s;
		final Intent intent = new Intent("ikev2ConnectionState");
		intent.putExtra("state", s);
		LocalBroadcaster.getInstance((Context) this.context).sendBroadcast(intent);
	}

	@Override
	public boolean writeTo(Object x0, BufferedOutputStream writer) {
		final ResourcePair pair = (ResourcePair) ((ResourceHandle) x0).get();
		final ResourceHandle resource = pair.resource;
		// Encodes the resource with the first encoder when present, and the fallback otherwise.
		if (resource != null) {
			return ((StreamEncoder) profileName).writeTo(resource, writer);
		}
		return ((StreamEncoder) context).writeTo(pair.fallback, writer);
	}

	public void layoutWidget(WidgetContainer parentWidget, int width, int height) {
		final int savedMinWidth = parentWidget.minWidth;
		final int savedMinHeight = parentWidget.minHeight;
		parentWidget.minWidth = 0;
		parentWidget.minHeight = 0;
		parentWidget.setWidth(width);
		parentWidget.setHeight(height);
		// Negative saved minimums are clamped to 0 when restored.
		if (savedMinWidth < 0) {
			parentWidget.minWidth = 0;
		} else {
			parentWidget.minWidth = savedMinWidth;
		}
		if (savedMinHeight < 0) {
			parentWidget.minHeight = 0;
		} else {
			parentWidget.minHeight = savedMinHeight;
		}
		((WidgetContainer) this.context).layout();
	}

	/**
	 * Returns false if the file cannot be opened; the stream is always closed, and close errors
	 * are ignored.
	 */
	public boolean writeToFile(File file) {
		BufferedOutputStream bufferedOutputStream = null;
		try {
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
			return ((DataEncoder) state).encode(profileName, bufferedOutputStream);
		} catch (FileNotFoundException ignored) {
			Log.isLoggable("DecodeJob", 3);
			return false;
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
