/*
 * Runs one Play Billing session for a hosting activity. start builds the client and connects. The
 * connection result then either launches a purchase of the product in Google_Activity_New.PID or,
 * when purchase_or_info is true, restores past in-app purchases from the purchase history. A
 * completed purchase flows from purchaseUpdateListener2 through handlePurchase to
 * handlePurchaseSUBS, which acknowledges it, fills Book2_Activity.IN_APP_RESULT and marks the
 * bought books in the local purchase database via purchase_info_DB_set. State is shared through
 * static fields of Google_Activity_New and Book2_Activity, and many outcomes end by finishing
 * mActivity.
 */
package com.GOOGLE.INAPP;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.Book2_Activity;

import java.util.ArrayList;
import java.util.List;

public class BillingModule {
    /**
     * Created once in start and reused on later start calls. Every query and flow below goes
     * through it, so start must run before any of them.
     */
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchaseUpdateListener;
    private Activity activity;
    /**
     * Fixed to INAPP, so handlePurchase always takes the INAPP branch.
     */
    private String PRODUCT_TYPE = BillingClient.SkuType.INAPP;

    public interface BillingModuleCallback2{
        void onStoreConnection(BillingModule billingModule,int Response);
    }

    private List<String> PurchaseHistory_list = new ArrayList<>();
    /**
     * Product IDs queried by Product_Buy. It is filled once, in the constructor, with the PID
     * value current at that moment.
     */
    private List<String> sku_contents_list = new ArrayList<>();
    private Activity mActivity;


    BillingModule(Activity activity)
    {
        mActivity = activity;
        // PID is read here, not at purchase time, so Google_Activity_New.PID must be set before
        // this object is constructed.
        sku_contents_list.add(Google_Activity_New.PID);

    }

    public void start()
    {
        // The null check keeps one client per module, so a second start call only reconnects.
        if(billingClient == null)
        {
            // purchaseUpdateListener2 receives the result of every launchBillingFlow call, and the
            // library requires enablePendingPurchases before build.
            billingClient = BillingClient.newBuilder(mActivity)
                    .setListener(purchaseUpdateListener2)
                    .enablePendingPurchases()
                    .build();
        }
        getStoreBillingConnection();
    }




    private void getStoreBillingConnection()
    {
        // Connection is asynchronous, so the work below runs only after setup finishes.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // purchase_or_info picks the branch: false starts a purchase and true restores
                    // purchase history.
                    if(Google_Activity_New.purchase_or_info == false)
                    {
                        Product_Buy();
                    }
                    else
                    {
                        getPurchaseHistoryAsync();
                    }
                }
                else
                {
                    // Any non-OK setup result closes the hosting activity without showing a
                    // message.
                    mActivity.finish();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * 구매 내역 조회
     */
    private void getPurchaseHistoryAsync()
    {
        // Queries the in-app purchase history. Nothing happens when the response code is not OK.
        billingClient.queryPurchaseHistoryAsync(
                BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener()
                {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list)
                    {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        {
                            int i = 0;
                            // An empty history shows an alert with code 0. The activity then
                            // finishes only when the user presses OK.
                            if (list.size() == 0)
                            {
                                alert("복원할 구매 내역이 없습니다.", 0);
                            }
                            else
                            {
                                if (list.size() > 0)
                                {
                                    // Joins the SKUs with a pipe between them and none after the
                                    // last. For SKUs a, b and c, j equals list.size() only on c,
                                    // which gives a|b|c.
                                    StringBuffer buffer = new StringBuffer();
                                    int j = 1;
                                    while (true)
                                    {
                                        if (i < list.size())
                                        {
                                            buffer.append(list.get(i).getSku());
                                            if (j == list.size())
                                            {
                                            }
                                            else
                                            {
                                                buffer.append("|");
                                            }
                                            j++;
                                            i++;
                                        }
                                        else
                                        {
                                            break;
                                        }
                                    }
                                    String reStoreMail = setup.env.getSave_MainMail();
                                    GLog.i("shondev","Google_Activity getPurchaseHistoryAsync: list.size() "+ list.size());
                                    GLog.i("shondev","Google_Activity getPurchaseHistoryAsync: reStoreMail "+ reStoreMail);
                                    GLog.i("shondev","Google_Activity getPurchaseHistoryAsync: bookListStr "+ buffer.toString());
                                    // Passes the saved main mail and the joined SKU string to the
                                    // book activity's bookRePlayStore.
                                    Google_Activity_New.BA.bookRePlayStore(reStoreMail,buffer.toString());
                                }
                                mActivity.finish();
                            }
                        }
                    }
                });
    }



    /**
     * Reads cached in-app purchases synchronously with queryPurchases. On a PURCHASED entry, and
     * only while _owned_item is still null, it allocates _owned_item sized to the whole purchase
     * list.
     */
    private void getPurchase() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
        int i2;

        for(i2 = 0; i2 < purchaseList.size(); i2++)
        {
            if(purchaseList.get(i2).getPurchaseState() == Purchase.PurchaseState.PURCHASED)
            {
                if(Google_Activity_New._owned_item == null)
                {
                    Google_Activity_New._owned_item= new String[purchaseList.size()];
                    for(int k = 0; k < purchaseList.size();k++)
                    {
                    }
                }

            }
        }
    }

    private void Product_Buy() {
        SkuDetailsParams params;

        // Returns silently when there is no product ID to query.
        if (sku_contents_list == null || sku_contents_list.size() == 0) {
            return;
        }

        SkuDetailsParams.Builder skuDetailsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsBuilder.setSkusList(sku_contents_list).setType(BillingClient.SkuType.INAPP);
        params = skuDetailsBuilder.build();

        // Results arrive asynchronously. A non-OK code, a null list or an empty list each end
        // without launching a flow.
        billingClient.querySkuDetailsAsync(params
                , new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            if (skuDetailsList == null) {
                                Log.d("Bill", "삼품체크 list = null");
                                return;
                            } else if (skuDetailsList.size() == 0) {
                                Log.d("Bill", "삼품체크 내역 list = 0");
                                return;
                            } else {
                                String strsymbol=null;
                                String  strPrice=null;
                                // The loop breaks after its first pass, so only the first returned
                                // SkuDetails is priced and launched. Price fields are filled only
                                // when its SKU equals PID and a purchase, not a restore, is in
                                // progress.
                                for (SkuDetails skuDetail : skuDetailsList) {
                                    if (Google_Activity_New.PID.equals(skuDetail.getSku()) && !Google_Activity_New.purchase_or_info) {
                                        strPrice = skuDetail.getPrice();
                                        // Assumes the formatted price has at least two characters.
                                        // The US and S prefixes are stripped so the currency
                                        // symbol becomes the first character: US$1.99 becomes
                                        // $1.99 and S$2.98 becomes $2.98.
                                        String _strCode = strPrice.substring(0, 2);
                                        if(_strCode.equals("US"))
                                        {
                                            strPrice = strPrice.replace("US","");

                                        }
                                        else if(_strCode.equals("S$"))
                                        {
                                            strPrice = strPrice.replace("S","");
                                        }
                                        strsymbol = strPrice.substring(0,1);// 금액표시 앞에 문자 $
                                        // Drops the symbol and the thousands separators before
                                        // parsing. A won price of ₩1,200 yields 1200, which is
                                        // formatted as 1200.00.
                                        strPrice = strPrice.substring(1,strPrice.length());
                                        strPrice = strPrice.replaceAll(",","");
                                        Double price = Double.parseDouble(strPrice);
                                        String price2 = String.format("%.02f",price);
                                        // The won sign maps to KRW, a dollar sign (including the
                                        // stripped US and S forms) maps to USD, and anything else
                                        // maps to ETC. Index 2 holds this unit and index 3 the
                                        // two-decimal amount; both are later saved with the
                                        // purchase.
                                        if(strsymbol.charAt(0) == '\u20A9')
                                        {
                                            Book2_Activity.IN_APP_RESULT[2]="KRW";//결제시 단위
                                        }
                                        else if(strsymbol.charAt(0) == '$')
                                        {
                                            Book2_Activity.IN_APP_RESULT[2]="USD";
                                        }
                                        else
                                        {
                                            Book2_Activity.IN_APP_RESULT[2]="ETC";
                                        }
                                        Book2_Activity.IN_APP_RESULT[3]=price2;//결제시 금액
                                    }
                                    // Launches the purchase flow even when this SKU did not match
                                    // PID.
                                    showBilling(skuDetail);
                                    break;
                                }//for
                            }
                        }
                    }
                });
    }

    private void showBilling(SkuDetails skuDetail) {

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetail)
                .build();
        // The purchase result comes back through purchaseUpdateListener2, not from this call.
        billingClient.launchBillingFlow(mActivity, flowParams);
    }

    // 아이템 구매 여부 확인
    private void handlePurchase(Purchase purchase) {
        // PRODUCT_TYPE is always INAPP here, so every purchase is acknowledged through
        // handlePurchaseSUBS. The SUBS case does nothing and any other type throws.
        switch (PRODUCT_TYPE) {
            case BillingClient.SkuType.INAPP:
                handlePurchaseSUBS(purchase);
                break;
            case BillingClient.SkuType.SUBS:
                break;
            default:
                throw new IllegalArgumentException("Undefined purchase type!");
        }
    }

    // 아이템 구매 여부 확인
    private void handlePurchaseINAPP(Purchase purchase) {
        // Consumes the purchase by its token, and the result goes to consumeResponseListener.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    // 아이템 구매 여부 확인
    private void handlePurchaseSUBS(Purchase purchase) {

        // Only purchased, not-yet-acknowledged purchases are processed. Pending or already
        // acknowledged ones are left untouched and the activity stays open.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Acknowledgement is asynchronous and its result is not awaited, so the local
                // steps below run immediately.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

                // Index 0 keeps the SKU and index 1 the order ID, alongside the currency and price
                // that Product_Buy set.
                Book2_Activity.IN_APP_RESULT[0] = purchase.getSku();
                Book2_Activity.IN_APP_RESULT[1] = purchase.getOrderId();

                if (Google_Activity_New.S_DIALOG == 3)
                {
                    Google_Activity_New._owned_item = null;
                }
                // purchase_info_DB_set reads _owned_item, so it must hold the bought SKU before
                // that call; it is cleared afterwards.
                Google_Activity_New._owned_item= new String[1];
                Google_Activity_New._owned_item[0] =purchase.getSku() ;

                purchase_info_DB_set();

                Google_Activity_New._owned_item = null;
                // Saves the result array, calls IN_APP_SERVER_PUSH on the book activity, then
                // closes the billing screen.
                setup.env.putSavePurchase(Book2_Activity.IN_APP_RESULT);
                Google_Activity_New.BA.IN_APP_SERVER_PUSH();
                mActivity.finish();
            }

        }


    }

    /**
     * callback 1
     */
    private PurchasesUpdatedListener purchaseUpdateListener2 = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            // An OK result with a non-null list handles each purchase in turn. A user cancel, an
            // OK with a null list and every other code simply finish the activity.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
            else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED)
            {
                mActivity.finish();
            }
            else {
                mActivity.finish();
            }

        }
    };

    /**
     * callback: consumeAsync
     */
    private ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String s) {
            // The code is read, but both branches are empty, so a consume result has no effect;
            // the acknowledgement listener below behaves the same way.
            int responseCode = billingResult.getResponseCode();
            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * callback: acknowledgePurchase
     */
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            int responseCode = billingResult.getResponseCode();
            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK:
                    break;
                default:
                    break;
            }
        }
    };

    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires _owned_item to be non-null. It writes a purchase row for each book bought directly
     * or through a banner bundle. It then dismisses the rollback dialog if it is showing and sends
     * message 0 to MenuGrid_handler.
     */
    public void purchase_info_DB_set()
    {
        int i = 0;
        int j = 0;
        sqlINI INI= new sqlINI();
        // First pass: a book matches when its inapp pid equals an owned SKU. The row is written
        // and the slot is nulled, so that slot cannot match again, because equals with null is
        // false.
        for(i = 0; i < Google_Activity_New.app.getBooks().bookList.size(); i++)
        {
            for(j=0;j<Google_Activity_New._owned_item.length;j++)
            {
                if(Google_Activity_New.app.getBooks().bookList.get(i).inapp.pid.equals(Google_Activity_New._owned_item[j]))
                {
                    // The date, numeric and letter arguments are fixed and are written identically
                    // for every matched book.
                    INI.setINI_PURCHASE(Google_Activity_New.app.getBooks().bookList.get(i).no, Google_Activity_New.app.getBooks().bookList.get(i).bookID, DM.m_DeviceID,"9999-12-31",0,1 ,"Z");
                    Google_Activity_New._owned_item[j]= null ;
                    break;
                }
            }
        }

        // Second pass: SKUs still unmatched are looked up as banner item IDs.
        for(i =0;i<Google_Activity_New._owned_item.length;i++)
        {
            if(Google_Activity_New._owned_item[i] != null)
            {
                for(j = 0; j < Google_Activity_New.app.getBooks().banners.items.size();j++)
                {
                    if(Google_Activity_New.app.getBooks().banners.items.get(j).inapp.itemID != null)
                    {
                        if(Google_Activity_New.app.getBooks().banners.items.get(j).inapp.itemID.equals(Google_Activity_New._owned_item[i]))
                        {
                            // Every book ID in a matching banner's list is looked up in bookList
                            // and recorded. Nulling the slot after the first hit does not stop the
                            // k loop, so all books of that banner are written, but later banners
                            // no longer match. For example, an item X that bundles B1 and B2
                            // records both books.
                            for(int k = 0; k < Google_Activity_New.app.getBooks().banners.items.get(j).inapp.bookList.size();k++)
                            {
                                for(int l=0;l<Google_Activity_New.app.getBooks().bookList.size();l++)
                                {
                                    if(Google_Activity_New.app.getBooks().bookList.get(l).bookID.equals(Google_Activity_New.app.getBooks().banners.items.get(j).inapp.bookList.get(k)))
                                    {
                                        INI.setINI_PURCHASE(Google_Activity_New.app.getBooks().bookList.get(l).no, Google_Activity_New.app.getBooks().bookList.get(l).bookID, DM.m_DeviceID,"9999-12-31",0,1 ,"Z");
                                        Google_Activity_New._owned_item[i]=null ;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // Closes the database helper only after both passes are done.
        INI.close();

        if(Book2_Activity.Purchase_Rollback != null)
        {
            if(Book2_Activity.Purchase_Rollback.isShowing())
            {
                Book2_Activity.Purchase_Rollback.dismiss();
            }

        }
        Google_Activity_New.BA.MenuGrid_handler.sendEmptyMessage(0);
    }

    /**
     * Does nothing if the activity is already finishing. The dialog cannot be cancelled, so OK is
     * the only way out.
     */
    void alert(String message, final int mResponse)
    {
        if(mActivity.isFinishing())
        {return;}

        AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
        bld.setMessage(message);
        bld.setCancelable(false);
        bld.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {

                        // On OK it dismisses any showing rollback dialog and finishes the
                        // activity. For mResponse 3 it also opens the add-account settings screen.
                        if(Book2_Activity.Purchase_Rollback != null)
                        {
                            if(Book2_Activity.Purchase_Rollback.isShowing())
                            {
                                Book2_Activity.Purchase_Rollback.dismiss();
                            }
                        }
                        mActivity.finish();
                        if (mResponse == 3)
                        {
                            mActivity.startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
                        }
                    }
                }
        );
        AlertDialog alert = bld.create();
        alert.show();
    }


}
