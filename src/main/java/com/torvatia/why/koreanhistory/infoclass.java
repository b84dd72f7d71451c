/*
 * Pairs a book id with a display name for the tab list adapters.
 */
package com.torvatia.why.koreanhistory;

public class infoclass {
	
	public String id = null;
	public String name = null;
	
	public infoclass() {}
	public infoclass(String BOOK_ID,String BOOK_NAME) {
		this.id = BOOK_ID;
		this.name = BOOK_NAME;
	}

}
