package com.galdenex.book2_k00.parser;

/**
 * 아이템 정보
 */
public class ItemInfo {
	public String itemID;		// 아이템 아이디
	public String itemName;		// 아이템 이름
	public String itemImage;	// 아이템 이미지
	/**
	 * Set only by PersonParser, and stays null when the key is missing or JSON null.
	 */
	public String detailImage;
}
