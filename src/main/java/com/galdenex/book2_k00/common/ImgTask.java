/*
 * Loads one page drawable on a background thread and sets it as an ImageView background when done.
 * params[0] is the book folder, and params[1] is a page number string parsed with
 * Integer.parseInt, which throws on non-digits. setCallback(null) detaches the drawable from any
 * earlier view before it is handed over.
 */
package com.galdenex.book2_k00.common;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

public class ImgTask extends AsyncTask<String, Void, BitmapDrawable> {
	private BitmapDrawable bmpD;
	private ImageView slideView;
	private Files files;
    public ImgTask(ImageView image) {
    	slideView = image;
    	files = new Files();
    }

    @Override
    protected BitmapDrawable doInBackground(String... params) {
    	bmpD = files.PageLoadBitmapDrawable(params[0], Integer.parseInt(params[1]));
    	bmpD.setCallback(null);
        return bmpD;
    }

    @Override
    protected void onPostExecute(BitmapDrawable result) {
    	slideView.setBackgroundDrawable(result);
    }
}
