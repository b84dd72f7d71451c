/*
 * Round-trips one cached bitmap through fromImageCache and toImageCache, using a file in a
 * temporary folder that JUnit deletes after the test.
 */
package com.galdenex.book2_k00.ImageCache;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedCacheReadsBack() throws Exception {
        // Unequal sides catch a width and height swap. PNG is lossless, so the red pixel must come
        // back exactly.
        Bitmap cover = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        ImageCache cache = new ImageCache();
        cache.addBitmapToCache("https://books.example/a.png", cover);
        String path = new File(tmp.getRoot(), "resource_image.cache").getPath();

        ImageCache.fromImageCache(path, cache);
        ImageCache read = ImageCache.toImageCache(path);

        Bitmap back = read.getBitmapFromCache("https://books.example/a.png");
        assertEquals(4, back.getWidth());
        assertEquals(6, back.getHeight());
        assertEquals(Color.RED, back.getPixel(1, 1));
        // An address never added reads back as null.
        assertNull(read.getBitmapFromCache("https://books.example/b.png"));
    }
}
