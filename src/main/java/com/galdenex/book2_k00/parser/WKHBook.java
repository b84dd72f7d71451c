/*
 * Holds one parsed book: its metadata, its chapters and pages in JSON order, a preview flag and a
 * start page. The lists start empty so a parser can append to them.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

public class WKHBook {

	public WKHBook() {
		chapters = new ArrayList<WKHChapter>();
		pages = new ArrayList<WKHPage>();
		itemInfo = new ArrayList<ItemType>();
	}

	public String bookID;
	public String title;
	public String publishDate;
	public String version;

	public ArrayList<WKHChapter> chapters;
	public ArrayList<WKHPage> pages;
	
	public Boolean preview;
	public int startPage;

	public ArrayList<ItemType> itemInfo;
}
