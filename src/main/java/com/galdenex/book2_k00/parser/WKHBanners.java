/*
 * Holds a list of banners and the index of the current one. WKHBanner and WKHINAPP are inner,
 * non-static classes, so they must be created through a WKHBanners instance. Each constructor
 * starts its lists empty, and each banner gets its own WKHINAPP.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

public class WKHBanners {

	public WKHBanners() {
		items = new ArrayList<WKHBanners.WKHBanner>();
	}

	public class WKHBanner {

		public WKHBanner() {
			bookList = new ArrayList<String>();
			inapp = new WKHINAPP();
		}

		public String title;
		public String itemType;
		public ArrayList<String> bookList;
		public WKHINAPP inapp;
	}

	public class WKHINAPP {
		public WKHINAPP() {
			bookList = new ArrayList<String>();
		}

		public String itemID;
		public String title;
		public String image;
		public String price;
		public String itemType;
		public String appLink;
		public String isDisplay;
		public ArrayList<String> bookList;
	}

	public ArrayList<WKHBanner> items;
	public int index;	//현재 배너번호
}
