/*
 * Plain holder for coupon details kept entirely as strings. Every field starts empty, and the
 * constructor resets all of them except msg.
 */
package com.galdenex.book2_k00.Data.Type;

public class Item_CouponInfo{
	
	public String level = "";
	public String req_package_id = "";
	public String expiredate = "";
	public String period_reg = "";
	public String use_date = "";
	public String use_stat = "";
	public String diffday = "";
	public String msg = "";
	
	public Item_CouponInfo(){
		level = "";
		req_package_id = "";
		expiredate = "";
		period_reg = "";
		use_date = "";
		use_stat = "";
		diffday = "";
	}
}
