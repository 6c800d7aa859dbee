/*
 * Checks that BitmapLruCache measures its capacity in kilobytes and evicts the least recently used
 * bitmap first.
 */
package com.jalvotro.brasile_2014.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {

    @Test
    public void sizeIsCountedInKilobytesAndTheOldestImageGoesFirst() {
        BitmapLruCache cache = new BitmapLruCache(100);
        // At 4 bytes per ARGB_8888 pixel, 80 × 80 × 4 = 25600 bytes is 25 KB, and 100 × 100 × 4 =
        // 40000 bytes is 39 KB after integer division by 1024.
        Bitmap first = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888); // 25 KB
        Bitmap second = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888); // 39 KB
        cache.putBitmap("a", first);
        cache.putBitmap("b", second);
        // Reading "a" makes it the most recently used entry.
        assertSame(first, cache.getBitmap("a"));

        // 25 + 39 + 39 = 103 KB is over the 100 KB limit, so "b", now the least recently used
        // entry, is evicted and "a" is kept.
        cache.putBitmap("c", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertNull(cache.getBitmap("b"));
        assertSame(first, cache.getBitmap("a"));
    }
}
