/*
 * Turns the items array of a JSON object into ItemInfo lists. The data constructor fills items,
 * while PersonParser, called on an existing instance, fills persons and also reads detailImage
 * when it is present.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemParser {
	public ArrayList<ItemInfo> items;
	public ArrayList<ItemInfo> persons;

	public ItemParser() {
	}
	
	/**
	 * persons stays null on this path. A JSONException stops the loop and only prints the trace,
	 * so items keeps the entries parsed before the bad one.
	 */
	public ItemParser(JSONObject data) {

		items = new ArrayList<ItemInfo>();

		try {
			JSONArray list = data.getJSONArray("items");

			for (int i = 0; i < list.length(); i++) {

				ItemInfo info = new ItemInfo();
				JSONObject listitem = list.getJSONObject(i);
				info.itemID = listitem.getString("itemID");
				info.itemName = listitem.getString("itemName");
				info.itemImage = listitem.getString("itemImage");

				items.add(info);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void PersonParser(JSONObject data) {

		persons = new ArrayList<ItemInfo>();

		try {
			JSONArray list = data.getJSONArray("items");

			for (int i = 0; i < list.length(); i++) {

				ItemInfo info = new ItemInfo();
				JSONObject listitem = list.getJSONObject(i);
				info.itemID = listitem.getString("itemID");
				info.itemName = listitem.getString("itemName");
				info.itemImage = listitem.getString("itemImage");
				// detailImage is optional: a missing key or a JSON null leaves the field null,
				// while the other three keys are required.
				if(!listitem.isNull("detailImage")){
					info.detailImage = listitem.getString("detailImage");
				}
				persons.add(info);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
