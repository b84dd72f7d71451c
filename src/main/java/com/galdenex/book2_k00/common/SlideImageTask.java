/*
 * Loads one slide bitmap off the UI thread through Files.PageLoadBitmap and shows it in the given
 * ImageView when loading is done.
 */
package com.galdenex.book2_k00.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class SlideImageTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView slideView;
    private Files files;

    public SlideImageTask(ImageView slideView) {
        this.slideView = slideView;
        this.files = new Files();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // execute needs at least two strings, which are passed to PageLoadBitmap in order.
        return files.PageLoadBitmap(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the UI thread; a null result clears the view's image.
        slideView.setImageBitmap(result);
    }
}
