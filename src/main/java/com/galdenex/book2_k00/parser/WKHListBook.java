/*
 * Holds one catalog entry as WKHBooksParser fills it; the store product ID and store price sit in
 * the inner inapp object.
 */
package com.galdenex.book2_k00.parser;

public class WKHListBook
{
	public int no; // 순번
	public String bookID;
	public String title; // 책 이름
	public Number price;
	public String thumbnailURL;
	public String grayThumbnailURL;
	public String description; // 설명
	public String version;
	public String detailThumbURL;
	public String downloadURL;
	public String previewDownloadURL;
	public WHKINAPP inapp=new WHKINAPP();
	public int dummy;
	
	public class WHKINAPP
	{
		public String pid;
		public String price;
	}
	
	/**
	 * Resets fields to empty strings and zero and sets dummy to -1; inapp becomes null, so reading
	 * inapp.pid afterward throws.
	 */
	public void book_Init()
	{
		no=0;
		bookID="";
		title="";
		price=0;
		thumbnailURL="";
		grayThumbnailURL="";
		description="";
		version="";
		detailThumbURL="";
		downloadURL="";
		previewDownloadURL="";
		inapp=null;
		dummy=-1;
	}
	
	
}
