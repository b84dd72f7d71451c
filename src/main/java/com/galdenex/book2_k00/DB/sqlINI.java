/*
 * Keeps each book's state for a reader app in a local SQLite database. BOOKS holds ownership,
 * download status and coupon or store flags, and four side tables keyed by BOOK_ID hold bookmarks
 * and reading progress, collected items, unlocked map sections and saved quiz answers. All methods
 * share the one writable connection that the constructor opens. Each statement is built by string
 * concatenation, and text values go through esc. Many writes delete the matching key and then
 * insert it again, so those tables keep one row per key. The DOWNLOAD column (1 downloaded, 3
 * disabled) and the length of PURCHASE together decide the status that getINI_Download reports.
 */
package com.galdenex.book2_k00.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdenex.book2_k00.Util.DateTimeUtil;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.page.bookmarkclass;
import com.galdenex.book2_k00.parser.WKHMypagebookItem;
import com.torvatia.why.koreanhistory.infoclass;

import java.util.ArrayList;
import java.util.List;

/**
 * INI를 SqlLite 를 통하여 작업 
 *
 */
public class sqlINI {
	/**
	 * Log tag used by the error logging in getINI_Download, getINI_PURCHASE and
	 * getINI_DownLoadVersion.
	 */
	private static final String TAG = "sqlINI";
	
	/**
	 * File name that SQLiteOpenHelper opens or creates in the app's private database directory.
	 */
	private static final String DB_NAME = "INIFile.db";
	/**
	 * The single connection every method uses. It stays null if the constructor fails, and the
	 * methods that run inside try blocks then fall back to their default return values.
	 */
	private SQLiteDatabase db;
	private DBHelper dbHelper;
	
	/**
	 * Only Search_AllDB uses this constant. Every other query names its table directly in the SQL
	 * text.
	 */
	private static final String DB_TABLE = "BOOKS";
	/**
	 * Raising this number makes onUpgrade run on the next open. That drops all five tables and
	 * recreates them empty, so every stored book, bookmark, item, map flag and answer is lost.
	 */
	private static final int DB_VERSION = 5;
	
	/** SQL 문자열 리터럴에 넣을 값의 작은따옴표를 이스케이프 **/
	private static String esc(Object value){
		// Doubles each single quote so the value can sit inside a '...' literal, e.g. O'Neil
		// becomes 'O''Neil'. String.valueOf turns a null argument into the four-character text
		// null, so null is stored as text, never as SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Creates the schema the first time the file is opened and rebuilds it when DB_VERSION rises.
	 * Only the sqlINI constructor uses it.
	 */
	private static class DBHelper extends SQLiteOpenHelper { 
		
		public DBHelper(Context context){ 
			// No cursor factory is passed. The helper compares DB_VERSION with the version stored
			// in the file to choose between onCreate, onUpgrade or neither.
			super(context, DB_NAME, null, DB_VERSION); 
		} 

		/** 최초 테이블 생성 **/
		@Override 
		public void onCreate(SQLiteDatabase db){
			
			//사용자가 구매한 책 정보 관련 테이블
			db.execSQL("CREATE TABLE IF NOT EXISTS BOOKS ( "
					+ "BOOK_ID\tTEXT , "
					+ "BOOK_NAME\tTEXT, "
					+ "PURCHASE\tTEXT, "
					+ "DOWNLOAD\t\t\tINTEGER , "
					+ "PREVIEW_DOWNLOAD\t\t\tINTEGER , "
					+ "BOOK_SHELF_INDEX\tINTEGER, "
					+ "VERSION\tTEXT, "
					+ "DATE\tTEXT, "
					+ "COUPON\tINTEGER, "
					+ "APPSTORE\tINTEGER, "
					+ "COUPONTYPE\tTEXT);");
			
			//북마크 관련 테이블 (책갈피 / 책 진행도)
			db.execSQL("CREATE TABLE IF NOT EXISTS BOOKMARKS ( "
					+ "BOOK_ID\tTEXT , "
					+ "TYPE\t\tTEXT, "
					+ "PAGE\t\tINTEGER);");

			//아이템 습득 관련 테이블
			db.execSQL("CREATE TABLE IF NOT EXISTS ITEMS ( "
					+ "BOOK_ID\tTEXT, "
					+ "ITEM_ID\tTEXT, "
					+ "ITEM_NAME\t\tTEXT, "
					+ "TYPE\t\tINTEGER);");
			
			//문단(TOC) 잠금/잠금해제 관련 테이블
			db.execSQL("CREATE TABLE IF NOT EXISTS MAPS ( "
					+ "BOOK_ID\tTEXT, "
					+ "MODAL_ID\tTEXT, "
					+ "BLIND\t\tTEXT);");
			

			//문제 풀이결과 저장 관련 테이블
			db.execSQL("CREATE TABLE IF NOT EXISTS QUESTIONS ( "
					+ "BOOK_ID\tTEXT , "
					+ "MODAL_ID\tTEXT, "
					+ "ANSWER\tTEXT);");
			
		} 
		
		/** 스키마 변경시 업그레이드 **/
		@Override 
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
			/** 스키마가 변경될경우 테이블을 다시 생성 **/ 
			db.execSQL("DROP TABLE IF EXISTS BOOKS");
			db.execSQL("DROP TABLE IF EXISTS BOOKMARKS");
			db.execSQL("DROP TABLE IF EXISTS ITEMS");
			db.execSQL("DROP TABLE IF EXISTS MAPS");
			db.execSQL("DROP TABLE IF EXISTS QUESTIONS");
			// Recreates all five tables right after the drops. Because onCreate uses IF NOT
			// EXISTS, calling it on an existing schema changes nothing.
			onCreate(db);
		} 
	} 
	
	/** sqlINI 생성자 **/
	public sqlINI(){ 
		try{ 
			// DM.m_MenuActivity must already be set when any sqlINI is built. Using the
			// application context keeps the helper from holding a reference to the activity.
			dbHelper = new DBHelper(DM.m_MenuActivity.getApplicationContext()); 
			// Opens or creates the file and runs onCreate or onUpgrade as needed. Any exception
			// here is dropped, which leaves db null.
			db = dbHelper.getWritableDatabase(); 
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * Releases the helper and the connection. The db field keeps its reference, so calls made
	 * after this act on a closed connection and fall into their catch blocks.
	 */
	public void close(){ 
		if(dbHelper != null){
			dbHelper.close();
		} 
		
		if(db != null){
			db.close(); 
		} 
	} 
	
	/** sqlINI 트랜잭션 시작 **/
	public void setLockingBeginTransaction(){ 
		// Must be paired with setLockingEndTransaction. Statements issued in between run as one
		// transaction, so a burst of the per-field UPDATEs below can commit together.
		db.setLockingEnabled(false); 
		db.beginTransaction();
	} 
	
	/** sqlINI 트랜잭션 종료 **/
	public void setLockingEndTransaction(){ 
		// Marks the transaction successful without checking anything, so all work done since the
		// begin call is committed. If no transaction was begun, the Android API throws
		// IllegalStateException here.
		db.setTransactionSuccessful(); 
		db.endTransaction();
		db.setLockingEnabled(true);
	}
	
	/**
	 * INI 다운로드 정보 등록
	 * 
	 * @param BOOK_ID			책 아이디(책이름)
	 * @param BOOK_NAME			책 이름(한글명)
	 * @param PURCHASE			구매정보
	 * @param DOWNLOAD			다운로드 상태
	 * @param PREVIEW_DOWNLOAD  미리보기 다운로드 상태
	 * @param VERSION			책 버전
	 */
	public void setINI_Download(String BOOK_ID, String BOOK_NAME, String PURCHASE, int DOWNLOAD, int PREVIEW_DOWNLOAD, String VERSION){
		// The existing row is read before the DELETE so that its DATE, COUPON, APPSTORE and
		// COUPONTYPE can be written back into the new row. Doing the DELETE first would lose those
		// values.
		WKHMypagebookItem selBookList			= getINI_bookInfo(BOOK_ID);	
		// Left null and appended without quotes, it becomes the SQL keyword null, which stores
		// NULL in BOOK_SHELF_INDEX.
		String _date			= null;
		
		try{ 
			/** 같은 아이디가 있을 경우 지우고 등록 **/
			db.execSQL("DELETE FROM BOOKS WHERE BOOK_ID = '" + esc(BOOK_ID) + "'");
			// The VALUES are positional and must follow the column order in onCreate. Adding a
			// column means changing this INSERT and the ones in setINI_PURCHASE,
			// setINI_initBookUpdate and setINI_Download_CouponFlag.
			String _sqlBOOKS    		= "INSERT INTO BOOKS VALUES (";				//	BOOKS 
			_sqlBOOKS = _sqlBOOKS + "'" + esc(BOOK_ID) + "', "; 						//	0 - BOOK_ID	    	BOOK_ID
			_sqlBOOKS = _sqlBOOKS + "'" + esc(BOOK_NAME) + "', ";  						//	1 - BOOK_NAME	    BOOK_NAME
			_sqlBOOKS = _sqlBOOKS + "'" + esc(PURCHASE) + "', ";   						//	2 - PURCHASE	    PURCHASE
			// The integer is quoted, but SQLite's INTEGER affinity stores '1' as the number 1.
			// That is what the DOWNLOAD = 1 filters in the list queries match.
			_sqlBOOKS = _sqlBOOKS + "'" + DOWNLOAD + "', ";   							//	3 - DOWNLOAD	    DOWNLOAD   
			_sqlBOOKS = _sqlBOOKS + "'" + PREVIEW_DOWNLOAD + "', ";   					//	4 - PREVIEW_DOWNLOAD
			_sqlBOOKS = _sqlBOOKS + _date + ", "; 										//	5 - BOOK_SHELF_INDEX
			_sqlBOOKS = _sqlBOOKS + "'" + esc(VERSION) + "', ";   						//	6 - VERSION
			_sqlBOOKS = _sqlBOOKS + "'" + esc(selBookList.date) + "', ";   				//	7 - DATE
			_sqlBOOKS = _sqlBOOKS + "'" + esc(selBookList.couponFlag) + "', ";   		//	8 - COUPON
			_sqlBOOKS = _sqlBOOKS + "'" + esc(selBookList.appStoreFlag) + "', ";   		//	9 - APPSTORE
			_sqlBOOKS = _sqlBOOKS + "'" + esc(selBookList.couponType) + "');";   		//	10 - COUPONTYPE
			db.execSQL(_sqlBOOKS);
			Cursor cursorBOOKS		= db.rawQuery("SELECT BOOK_ID, PURCHASE, DOWNLOAD, DATE, COUPON, APPSTORE, COUPONTYPE " +  
	        		"	FROM BOOKS"+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
			        "	LIMIT 1",null);
			String bookid_str = null;
			String pur_str = null;
			int download_str = 0;
			String date_str = null;
			int couponFlg = 0;
			int appFlg = 0;
			String couponType = null;
			if(cursorBOOKS.moveToFirst()){
				bookid_str = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("BOOK_ID"));
				pur_str = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("PURCHASE"));
				download_str = cursorBOOKS.getInt(cursorBOOKS.getColumnIndex("DOWNLOAD"));
				date_str = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("DATE"));
				couponFlg = cursorBOOKS.getInt(cursorBOOKS.getColumnIndex("COUPON"));
				appFlg = cursorBOOKS.getInt(cursorBOOKS.getColumnIndex("APPSTORE"));
				couponType = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("COUPONTYPE"));
			}
			cursorBOOKS.close();
						
		} catch(Exception ex){
			
		}

	}
	
	
	/**
	 * 다운로드 유무 검색
	 * 
	 * @param BOOK_ID	부트 아이디
	 * @return 0 : 미다운로드, 1 : 다운로드, 2 : 구매, 3 : 프리뷰 다운로드, 4 : 다운로드 비활성
	 */
	public int getINI_Download(String BOOK_ID){ 
		
		// Status returned when the book has no row or a step throws.
		int ret = 0;
		
		String purList = "";
		int download = 0;
		int pre_down = 0;
		
		try{
			Cursor cursor = db.rawQuery("SELECT BOOK_ID, PURCHASE, DOWNLOAD, PREVIEW_DOWNLOAD " +  
	        		"	FROM BOOKS"+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
			        "	LIMIT 1",null);			
			
			if(cursor.moveToFirst()){ 
				
				purList = cursor.getString(cursor.getColumnIndex("PURCHASE"));
				download = cursor.getInt(cursor.getColumnIndex("DOWNLOAD"));
				pre_down = cursor.getInt(cursor.getColumnIndex("PREVIEW_DOWNLOAD"));
			}
			cursor.close();	 
			
			// The order of the checks sets the precedence: downloaded beats disabled, disabled
			// beats purchased, and purchased beats preview. For example, DOWNLOAD 0 with a
			// six-character PURCHASE and PREVIEW_DOWNLOAD 1 gives 2, not 3.
			if(download == 1) {
				ret = 1;
			} else if (download == 3) {
				// DOWNLOAD 3 is written by setINI_BOOK_DISABLE_UPDATE and is reported to callers
				// as code 4.
				ret = 4;
			} else {
				// A purchase counts only when its text is longer than five characters. The empty
				// string and the four-character placeholder null written by the insert paths both
				// count as not bought.
				if(purList.length() > 5) {
					ret = 2;
				} else {
					if(pre_down == 1) {
						//프리뷰 처리
						ret = 3;
					} else {
						ret = 0;
					}
				}
			}
			
		}catch(Exception ex){
			Log.e(TAG, "[appdev] ", ex);
		}
		
		return ret;
	} 
	
	/**
	 * INI 구입정보 등록
	 * 
	 * @param NO				순번
	 * @param BOOK_ID			책 아이디(책이름)
	 * @param PURCHASE			구매정보
	 * @param DATE				구매 날짜
	 * @param COUPON_FLAG		쿠폰북 구매 플래그
	 * @param APPSTORE_FLAG		Appstore 구매 플래그 
	 * @param COUPONTYPE;		쿠폰 타입
	 */
	public void setINI_PURCHASE(int NO, String BOOK_ID, String PURCHASE, String DATE, int COUPON_FLAG, int APPSTORE_FLAG, String COUPONTYPE){
		// There are three outcomes. With no row, a new one is inserted. A row with DOWNLOAD 3 is
		// re-enabled and its purchase fields refreshed in one UPDATE. Any other row gets its
		// purchase fields refreshed and keeps its DOWNLOAD value.
		try{
			/** 같은 값이 있는지 검색 **/ 
			Cursor cursor = db.rawQuery("SELECT BOOK_ID, PURCHASE, DOWNLOAD, DATE, COUPON, APPSTORE, COUPONTYPE " +  
	        		"	FROM BOOKS"+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
			        "	LIMIT 1",null);
			
			String bookid_str = null;
			String pur_str = null;
			int download_str = -1;
			String date_str = null;
			int couponFlg = 0;
			int appFlg = 0;
			String couponType = null;
			
			if(cursor.moveToFirst()){
				bookid_str = cursor.getString(cursor.getColumnIndex("BOOK_ID"));
				pur_str = cursor.getString(cursor.getColumnIndex("PURCHASE"));
				download_str = cursor.getInt(cursor.getColumnIndex("DOWNLOAD"));
				date_str = cursor.getString(cursor.getColumnIndex("DATE"));
				couponFlg = cursor.getInt(cursor.getColumnIndex("COUPON"));
				appFlg = cursor.getInt(cursor.getColumnIndex("APPSTORE"));
				couponType = cursor.getString(cursor.getColumnIndex("COUPONTYPE"));
			}
			
			/** 같은 값이 없다면 **/
			if(bookid_str == null){
				/** BOOKS DB에 등록 **/
				String _sqlBOOKS    		= "INSERT INTO BOOKS VALUES (";				//	BOOKS 
				// In the new row, BOOK_NAME, DOWNLOAD, PREVIEW_DOWNLOAD and VERSION hold the
				// quoted text null, and only BOOK_SHELF_INDEX gets a real SQL NULL. Reading that
				// text with getInt yields 0, so the book counts as not downloaded.
				_sqlBOOKS = _sqlBOOKS + "'" + esc(BOOK_ID) + "', "; 					//	0 - BOOK_ID	    	BOOK_ID
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";  							//	1 - BOOK_NAME	    BOOK_NAME
				_sqlBOOKS = _sqlBOOKS + "'" + esc(PURCHASE) + "', ";   					//	2 - PURCHASE	    PURCHASE
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";   							//	3 - DOWNLOAD	    DOWNLOAD   
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";   							//	4 - PREVIEW_DOWNLOAD
				_sqlBOOKS = _sqlBOOKS + null + ", "; 									//	5 - BOOK_SHELF_INDEX
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";								//	6 - VERSION
				_sqlBOOKS = _sqlBOOKS + "'" + esc(DATE) + "', ";						//	7 - DATE
				_sqlBOOKS = _sqlBOOKS + "'" + COUPON_FLAG + "', ";						//	8 - COUPON
				_sqlBOOKS = _sqlBOOKS + "'" + APPSTORE_FLAG + "', ";					//	9 - APPSTORE
				_sqlBOOKS = _sqlBOOKS + "'" + esc(COUPONTYPE) + "');";   				//	10 - COUPONTYPE
				db.execSQL(_sqlBOOKS);
				/** PURCHASE 다운로드 한번했으면 업데이트니까 무조건 다운로드 표시 구매는 처리**/ 
			} else if(download_str == 3){
				// DOWNLOAD is set to 1 in the same statement as the purchase fields, so a disabled
				// book becomes downloaded again and leaves the disabled state.
				db.execSQL("UPDATE BOOKS"+
						"	SET PURCHASE = '"+esc(PURCHASE)+"'" +
						",DOWNLOAD = '1'" +
						",DATE = '"+esc(DATE)+"'" +
						",COUPON = '"+COUPON_FLAG+"'" +
						",APPSTORE = '"+APPSTORE_FLAG+"'" +
						",COUPONTYPE = '"+esc(COUPONTYPE)+"'" +
						" WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
			} else {
				// Each field is written by its own UPDATE. The five updates are atomic only if the
				// caller wraps them in setLockingBeginTransaction and setLockingEndTransaction.
				db.execSQL("UPDATE BOOKS"+
						"	SET PURCHASE = '"+esc(PURCHASE)+"'"+ 
				        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
						"	SET DATE = '"+esc(DATE)+"'" +
						"WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
						"	SET COUPON = '"+COUPON_FLAG+"'" +
						"WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
						"	SET APPSTORE = '"+APPSTORE_FLAG+"'" +
						"WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
						"	SET COUPONTYPE = '"+esc(COUPONTYPE)+"'" +
						"WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
			}
				
		} catch(Exception ex){
		}
	}
	
	/**
	 * 부트 업데이트 (업데이트 시 사용)
	 * @param BOOK_ID
	 */
	public void bookDownInit(String BOOK_ID){
		try{
			// Clearing both flags makes getINI_Download fall through to the purchase test, giving
			// 2 if PURCHASE is over five characters and 0 otherwise. Unlike delINI_BookALL type 1,
			// this leaves bookmarks, items, maps and answers in place.
			db.execSQL("UPDATE BOOKS"+
					"	SET  DOWNLOAD = '0' "  +
					"	,  PREVIEW_DOWNLOAD = '0' "  + 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * 부트 업데이트 (초기 부트 업데이트 시 사용)
	 * 
	 * @param NO				순번
	 * @param BOOK_ID			책 아이디(책이름)
	 * @param PURCHASE			구매정보
	 * @param DATE				구매 날짜
	 * @param COUPON_FLAG		쿠폰북 구매 플래그
	 * @param APPSTORE_FLAG		Appstore 구매 플래그 
	 * @param COUPONTYPE;		쿠폰 타입
	 */
	public void setINI_initBookUpdate(int NO, String BOOK_ID, String PURCHASE, String DATE, int COUPON_FLAG, int APPSTORE_FLAG, String COUPONTYPE){
		// Uses the same lookup-then-insert-or-update pattern as setINI_PURCHASE, with two
		// differences. DOWNLOAD is never changed, and a new row stores the placeholder null as
		// PURCHASE, so getINI_PURCHASE reports the book as unpurchased until a later call writes a
		// longer value.
		try{
			/** 같은 값이 있는지 검색 **/ 
			Cursor cursor = db.rawQuery("SELECT BOOK_ID, PURCHASE, DOWNLOAD, DATE, COUPON, APPSTORE, COUPONTYPE " +  
	        		"	FROM BOOKS"+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
			        "	LIMIT 1",null);
			
			String bookid_str = null;
			String pur_str = null;
			int download_str = 0;
			String date_str = null;
			int couponFlg = 0;
			int appFlg = 0;
			String couponType = null;
			
			if(cursor.moveToFirst()){
				bookid_str = cursor.getString(cursor.getColumnIndex("BOOK_ID"));
				pur_str = cursor.getString(cursor.getColumnIndex("PURCHASE"));
				download_str = cursor.getInt(cursor.getColumnIndex("DOWNLOAD"));
				date_str = cursor.getString(cursor.getColumnIndex("DATE"));
				couponFlg = cursor.getInt(cursor.getColumnIndex("COUPON"));
				appFlg = cursor.getInt(cursor.getColumnIndex("APPSTORE"));
				couponType = cursor.getString(cursor.getColumnIndex("COUPONTYPE"));
			}
			
			/** 같은 값이 없다면 **/
			if(bookid_str == null){
				/** BOOKS DB에 등록 **/
				String _sqlBOOKS    		= "INSERT INTO BOOKS VALUES (";				//	BOOKS 
				_sqlBOOKS = _sqlBOOKS + "'" + esc(BOOK_ID) + "', "; 					//	0 - BOOK_ID	    	BOOK_ID
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";  							//	1 - BOOK_NAME	    BOOK_NAME
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";   							//	2 - PURCHASE	    PURCHASE
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";   							//	3 - DOWNLOAD	    DOWNLOAD   
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";   							//	4 - PREVIEW_DOWNLOAD
				_sqlBOOKS = _sqlBOOKS + null + ", "; 									//	5 - BOOK_SHELF_INDEX
				_sqlBOOKS = _sqlBOOKS + "'" + null + "', ";								//	6 - VERSION
				_sqlBOOKS = _sqlBOOKS + "'" + esc(DATE) + "', ";						//	7 - DATE
				_sqlBOOKS = _sqlBOOKS + "'" + COUPON_FLAG + "', ";						//	8 - COUPON
				_sqlBOOKS = _sqlBOOKS + "'" + APPSTORE_FLAG + "', ";					//	9 - APPSTORE
				_sqlBOOKS = _sqlBOOKS + "'" + esc(COUPONTYPE) + "');";   				//	10 - COUPONTYPE
				db.execSQL(_sqlBOOKS);
			/** 아닐경우 PURCHASE 업데이트 **/ 
			} else {
				// An existing row gets all five fields updated whatever its DOWNLOAD state,
				// including a disabled row with DOWNLOAD 3.
				db.execSQL("UPDATE BOOKS"+
							"	SET PURCHASE = '"+esc(PURCHASE)+"'" +
					        "WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
							"	SET DATE = '"+esc(DATE)+"'" +
					        "WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
						"	SET COUPON = '"+COUPON_FLAG+"'" +
				        "WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
						"	SET APPSTORE = '"+APPSTORE_FLAG+"'" +
				        "WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("UPDATE BOOKS"+
						"	SET COUPONTYPE = '"+esc(COUPONTYPE)+"'" +
				        "WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				
				Cursor cursorBOOKS		= db.rawQuery("SELECT BOOK_ID, PURCHASE, DOWNLOAD, DATE, COUPON, APPSTORE, COUPONTYPE " +  
		        		"	FROM BOOKS"+ 
				        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
				        "	LIMIT 1",null);
				String bookid_str1 = null;
				String pur_str1 = null;
				int download_str1 = 0;
				String date_str1 = null;
				if(cursorBOOKS.moveToFirst()){
					bookid_str1 = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("BOOK_ID"));
					pur_str1 = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("PURCHASE"));
					download_str1 = cursorBOOKS.getInt(cursorBOOKS.getColumnIndex("DOWNLOAD"));
					date_str1 = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("DATE"));
					couponFlg = cursorBOOKS.getInt(cursorBOOKS.getColumnIndex("COUPON"));
					appFlg = cursorBOOKS.getInt(cursorBOOKS.getColumnIndex("APPSTORE"));
					couponType = cursorBOOKS.getString(cursorBOOKS.getColumnIndex("COUPONTYPE"));
				}
			}
				
		} catch(Exception ex){
			 
			Log.e("trycatch", "setINI_Download"+ex.toString());
		}
	}
	
 
	/**
	 * 부트 전체 정보 가지고 오기
	 * 
	 * @param BOOK_ID	부트 아이디
	 */
	public WKHMypagebookItem getINI_bookInfo(String BOOK_ID){ 
		
		// Returned even when no row matches. Its fields then keep whatever defaults
		// WKHMypagebookItem gives them, which setINI_Download and setINI_Download_CouponFlag then
		// read.
		WKHMypagebookItem ret = new WKHMypagebookItem();
		
		try{
			// SELECT * returns the columns in the order onCreate declares them, and the code below
			// reads them by position 0 to 10. Reordering the table's columns would silently shift
			// every field.
			Cursor cursor = db.rawQuery("SELECT * " +  
	        		"	FROM BOOKS"+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
			        "	LIMIT 1",null);
			
			if(cursor.moveToFirst()){ 
				// LIMIT 1 means this loop runs at most once.
				do{ 
					ret.setbookID(cursor.getString(0));
					ret.setbootName(cursor.getString(1));
					ret.setpurchase(cursor.getString(2));
					ret.setdownload(cursor.getInt(3));
					// PREVIEW_DOWNLOAD is read as a string, while DOWNLOAD is read as an int.
					ret.setpreviewDownload(cursor.getString(4));
					ret.setbookIndex(cursor.getString(5));
					ret.setversion(cursor.getString(6));
					ret.setDate(cursor.getString(7));
					ret.setCouponFlag(cursor.getString(8));
					ret.setAppStoreFlag(cursor.getString(9));
					ret.setCouponType(cursor.getString(10));
					
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();
			
		}catch(Exception ex){
			
		}
		
		return ret;
	} 
	
	/**
	 * 스토에서 구입한부트 검색
	 * 
	 * @param BOOK_ID	부트 아이디
	 * @return 0 : 미구입, 1 : 구입
	 */
	public boolean getINI_STORE_PURCHASE(String BOOK_ID){ 
		
		// Starts false, so a missing row or an error reports the book as not bought from the
		// store.
		boolean ret = false;
		Cursor cursor = null;
		String purList = "";
		
		try{
			// Only rows flagged APPSTORE 1 match. A book opened only by coupon returns false even
			// if its PURCHASE text is long.
			cursor = db.rawQuery("SELECT BOOK_ID, PURCHASE " +  
	        		"	FROM BOOKS"+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
			        "	AND APPSTORE = '1'"+
			        "	LIMIT 1",
			        null);
			
			if(cursor.moveToFirst()){ 
				
				purList = cursor.getString(cursor.getColumnIndex("PURCHASE"));
			}
			
			// Uses the same more-than-five-characters rule as getINI_Download. With no row,
			// purList stays "" and the result is false.
			if(purList.length() > 5) {
				ret = true;
			} else {
				ret = false;
			}

			
			
			cursor.close();
			
		}catch(Exception ex){
			
		}
		
		return ret;
	} 
	

	/**
	 * 부트 구매 검색
	 * 
	 * @param BOOK_ID	부트 아이디
	 * @return 0 : 미구입, 1 : 구입
	 */
	public boolean getINI_PURCHASE(String BOOK_ID){ 
		
		boolean ret = false;
		Cursor cursor = null;
		String purList = "";
		
		try{
			// Same test as getINI_STORE_PURCHASE but without the store filter, so a coupon
			// purchase also counts.
			cursor = db.rawQuery("SELECT BOOK_ID, PURCHASE " +  
					"	FROM BOOKS"+ 
					"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' " +
					"	LIMIT 1",
					null);
			if(cursor.moveToFirst()){ 
				
				purList = cursor.getString(cursor.getColumnIndex("PURCHASE"));
			}
			
			if(purList.length() > 5) {
				ret = true;
			} else {
				ret = false;
			}
			
			cursor.close();
			
		}catch(Exception ex){
			GLog.e(TAG, "[appdev] ", ex);
		}
		
		return ret;
	} 
	
	/**
	 * 부트의 다운로드 버전 정보를 가져온다.
	 * @param BOOK_ID				실제 다운 받은책
	 * @return 다운로드된 버전, 없으면 "0"
	 */
	public String getINI_DownLoadVersion(String BOOK_ID){
		
		// "0" is returned when the book is absent, when DOWNLOAD is anything other than 1
		// (including disabled 3), or when the query fails.
		String result = "0";
		Cursor cursor = null;
		
		try{
			cursor = db.rawQuery("SELECT BOOK_ID, VERSION " +  
	        		"	FROM BOOKS"+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
			        "	AND DOWNLOAD = '1'"+
			        "	LIMIT 1",null);
			if(cursor.moveToFirst()){ 
				result = cursor.getString(cursor.getColumnIndex("VERSION"));
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
			GLog.e(TAG, "[appdev] ", ex);
		}
		
		return result;
	}
	/** INI 다운로드 받은 책의 이름 리스트 검색 **/
	public ArrayList<infoclass> getINI_MyBookName(){ 
		
		ArrayList<infoclass> result = new ArrayList<infoclass>();
		
		try{
			// Takes every row with DOWNLOAD 1, sorted by BOOK_ID, whatever its purchase or coupon
			// state.
			Cursor cursor = db.rawQuery("SELECT BOOK_ID, BOOK_NAME " +  
	        		"	FROM BOOKS"+ 
			        " Where DOWNLOAD = 1 "+
			        " Order By BOOK_ID",null);
			
			String name = null;
			String id = null;
			
			if(cursor.moveToFirst()){ 
				do{ 
					id = cursor.getString(0);
					name = cursor.getString(1);
					result.add(new infoclass(id, name)); 
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
		}
		return result;
	} 
	
	
	/** INI 다운로드 받은 책의 리스트 검색 **/
	public List<WKHMypagebookItem> getINI_MyBookList(){ 
		
		List<WKHMypagebookItem> result = new ArrayList<WKHMypagebookItem>();

		try{
				// A book is listed only when it is downloaded and was opened by the store or by a
				// coupon. Book_deleteDB uses this list to tell whether a book is still among the
				// user's books.
				Cursor cursor = db.rawQuery("SELECT *" +  
						"	FROM BOOKS"+ 
						" Where DOWNLOAD = 1 "+
						" AND (APPSTORE = 1 OR COUPON = 1)" +
						" Order By BOOK_ID",null);
				
			
			WKHMypagebookItem item;
			
			if(cursor.moveToFirst()){ 
				do{ 
					item = new WKHMypagebookItem();
					// Only the first seven columns are copied, so date, coupon flag, store flag
					// and coupon type stay at the item's defaults in this list.
					item.setbookID(cursor.getString(0));
					item.setbootName(cursor.getString(1));
					item.setpurchase(cursor.getString(2));
					item.setdownload(cursor.getInt(3));
					item.setpreviewDownload(cursor.getString(4));
					item.setbookIndex(cursor.getString(5));
					item.setversion(cursor.getString(6));
					
					result.add(item); 
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
			
		}
		return result;
	} 
	/** 쿠폰으로 열린 책의 리스트 검색 **/
	public List<WKHMypagebookItem> getINI_CouponOpenBookList(){ 
		
		List<WKHMypagebookItem> result = new ArrayList<WKHMypagebookItem>();

		try{
			
			// Returns every coupon-flagged row whether or not it is downloaded, with all eleven
			// columns copied.
			Cursor cursor = db.rawQuery("SELECT *" +  
					"	FROM BOOKS"+ 
					" Where COUPON = 1"+
					" Order By BOOK_ID",null);
			
			
			WKHMypagebookItem item;
			
			if(cursor.moveToFirst()){ 
				do{ 
					item = new WKHMypagebookItem();
					
					item.setbookID(cursor.getString(0));
					item.setbootName(cursor.getString(1));
					item.setpurchase(cursor.getString(2));
					item.setdownload(cursor.getInt(3));
					item.setpreviewDownload(cursor.getString(4));
					item.setbookIndex(cursor.getString(5));
					item.setversion(cursor.getString(6));
					item.setDate(cursor.getString(7));
					item.setCouponFlag(cursor.getString(8));
					item.setAppStoreFlag(cursor.getString(9));
					item.setCouponType(cursor.getString(10));
					
					result.add(item); 
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
			
		}
		return result;
	} 
	
	/** 앱스토어로 열린 책의 리스트 검색 **/
	public List<WKHMypagebookItem> getINI_AppStoreOpenBookList(){ 
		
		List<WKHMypagebookItem> result = new ArrayList<WKHMypagebookItem>();

		try{
			
			// Returns every store-flagged row whether or not it is downloaded, with all eleven
			// columns copied.
			Cursor cursor = db.rawQuery("SELECT *" +  
					"	FROM BOOKS"+ 
					" Where APPSTORE = 1"+
					" Order By BOOK_ID",null);
			
			
			WKHMypagebookItem item;
			
			if(cursor.moveToFirst()){ 
				do{ 
					item = new WKHMypagebookItem();
					
					item.setbookID(cursor.getString(0));
					item.setbootName(cursor.getString(1));
					item.setpurchase(cursor.getString(2));
					item.setdownload(cursor.getInt(3));
					item.setpreviewDownload(cursor.getString(4));
					item.setbookIndex(cursor.getString(5));
					item.setversion(cursor.getString(6));
					item.setDate(cursor.getString(7));
					item.setCouponFlag(cursor.getString(8));
					item.setAppStoreFlag(cursor.getString(9));
					item.setCouponType(cursor.getString(10));
					
					result.add(item); 
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
			
		}
		return result;
	}	
	
	/** INI 받은 책의 리스트 검색 **/
	public List<WKHMypagebookItem> getINI_TotalBookList(){ 
		
		List<WKHMypagebookItem> result = new ArrayList<WKHMypagebookItem>();

		try{
			// Returns every BOOKS row, including disabled and never-downloaded books.
			Cursor cursor = db.rawQuery("SELECT *" +  
					"	FROM BOOKS"+ 
					" Order By BOOK_ID",null);
			
			
			WKHMypagebookItem item;
			
			if(cursor.moveToFirst()){ 
				do{ 
					item = new WKHMypagebookItem();
					
					item.setbookID(cursor.getString(0));
					item.setbootName(cursor.getString(1));
					item.setpurchase(cursor.getString(2));
					item.setdownload(cursor.getInt(3));
					item.setpreviewDownload(cursor.getString(4));
					item.setbookIndex(cursor.getString(5));
					item.setversion(cursor.getString(6));
					item.setDate(cursor.getString(7));
					item.setCouponFlag(cursor.getString(8));
					item.setAppStoreFlag(cursor.getString(9));
					item.setCouponType(cursor.getString(10));
					
					result.add(item); 
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
			
		}
		return result;
	}

	/**
	 * 해당부트의 다운을 못하게 함.
	 * @param book_id
	 */
	public void setINI_BOOK_DISABLE_UPDATE(String book_id) {
		try {
			// DOWNLOAD 3 makes getINI_Download return 4 and drops the book from every DOWNLOAD = 1
			// list. Only the re-enable branch of setINI_PURCHASE sets it back to 1.
			db.execSQL("UPDATE BOOKS"+
					"	SET DOWNLOAD = '3' " +
			        "	WHERE BOOK_ID = '"+esc(book_id)+"'");
		} catch(Exception ex){
			
		}
	}

	/**
	 * Removes only the BOOKS row. The book's bookmarks, items, map flags and answers stay until
	 * delINI_BookALL clears them.
	 */
	public void setINI_BOOK_DISABLE_DEL(String book_id) {
		try {
			db.execSQL("DELETE FROM BOOKS WHERE BOOK_ID = '" + esc(book_id) + "'");
			
		} catch(Exception ex){
			
		}
		
	}


	/**
	 * 부트 전체 리스트 중에서 해당 쿠폰타입의 기간이 지난 킬리스트 검색
	 * 
	 * @param COUPONTYPE;		쿠폰 타입
	 * @param serverDate		서버 날짜
	 */
	public List<WKHMypagebookItem> getINI_BookType_KillList(String COUPONTYPE, String serverDate){ 
		
		List<WKHMypagebookItem> result = new ArrayList<WKHMypagebookItem>();

		try{
			// The SQL keeps only rows whose COUPONTYPE equals the argument exactly. The loop then
			// decides which of those count as expired.
			Cursor cursor = db.rawQuery("SELECT *" +  
					"	FROM BOOKS"+ 
					"	WHERE COUPONTYPE = '"+esc(COUPONTYPE)+"' "+
					" Order By BOOK_ID",null);
			
			
			WKHMypagebookItem item;
			
			if(cursor.moveToFirst()){ 
				do{ 
					// Column 7 is DATE. A row joins the result only when
					// DateTimeUtil.getEndDay_New(serverDate, DATE) returns zero or less, so the
					// meaning of the server date format is defined in that utility.
					int endDay = DateTimeUtil.getEndDay_New(serverDate, cursor.getString(7));
					// Column 10 is COUPONTYPE. The SQL has already required an exact match, so
					// this case-insensitive test passes for every returned row.
					if((endDay <= 0) && cursor.getString(10).equalsIgnoreCase(COUPONTYPE)){
						item = new WKHMypagebookItem();
						
						item.setbookID(cursor.getString(0));
						item.setbootName(cursor.getString(1));
						item.setpurchase(cursor.getString(2));
						item.setdownload(cursor.getInt(3));
						item.setpreviewDownload(cursor.getString(4));
						item.setbookIndex(cursor.getString(5));
						item.setversion(cursor.getString(6));
						item.setDate(cursor.getString(7));
						item.setCouponFlag(cursor.getString(8));
						item.setAppStoreFlag(cursor.getString(9));
						item.setCouponType(cursor.getString(10));
						
						result.add(item); 
					}

					
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
			
		}
		return result;
	}
	
	/**
	 * 부트 전체 리스트 중에서 해당 쿠폰타입의 부트 검색
	 * 
	 * @param COUPONTYPE;		쿠폰 타입
	 */
	public List<WKHMypagebookItem> getINI_BookType_LiveList(String COUPONTYPE){ 
		
		List<WKHMypagebookItem> result = new ArrayList<WKHMypagebookItem>();

		try{
				// Same coupon-type filter as getINI_BookType_KillList, but with no date check, so
				// both live and expired books are returned.
				Cursor cursor = db.rawQuery("SELECT *" +  
						"	FROM BOOKS"+ 
						"	WHERE COUPONTYPE = '"+esc(COUPONTYPE)+"' "+
						" Order By BOOK_ID",null);
				
			
			
			WKHMypagebookItem item;
			
			if(cursor.moveToFirst()){ 
				do{ 
					item = new WKHMypagebookItem();
					
					item.setbookID(cursor.getString(0));
					item.setbootName(cursor.getString(1));
					item.setpurchase(cursor.getString(2));
					item.setdownload(cursor.getInt(3));
					item.setpreviewDownload(cursor.getString(4));
					item.setbookIndex(cursor.getString(5));
					item.setversion(cursor.getString(6));
					item.setDate(cursor.getString(7));
					item.setCouponFlag(cursor.getString(8));
					item.setAppStoreFlag(cursor.getString(9));
					item.setCouponType(cursor.getString(10));
					
					result.add(item); 
					
				}while(cursor.moveToNext()); 
			} 
			
			cursor.close();	
			
		}catch(Exception ex){
			
		}
		return result;
	}
	

	/** INI 쿠폰 등록 및 수정  **/
	public void setINI_Download_CouponFlag(String BOOK_ID, String BOOK_NAME, String PURCHASE, int DOWNLOAD, int PREVIEW_DOWNLOAD, String VERSION, String DATE, int COUPON_FLAG, int APPSTORE_FLAG){ 
		// Empty by default, so the new row's COUPONTYPE is '' unless the existing row keeps its
		// "Z" type.
		int _purLength 			= 0;
		String _couponType			= "";
		
		try{ 
			// The previous row is read before the DELETE so its download state can be carried into
			// the new row.
			WKHMypagebookItem _bookItem			= getINI_bookInfo(BOOK_ID);		//기존 다운 정보 가져오기
			_purLength = _bookItem.purchase.length();
			// With a non-empty PURCHASE and DOWNLOAD 1, the stored 1 overrides the DOWNLOAD
			// argument. For example, an existing row of type Z keeps both DOWNLOAD 1 and Z, while
			// a row of any other type keeps DOWNLOAD 1 and gets ''.
			if(_purLength != 0) {
				if(_bookItem.download == 1){
					DOWNLOAD = _bookItem.download;
					
					if(_bookItem.couponType.equalsIgnoreCase("Z")) {
		    			_couponType = _bookItem.couponType;
		    		}
				} 
			} 
			/** 같은 아이디가 있을 경우 지우고 등록 **/
			db.execSQL("DELETE FROM BOOKS WHERE BOOK_ID = '" + esc(BOOK_ID) + "'");
			String _sqlBOOKS    		= "INSERT INTO BOOKS VALUES (";				//	BOOKS 
			_sqlBOOKS = _sqlBOOKS + "'" + esc(BOOK_ID) + "', "; 						//	0 - BOOK_ID	    	BOOK_ID
			_sqlBOOKS = _sqlBOOKS + "'" + esc(BOOK_NAME) + "', ";  						//	1 - BOOK_NAME	    BOOK_NAME
			_sqlBOOKS = _sqlBOOKS + "'" + esc(PURCHASE) + "', ";   						//	2 - PURCHASE	    PURCHASE
			_sqlBOOKS = _sqlBOOKS + "'" + DOWNLOAD + "', ";   							//	3 - DOWNLOAD	    DOWNLOAD   
			_sqlBOOKS = _sqlBOOKS + "'" + PREVIEW_DOWNLOAD + "', ";   					//	4 - PREVIEW_DOWNLOAD
			// BOOK_SHELF_INDEX is always written as SQL NULL here.
			_sqlBOOKS = _sqlBOOKS + null + ", "; 										//	5 - BOOK_SHELF_INDEX
			_sqlBOOKS = _sqlBOOKS + "'" + esc(VERSION) + "', ";   						//	6 - VERSION
			_sqlBOOKS = _sqlBOOKS + "'" + esc(DATE) + "', ";   							//	7 - DATE
			_sqlBOOKS = _sqlBOOKS + "'" + COUPON_FLAG + "', ";   						//	8 - COUPON
			_sqlBOOKS = _sqlBOOKS + "'" + APPSTORE_FLAG + "', ";   						//	9 - APPSTORE
			// The coupon type written is the one chosen above. No COUPONTYPE argument exists, so a
			// type can only be kept from the previous row, never newly set.
			_sqlBOOKS = _sqlBOOKS + "'" + esc(_couponType) + "');";   					//	10 - COUPONTYPE
			
			db.execSQL(_sqlBOOKS);					
				
		} catch(Exception ex){
			Log.e("trycatch", "setINI_Download"+ex);
		}
		
	} 	
	
	/** INI 북마크 등록 및 수정 (type 0-진행도, 1-북마크)**/
	public void setINI_BookMark(String BOOK_ID, String TYPE, int PAGE){ 
		
		try{ 
			/** 같은 아이디가 있을 경우 지우고 등록 **/
			if(TYPE.equals("0")) {
				db.execSQL("DELETE FROM BOOKMARKS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'"+ 
						"	AND TYPE = '"+esc(TYPE)+"'");
			} else {
				db.execSQL("DELETE FROM BOOKMARKS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'"+ 
						"	AND TYPE = '"+esc(TYPE)+"'" + 
						"	AND PAGE = '"+PAGE+"'");
			}
			
			
			// PAGE is quoted, but INTEGER affinity stores it as a number. That makes ORDER BY PAGE
			// in getINI_BookMarkList sort numerically, with 9 before 12.
			String _sqlBOOKMARKS   		= "INSERT INTO BOOKMARKS "+
										   " VALUES ('"+
											esc(BOOK_ID)+"', '"+
											esc(TYPE)+"', '"+
											PAGE+"');";
			
			db.execSQL(_sqlBOOKMARKS);
					
		} catch(Exception ex){
			
		}
	}
	
	/** 책 관련 정보 삭제 (type 1: 책 업데이트, 2: 책 삭제)**/
	public void delINI_BookALL(String BOOK_ID, int type){ 
		
		try{
			// Type 1 resets both download flags and empties all four side tables, but keeps the
			// purchase fields. Type 2 empties the side tables and leaves BOOKS untouched. Any
			// other value does nothing.
			if (type == 1) {
				db.execSQL("UPDATE BOOKS"+
						"	SET  DOWNLOAD = '0' "  +
						"	,  PREVIEW_DOWNLOAD = '0' "  + 
				        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("DELETE FROM BOOKMARKS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("DELETE FROM ITEMS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("DELETE FROM MAPS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("DELETE FROM QUESTIONS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
			} else if(type == 2) {
				db.execSQL("DELETE FROM BOOKMARKS"+  //모두 삭제를 위해서 타입 뺌(1)
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("DELETE FROM ITEMS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("DELETE FROM MAPS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
				db.execSQL("DELETE FROM QUESTIONS"+
						"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
			}
			
			
					
		} catch(Exception ex){
			
		}
	}
	
	/** INI 북마크 SQL 삭제 **/
	public void delINI_BookMarkALL(String BOOK_ID){ 
		try{
			// Removes progress and bookmarks together, because there is no TYPE filter.
			db.execSQL("DELETE FROM BOOKMARKS"+
					"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'");
		} catch(Exception ex){
			
		}
	}
		
	/** INI 북마크 SQL **/
	public void delINI_BookMark(String BOOK_ID, int PAGE){ 
		try{
			// There is no TYPE filter, so a progress row that sits on this page is deleted along
			// with the bookmark.
			db.execSQL("DELETE FROM BOOKMARKS"+
					"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'"+ 
					"	AND PAGE = '"+PAGE+"'");
		} catch(Exception ex){
			
		}
	}
	
	/** INI 북마크 검색 **/
	public boolean getINI_BookMark(String BOOK_ID, int PAGE){ 
		boolean result = false; 
		
		try{
			// Returns true only when a type-1 bookmark exists on this page. Progress rows never
			// match.
			Cursor cursor = db.rawQuery("SELECT TYPE" +  
	        		"	FROM BOOKMARKS "+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
	        		"	AND PAGE = '"+PAGE+"'" +
	        		"	AND TYPE = '1'" +
			        "	LIMIT 1",null);
			if(cursor.moveToFirst()){ 
				if(cursor.getString(0).equals("1")){
					result = true; 
				}
			} 
			cursor.close();	
		} catch(Exception ex){
			
		}	
		return result; 
	} 
	
	/** INI 진행도 검색 **/
	public int getINI_LastBookMark(String BOOK_ID){ 
		// A book with no saved progress reports page 0.
		int result = 0; 
		Cursor cursor;
		
		try{
			cursor = db.rawQuery("SELECT PAGE" +  
	        		"	FROM BOOKMARKS "+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
	        		"	AND TYPE = '0'" +
			        "	LIMIT 1",null);
			if(cursor.moveToFirst()){ 
				result = cursor.getInt(0);
			} 
			
			cursor.close();	
		} catch(Exception ex){
			
		}	
		return result; 
	}
	
	
	/** INI 북마크 검색 리스트 **/
	public ArrayList<bookmarkclass> getINI_BookMarkList(String BOOK_ID){ 
		
		
		ArrayList<bookmarkclass> result = new ArrayList<bookmarkclass>();
		
		try{
			// Returns only type-1 bookmarks, in page order.
			Cursor cursor = db.rawQuery("SELECT BOOK_ID, PAGE, TYPE " +  
	        		"	FROM BOOKMARKS"+ 
			        " Where TYPE = 1" +
			        "	AND BOOK_ID = '"+esc(BOOK_ID)+"' " +
			        " Order By PAGE",null);
			
			if(cursor.moveToFirst()){ 
				do{ 
					// Integer.parseInt throws on a non-numeric PAGE. The catch then returns only
					// the entries read before that row.
					result.add(new bookmarkclass(cursor.getString(0), Integer.parseInt(cursor.getString(1)))); 

				}while(cursor.moveToNext()); 
			} 
			cursor.close();	
		}catch(Exception ex){
			
		}
			
		return result;
	} 
	
	

	
	/**
	 * 해당모달의 grab 여부 검색
	 * 
	 * @param BOOK_ID
	 * @param MODAL_ID
	 * @return BLIND 값이 "false"면 false, 그 외(값 없음 포함)는 true
	 */
	public boolean getINI_Maps(String BOOK_ID, String MODAL_ID){ 
		// Stays true unless a stored BLIND of exactly "false" is found.
		boolean result = true;
		
		Cursor cursor;
		
		try{ 
			cursor = db.rawQuery("SELECT BLIND" +  
	        		"	FROM MAPS "+ 
			        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
	        		"	AND MODAL_ID = '"+esc(MODAL_ID)+"'" +
			        "	LIMIT 1",null);
			
			String maps = null;
			
			if(cursor.moveToFirst()){ 
				maps = cursor.getString(0);
			}
			
			// With no row, maps stays null and this call throws, so the catch returns true. The
			// comparison is case-sensitive, so stored "FALSE" also gives true.
			if(maps.equals("false")){
				result = false;
			} 
			
			cursor.close();	
		}catch(Exception ex){
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 해당모달의 grab 여부 업데이트
	 * 
	 * @param BOOK_ID
	 * @param MODAL_ID
	 * @param BLIND
	 */
	public void setINI_Maps(String BOOK_ID, String MODAL_ID, String BLIND){ 
		
		try{ 
			/** 같은 아이디가 있을 경우 지우고 등록 **/
			db.execSQL("DELETE FROM MAPS"+
					"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'"+ 
					"	AND MODAL_ID = '"+esc(MODAL_ID)+"'");
			
			
			// Delete-then-insert keeps one BLIND value per book and modal pair.
			String _sqlMAPS   		= "INSERT INTO MAPS "+
										   " VALUES ('"+
										   esc(BOOK_ID)+"', '"+
										   esc(MODAL_ID)+"', '"+
										   esc(BLIND)+"');";
			
			db.execSQL(_sqlMAPS);
					
		} catch(Exception ex){
			
		} 
	} 
	
	 
	
	
	
	/**
	 * 부트 및 관련정보 삭제
	 * 
	 * @param BOOK_ID	부트 아이디
	 * @return true : 삭제 후에도 내 책 리스트에 남아 있음, false : 없음
	 */
	public boolean Book_deleteDB(String BOOK_ID, int type){ 
		boolean result = false;
		
		/** 전체 SQL Query 검색 **/
		Cursor cursor = Search_AllDB(); 
		// Search_AllDB returns the cursor parked after its last row, so it must be rewound here
		// before the loop reads it.
		cursor.moveToFirst(); 
		
		try{
			
			/** 일치하는 것이 있을 경우 삭제 **/
			for(int i = 0 ; i < cursor.getCount() ; i ++){ 
				/** 일치하는 BOOK_ID가 있다? 삭제! **/
				if(cursor.getString(0).equalsIgnoreCase(BOOK_ID)){ 
					// Runs once for every row whose BOOK_ID matches case-insensitively. The type
					// argument is passed through to choose between reset (1) and side-table
					// cleanup (2).
					delINI_BookALL(BOOK_ID, type);
				} 
				
				cursor.moveToNext(); 
			}
			
			
			/** 다시 검색하여 삭제 되었는지 확인**/
			List<WKHMypagebookItem> myBookList = getINI_MyBookList(); 
			// The result is true if the book is still in getINI_MyBookList. After type 2 the BOOKS
			// row is unchanged, so a downloaded store or coupon book returns true. After type 1
			// DOWNLOAD is 0, so it returns false.
			for(WKHMypagebookItem r : myBookList){
				/** 일치하는 것이 있을 경우 (삭제되지 않았을 경우) **/
				if(r.getbookID().equalsIgnoreCase(BOOK_ID)){ 
					result = true;
				} 
			}
		}catch(Exception ex){ 
		}
		return result;
	} 
	
	/** BOOKS 테이블 전체 검색 **/
	public Cursor Search_AllDB(){ 
		Cursor cursor = null;
		try{
			// Six columns with BOOK_ID first. Book_deleteDB reads column 0 of this cursor.
			cursor = db.query(DB_TABLE, 
			new String[] {"BOOK_ID", "BOOK_NAME", "DOWNLOAD", "PREVIEW_DOWNLOAD", "BOOK_SHELF_INDEX", "VERSION"}, 
			null,null, null, null, null, null); 
		}catch(Exception ex){
			
		}
		
		/** 커서를 마지막까지 이동 **/
		cursor.moveToFirst();
		// Leaves the cursor past its end. For 3 rows, moveToFirst sits at position 0 and three
		// moves end at position 3, after the last row, so callers must reposition before reading.
		for(int i = 0 ; i < cursor.getCount() ; i ++){ 
			cursor.moveToNext(); 
		}
		
		return cursor;
	} 
	
	
	/**
	 * Collects every ITEM_ID stored for the book, in whatever order SQLite returns them. The list
	 * is empty when none exist or the query fails.
	 */
	public ArrayList<String> getINI_item_ID(String BOOK_ID){ 
		
		ArrayList<String> result = new ArrayList<String>();
		
		try{
			Cursor cursor = db.rawQuery("SELECT ITEM_ID" +  
	        		"	FROM ITEMS"+ 
			        " Where BOOK_ID = '"+esc(BOOK_ID)+"'",null);
			
			if(cursor.moveToFirst()){ 
				do{ 
					result.add(cursor.getString(0)); 
					
				}while(cursor.moveToNext()); 
			} 
			cursor.close();	
		}catch(Exception ex){
			
		}
			
		return result;
	} 
	
	/**
	 * Collects ITEM_NAME from every book's items, not filtered by book. Names stored for more than
	 * one item appear once per row.
	 */
	public ArrayList<String> getINI_item(){ 
		
		ArrayList<String> result = new ArrayList<String>();
		
		try{
			Cursor cursor = db.rawQuery("SELECT ITEM_NAME" +  
	        		"	FROM ITEMS",null);
			
			if(cursor.moveToFirst()){ 
				do{ 
					result.add(cursor.getString(0)); 
					
				}while(cursor.moveToNext()); 
			} 
			cursor.close();	
		}catch(Exception ex){
			
		}
			
		return result;
	} 
	
	
	/**
	 * Delete-then-insert keeps one row per book and item pair. A repeated call replaces the
	 * earlier name and TYPE.
	 */
	public void setINI_item(String BOOK_ID, String ITEM_ID, String ITEM_NAME, int TYPE){ 
		
		try{ 
			/** 같은 아이디가 있을 경우 지우고 등록 **/
			db.execSQL("DELETE FROM ITEMS"+
					"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'"+ 
					"	AND ITEM_ID = '"+esc(ITEM_ID)+"'");
			
			
			String _sqlITEMS  		= "INSERT INTO ITEMS "+
											" VALUES ('"+ 
											esc(BOOK_ID)+"', '"+
											esc(ITEM_ID)+"', '"+ 
											esc(ITEM_NAME)+"', '"+
											TYPE+"');"; 
										   
			
			db.execSQL(_sqlITEMS);
					
		} catch(Exception ex){
			
		}
	}
	
	/**
	 * 풀이한 문제 정답 업데이트
	 * @param BOOK_ID
	 * @param MODAL_ID
	 * @param ANSWER
	 */
	public void setINI_Questeions(String BOOK_ID, String MODAL_ID, String ANSWER){ 
		
		try{ 
			/** 같은 아이디가 있을 경우 지우고 등록 **/
			db.execSQL("DELETE FROM QUESTIONS"+
					"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'"+ 
					"	AND MODAL_ID = '"+esc(MODAL_ID)+"'");
			
			
			// Delete-then-insert keeps one saved answer per book and modal pair.
			String _sqlQUESTIONS   	= "INSERT INTO QUESTIONS "+
										   " VALUES ('"+
										   esc(BOOK_ID)+"', '"+
										   esc(MODAL_ID)+"', '"+
										   esc(ANSWER)+"');";
			
			db.execSQL(_sqlQUESTIONS);
					
		} catch(Exception ex){
			
		} 
	}
	
	/**
	 * Removes the saved answer, after which getINI_Questeions returns null for that pair.
	 */
	public void setINI_QuesteionsDel(String BOOK_ID, String MODAL_ID){ 
		
		try{ 
			/** 해당 문제의 답 삭제 **/
			db.execSQL("DELETE FROM QUESTIONS"+
					"	WHERE BOOK_ID = '"+esc(BOOK_ID)+"'"+ 
					"	AND MODAL_ID = '"+esc(MODAL_ID)+"'");
					
		} catch(Exception ex){
			
		} 
	}
	
	/** INI 답 불러오기 **/
		public String getINI_Questeions(String BOOK_ID, String MODAL_ID){ 
			
			// Returns null when no answer is stored or the query fails.
			String answer = null;
			
			try{
				Cursor cursor = db.rawQuery("SELECT ANSWER" +  
		        		"	FROM QUESTIONS "+ 
				        "	WHERE BOOK_ID = '"+esc(BOOK_ID)+"' "+
				        " AND MODAL_ID = '"+esc(MODAL_ID)+"' "+
				        "	LIMIT 1",null);			
				
				if(cursor.moveToFirst()){ 
					
					answer = cursor.getString(cursor.getColumnIndex("ANSWER"));
				}
				cursor.close();	 
				
			}catch(Exception ex){
				
			}
			return answer;
		} 
		
		/** 쿠폰정보 중 만료일 지난 정보 가져오기 **/
		public ArrayList<WKHMypagebookItem> getINI_EXPIRE_Book_ID(){
			
			ArrayList<WKHMypagebookItem> result = new ArrayList<WKHMypagebookItem>();

			try{
				// Date() parses the stored DATE and compares it with today's local date. A DATE
				// SQLite cannot parse gives NULL and is never selected. Only coupon rows that are
				// not store-flagged qualify.
				Cursor cursor = db.rawQuery("SELECT *"+
						"	FROM BOOKS"+ 
						" WHERE Date(DATE) < Date('now','localtime') "+//만료일이 지난 쿠폰이면 앱스토어 구매가 아닌 것만 꺼준다.
						" AND APPSTORE != 1 AND COUPON = 1"+
						" Order By BOOK_ID",null);
				
				
				WKHMypagebookItem item;
				
				if(cursor.moveToFirst()){ 
					do{ 
						item = new WKHMypagebookItem();
						
						item.setbookID(cursor.getString(0));
						item.setbootName(cursor.getString(1));
						item.setpurchase(cursor.getString(2));
						item.setdownload(cursor.getInt(3));
						item.setpreviewDownload(cursor.getString(4));
						item.setbookIndex(cursor.getString(5));
						item.setversion(cursor.getString(6));
						item.setDate(cursor.getString(7));
						item.setCouponFlag(cursor.getString(8));
						item.setAppStoreFlag(cursor.getString(9));
						item.setCouponType(cursor.getString(10));
						
						result.add(item); 
					}while(cursor.moveToNext()); 
				} 
				cursor.close();	
				
			}catch(Exception ex){
				
			}
			return result;
	}

		/**
		 * 부트의 만료일이 지난경우 쿠폰, 미리보기 다운 정보를 초기화함
		 * @param bookItem
		 */
		public void setINI_EXPIRE_BOOK_UPDATE(WKHMypagebookItem bookItem) {
			try {
				// Clearing PURCHASE to '' makes getINI_PURCHASE return false and leaves
				// getINI_Download at 0 unless DOWNLOAD is 1 or 3. DOWNLOAD itself is not changed
				// here.
				db.execSQL("UPDATE BOOKS"+
						"	SET COUPON = '0' " +
						" , PREVIEW_DOWNLOAD = '0' "+
						" , PURCHASE = '' "+
				        "	WHERE BOOK_ID = '"+esc(bookItem.bookID)+"'");
			} catch(Exception ex){
			}
		}

}
