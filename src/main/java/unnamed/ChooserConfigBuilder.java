package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.datepicker.MaterialCalendar;
import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.ProxyProfile;
import com.belsatec.player.vpnFiles.VpnDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

/**
 * Each instance plays one role, picked by the constructor, and stores its state in the three
 * untyped slots below. Every method casts the slots to the types its own role expects. Calling a
 * method from another role throws ClassCastException.
 */
public final class ChooserConfigBuilder implements EpgSourceCallback {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ChooserConfigBuilder instance;
    public static ChooserConfigBuilder sharedInstance;
    // Cached in place of a factory when no builder is registered for a class pair.
    public static final NullResourceFactory NULL_FACTORY = new NullResourceFactory(0);

    public Object primary;
    public Object secondary;
    public Object tertiary;


    public ChooserConfigBuilder() {
    }

    /**
     * Reflection role: tertiary is the required return type, or null for any type. Secondary is
     * the method name and primary the parameter types.
     */
    public ChooserConfigBuilder(Class g, String f, Class... c) {
        this.tertiary = g;
        this.secondary = f;
        this.primary = c;
    }

    public ChooserConfigBuilder(Context context, Object o, Object o1) {
        this.primary = context;
        this.secondary = o;
        this.tertiary = o1;
    }

    /**
     * Mode 1 is the factory registry: secondary maps builders and tertiary caches built factories.
     * Mode 5 keeps three calendar styles. Any other value makes the proxy manager, which starts
     * DISABLED and restores a saved active proxy.
     */
    public ChooserConfigBuilder(Context context, int i) {
        switch (i) {
            case 1:
                this.secondary = new HashMap();
                this.tertiary = new HashMap();
                this.primary = context.getApplicationContext();
                return;
            case 5:
                int materialCalendarStyle = ThemeAttrs.materialCalendarStyle;
                TypedArray array = context.obtainStyledAttributes(ResultUtils2.resolveOrThrow(MaterialCalendar.class.getCanonicalName(), context, materialCalendarStyle), ShapeStyleable.MaterialCalendar);
                StyleLoader.create(context, array.getResourceId(ShapeStyleable.MaterialCalendar_dayStyle, 0));
                this.primary = StyleLoader.create(context, array.getResourceId(ShapeStyleable.MaterialCalendar_dayInvalidStyle, 0));
                StyleLoader.create(context, array.getResourceId(ShapeStyleable.MaterialCalendar_daySelectedStyle, 0));
                StyleLoader.create(context, array.getResourceId(ShapeStyleable.MaterialCalendar_dayTodayStyle, 0));
                ColorStateList rangeFillColor = ResourceHelper.getColorStateList(context, array, ShapeStyleable.MaterialCalendar_rangeFillColor);
                this.secondary = StyleLoader.create(context, array.getResourceId(ShapeStyleable.MaterialCalendar_yearStyle, 0));
                StyleLoader.create(context, array.getResourceId(ShapeStyleable.MaterialCalendar_yearSelectedStyle, 0));
                this.tertiary = StyleLoader.create(context, array.getResourceId(ShapeStyleable.MaterialCalendar_yearTodayStyle, 0));
                Paint paint = new Paint();
                paint.setColor(rangeFillColor.getDefaultColor());
                array.recycle();
                return;
            default:
                this.secondary = "DISABLED";
                this.tertiary = "";
                Context applicationContext = context.getApplicationContext();
                this.primary = applicationContext;
                try {
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("ProxyPreference", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (sharedPreferences.getBoolean("proxy_is_active", false)) {
                        ProxyProfile proxyProfile = new ProxyProfile(sharedPreferences.getInt("proxy_selected_profile_id", 0), sharedPreferences.getString("proxy_selected_profile_name", ""), sharedPreferences.getString("proxy_selected_proxy_type", "http"), sharedPreferences.getString("proxy_selected_host", ""), sharedPreferences.getInt("proxy_selected_port", 0), sharedPreferences.getString("proxy_selected_username", ""), sharedPreferences.getString("proxy_selected_password", ""), sharedPreferences.getString("proxy_selected_source", "local"), sharedPreferences.getString("proxy_selected_country", ""), sharedPreferences.getString("proxy_selected_logo", ""), false, 0L);
                        // A saved profile with no host or a non-positive port is switched off in
                        // preferences, so it is not retried on the next start.
                        if (proxyProfile.getHost() == null || proxyProfile.getHost().isEmpty() || proxyProfile.getPort() <= 0) {
                            edit.putBoolean("proxy_is_active", false);
                            edit.remove("proxy_active_profile_name");
                            edit.commit();
                        } else {
                            enableProxy(proxyProfile);
                            proxyProfile.getHost();
                            proxyProfile.getPort();
                        }
                    }
                    return;
                } catch (Exception e) {
                    // A failed restore is only logged, and the state stays DISABLED.
                    Log.w("ProxyManager", "Failed to restore proxy: " + e.getMessage());
                    return;
                }
        }
    }

    /**
     * Mode 6 is the call dispatcher: primary holds running calls, tertiary waiting calls, and
     * secondary the executor, created lazily. Any value other than 6 or 9 tracks required builder
     * properties as bits.
     */
    public ChooserConfigBuilder(int i) {
        switch (i) {
            case 6:
                this.tertiary = new ArrayDeque();
                this.primary = new ArrayDeque();
                new ArrayDeque();
                return;
            case 9:
                this.secondary = new QueueNode(1);
                this.primary = this.tertiary = new QueueNode(0);
                return;
            default:
                this.primary = new BitSet();
                return;
        }
    }

    /**
     * The context is used only by the first call. Later calls return the same instance whatever
     * context they pass.
     */
    public static ChooserConfigBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (ChooserConfigBuilder.class) {
                if (instance == null) {
                    instance = new ChooserConfigBuilder(context, 0);
                }
            }
        }
        return instance;
    }

    /**
     * Never creates the instance, so this is false until getInstance has run.
     */
    public static boolean isProxyActive() {
        ChooserConfigBuilder current = instance;
        return current != null && "ACTIVE".equals((String) current.secondary);
    }

    public static String maskAddress(String s) {
        if (s == null || s.isEmpty()) return s;
        String portSuffix = "";
        int lastIndexOf = s.lastIndexOf(':');
        if (lastIndexOf > 0) {
            try {
                String port = s.substring(lastIndexOf + 1);
                Integer.parseInt(port);
                s = s.substring(0, lastIndexOf);
                portSuffix = ":" + port;
            } catch (NumberFormatException e) {
            }
        }
        // Hosts of six characters or fewer are fully hidden. This also keeps the substrings below
        // in range.
        if (s.length() <= 6) return "***" + portSuffix;
        String[] split = s.split("\\.");
        // Only four dot-separated parts that each parse to 0..255 count as IPv4. Anything else
        // falls back to showing three characters at each end.
        if (split.length == 4) {
            boolean isIpv4 = true;
            try {
                for (String part : split) {
                    int parseInt = Integer.parseInt(part);
                    if (parseInt < 0 || parseInt > 255) {
                        isIpv4 = false;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                isIpv4 = false;
            }
            if (isIpv4) {
                return split[0] + ".***.***." + split[3] + portSuffix;
            }
        }
        return s.substring(0, 3) + "***" + s.substring(s.length() - 3) + portSuffix;
    }

    /**
     * Secondary is the key size, tertiary the tag size and primary the variant. All three must be
     * set.
     */
    public TaggedKeyParameters buildKey() throws GeneralSecurityException {
        Integer num = (Integer) this.secondary;
        if (num == null) {
            throw new GeneralSecurityException("key size not set");
        }
        if ((Integer) this.tertiary == null) {
            throw new GeneralSecurityException("tag size not set");
        }
        if ((SlotResult) this.primary == null) {
            throw new GeneralSecurityException("variant not set");
        }
        return new TaggedKeyParameters((Integer) this.secondary, (Integer) this.tertiary, (SlotResult) this.primary);
    }

    /**
     * Secondary holds the parameters and tertiary the key material. The material length must equal
     * parameters.keySize.
     */
    public SivKey buildParameters() throws GeneralSecurityException {
        byte[] array;
        CallbackAdapter keyMaterial;
        SivParameterSet parameters = (SivParameterSet) this.secondary;
        if (parameters == null || (keyMaterial = (CallbackAdapter) this.tertiary) == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (parameters.keySize != ((ByteArrayWrapper) keyMaterial.target).bytes.length) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        ConstantSet noPrefix = ConstantSet.NO_PREFIX;
        ConstantSet variant = ((SivParameterSet) this.secondary).variant;
        // An ID must be given exactly when the variant uses a prefix.
        if (variant != noPrefix && (Integer) this.primary == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (variant == noPrefix && (Integer) this.primary != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        if (variant == noPrefix) {
            array = new byte[0];
        } else if (variant == ConstantSet.ZERO_PREFIX) {
            // ByteBuffer is big-endian, so the prefix is the marker byte followed by the ID. For
            // example, ID 0x01020304 gives 00 01 02 03 04.
            array = ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.primary).intValue()).array();
        } else {
            if (variant != ConstantSet.ONE_PREFIX) {
                throw new IllegalStateException("Unknown AesGcmSivParameters.Variant: " + ((SivParameterSet) this.secondary).variant);
            }
            array = ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.primary).intValue()).array();
        }
        ByteArrayWrapper.wrap(array);
        return new SivKey();
    }

    /**
     * Primary is the activity and tertiary its progress dialog. The dialog is dismissed only while
     * shown, and the toast duration 0 is LENGTH_SHORT.
     */
    @Override
    public void showEpgReloadError(String message) {
        Object[] args = {message};
        ProgressDialog progressDialog = (ProgressDialog) this.tertiary;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Object obj = this.primary;
        Toast.makeText((EpgCategoryActivity) obj, ((EpgCategoryActivity) obj).getString(R.string.player_epg_reload_error, args), 0).show();
    }

    public ChooserConfig buildChooser() {
        BitSet bitSet = (BitSet) this.primary;
        // Bit i is set once property i has been supplied. The error names each unset property in
        // bit order.
        if (bitSet.cardinality() < 4) {
            String[] names = {"newDirectoryName", "initialDirectory", "allowReadOnlyDirectory", "allowNewDirectoryNameModification"};
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                if (!bitSet.get(i)) {
                    sb.append(' ');
                    sb.append(names[i]);
                }
            }
            throw new IllegalStateException("Missing required properties:" + sb);
        }
        ChooserConfig chooserConfig = new ChooserConfig((String) this.secondary, (String) this.tertiary, false, false);
        return chooserConfig;
    }

    /**
     * Same ID rules as buildParameters. ZERO_PREFIX and ZERO_PREFIX_ALT both use marker byte 0.
     */
    public HmacKeyData buildHmacKey() throws GeneralSecurityException {
        byte[] array;
        CallbackAdapter keyMaterial;
        HmacParameterSet parameters = (HmacParameterSet) this.secondary;
        if (parameters == null || (keyMaterial = (CallbackAdapter) this.tertiary) == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (parameters.keySize != ((ByteArrayWrapper) keyMaterial.target).bytes.length) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        SlotResult noPrefix = SlotResult.NO_PREFIX;
        SlotResult variant = ((HmacParameterSet) this.secondary).variant;
        if (variant != noPrefix && (Integer) this.primary == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (variant == noPrefix && (Integer) this.primary != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        if (variant == noPrefix) {
            array = new byte[0];
        } else if (variant == SlotResult.ZERO_PREFIX || variant == SlotResult.ZERO_PREFIX_ALT) {
            array = ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.primary).intValue()).array();
        } else {
            if (variant != SlotResult.ONE_PREFIX) {
                throw new IllegalStateException("Unknown HmacParameters.Variant: " + ((HmacParameterSet) this.secondary).variant);
            }
            array = ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.primary).intValue()).array();
        }
        ByteArrayWrapper prefix = ByteArrayWrapper.wrap(array);
        HmacKeyData hmacKey = new HmacKeyData((HmacParameterSet) this.secondary, prefix);
        return hmacKey;
    }

    /**
     * Results are cached per model class and then per resource class. A miss is cached as
     * NULL_FACTORY, so findFactory runs at most once per pair, and later lookups of a missing pair
     * return null.
     */
    public synchronized ResourceFactory getOrCreateFactory(Class modelClass, Class resourceClass) {
        Map cached = (Map) ((HashMap) this.tertiary).get(modelClass);
        ResourceFactory factory;
        if (cached != null) {
            factory = (ResourceFactory) cached.get(resourceClass);
        } else {
            factory = null;
        }
        if (factory != null) {
            if (NULL_FACTORY.equals(factory)) {
                return null;
            }
            return factory;
        }
        ResourceFactoryBuilder builder = findFactory(modelClass, resourceClass);
        if (builder != null) {
            // The builder receives this registry, so it can look up further factories while
            // building.
            factory = builder.build((Context) this.primary, this);
            HashMap factories = (HashMap) this.tertiary;
            Map byResource = (Map) factories.get(modelClass);
            if (byResource == null) {
                byResource = new HashMap<>();
                factories.put(modelClass, byResource);
            }
            byResource.put(resourceClass, factory);
        } else {
            NullResourceFactory nullFactory = NULL_FACTORY;
            HashMap factories = (HashMap) this.tertiary;
            Map byResource = (Map) factories.get(modelClass);
            if (byResource == null) {
                byResource = new HashMap<>();
                factories.put(modelClass, byResource);
            }
            byResource.put(resourceClass, nullFactory);
        }
        return factory;
    }

    // Looks up a builder for the exact model class first, then for any registered supertype.
    public ResourceFactoryBuilder findFactory(Class modelClass, Class resourceClass) {
        HashMap builders = (HashMap) this.secondary;
        Map byResource = (Map) builders.get(modelClass);
        ResourceFactoryBuilder builder;
        if (byResource != null) {
            builder = (ResourceFactoryBuilder) byResource.get(resourceClass);
        } else {
            builder = null;
        }
        if (builder == null) {
            // HashMap order is unspecified. If several registered supertypes match, which builder
            // wins is not fixed.
            for (Class registered : (Set<Class>) builders.keySet()) {
                if (registered.isAssignableFrom(modelClass)) {
                    Map candidates = (Map) builders.get(registered);
                    if (candidates != null) {
                        builder = (ResourceFactoryBuilder) candidates.get(resourceClass);
                        if (builder != null) {
                            return builder;
                        }
                    }
                }
            }
            return builder;
        }
        return builder;
    }

    /**
     * Does nothing without a session. Otherwise playback goes back to local output, using the
     * host's legacy stream type.
     */
    public void resetAudioStream() {
        PlayerSession playerSession = (PlayerSession) this.secondary;
        if (playerSession != null) {
            int streamType = ((PlayerHost) this.primary).playbackInfo.legacyStreamType;
            MediaSessionImpl mediaSessionImpl = playerSession.impl;
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setLegacyStreamType(streamType);
            mediaSessionImpl.session.setPlaybackToLocal(builder.build());
            this.tertiary = null;
        }
    }

    @Override
    public void loadEpg(EpgSource epgSource) {
        EpgSourceManager.execute(new TaskRunnable(this, (EpgSourceManager) this.secondary, epgSource, (ProgressDialog) this.tertiary, 3));
    }

    /**
     * Counts running calls whose request host equals v's host. If v is already running, it counts
     * itself.
     */
    public int countRunningCallsForHost(ImageRequestTask v) {
        int i = 0;
        for (ImageRequestTask asyncCall : (ArrayDeque<ImageRequestTask>) this.primary) {
            if (((ImageRequest) asyncCall.call.request).url.host.equals(((ImageRequest) v.call.request).url.host)) {
                i++;
            }
        }
        return i;
    }

    // Returns the named public method, or null if it is missing or has an incompatible return type.
    public Method getPublicMethod(Class cls) {
        Method method;
        try {
            method = cls.getMethod((String) this.secondary, (Class[]) this.primary);
            // Bit 1 of the modifiers is Modifier.PUBLIC.
            if ((method.getModifiers() & 1) == 0) {
                method = null;
            }
        } catch (NoSuchMethodException e) {
            method = null;
        }
        if (method != null) {
            Class returnType = (Class) this.tertiary;
            // A null return type accepts any return type.
            if (returnType != null) {
                if (!returnType.isAssignableFrom(method.getReturnType())) {
                    return null;
                }
            }
        }
        return method;
    }

    /**
     * Never returns null. An unknown key gives an immutable empty list.
     */
    public List lookupList(byte[] bytes) {
        ByteArrayKey key = new ByteArrayKey(bytes);
        List list = (List) ((ConcurrentHashMap) this.secondary).get(key);
        return list != null ? list : Collections.emptyList();
    }

    /**
     * A missing method is an AssertionError. An exception thrown by the target reaches the caller
     * still wrapped in InvocationTargetException, undeclared, through rethrow.
     */
    public Object invokeMethod(SSLSocket socket, Object... args) {
        try {
            Method method = getPublicMethod(socket.getClass());
            String name = (String) this.secondary;
            if (method == null) {
                throw new AssertionError("Method " + name + " not supported for object " + socket);
            }
            try {
                return method.invoke(socket, args);
            } catch (IllegalAccessException e) {
                AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
                error.initCause(e);
                throw error;
            }
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        }
    }

    /**
     * A missing or inaccessible method is silently skipped. Runtime exceptions from the target
     * propagate, and checked ones are wrapped in AssertionError.
     */
    public void invokeVoidMethod(SSLSocket socket, Object... args) {
        Method method = getPublicMethod(socket.getClass());
        if (method == null) {
            return;
        }
        try {
            method.invoke(socket, args);
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }

    /**
     * Limits are 64 running calls in total and 5 per host. Waiting calls are promoted in order,
     * and a call whose host is full is skipped, not blocking later ones. Call only while holding
     * this object's lock, since the deques are not thread-safe.
     */
    public void promoteCalls() {
        ArrayDeque c = (ArrayDeque) this.primary;
        if (c.size() >= 64) {
            return;
        }
        ArrayDeque g = (ArrayDeque) this.tertiary;
        if (g.isEmpty()) {
            return;
        }
        Iterator it = g.iterator();
        while (it.hasNext()) {
            ImageRequestTask asyncCall = (ImageRequestTask) it.next();
            if (countRunningCallsForHost(asyncCall) < 5) {
                it.remove();
                c.add(asyncCall);
                ((ThreadPoolExecutor) executorService()).execute(asyncCall);
            }
            if (c.size() >= 64) {
                return;
            }
        }
    }

    public void setKeySize(int i) throws InvalidAlgorithmParameterException {
        if (i != 16 && i != 32) {
            // The size is in bytes and the message reports bits. For example, 24 gives "Invalid
            // key size 192".
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", Integer.valueOf(i * 8)));
        }
        this.secondary = Integer.valueOf(i);
    }

    /**
     * A call starts at once only under both limits; otherwise it waits in tertiary until finished
     * promotes it.
     */
    public synchronized void enqueue(ImageRequestTask v) {
        if (((ArrayDeque) this.primary).size() < 64 && countRunningCallsForHost(v) < 5) {
            ((ArrayDeque) this.primary).add(v);
            ((ThreadPoolExecutor) executorService()).execute(v);
        } else {
            ((ArrayDeque) this.tertiary).add(v);
        }
    }

    public synchronized ExecutorService executorService() {
        if ((ThreadPoolExecutor) this.secondary == null) {
            TimeUnit unit = TimeUnit.SECONDS;
            SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
            byte[] emptyBytes = Util2.EMPTY_BYTE_ARRAY;
            ThreadFactoryImpl threadFactory = new ThreadFactoryImpl("OkHttp Dispatcher", false);
            // With zero core threads and a SynchronousQueue, each task gets an idle thread or a
            // new one, and idle threads exit after 60 seconds. The dispatcher limits are the only
            // cap on thread count.
            this.secondary = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
        }
        return (ThreadPoolExecutor) this.secondary;
    }

    /**
     * Must be called exactly once per running call. The freed slot is then offered to waiting
     * calls.
     */
    public synchronized void finished(ImageRequestTask v) {
        if (((ArrayDeque) this.primary).remove(v)) {
            promoteCalls();
        } else {
            throw new AssertionError("AsyncCall wasn't running!");
        }
    }

    public void broadcastState(String state) {
        // Stored before broadcasting, so a receiver that calls isProxyActive sees the new state.
        this.secondary = state;
        Intent intent = new Intent("proxyConnectionState");
        intent.putExtra("state", state);
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance((Context) this.primary);
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Any previous pending worker is run directly first. The new one is posted at the front of the
     * handler queue, ahead of messages already waiting.
     */
    public void postLifecycleEvent(LifecycleEvent event) {
        ResultCallback drainableWorker = (ResultCallback) this.primary;
        if (drainableWorker != null) {
            drainableWorker.run();
        }
        ResultCallback drainableWorker2 = new ResultCallback((androidx.lifecycle.a) this.secondary, event);
        this.primary = drainableWorker2;
        ((Handler) this.tertiary).postAtFrontOfQueue(drainableWorker2);
    }

    /**
     * Clears both the JVM-wide proxy settings and the default Authenticator. commit writes the
     * inactive flag synchronously before DISABLED is broadcast.
     */
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        Authenticator.setDefault(null);
        this.tertiary = "";
        SharedPreferences.Editor edit = ((Context) this.primary).getSharedPreferences("ProxyPreference", 0).edit();
        edit.putBoolean("proxy_is_active", false);
        edit.remove("proxy_active_profile_name");
        edit.commit();
        broadcastState("DISABLED");
    }

    public void enableProxy(ProxyProfile proxyProfile) {
        Context context = (Context) this.primary;
        try {
            String host = proxyProfile.getHost();
            String port = String.valueOf(proxyProfile.getPort());
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", port);
            String username = proxyProfile.getUsername();
            String password = proxyProfile.getPassword();
            // Credentials are installed only when both username and password are non-empty.
            // Otherwise the default is cleared, so earlier credentials are not reused.
            if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
                Authenticator.setDefault(new ProxyAuthenticator(username, password));
            } else {
                Authenticator.setDefault(null);
            }
            this.tertiary = proxyProfile.getProfileName();
            // Enabling the proxy clears the connected names of the other tunnel types and empties
            // the VPN profile and connection tables.
            SharedPreferences.Editor vpnEdit = context.getSharedPreferences("VPNPreference", 0).edit();
            vpnEdit.remove("connected_server_name");
            vpnEdit.commit();
            SharedPreferences.Editor edit = context.getSharedPreferences("WireGuardPreference", 0).edit();
            edit.remove("wg_connected_profile_name");
            edit.commit();
            SharedPreferences.Editor ikev2Edit = context.getSharedPreferences("Ikev2Preference", 0).edit();
            ikev2Edit.remove("ikev2_connected_profile_name");
            ikev2Edit.commit();
            VpnDatabase vpnDatabase = (VpnDatabase) VpnDatabaseHolder.INSTANCE.get(context).database;
            vpnDatabase.profileDao().deleteAll();
            vpnDatabase.connectionDao().deleteAll();
            MultiCallback multiCallback = new MultiCallback(context);
            multiCallback.saveProxyProfile(proxyProfile);
            String profileName = proxyProfile.getProfileName();
            SharedPreferences.Editor proxyEdit = (SharedPreferences.Editor) multiCallback.target;
            proxyEdit.putBoolean("proxy_is_active", true);
            proxyEdit.putString("proxy_active_profile_name", profileName);
            proxyEdit.commit();
            broadcastState("ACTIVE");
        } catch (Exception e) {
            Log.e("ProxyManager", "Failed to enable proxy: " + e.getMessage());
            broadcastState("ERROR");
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed. The
        // cast is erased at runtime.
        throw (T) thrown;
    }
}
