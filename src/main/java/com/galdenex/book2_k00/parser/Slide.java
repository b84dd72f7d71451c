/*
 * Keeps a slide list that starts empty and is replaced, not merged, by SlideParser's result on
 * each load.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

import org.json.JSONObject;

public class Slide {

	public	ArrayList<SlideInfo> slidelist;

	public Slide() {
		slidelist = new ArrayList<SlideInfo>();
	}

	public void loadSlide_List(JSONObject data) {
		SlideParser parser = new SlideParser(data);
		slidelist = parser.slidelist;
	}
	
	
}
