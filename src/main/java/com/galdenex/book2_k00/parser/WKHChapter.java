/*
 * Holds a chapter's ID, title and page index.
 */
package com.galdenex.book2_k00.parser;

public class WKHChapter
{
	public String chapterID;
	public int pageIndex;
	public String title;
}
