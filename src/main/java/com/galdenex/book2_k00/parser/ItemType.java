/*
 * Holds item and person lists, which start empty and are replaced by ItemParser's output on each
 * load. The person load uses the empty constructor and then PersonParser.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemType {
	public ArrayList<ItemInfo> items;
	public ArrayList<ItemInfo> person;

	public ItemType() {
		items = new ArrayList<ItemInfo>();
		person = new ArrayList<ItemInfo>();
	}

	public void loadItem_items_List(JSONObject data) {

		ItemParser parser = new ItemParser(data);
		items = parser.items;
	}
	
	public void loadpersonList(JSONObject data) {

		ItemParser parser = new ItemParser();
		parser.PersonParser(data);
		person = parser.persons;
	}
	
	
}
