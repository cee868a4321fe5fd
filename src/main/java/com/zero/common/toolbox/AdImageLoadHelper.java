/*
 * Loads ad images by URL through one lazily created shared instance. A live cached image is
 * returned directly; otherwise the bytes are downloaded with an ImageRequest. The downloaded bytes
 * are type-detected: a GIF keeps its raw bytes when ReceiverActions.enabled is set, and other
 * images are decoded into a BitmapDrawable. Every outcome goes through dispatchResult, which runs
 * on the main thread. It stores live images in a static LRU cache of weak references keyed by a
 * hash of the URL, then calls onSuccess or onFail.
 */
package com.zero.common.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.toolbox.interfacez.ResponseListener;
import com.zero.common.utils.AdLogUtil;
import com.zero.mediation.response.DrawableResponseListener;
import com.zero.ta.common.bean.AdImage;

import receiver.ReceiverActions;
import image.ImageType;
import image.ImageTypeDetector;
import request.ImageRequest;

import app.context.AppContextHolder;
import ef.HashUtils;
import ads.util.Platform2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * ad image loader
 */
public class AdImageLoadHelper {

    private static final String TAG = "AdImageLoadHelper";

    private static final int MB = 1024 * 1024;

    //cache
    private static LruCache<String, WeakReference<AdImage>> cache;
    /**
     * Each WeakReference put into the cache by dispatchResult is registered with this queue.
     */
    private ReferenceQueue<AdImage> queue;

    /**
     * Volatile, so the double-checked locking in with() never hands out a partly built instance.
     */
    private static volatile AdImageLoadHelper loader;

    private AdImageLoadHelper() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        int minCacheSize = 20 * MB;
        int maxCacheSize = 200 * MB;
        // Clamps one eighth of the heap limit to between 20 MB and 200 MB. For example, a 256 MB
        // limit gives 32 MB, while a 64 MB limit gives 8 MB, which is raised to 20 MB.
        int cacheSize = Math.min(Math.max(minCacheSize, (int) (maxMemory / 8)), maxCacheSize);
        cache = new LruCache<String, WeakReference<AdImage>>(cacheSize) {

            @Override
            protected int sizeOf(String key, WeakReference<AdImage> value) {
                // Sizes an entry by its image's byte size. An entry whose image has been collected
                // counts as 0.
                AdImage image = value.get();
                if (image != null) {
                    return image.getByteSize();
                }
                return 0;
            }

        };
        queue = new ReferenceQueue<>();
    }


    public static AdImageLoadHelper with() {
        if (loader == null) {
            synchronized (AdImageLoadHelper.class) {
                if (loader == null) {
                    loader = new AdImageLoadHelper();
                }
            }
        }
        return loader;
    }

    /**
     * @param url image url
     * @param responseListener callback
     */
    public void loadImage(final String url, final ResponseListener responseListener) {
        // A null or empty URL fails at once: a null image makes dispatchResult call onFail on the
        // main thread.
        if (TextUtils.isEmpty(url)) {
            dispatchResult("", null, responseListener);
            return;
        }

        // Hashing the URL means the same URL always maps to the same cache entry.
        final String cacheKey = HashUtils.hash(url);

        WeakReference<AdImage> ref = cache.get(cacheKey);

        // A hit needs the entry present, its image not yet collected, and not recycled. On a hit
        // the key is passed as null, so the image is not put into the cache again.
        if (ref != null && ref.get() != null && !ref.get().isRecycled()) {
            dispatchResult(null, ref.get(), responseListener);
        } else {
            downloadBitmap(cacheKey, url, responseListener);
        }
    }

    /**
     * dispatch result
     */
    private void dispatchResult(final String cacheKey, final AdImage adImage, final ResponseListener
            responseListener) {

        // Posting to the main thread puts every callback and every cache write on that one thread.
        Platform2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adImage == null) {
                    if (responseListener != null) {
                        responseListener.onFail();
                    }
                    return;
                }

                // An empty key (from an empty URL) or a null key (from a cache hit) skips caching.
                if (!adImage.isRecycled() && !TextUtils.isEmpty(cacheKey)) {
                    cache.put(cacheKey, new WeakReference<>(adImage, queue));
                }

                if (responseListener != null) {
                    // A recycled image is reported as a failure, never handed to onSuccess.
                    if (adImage.isRecycled()) {
                        responseListener.onFail();
                    } else {
                        responseListener.onSuccess(adImage);
                    }
                }
            }
        });

    }

    /**
     * Request response container to Bitmap from Url.
     *
     * @param url      the image url.
     * @param listener the image response Listener.
     */
    private void downloadBitmap(final String cacheKey, String url, final ResponseListener listener) {
        new ImageRequest().setCallback(new DrawableResponseListener() {

            @Override
            protected void onRequestError(TAdErrorCode errorCode) {
                AdLogUtil.Log().e(TAG, "download fail code:" + errorCode.toString());
                dispatchResult(cacheKey, null, listener);
            }

            @Override
            public void onServerRequestSuccess(int errorCode, byte[] responseBody, String errorMsg) {
                try {
                    Bitmap bitmap;
                    boolean isGif = false;
                    ImageType imageType = new ImageTypeDetector().detect(ByteBuffer.wrap(responseBody));
                    // GIF bytes are kept undecoded only when ReceiverActions.enabled is set. With
                    // the flag off, a GIF goes through the BitmapFactory branch like any other
                    // image.
                    if (imageType == ImageType.GIF && ReceiverActions.enabled) {
                        bitmap = null;
                        if (imageType == ImageType.GIF) {
                            isGif = true;
                            AdLogUtil.Log().d(TAG, "Image type is gif");
                        }
                    } else {
                        // Undecodable bytes give null here. That leaves the drawable null, but an
                        // AdImage is still built and dispatched.
                        bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                    }
                    Drawable resource = null;
                    if (bitmap != null) {
                        resource = transform(bitmap);
                    }
                    // Raw bytes are passed on only for a GIF; other images carry just the
                    // drawable.
                    AdImage adImage = new AdImage(resource, isGif ? responseBody : null, errorMsg);
                    dispatchResult(cacheKey, adImage, listener);
                } catch (Throwable e) {
                    // Any throwable, such as the NullPointerException ByteBuffer.wrap throws on a
                    // null body, becomes a failure callback.
                    dispatchResult(cacheKey, null, listener);
                }
            }
        }).setUrl(url).execute();
    }

    /**
     * bitmap to drawable
     *
     * @param bitmap original bitmap data
     * @return drawable
     */
    private Drawable transform(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        try {
            // Uses the application's resources so the drawable is scaled for the screen density.
            // On failure, null is returned, and even the log call there is guarded.
            return new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
        } catch (Throwable e) {
            try {
                AdLogUtil.Log().e(TAG, "transform bitmap to drawable exception");
                return null;
            } catch (Throwable te) {
                return null;
            }

        }
    }

}
