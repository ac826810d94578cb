/*
 * Application subclass that stores itself in the static instance and initializes the Mobile Ads
 * SDK when the process starts. It creates, on first use, one Volley RequestQueue with a disk cache
 * in the volley folder of the cache directory. It also creates one ImageLoader over that queue
 * with a BitmapCache, and the whole app shares both. addToRequestQueue tags each request with the
 * given tag, or with the class name when the tag is empty.
 */
package com.valnetra.manasu;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.ui.AppListener;
import app.ui.util.BitmapCache;

import com.google.android.gms.ads.MobileAds;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

public class ApplicationContext extends Application {
    public static int selectedFeedPosition;
    public static int webDownloadCount;
    public static int downloadAdInterval = 4;
    public static int feedPagesCreated;
    /**
     * volatile, so other threads see the value set in onCreate. It is null before onCreate runs
     * and after onTerminate.
     */
    public static volatile ApplicationContext instance;
    public static ImageLoader imageLoader;
    public static boolean openSelectedFeed;
    public static boolean downloadAdArmed = true;
    public static final String TAG = ApplicationContext.class.getSimpleName();
    public RequestQueue requestQueue;

    /**
     * Created on the first call and kept, so every later call returns the same started queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            Context context = getApplicationContext();
            Network network = new BasicNetwork(new HurlStack());
            File file = new File(context.getCacheDir(), "volley");
            RequestQueue queue = new RequestQueue(new DiskBasedCache(file), network);
            // Starts the cache dispatcher and the network dispatchers
            queue.start();
            requestQueue = queue;
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppListener listener = new AppListener(this);
        MobileAds.initialize(this, listener);
        instance = this;
    }

    public ImageLoader getImageLoader() {
        // Called so that requestQueue is set before the loader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue, new BitmapCache());
        }
        return imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    @Override
    public void onTerminate() {
        instance = null;
        super.onTerminate();
    }
}
