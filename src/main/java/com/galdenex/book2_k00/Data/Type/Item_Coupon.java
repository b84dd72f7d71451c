/*
 * Plain holder for one coupon entry: an index, a book index and name, two color strings and a
 * check flag, all reset by the constructor.
 */
package com.galdenex.book2_k00.Data.Type;

public class Item_Coupon {			// coupon
	public int Index = 0;
	public String bookIndex = "";
	public String bookName  = "";
	public String color1 = "";
	public String color2 = "";
	public boolean checkFlag = false;
	
	public Item_Coupon(){
		Index = 0;
		bookName  = "";
		bookIndex = "";
		color1 = "";
		color2 = "";
		checkFlag = false;
	}
}
