/*
 * Puts images from web addresses into ImageViews, using an ImageCache first and a background HTTP
 * download on a miss. On a miss the view gets a placeholder drawable that holds the default bitmap
 * and a weak reference to its download task. That reference lets a later request for the same view
 * find the running task: it is reused if the address matches and cancelled if not. When a task
 * finishes it caches the bitmap and sets it only if the view still points to that task. The grid
 * variants pass the bitmap through SUtil.reSizeBitmap with 110 and 154.
 */
package com.galdenex.book2_k00.ImageCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.galdenex.book2_k00.common.SUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageCacheHandler {
	
	/**
	 * Shown inside the placeholder while a download runs; it stays null until setDefaultBitmap is
	 * called.
	 */
	private Bitmap mDefaultBitmap;
	private final ImageCache mImageCache;
	final static String TAG = "ImageCacheHandler";
	
	public ImageCacheHandler(ImageCache imageCache){
		mImageCache = imageCache;
	}
	
	public void setImageBitmap(String bitmapAddress, ImageView imageView){
		Bitmap bitmap = mImageCache.getBitmapFromCache(bitmapAddress);
		if(bitmap == null){
			// A false result means this view is already downloading the same address, so no second
			// task is started.
			if(cancelDownloaderTask(bitmapAddress, imageView)){
				BitmapDownloaderTask downloaderTask = new BitmapDownloaderTask(imageView);
				// Placing the task inside the view's drawable is how cancelDownloaderTask and
				// onPostExecute later find it from the view alone.
				DownloaderBitmapDrawable downloaderBitmapDrawable = new DownloaderBitmapDrawable(mDefaultBitmap, downloaderTask);
				imageView.setImageDrawable(downloaderBitmapDrawable);
				downloaderTask.execute(bitmapAddress);
			}
		}else{
		
			imageView.setImageBitmap(bitmap);
		}
	}
	

	public void setImageBitmap(String bitmapAddress, ImageView imageView , boolean GridView){
		Bitmap bitmap = mImageCache.getBitmapFromCache(bitmapAddress);
		if(bitmap == null){
			if(cancelDownloaderTask(bitmapAddress, imageView)){
				BitmapDownloaderTask downloaderTask = new BitmapDownloaderTask(imageView ,true);
				DownloaderBitmapDrawable downloaderBitmapDrawable = new DownloaderBitmapDrawable(mDefaultBitmap, downloaderTask);
				imageView.setImageDrawable(downloaderBitmapDrawable);
				downloaderTask.execute(bitmapAddress);
			}
		}else{
		
			// Uses the same 110 and 154 arguments that a grid download task applies on completion,
			// so cached and freshly downloaded images match.
			imageView.setImageBitmap( SUtil.reSizeBitmap(bitmap, 110, 154));
		}
	}
	
	public void setDefaultBitmap(Bitmap defaultBitmap){
		mDefaultBitmap = defaultBitmap;
	}	
	
	public ImageCache getImageCache(){
		return mImageCache;
	}
	
	/**
	 * Example: if the view's task is loading "a", a request for "a" returns false, a request for
	 * "b" cancels that task and returns true, and a view with no task returns true.
	 */
	static boolean cancelDownloaderTask(String bitmapAddress, ImageView imageView){
		BitmapDownloaderTask downloaderTask = getBitmapDownloaderTask(imageView);
		if(downloaderTask != null){
			// downloaderAddress is only set in doInBackground, so a task that has not started yet
			// has null here and is cancelled.
			if(downloaderTask.downloaderAddress == null || !downloaderTask.downloaderAddress.equals(bitmapAddress)){
				downloaderTask.cancel(true);
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns null for a null view, for any drawable other than the placeholder, and once the weak
	 * reference to the task has been cleared.
	 */
	static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView){
		if(imageView != null){
			Drawable drawable = imageView.getDrawable();
			if(drawable instanceof DownloaderBitmapDrawable){
				DownloaderBitmapDrawable downloaderDrawable = (DownloaderBitmapDrawable) drawable;
				return downloaderDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}
	
	/**
	 * Returns null for a status other than 200, a response with no entity, or any exception;
	 * failures abort the request and are logged.
	 */
	Bitmap downloadBitmap(String address){
		final HttpClient client = new DefaultHttpClient();
		final HttpGet getRequest = new HttpGet(address);
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {  
				throw new Exception("Error Code : " + statusCode);  
			}
			final HttpEntity entity = response.getEntity();  
			if(entity != null){
				InputStream inputStream = null;  
				try {  
					inputStream = entity.getContent();   
					return BitmapFactory.decodeStream(inputStream);  
				}finally {  
					if(inputStream != null){  
						inputStream.close();   
					}  
					entity.consumeContent();
				}  
			}
		} catch (Exception e) {  
			getRequest.abort();   
			Log.e(TAG, e.toString());  
		}   
		return null;
	}
	
    /**
     * Inner rather than static, so it can call downloadBitmap and add to mImageCache of its
     * handler.
     */
    class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    	private String downloaderAddress; 
        /**
         * Held weakly so that a pending download does not keep a discarded view in memory.
         */
        private final WeakReference<ImageView> imageViewReference;
        
         // 이미지 리사이징하기위해서
        private boolean GridviewImage = false;

        public BitmapDownloaderTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }
        
        /**
         * This constructor marks the task as a grid task, so its bitmap is resized before being
         * shown.
         */
        public BitmapDownloaderTask(ImageView imageView,boolean d) {
        	GridviewImage = true;
        	imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
        	// Stored here, on the background thread; cancelDownloaderTask compares this address to
        	// decide whether to reuse or cancel the task.
        	downloaderAddress = params[0];
            return downloadBitmap(downloaderAddress);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
            	// The bitmap is cached even if the view has since moved on, so a later request for
            	// this address hits the cache.
            	mImageCache.addBitmapToCache(downloaderAddress, bitmap);
                if (imageViewReference != null) {
                    // If the view was collected, imageView is null, getBitmapDownloaderTask
                    // returns null, and the check below skips setting the image.
                    ImageView imageView = imageViewReference.get();
                    BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
                    // 현재 imageView 에 설정되어진 DownLoaderBitmapDrawable 객체와, 완료된 AsyncTask 객체가 같은 하지 검사한다.
                    if (this == bitmapDownloaderTask) {
                       if(!GridviewImage) {
                    	   imageView.setImageBitmap(bitmap);
                       } else {
                    	   imageView.setImageBitmap( SUtil.reSizeBitmap(bitmap, 110, 154));
                       }
                    }
                }
            }
        }
    }
    
    /**
     * Holds its task weakly, so the drawable staying on a view does not keep a finished or
     * cancelled task alive.
     */
    static class DownloaderBitmapDrawable extends BitmapDrawable {
        private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

        DownloaderBitmapDrawable(Bitmap bitmap, BitmapDownloaderTask bitmapDownloaderTask) {
        	super(bitmap);	
            bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
        }

        public BitmapDownloaderTask getBitmapDownloaderTask() {
            return bitmapDownloaderTaskReference.get();
        }
    }
}
