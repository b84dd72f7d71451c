/*
 * Holds the notice data that WKHBooksParser reads from its optional notice object.
 */
package com.galdenex.book2_k00.parser;

public class WKHnotice
{
	public String noticeID;
	public int openType;
	public String imageURL;
	public int imageWidth;
	public int imageHeight;
	public String contentLink;
	public String inappPid;
	
}
