/*
 * Runs a single in-app purchase and records it when it succeeds. On creation it builds a Plasma
 * object from the static AID, registers itself as the listener, sets developer flag 1 and asks to
 * purchase the static PID. The purchase result comes back through onPurchaseItemFinished. Code 0
 * leads to showPurchaseDialog, which stores a download row for the current book, fills
 * Book2_Activity.IN_APP_RESULT, saves it, pushes it to the server and closes the activity. The
 * static fields are read during these steps, so callers must fill them before the activity starts.
 */
package com.SAMSUNG.INAPP;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.Book2_Activity;

import java.util.ArrayList;

public class PlasmaTesterActivity extends Activity
implements PlasmaListener {
	
	private static final String __CR_LF = "\n";
	private static final String __NULL_STRING =	"null";
	private static final int __ITEM_LIST_REQUEST_COUNT = 15;
	/**
	 * Stays 0 and is sent as the transaction id of the one purchase request; the callbacks receive
	 * a transactionId but do not compare it with this.
	 */
	private int __transactionId = 0;
	 private Plasma __plasma = null;
	 
	 public static Context mContext;
	 /**
	  * Created when the class loads; here it is only used to call IN_APP_SERVER_PUSH after a
	  * purchase is saved.
	  */
	 public static Book2_Activity BA = new Book2_Activity();
	 
	 /**
	  * AID and PID are read in onCreate, DevieceID and index in showPurchaseDialog, so each needs
	  * a value before the activity runs.
	  */
	 public static String AID;
	 public static String PID;
	 public static String DevieceID;
	 public static String index;
	 
	 /**
	  * Gives showPurchaseDialog the book list; it starts as null, so it must be assigned before a
	  * purchase finishes.
	  */
	 public static WKHApplication     app   = null;
	
	 /**
	  * When it equals 3 the stored download row gets key 1, otherwise key 0.
	  */
	 public static int S_DIALOG;
	 @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	 
	    // Android only accepts a window feature request before any content is added, so it comes
	    // first.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Object instantiation for Plasma.
	    __plasma = new Plasma(AID,this);
	    
	    // The listener is registered before the request so that the purchase result reaches this
	    // activity.
	    __plasma.setPlasmaListener(this);
	    __plasma.setDeveloperFlag(1);
	    __plasma.requestPurchaseItem(__transactionId,
	   		PID);
	  }
	 
	@Override
	public void onItemInformationListReceived(int transactionId,
			int errorCode, ArrayList<ItemInformation> itemInformationList) {
        if (0 == errorCode) {
        } else {
            showErrorDialog(errorCode,
                "Failed to retrieve the item list");
        }
	}



	@Override
	public void onPurchaseItemInitialized(int transactionId, int errorCode,
			PurchaseTicket purchaseTicket) {
	}



	/**
	 * 인앱결제 samsung 의 구매완료 처리.
	 * @param transactionId : 인앱 주문 ID
	 * @param errorCode : 에러 코드 리턴 ( 0 정상)
	 * @param purchasedItemInformation : 아이템 정보 클래쓰.
	 */
	@Override
	public void onPurchaseItemFinished(int transactionId, int errorCode,
			PurchasedItemInformation purchasedItemInformation) {
		
        // Code 0 stores the purchase, 100 is treated as no error and does nothing, and every other
        // code goes to showErrorDialog.
        if (0 == errorCode) {
            showPurchaseDialog(purchasedItemInformation);
        } else if (100 == errorCode) {
            // status 100 shows no error
        	 
        } else {
            showErrorDialog(errorCode,
                "Failed to purchase the item");
        }
    
		
	}



	@Override
	public void onPurchasedItemInformationListReceived(int transactionId,
			int errorCode,
			ArrayList<PurchasedItemInformation> purchasedItemInformationList) {
        if (0 == errorCode) {
        } else {
            showErrorDialog(errorCode,
                "Failed to retrieve the purchase list");
        }
	}



	

   
    private void showPurchaseDialog(
            PurchasedItemInformation purchasedItemInformation
    ) {
        // A missing field shows as the text "null"; for example, a purchase with no payment id
        // gives the line "Payment ID: null".
        final StringBuilder buf = new StringBuilder();
        buf.append("Item name: ").append(
            null != purchasedItemInformation.getItemName() ?
            purchasedItemInformation.getItemName() : __NULL_STRING
            ).append(__CR_LF);
        buf.append("Item ID: ").append(
            null != purchasedItemInformation.getItemId() ?
            purchasedItemInformation.getItemId() : __NULL_STRING
            ).append(__CR_LF);
        buf.append("Payment ID: ").append(
            null != purchasedItemInformation.getPaymentId() ?
            purchasedItemInformation.getPaymentId() : __NULL_STRING
            ).append(__CR_LF);
        buf.append("Purchase date: ").append(
            null != purchasedItemInformation.getPurchaseDate() ?
            purchasedItemInformation.getPurchaseDate().toString() : __NULL_STRING
            ).append(__CR_LF);
        buf.append("Price: ").append(
            null != purchasedItemInformation.getItemPriceString() ?
            purchasedItemInformation.getItemPriceString() : __NULL_STRING
            );
        int key = 0;
        if ( S_DIALOG == 3){
        	key = 1;
        }
        
         // DB 에 데이터 저장....
        sqlINI iniDB = new sqlINI();
		// The row describes the book at DM.m_nBookIndex: its bookID, title and version, plus
		// DevieceID, a fixed 0 and the key chosen above.
		iniDB.setINI_Download(app.getBooks().bookList.get(DM.m_nBookIndex).bookID, 		
				app.getBooks().bookList.get(DM.m_nBookIndex).title, DevieceID ,0,key,app.getBooks().bookList.get(DM.m_nBookIndex).version);
  
		iniDB.close();
		
        Toast.makeText(DM.m_MenuActivity.getApplicationContext(), index+"구매 프로세스", Toast.LENGTH_SHORT).show();
		
		// IN_APP_RESULT slots 0 to 3 hold the item id, the payment id, a currency code and the
		// price string, in that order.
		Book2_Activity.IN_APP_RESULT[0] = purchasedItemInformation.getItemId();
		Book2_Activity.IN_APP_RESULT[1] = purchasedItemInformation.getPaymentId();
		
		// 줄에 지불화폐단위 추가 ! 
		if ( purchasedItemInformation.getCurrencyUnit().equals("￦")){
			Book2_Activity.IN_APP_RESULT[2] = "KRW";
		}else if ( purchasedItemInformation.getCurrencyUnit().equals("$")){
			Book2_Activity.IN_APP_RESULT[2] = "USD";
		} else {
			Book2_Activity.IN_APP_RESULT[2] = "ETC";
		}
		
		Book2_Activity.IN_APP_RESULT[3] = purchasedItemInformation.getItemPriceString();
        // The result is saved through setup.env before the server push, so the saved copy exists
        // whatever the push does.
        setup.env.putSavePurchase(Book2_Activity.IN_APP_RESULT);
        BA.IN_APP_SERVER_PUSH();
        
        // Closes the activity only after the row, the toast, the save and the push are done.
        finish();
    }

    private void showErrorDialog(int errorCode, String message) {
        // Joins the message and the code, so message "Failed to purchase the item" with code 5
        // becomes "Failed to purchase the item (5)".
        final String exMessage = String.format("%s (%d)", message, errorCode);
    }



	
	
}
