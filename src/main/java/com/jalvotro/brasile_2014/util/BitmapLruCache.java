/*
 * Backs Volley's ImageLoader with an LruCache keyed by URL. Each bitmap costs its byte count in
 * whole kilobytes, so maxSizeKb is a kilobyte budget.
 */
package com.jalvotro.brasile_2014.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's image cache, sized in kilobytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{
    public BitmapLruCache(int maxSizeKb)
    {
        super(maxSizeKb);
    }
    
    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        // Integer division rounds down: 3000 bytes counts as 2, and a bitmap under 1024 bytes
        // counts as 0.
        return value.getByteCount() / 1024;
    }
    
    @Override
    public Bitmap getBitmap(String url)
    {
        return get(url);
    }
    
    @Override
    public void putBitmap(String url, Bitmap bitmap)
    {
        put(url, bitmap);
    }
}
