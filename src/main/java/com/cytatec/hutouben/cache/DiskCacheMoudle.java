/*
 * Glide module that replaces Glide's disk cache with one in the app's internal cache directory, in
 * the folder "hutouben_cache"; registerComponents adds nothing.
 */
package com.cytatec.hutouben.cache;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * 设置图片缓存的位置
 */

public class DiskCacheMoudle implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 × 1024 × 1024 = 104,857,600 bytes, that is 100 MiB.
        int cacheSize = 100 * 1024 * 1024;
        //设置磁盘缓存为内部指定的大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "hutouben_cache", cacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
