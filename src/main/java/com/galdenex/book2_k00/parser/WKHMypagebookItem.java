/*
 * Holds one my-page book record: ID, name, purchase and download state, preview, index, version,
 * date and coupon and store flags. Each setter writes exactly one field. Getters exist only for
 * bookID, bootName and download.
 */
package com.galdenex.book2_k00.parser;

public class WKHMypagebookItem
{
	public String bookID;
	public String bootName;
	public String purchase;
	/**
	 * This is the only numeric field; every other value, flags included, is kept as a string.
	 */
	public int download;
	public String previewDownload;
	public String bookIndex;
	public String version;
	public String date;
	public String couponFlag;
	public String couponType;
	public String appStoreFlag;

	/**
	 * Every String field stays null and download stays 0 until the setters run.
	 */
	public WKHMypagebookItem()
	{
		this.bookID = bookID;
	}
	
	public void setbookID(String bid)
	{
		this.bookID = bid;
	}
	
	public void setbootName(String bname)
	{
		this.bootName = bname;
	}	
	
	public void setpurchase(String purchase)
	{
		this.purchase = purchase;
	}
	
	public void setdownload(int download)
	{
		this.download = download;
	}

	public void setpreviewDownload(String previewDownload)
	{
		this.previewDownload = previewDownload;
	}
	
	public void setbookIndex(String bookIndex)
	{
		this.bookIndex = bookIndex;
	}
	
	public void setversion(String version)
	{
		this.version = version;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public void setCouponFlag(String couponFlag)
	{
		this.couponFlag = couponFlag;
	}
	
	public void setAppStoreFlag(String appStoreFlag)
	{
		this.appStoreFlag = appStoreFlag;
	}	

	public void setCouponType(String couponType)
	{
		this.couponType = couponType;
	}

	public String getbookID()
	{
		return this.bookID;
	}
	
	public String getbootName()
	{
		return this.bootName;
	}	
	
	public int getdownload()
	{
		return this.download;
	}
	
}
