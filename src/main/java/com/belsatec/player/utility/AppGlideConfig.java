package com.belsatec.player.utility;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * The app's Glide settings, named in the manifest's meta-data: a 64 MiB disk cache and a memory
 * cache of an eighth of the app's memory class.
 */
public final class AppGlideConfig implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 64L * 1024 * 1024 is 67,108,864 bytes (64 MiB), computed as a long so it cannot overflow
        // int.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 64L * 1024 * 1024));
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The 1024L makes the product a long before dividing. For example, a memory class of 256
        // gives 256 * 1,048,576 / 8 = 33,554,432 bytes (32 MiB).
        builder.setMemoryCache(new LruResourceCache(memoryClass * 1024L * 1024 / 8));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
