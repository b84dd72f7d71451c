/*
 * Reads the slide array of a JSON object into SlideInfo entries, kept in array order.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideParser {

	public ArrayList<SlideInfo> slidelist;

	public SlideParser() {
	}

	public SlideParser(JSONObject data) {

		slidelist = new ArrayList<SlideInfo>();

		try {
			// A null object gives an empty list, while the empty constructor leaves slidelist null
			// instead.
			if (data != null) {
				JSONArray list = data.getJSONArray("slide");

				for (int i = 0; i < list.length(); i++) {

					SlideInfo info = new SlideInfo();

					JSONObject listitem = list.getJSONObject(i);

					// All five keys are required for each slide. If one is missing the loop ends,
					// and the slides added before it stay in the list.
					info.image = listitem.getString("image");
					info.thumbImage = listitem.getString("thumbImage");
					info.title = listitem.getString("title");
					info.location = listitem.getString("location");
					info.page = listitem.getInt("page");
					slidelist.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
