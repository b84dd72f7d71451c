package com.galdenex.book2_k00.ImageCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galdenex.book2_k00.common.GLog;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 주소별 Bitmap 메모리 캐시. A Bitmap does not serialize itself, so the saved form is a map of
 * address to PNG bytes, written and read through ObjectRepository.
 */
public class ImageCache {

	final static String TAG = "ImageCache";

	private final HashMap<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();

	/**
	 * Returns null when the address is not cached.
	 */
	public Bitmap getBitmapFromCache(String address) {
		synchronized (mBitmaps) {
			return mBitmaps.get(address);
		}
	}

	public void addBitmapToCache(String address, Bitmap bitmap) {
		synchronized (mBitmaps) {
			mBitmaps.put(address, bitmap);
		}
	}

	/**
	 * Reads a cache saved by fromImageCache. An unreadable file gives an empty cache.
	 */
	@SuppressWarnings("unchecked")
	public static ImageCache toImageCache(String path) {
		ImageCache cache = new ImageCache();
		try {
			HashMap<String, byte[]> saved = (HashMap<String, byte[]>) ObjectRepository.readObject(path);
			for (Map.Entry<String, byte[]> entry : saved.entrySet()) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(entry.getValue(), 0, entry.getValue().length);
				if (bitmap != null) {
					cache.mBitmaps.put(entry.getKey(), bitmap);
				}
			}
		} catch (Exception e) {
			GLog.e(TAG, "toImageCache", e);
		}
		return cache;
	}

	/**
	 * Saves the cache to path as PNG bytes.
	 */
	public static void fromImageCache(String path, ImageCache cache) {
		HashMap<String, byte[]> saved = new HashMap<String, byte[]>();
		synchronized (cache.mBitmaps) {
			for (Map.Entry<String, Bitmap> entry : cache.mBitmaps.entrySet()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
				saved.put(entry.getKey(), out.toByteArray());
			}
		}
		try {
			ObjectRepository.saveObject(saved, path);
		} catch (Exception e) {
			GLog.e(TAG, "fromImageCache", e);
		}
	}
}
