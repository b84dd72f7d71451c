/*
 * Holds one my-page book item; loadMypage constructs a parser without keeping it.
 */
package com.galdenex.book2_k00.parser;

public class WKHMypage
{
	public WKHMypagebookItem mypagebook;
	
	public void loadMypage()
	{
		new WKHMypageParser();
	}
	
}
