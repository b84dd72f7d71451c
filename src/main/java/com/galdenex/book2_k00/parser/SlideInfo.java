/*
 * Holds one slide's page number, image paths, title and location, as filled in by SlideParser.
 */
package com.galdenex.book2_k00.parser;

import org.json.JSONObject;

public class SlideInfo {
	public int page;
	public String image;
	public String thumbImage;
	public String title;
	public String location;
	public void loadItem_items_List(JSONObject data) {
		
	}
}
