/*
 * Holds the book list, banners, notice and app ID taken from WKHBooksParser, plus one book loaded
 * by WKHBookParser. bookList starts empty, and the other fields stay null until they are loaded.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

import org.json.JSONObject;

public class WKHBooks{

	public WKHBooks(){
		bookList = new ArrayList<WKHListBook>();
	}
	
	public void loadBookList(JSONObject data){
		
		WKHBooksParser parser = new WKHBooksParser(data);
		
		this.banners = parser.banners;
		this.bookList = parser.books;
		this.notice = parser.notices;
		this.appID = parser.appID;
	}
	
	/**
	 * A fresh parser on each call gives a new WKHBook every time, instead of appending to the
	 * previous book.
	 */
	public void loadBook(String bookID){
		WKHBookParser parser = new WKHBookParser();
		
		parser.loadJSONFromBook(bookID);
		this.book = parser.getBook();		
	}
	
	
	public WKHBanners banners;	//배너 정보
	public ArrayList<WKHListBook> bookList;	//책 목록	
	
	public WKHBook book;
	public WKHnotice notice;
	public String appID;
	
}
