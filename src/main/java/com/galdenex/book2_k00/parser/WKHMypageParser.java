/*
 * Holds my-page book items; only the no-argument constructor creates the list, and the JSON
 * constructor leaves it null.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

import org.json.JSONObject;

public class WKHMypageParser
{
	ArrayList<WKHMypagebookItem> mypagebooks;
	
	public WKHMypageParser()
	{
		mypagebooks = new ArrayList<WKHMypagebookItem>();
	}
	
	public WKHMypageParser(JSONObject jsonData)
	{
		try
		{
			new WKHMypagebookItem();
		}catch(Exception ex){}

	}
	
	public void loadSQLFromBook()
	{
	}	
	
}
