/*
 * Resolves which product a purchase concerns and hands it to one of two purchase activities.
 * IN_APP_purchas_info reads the books held by WKHApplication, sets the static AID, PID and
 * BookName and fields on Book2_Activity, then, depending on setup.m_Inapp, copies those values
 * into static fields of PlasmaTesterActivity (value 2) or Google_Activity_New (value 3) and starts
 * it. The started activity gets its inputs only from those static fields, so they are assigned
 * before startActivity. Any exception on the way is logged and the call returns without launching
 * anything.
 */
package com.galdenex.book2_k00.common;

import android.app.Activity;
import android.content.Intent;

import com.GOOGLE.INAPP.Google_Activity_New;
import com.SAMSUNG.INAPP.PlasmaTesterActivity;
import com.galdenex.book2_k00.parser.WKHBooks;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.Book2_Activity;

public class In_App_Manager {

    public static PlasmaTesterActivity PTA = new PlasmaTesterActivity();

    public static Google_Activity_New GA = new Google_Activity_New();
    /**
     * Static, so the last resolved values persist between calls and can be read from other
     * classes.
     */
    public static String AID = null;
    public static String PID = null;
    public static String BookName = null;

    private String TAG = "In_App_Manager";
    /**
     * _val is a bookID when _bool is false and is used directly as the product id when _bool is
     * true; _dialog goes to S_DIALOG of either activity.
     */
    public void IN_APP_purchas_info(String _val, boolean _state, Activity _activity, int _dialog, boolean _bool){

        WKHApplication globalVar = (WKHApplication) _activity.getApplication(); // global 변수 담기
        WKHBooks books = globalVar.getBooks(); // global변수의 book객체 참조
        try{
            // 앱 ID값 추출하는 부분
            AID = globalVar.getBooks().appID;

            if(!_bool) {
                Book2_Activity.Set_ITEM = false;
                // With _val, the first bookList entry whose bookID matches supplies the product
                // id; if none matches, PID keeps the value from an earlier call. With null _val
                // the book at DM.m_nBookIndex is used, and an index out of range throws and is
                // caught below.
                if (_val != null) {
                    int _len = books.bookList.size();
                    for (int i = 0; i < _len; i++) {
                        if (_val.equals(books.bookList.get(i).bookID)) {
                            PID = books.bookList.get(i).inapp.pid;
                            Book2_Activity.IN_APP_RESULT[4] = books.bookList.get(i).bookID;
                            BookName = "";
                            break;
                        }
                    }
                } else {
                    // 현재 선택된 책의 상품 ID 사용
                    PID = globalVar.getBooks().bookList.get(DM.m_nBookIndex).inapp.pid;
                }
            }
            else {
                Book2_Activity.Set_ITEM = true; // 아이템 설정시 True
                PID = _val;
                // No book is involved in item mode, so the book slot of IN_APP_RESULT is cleared.
                Book2_Activity.IN_APP_RESULT[4] = "";
                BookName = "";
            }
            // The static fields above are already updated even when returning here; values other
            // than 1, 2 or 3 match no branch and launch nothing.
            if(setup.m_Inapp == 1){ // 결제창 실행 안함...
                return;
            }
            else if (setup.m_Inapp == 2){ // 삼성결제

                // The Intent carries no extras, so every input must be in these static fields
                // before the activity starts.
                PlasmaTesterActivity.app        = globalVar;
                PlasmaTesterActivity.S_DIALOG   = _dialog;
                PlasmaTesterActivity.index      = _val;
                PlasmaTesterActivity.DevieceID  = DM.m_DeviceID;
                PlasmaTesterActivity.AID        = AID; // appId
                PlasmaTesterActivity.PID        = PID; // productID
                Intent l_intent;

                if(_activity == DM.m_MenuActivity)
                l_intent = new Intent(DM.m_MenuActivity, PlasmaTesterActivity.class);
                else
                l_intent = new Intent(DM.m_PageActivity, PlasmaTesterActivity.class);

                DM.m_MenuActivity.startActivity(l_intent);
            }
            else if (setup.m_Inapp == 3){ // 구글 결제


                GLog.i("yearimdev","process check : IN_APP_purchas_info");
                Google_Activity_New.app = globalVar;
                Google_Activity_New.S_DIALOG   = _dialog;
                Google_Activity_New.index      = _val;
                Google_Activity_New.DevieceID  = DM.m_DeviceID;
                Google_Activity_New.AID        = AID; // appId
                Google_Activity_New.PID        = PID; // productID
                // _state is forwarded only on this path, and purchase is reset to false before
                // each launch.
                Google_Activity_New.purchase_or_info = _state;
                Google_Activity_New.purchase = false;

                GLog.i("yearimdev","process check : IN_APP_purchas_info2");

                Intent l_intent2;

                if(_activity == DM.m_MenuActivity)
                    l_intent2 = new Intent(DM.m_MenuActivity, Google_Activity_New.class);
                else
                    l_intent2 = new Intent(DM.m_PageActivity, Google_Activity_New.class);

                DM.m_MenuActivity.startActivity(l_intent2); // activity call!!

            }

        } catch (Exception e) {
            GLog.e(TAG, "cobrain", e);
        }
    }

}
