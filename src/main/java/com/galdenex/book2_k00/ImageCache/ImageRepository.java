/*
 * Single shared handler whose cache is loaded from a fixed file if that file exists, or starts as
 * a new ImageCache otherwise. save creates the parent directory if needed, then passes the path
 * and cache to ImageCache.fromImageCache.
 */
package com.galdenex.book2_k00.ImageCache;

import java.io.File;

public class ImageRepository extends ImageCacheHandler {

	public static final ImageRepository INSTANCE = new ImageRepository();

	private static final String FILE_NAME = "/data/data/book2_00/cache/resource_image.cache";

	private ImageRepository() {
		super(new File(FILE_NAME).exists() ? ImageCache.toImageCache(FILE_NAME) : new ImageCache());
		
	}
	

	public void save() {
		File dir = new File(FILE_NAME).getParentFile();

		boolean dirExists = dir.isDirectory();
		if (!dirExists) {
			dir.mkdir();
		}
		ImageCache.fromImageCache(FILE_NAME, getImageCache());
	}
}
