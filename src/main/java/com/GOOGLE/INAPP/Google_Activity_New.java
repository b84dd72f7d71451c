/*
 * Hosts a billing session. onCreate clears the purchase flag and the owned-item array, creates a
 * BillingModule bound to this activity and starts it. The module's connection result then decides
 * between buying and restoring. The static fields are shared state that BillingModule reads and
 * writes, so PID, purchase_or_info and app must be set before this activity is created.
 */
package com.GOOGLE.INAPP;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import com.galdenex.book2_k00.common.WKHApplication;
import com.torvatia.why.koreanhistory.Book2_Activity;

public class Google_Activity_New extends Activity {


    public BillingModule mHelper;
    /**
     * A static instance created here with new. BillingModule calls bookRePlayStore,
     * IN_APP_SERVER_PUSH and MenuGrid_handler on it.
     */
    static Book2_Activity BA = new Book2_Activity();

    public static Context mContext;
    public static String AID = null;
    public static String PID = null;
    public static boolean   purchase;
    public static String  index;
    public static String DevieceID = null;
    public static int S_DIALOG = 0;
    public static boolean   purchase_or_info; // 구매 : false, 구매 정보 조회  : true;
    public static WKHApplication app = null;
    /**
     * Holds the SKUs being recorded. BillingModule fills it, nulls matched entries and clears it
     * after each purchase.
     */
    public static  String[] _owned_item = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHelper = new BillingModule(this);
        purchase = false;
        _owned_item = null;

        // start connects asynchronously, so onCreate returns before any billing result arrives.
        mHelper.start();
    }


    /**
     * Same dialog as BillingModule.alert, but it finishes and launches from this activity
     * directly.
     */
    void alert(String message, final int mResponse)
    {
        if(isFinishing())
        {return;}

        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setCancelable(false);
        bld.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {

                        if(Book2_Activity.Purchase_Rollback != null)
                        {
                            if(Book2_Activity.Purchase_Rollback.isShowing())
                            {
                                Book2_Activity.Purchase_Rollback.dismiss();
                            }
                        }
                        finish();
                        if (mResponse == 3)
                        {
                            startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
                        }
                    }
                }
        );
        AlertDialog alert = bld.create();
        alert.show();
    }


    public void In_App_Start()
    {
    }


}
