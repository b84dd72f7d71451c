/*
 * Holds the process-wide model objects: onCreate builds one WKHBooks, WKHMypage, ItemType and
 * Slide and keeps the application context in a static field. Other code reaches these by casting
 * Activity.getApplication() to this class, as In_App_Manager does, so every getter returns the
 * same instance everywhere. Before onCreate runs, all of them are null.
 */
package com.galdenex.book2_k00.common;

import android.app.Application;
import android.content.Context;

import com.galdenex.book2_k00.parser.ItemType;
import com.galdenex.book2_k00.parser.Slide;
import com.galdenex.book2_k00.parser.WKHBooks;
import com.galdenex.book2_k00.parser.WKHMypage;

public class WKHApplication extends Application {

    private static Context context;
    private WKHBooks books = null;
    private WKHMypage mypage;
    private ItemType items;
    private Slide slide;

    public void onCreate() {
        super.onCreate();
        WKHApplication.context = getApplicationContext();
        books = new WKHBooks();
        mypage = new WKHMypage();
        items = new ItemType();
        slide = new Slide();
    }

    public WKHBooks getBooks() {
        return books;
    }

    public static Context getContext() {
        return context;
    }

    public WKHMypage getMyPage() {
        return mypage;
    }

    public ItemType getItems() {
        return items;
    }
    public Slide getISlide() {
        return slide;
    }



}
