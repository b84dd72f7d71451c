/*
 * Turns the catalog JSON into an app ID, in-app banner items, a book list and an optional notice,
 * all inside the constructor. setup.m_Inapp picks which store sub-object each section reads: keys
 * "tStore", "samsung" and "google" for 1, 2 and 3. Any other value leaves every store-specific
 * field null. Sections run in a fixed order: appID, InAppItems, books, then notice. A
 * JSONException anywhere stops parsing at that point and is only printed, so sections already read
 * stay filled and later ones stay empty.
 */
package com.galdenex.book2_k00.parser;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.setup.setup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WKHBooksParser
{
	/**
	 * Results are read through package access after the constructor returns; the list keeps JSON
	 * order.
	 */
	ArrayList<WKHListBook> books=new ArrayList<>();
	WKHBanners banners=new WKHBanners();
	WKHnotice notices=new WKHnotice();
	/**
	 * Null when m_Inapp is not 1 to 3, or when store 2's key is absent or null.
	 */
	String appID;
	
	
	public WKHBooksParser(JSONObject jsonData)
	{
		try {
			//id, 결재정보
			JSONObject appIDObj = jsonData.getJSONObject("appID");

			switch (setup.m_Inapp) {
				case 1:
					this.appID = appIDObj.getString("tStore");
					break;
					
				case 2:
					// Only the second store tolerates a missing or null key; for stores 1 and 3 a
					// missing key throws, which ends all parsing.
					if (!appIDObj.isNull("samsung"))
						this.appID = appIDObj.getString("samsung");
					break;
					
				case 3:
					this.appID = appIDObj.getString("google");
					break;
			}
			
			
			//in app items
			JSONObject itemObj = jsonData.getJSONObject("InAppItems");
			// InAppItems and its index are required; if either is missing, no banner, book or
			// notice is read.
			banners.index = itemObj.getInt("index");
			JSONArray itemArray = itemObj.getJSONArray("items");
			 for(int i = 0;i <itemArray.length();i++)
			 {
				 // WKHBanner is an inner class, so it must be created through the banners
				 // instance.
				 WKHBanners.WKHBanner ibanner = banners.new WKHBanner();
				 JSONObject obj = itemArray.getJSONObject(i);
				 ibanner.itemType = obj.getString("itemType");
				 if(!obj.isNull("title"))
				 	 ibanner.title = obj.getString("title");
				 
				 // bookList is required on every item, even when it holds no IDs.
				 JSONArray blist = obj.getJSONArray("bookList");
				 
				 for(int j=0;j<blist.length();j++)
				 {
					 String dstr = blist.getString(j);
					 ibanner.bookList.add(dstr);
				 }
				 
				 // Stores 1 and 3 require their sub-object here and throw without it; store 2
				 // silently skips a missing one.
				 JSONObject androidInfo  = obj.getJSONObject("androidInfo");
				 switch (setup.m_Inapp) {
					case 1:
						JSONObject  stinfo =  androidInfo.getJSONObject("tStore");
						if (!stinfo.isNull("itemID"))
							ibanner.inapp.itemID = stinfo.getString("itemID");
						ibanner.inapp.isDisplay = stinfo.getString("isDisplay");
						// image is read only when isDisplay is exactly the string "true"; any
						// other text leaves image null, and the JSON may then omit image.
						if ("true".equals(ibanner.inapp.isDisplay))
							ibanner.inapp.image = stinfo.getString("image");
						if (!stinfo.isNull("bookList")) {
							JSONArray jarray = stinfo.getJSONArray("bookList");
							if (jarray.length() > 0) {
								for (int t = 0; t < jarray.length(); t++) {

									String m = jarray.getString(t);
									ibanner.inapp.bookList.add(m);
								}
							}
						}
						if (!stinfo.isNull("price"))
							ibanner.inapp.price = stinfo.getString("price");
						if (!stinfo.isNull("title"))
							ibanner.inapp.title = stinfo.getString("title");
						break;
					case 2:
						if (!androidInfo.isNull("samsung")) {
							JSONObject sinfo = androidInfo.getJSONObject("samsung");
							if (!sinfo.isNull("itemID"))
								ibanner.inapp.itemID = sinfo.getString("itemID");
							ibanner.inapp.isDisplay = sinfo.getString("isDisplay");
							if ("true".equals(ibanner.inapp.isDisplay))
								ibanner.inapp.image = sinfo.getString("image");
							if (!sinfo.isNull("bookList")) {
								JSONArray jarray = sinfo.getJSONArray("bookList");
								for (int t = 0; t < jarray.length(); t++) {

										String m = jarray.getString(t);
										ibanner.inapp.bookList.add(m);
								}
							}
							if (!sinfo.isNull("price"))
								ibanner.inapp.price = sinfo.getString("price");
							if (!sinfo.isNull("title"))
								ibanner.inapp.title = sinfo.getString("title");
						}
						break;
					case 3:
						JSONObject ginfo = androidInfo.getJSONObject("google");
						if(!ginfo.isNull("itemID"))
							ibanner.inapp.itemID = ginfo.getString("itemID");
						ibanner.inapp.isDisplay = ginfo.getString("isDisplay");
						if ("true".equals(ibanner.inapp.isDisplay))
							ibanner.inapp.image = ginfo.getString("image");
						if(!ginfo.isNull("bookList"))
						{
							JSONArray jarray = ginfo.getJSONArray("bookList");
							for (int t = 0; t < jarray.length(); t++)
							{
								String m =jarray.getString(t);
								ibanner.inapp.bookList.add(m);
							}
						}
						if(!ginfo.isNull("price"))
							ibanner.inapp.price = ginfo.getString("price");
						if(!ginfo.isNull("title"))
							ibanner.inapp.title = ginfo.getString("title");
						// appLink is read only for the third store; the other branches never set
						// it.
						if(!ginfo.isNull("appLink"))
							ibanner.inapp.appLink = ginfo.getString("appLink");
						break;
				 }
				
				 // The banner is added only after its store block parses, so a failure partway
				 // through an item drops that item entirely.
				 banners.items.add(ibanner);
			 }
			
			//books
			JSONArray bookArray = jsonData.getJSONArray("books");
		    for(int i = 0;i <bookArray.length();i++)
		    {
		    	JSONObject obj = bookArray.getJSONObject(i);
		    	
		    	WKHListBook dbook = new WKHListBook();
		    	// A missing or null number falls back to the 1-based position: the third entry (i
		    	// = 2) gets no 3.
		    	if(!obj.isNull("number"))
			    	dbook.no = obj.getInt("number");
		    	else
		    		dbook.no = i+1;
		    	
		    	dbook.bookID = obj.getString("bookID");
		    	dbook.title = obj.getString("title");
		    	// The double is boxed into the Number field.
		    	dbook.price = obj.getDouble("price");

				// Full-resolution URLs are kept when RETINA_VERSION is set or the screen is taller
				// than 1232 pixels; otherwise the three image URLs are reduced below.
				if (setup.RETINA_VERSION)
				{
					dbook.grayThumbnailURL = obj.getString("grayThumbnailURL");
					dbook.thumbnailURL = obj.getString("thumbnailURL");
					dbook.description = obj.getString("description");
					dbook.detailThumbURL = obj.getString("detailThumbURL");
				}else
				{
					// 1232 초과이면 고해상도 URL을 가져온다.
					if (DM.m_nDeviceHeight>1232)
					{
						dbook.grayThumbnailURL = obj.getString("grayThumbnailURL");
						dbook.thumbnailURL = obj.getString("thumbnailURL");
						dbook.description = obj.getString("description");
						dbook.detailThumbURL = obj.getString("detailThumbURL");
					}else
					{
						String s = obj.getString("grayThumbnailURL");
						dbook.grayThumbnailURL = s.replace("@2x", "");
						s = obj.getString("thumbnailURL");
						dbook.thumbnailURL = s.replace("@2x", "");
						dbook.description = obj.getString("description");
						s = obj.getString("detailThumbURL");
						dbook.detailThumbURL = s.replace("@2x", "");
					}
				}
				
		    	dbook.version = obj.getString("version");
		    	dbook.downloadURL = obj.getString("downloadURL");
		    	dbook.previewDownloadURL = obj.getString("previewDownloadURL");
		    	
		    	JSONObject aInfo = obj.getJSONObject("androidInfo");
		    	// A missing store key here leaves inapp.pid and inapp.price null instead of
		    	// throwing, but once the store object exists both pID and price are required.
		    	switch (setup.m_Inapp)
		    	{
		    	case 1:
		    		if(!aInfo.isNull("tStore"))
		    		{
		    			JSONObject tstore = aInfo.getJSONObject("tStore");
		    			dbook.inapp.pid = tstore.getString("pID");
		    			dbook.inapp.price = tstore.getString("price");
		    		}
		    		break;
		    	case 2:
		    		if(!aInfo.isNull("samsung"))
		    		{
		    			JSONObject sMsgObj = aInfo.getJSONObject("samsung");
		    			dbook.inapp.pid = sMsgObj.getString("pID");
		    			dbook.inapp.price = sMsgObj.getString("price");
		    		}
		    		break;
		    	case 3:
		    		if(!aInfo.isNull("google"))
		    		{
		    			JSONObject gObj = aInfo.getJSONObject("google");
		    			dbook.inapp.pid = gObj.getString("pID");
		    			dbook.inapp.price = gObj.getString("price");
		    		}
		    		break;
		    	}
		    	books.add(dbook);
		    }
		    
		    //notice
			
			if(!jsonData.isNull("notice"))
			{
				// The notice object is optional as a whole, but once present these five keys are
				// required; contentLink and the store PID are optional.
				JSONObject noticeObj = jsonData.getJSONObject("notice");
				notices.noticeID = noticeObj.getString("noticeID");
				notices.openType = noticeObj.getInt("openType");
				notices.imageURL = noticeObj.getString("imageURL");
				notices.imageWidth = noticeObj.getInt("imageWidth");
				notices.imageHeight = noticeObj.getInt("imageHeight");
				
				if(!noticeObj.isNull("contentLink"))
					notices.contentLink = noticeObj.getString("contentLink");

				// Each store reads its own PID key; a missing key leaves inappPid null.
				switch (setup.m_Inapp) {
					case 1:
						if (!noticeObj.isNull("tStorePID"))
							notices.inappPid = noticeObj.getString("tStorePID");
						break;

					case 2:
						if (!noticeObj.isNull("samsungPID"))
							notices.inappPid = noticeObj.getString("samsungPID");
						break;

					case 3:
						if (!noticeObj.isNull("googlePID"))
							notices.inappPid = noticeObj.getString("googlePID");
						break;


				}
			}
			
		} catch (JSONException e) {
			// The failure is only printed; the caller gets a partly filled parser with no other
			// sign of it.
			e.printStackTrace();
		}
	}
}
