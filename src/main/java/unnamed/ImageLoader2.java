/*
 * Holds a process-wide image loading setup, and get2 builds its single instance lazily through
 * ImageLoaderBuilder2. The constructor fills three lookup tables: decoders keyed by data and
 * resource type pairs, model loader factories keyed by model class then resource class, and
 * transcoders keyed by resource and target type pairs. findDecoder reads the decoder table and
 * registerLoaderFactory writes the loader table, each under its own lock. clear2 detaches a
 * pending load from an ImageView through the view's tag, which must be empty or hold a
 * PausableTask.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.belsatec.player.utility.AppGlideConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Glide单例类
 *
 *      是用于管理以及拥有资源的全局单例，注册解码器、模型加载器和转码器
 * @see #get2(Context)
 */
public final class ImageLoader2 {

    /**
     * 保存单例的实例变量
     */
    public static volatile ImageLoader2 instance;
    /**
     * 模型加载器工厂的注册表
     */
    public final ChooserConfigBuilder registry;
    public final DrawableFactory resourceLoader;
    public final DrawableFactory dataLoader;
    /**
     * 内存缓存
     */
    public final MemoryCache memoryCache;
    /**
     * 提供图片Bitmap缓存
     */
    public final BitmapPool bitmapPool;
    public final ResultCallback arrayPool;
    /**
     * 按数据类型和结果类型注册的解码器
     */
    public final Registry decoderRegistry;
    /**
     * 按资源类型和目标类型注册的转码器
     */
    public final Registry transcoderRegistry;
    public final Engine engine;

    public ImageLoader2(Engine engine, MemoryCache memoryCache, BitmapPool bitmapPool, Context context, int i) {
        this.arrayPool = new ResultCallback(9);
        this.transcoderRegistry = new Registry(1);
        this.engine = engine;
        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.registry = new ChooserConfigBuilder(context, 1);
        new Handler(Looper.getMainLooper());
        new Handler(Looper.getMainLooper());
        this.decoderRegistry = new Registry(0);
        Class inputStream = InputStream.class;
        Class bitmap = Bitmap.class;
        // The InputStream and ParcelFileDescriptor decoders come first because the ImageSource
        // decoder wraps both, and the ResourceSource decoder then wraps that one together with the
        // ContextSource decoder.
        ComponentFactory componentFactory1 = new ComponentFactory(bitmapPool, i, 4);
        decoderRegistry.register(inputStream, bitmap, componentFactory1);
        Class parcelFileDescriptor = ParcelFileDescriptor.class;
        Class bitmap2 = Bitmap.class;
        ComponentFactory componentFactory2 = new ComponentFactory(bitmapPool, i, 0);
        decoderRegistry.register(parcelFileDescriptor, bitmap2, componentFactory2);
        Class imageVideoWrapper = ImageSource.class;
        Class bitmap3 = Bitmap.class;
        ComponentFactory componentFactory3 = new ComponentFactory(componentFactory1, componentFactory2);
        decoderRegistry.register(imageVideoWrapper, bitmap3, componentFactory3);
        Class inputStream2 = InputStream.class;
        Class contextHolder = ContextSource.class;
        ComponentFactory componentFactory4 = new ComponentFactory(context, bitmapPool);
        decoderRegistry.register(inputStream2, contextHolder, componentFactory4);
        decoderRegistry.register(ImageSource.class, ResourceSource.class, new ComponentFactory(componentFactory3, componentFactory4, bitmapPool));
        decoderRegistry.register(InputStream.class, File.class, new FileModelLoaderFactory());


        // File, int, Integer, String and Uri each get both a ParcelFileDescriptor and an
        // InputStream loader, while URL, ResourceKey and byte[] get only InputStream; every call
        // also empties the loader cache.
        registerLoaderFactory(File.class, ParcelFileDescriptor.class, (LoaderFactory)new ModelLoaderFactory(0));
        registerLoaderFactory(File.class, InputStream.class, (LoaderFactory)new ModelLoaderFactory(5));
        Class<Integer> intClass = int.class;
        // int.class and Integer.class are different map keys, so both are registered with the same
        // variants to match primitive and boxed lookups.
        registerLoaderFactory(intClass, ParcelFileDescriptor.class, (LoaderFactory)new ModelLoaderFactory(1));
        registerLoaderFactory(intClass, InputStream.class, (LoaderFactory)new ModelLoaderFactory(6));
        registerLoaderFactory(Integer.class, ParcelFileDescriptor.class, (LoaderFactory)new ModelLoaderFactory(1));
        registerLoaderFactory(Integer.class, InputStream.class, (LoaderFactory)new ModelLoaderFactory(6));
        registerLoaderFactory(String.class, ParcelFileDescriptor.class, (LoaderFactory)new ModelLoaderFactory(2));
        registerLoaderFactory(String.class, InputStream.class, (LoaderFactory)new ModelLoaderFactory(7));
        registerLoaderFactory(Uri.class, ParcelFileDescriptor.class, (LoaderFactory)new ModelLoaderFactory(3));
        registerLoaderFactory(Uri.class, InputStream.class, (LoaderFactory)new ModelLoaderFactory(8));
        registerLoaderFactory(URL.class, InputStream.class, (LoaderFactory)new ModelLoaderFactory(9));
        registerLoaderFactory(ResourceKey.class, InputStream.class, (LoaderFactory)new UrlModelLoaderFactory());
        Class<InputStream> inputStreamClass = InputStream.class;
        ModelLoaderFactory modelLoaderFactory = new ModelLoaderFactory(4);
        registerLoaderFactory(byte[].class, inputStreamClass, (LoaderFactory)modelLoaderFactory);

        BitmapDrawableTranscoder resourceDecoder = new BitmapDrawableTranscoder(context.getResources(), bitmapPool);


        // Transcoders are put straight into the registry's backing map, keyed by TypePair, rather
        // than through register.
        HashMap map = this.transcoderRegistry.entries;
        final TypePair key = new TypePair((Class)Bitmap.class, (Class)BitmapEncoder.class);
        map.put(key, resourceDecoder);

        ResourceTranscoder resourceTranscoder = new ResourceTranscoder(new BitmapDrawableTranscoder(context.getResources(), bitmapPool));

        Class<ResourceSource> imageVideoWrapperClass = ResourceSource.class;


        map.put(new TypePair((Class)imageVideoWrapperClass, (Class)AnimatableDrawable.class), resourceTranscoder);


        // The two factories differ only in the TargetFactory variant, 0 for resourceLoader and 1
        // for dataLoader, and share one bitmap pool.
        TargetFactory targetFactory1 = new TargetFactory(bitmapPool, 0);
        this.resourceLoader = new DrawableFactory(bitmapPool, targetFactory1);
        TargetFactory targetFactory2 = new TargetFactory(bitmapPool, 1);
        this.dataLoader = new DrawableFactory(bitmapPool, targetFactory2);
    }

    /**
     * 清除视图上由Glide设置的目标
     */
    public static void clear2(ImageView imageView) {
        // A null view fails at once with a message instead of later inside getTag.
        if (imageView == null) throw new NullPointerException("View must not be null!");
        new ArrayList<>();
        CollectionUtils.assertMainThread();
        Object tag = imageView.getTag();//默认是null
        PausableTask task = null;
        if(tag != null){
            // Any other non-null tag means the caller set its own tag, which is rejected rather
            // than overwritten.
            if(tag instanceof PausableTask){
                task = (PausableTask) tag;
            }else{
                throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
            }
        }

        if (task != null) {
            // Clearing the task and nulling the tag together means a second clear2 on the same
            // view finds no tag and does nothing.
            task.clear();
            imageView.setTag(null);
        }

    }

    /**
     * 获取全局单例，首次调用时根据配置创建。
     */
    public static ImageLoader2 get2(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check under the class lock stops two threads from both building
        // one.
        if(instance == null){
            synchronized (ImageLoader2.class){
                if(instance == null){
                    Context applicationContext = context.getApplicationContext();
                    ArrayList<AppGlideConfig> appGlideConfigs = new PlayerLauncher(applicationContext, false).parseConfigs();
                    ImageLoaderBuilder2 imageLoaderBuilder2 = new ImageLoaderBuilder2(applicationContext);
                    // Cache and decode settings are assigned once per parsed config, so an empty
                    // list leaves the builder's defaults. For example, a memory class of 256 gives
                    // 256 × 1024 × 1024 / 8 = 33554432 for the memory cache.
                    for (AppGlideConfig appGlideConfig : appGlideConfigs) {
                        appGlideConfig.getClass();
                        imageLoaderBuilder2.diskCacheFactory = new LruCacheFactory(applicationContext, 67108864);
                        imageLoaderBuilder2.decodeFormat = 3;
                        // 内存缓存取应用内存上限的八分之一
                        imageLoaderBuilder2.memoryCache = new MemoryCache(((ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 8);
                    }
                    instance = imageLoaderBuilder2.build();
                    for (AppGlideConfig appGlideConfig : appGlideConfigs) {
                        appGlideConfig.getClass();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Registers the factory for the model and resource class pair under the registry's lock. It
     * first empties loaderCache so no cached loader outlives a change to the factories, and a
     * later call for the same pair replaces the earlier factory.
     */
    public final void registerLoaderFactory(Class modelClass, Class resourceClass, LoaderFactory loaderFactory) {
        ChooserConfigBuilder registry = this.registry;
        synchronized (registry) {
            ((HashMap) registry.loaderCache).clear();
            Map map = (Map)((HashMap)registry.loaderFactories).get(modelClass);
            if (map == null) {
                map = new HashMap<>();
                ((HashMap)registry.loaderFactories).put(modelClass, map);
            }
            LoaderFactory previous = (LoaderFactory)map.put(resourceClass, loaderFactory);
            if (previous != null) {
                Iterator iterator = ((HashMap)registry.loaderFactories).values().iterator();
                // 查找被替换的工厂是否仍被其他映射使用
                while (iterator.hasNext() && !((Map)iterator.next()).containsValue(previous)) {
                }
            }
        }
    }

    /**
     * Returns the decoder registered for the data and resource class pair, or
     * EmptyEncoder.INSTANCE when none matches, so callers never receive null.
     */
    public final Encoder findDecoder(Class dataClass, Class resourceClass) {
        Registry registry = this.decoderRegistry;
        TypePair key = Registry.lookupKey;
        Encoder encoder;
        // Registry.lookupKey is one static TypePair reused by every lookup, and locking on it
        // keeps a concurrent call from changing first or second between these writes and the get.
        synchronized (key) {
            key.first = dataClass;
            key.second = resourceClass;
            encoder = (Encoder)registry.entries.get(key);
        }
        if (encoder == null) {
            return EmptyEncoder.INSTANCE;
        }
        return encoder;
    }
}
