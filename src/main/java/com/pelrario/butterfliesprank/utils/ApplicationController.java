/*
 * Sets up Universal Image Loader once, when the application process starts, and keeps a static
 * reference to the Application object. Images loaded anywhere in the app then share the same
 * thread pool, caches and default display options.
 */
package com.pelrario.butterfliesprank.utils;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelrario.butterfliesprank.R;

public class ApplicationController extends Application {

    public static final String logTag = ApplicationController.class.getSimpleName(); // for the logs
    private static ApplicationController instance = null; // hold instance to the controller class

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // initialize the universal image loader
        StorageUtils.getOwnCacheDirectory(getApplicationContext(), "UniversalImageLoader/Cache");
        // Each load shows the loader drawable until the image arrives, is cached both in memory
        // and on disk, and is decoded to exactly the target size.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


        // Uses five loader threads and keeps only one decoded size of each image in memory. Disk
        // cache file names come from a hash code of the image URI, and 10 * 1024 * 1024 bytes is a
        // 10 MB limit for the LRU memory cache.
        ImageLoaderConfiguration activityLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(5)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        // init must run before ImageLoader.getInstance() is used to display images, and
        // Application.onCreate runs before any activity.
        ImageLoader.getInstance().init(activityLoaderConfiguration);
    }
}
