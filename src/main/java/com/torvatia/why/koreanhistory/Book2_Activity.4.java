package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Data.Type.Item_Coupon;
import com.galdenex.book2_k00.Util.ImageUtils;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.parser.WKHListBook;
import com.galdenex.book2_k00.parser.WKHMypagebookItem;
import com.galdenex.book2_k00.popup.Dialog_Data_Delete;
import com.galdenex.book2_k00.setup.setup;
import java.util.ArrayList;
import java.util.List;

public class Book2_Activity extends Activity {
    public int NORMAL_MODE=0;

    public WKHApplication app;

    public Dialog_Data_Delete mDlgdel;

    public TextView mTxt_count = null;
    public int mCouponFlag = 1;

    public Dialog mCouponDialog;
    public CouponListAdapter mCoupinAdapter = null;

    public int	mEditMode = NORMAL_MODE;

    /**
     * One checkbox per book in the my-page list, matched to the books by position.
     */
    public CheckBox[] btn_book_Check_Array;

    public RelativeLayout btn_layout_delete;
    public RelativeLayout btn_layout_edit;

    /**
     * Builds and shows the coupon entry dialog from the coupon values held in DM. The dialog is
     * also stored in mCouponDialog, so the close button can dismiss it.
     */
    public Dialog Dialog_CouponInsert()
    {
        String pakage =DM.m_CouponTYPE;
        String level =DM.m_CouponLEVEL;
        String pkg_cnt =DM.m_CouponPKG_CNT;
        String pkg_id =DM.m_CouponPKG_ID;

        // The flag is set to 2 here, before the visibility block below. The level "A" check
        // therefore decides which sections are shown.
        mCouponFlag = 2;
        // pkg_cnt must be a decimal integer, or parseInt throws before the dialog is built. It is
        // the maximum number of books a level "A" coupon may select.
        int nOrdinal = Integer.parseInt(pkg_cnt);


        LayoutInflater li = (LayoutInflater) DM.m_MenuActivity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.dialog_coupon, (ViewGroup) findViewById(R.id.layout_information_root));

        RelativeLayout TitleRoot	= (RelativeLayout)layout.findViewById(R.id.layout_information_title_root);
        if(ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            TitleRoot.getLayoutParams().width		= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            TitleRoot.getLayoutParams().width		= (int)ImageUtils.getRateDevice_Width(1000);

        TitleRoot.getLayoutParams().height			= (int)ImageUtils.getRateDevice_Height(84);

        RelativeLayout subRoot						= (RelativeLayout)layout.findViewById(R.id.layout_information_subroot);

        if (ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            subRoot.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            subRoot.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width(1000);

        ImageView topView							= (ImageView)layout.findViewById(R.id.layout_top);

        if (ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            topView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            topView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width(1000);

        topView.getLayoutParams().height			= (int)ImageUtils.getRateDevice_Height(94);
        topView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.setImage_ABSolute_BanJeon(this, "popup_06_bottom")));

        ImageView bootomView							= (ImageView)layout.findViewById(R.id.layout_bootton);

        if (ConstanceDeviceInfo.CANVAS_RATE_MINUS == 2)
            bootomView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width_New(1000);
        else
            bootomView.getLayoutParams().width 			= (int)ImageUtils.getRateDevice_Width(1000);

        bootomView.getLayoutParams().height			= (int)ImageUtils.getRateDevice_Height(94);


        Button btn_close = (Button)layout.findViewById(R.id.btn_close);
        btn_close.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(60);
        btn_close.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(60);
        btn_close.setOnClickListener(new View .OnClickListener(){
            @Override
            public void onClick(View v) {
                mCouponDialog.dismiss();
            }
        });


        List<String> packContents = new ArrayList<String>();

        LinearLayout mLayout_input = (LinearLayout)layout.findViewById(R.id.layout_input);
        final EditText edit_num1 = (EditText)layout.findViewById(R.id.edit_num1);
        final EditText edit_num2 = (EditText)layout.findViewById(R.id.edit_num2);
        TextView mTxtEmail = (TextView)layout.findViewById(R.id.txtemail);

        edit_num1.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);
        edit_num2.setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII);

        edit_num1.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});
        edit_num2.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(5)});


        edit_num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) { }
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,int arg3) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are capped at 5 characters. Once the fifth character is typed, focus
                // jumps to the second field.
                if (edit_num1.getText().length() > 4) {
                    edit_num2.requestFocus();
                }
            }
        });


        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case -1:	case 0:
                edit_num1.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                edit_num1.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);
                edit_num2.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                edit_num2.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);
                break;
            case 1:
                switch(ConstanceDeviceInfo.CANVAS_RATE_MINUS){
                    case 1:

                        edit_num1.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                        edit_num1.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);
                        edit_num2.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(250);
                        edit_num2.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(90);

                        break;
                    case 2:
                        edit_num1.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(150);
                        edit_num1.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(54);
                        edit_num2.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(150);
                        edit_num2.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(54);

                        break;
                }
                break;
        }



        Button btn_coupon = (Button)layout.findViewById(R.id.btn_CouponConfirm);

        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case -1:	case 0:
                btn_coupon.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(200);
                btn_coupon.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(85);
                break;
            case 1:
                switch(ConstanceDeviceInfo.CANVAS_RATE_MINUS){
                    case 1:

                        btn_coupon.getLayoutParams().width = (int)ImageUtils.getRateDevice_Height(200);
                        btn_coupon.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(85);
                        break;
                    case 2:
                        btn_coupon.getLayoutParams().width = (int)ImageUtils.getRateDevice_Height(120);
                        btn_coupon.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(51);
                        break;
                }
                break;
        }


        RelativeLayout mLayout_total_couponImag = (RelativeLayout)layout.findViewById(R.id.layout_total_couponImag);

        ImageView mImg_b_type = (ImageView)layout.findViewById(R.id.img_b_type);

        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case -1:	case 0:
                mImg_b_type.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(390);
                break;
            case 1:

                mImg_b_type.getLayoutParams().width = (int)ImageUtils.getRateDevice_Height(390);

                break;
        }
        mImg_b_type.getLayoutParams().height = (int)ImageUtils.getRateDevice_Height(287);

        LinearLayout mLayoutCount = (LinearLayout)layout.findViewById(R.id.layout_countText);
        mLayoutCount.getLayoutParams().width =  (int)ImageUtils.getRateDevice_Width(750);
        mTxt_count = (TextView)layout.findViewById(R.id.txt_count);
        mTxt_count.setText("0");

        TextView mTxtMax = (TextView)layout.findViewById(R.id.txt_Max);
        mTxtMax.setText(""+nOrdinal);

        mTxtEmail.setText(setup.env.getSave_MainMail());


        RelativeLayout mImgTitle = (RelativeLayout)layout.findViewById(R.id.layout_img_title);

        ImageView mImgPackTitle = (ImageView)layout.findViewById(R.id.img_packText);
        mImgPackTitle.getLayoutParams().width =  (int)ImageUtils.getRateDevice_Width(750);
        mImgPackTitle.getLayoutParams().height =  (int)ImageUtils.getRateDevice_Height(117);

        RelativeLayout mLayoutList = (RelativeLayout)layout.findViewById(R.id.layout_listView_pack);
        mLayoutList.getLayoutParams().width =  (int)ImageUtils.getRateDevice_Width(750);
        mLayoutList.getLayoutParams().height =  (int)ImageUtils.getRateDevice_Height(830);

        ListView mPackListView = (ListView)layout.findViewById(R.id.listview_packages);

        String[]	NormaBookColor = {"#e80012", "#bd5401", "#005cab", "#179e96", "#ed7821", "#1aa1e8", "#e31270", "#5eb23b", "#1f2687", "#7d1a85"};
        String[]	NormaBookColorLight = {"#f8b2b7", "#ebcbb2", "#b2cee6", "#b9e2df", "#fad6bc", "#bae3f8", "#f7b7d4", "#cee8c4", "#bbbddb", "#d8bada"};

        ArrayList<Item_Coupon> packList = new ArrayList<Item_Coupon>();

        int colorCount = 0;

        int current_page = 0;
        sqlINI mINIDB = new sqlINI();
        for(WKHListBook ss : app.getBooks().bookList){
            Item_Coupon bookItem = new Item_Coupon();
            // Pads the volume number to two digits, so book 7 shows as "07권" and book 12 as "12권".
            if (ss.no < 10)
                bookItem.bookIndex = "0" + ss.no + "권";
            else
                bookItem.bookIndex = ss.no + "권";
            bookItem.bookName = ss.title;
            bookItem.color1 = NormaBookColor[colorCount];
            bookItem.color2 = NormaBookColorLight[colorCount];
            bookItem.checkFlag=false;

            // every fifth book moves on to the next color
            if (ss.no % 5 == 0) {
                colorCount ++;
            }
            // Both color arrays hold 10 entries. Wrapping here keeps the index in 0..9, so book 51
            // starts again at color 0.
            if (colorCount > 9) {
                colorCount = 0;
            }

            // current_page advances in step with the loop, so this looks up the same book as ss.
            // Books already purchased start out checked.
            if(mINIDB.getINI_PURCHASE(app.getBooks().bookList.get(current_page).bookID))
                bookItem.checkFlag=true;
            packList.add(bookItem);
            current_page ++;
        }

        final String coupon_level =level;
        // The DB is only needed for the purchase lookups in the loop above, so it is closed once
        // the list is built.
        mINIDB.close();

        // nOrdinal is passed to the adapter as the selection limit.
        mCoupinAdapter = new CouponListAdapter(this, packList, nOrdinal);
        mPackListView.setAdapter(mCoupinAdapter);

        // 인증하기 버튼 동작
        btn_coupon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                mCoupinAdapter.getcheck();
                String couponNumber = edit_num1.getText().toString()+edit_num2.getText().toString();
                // 인증번호 길이 부족하면 다시 입력하라는 메시지 띄우기
                if (couponNumber.length() < 10) {
                    alertMessageOne("쿠폰번호를 확인후 다시 입력해주세요.");
                }
                else {
                    // mTxt_count must hold an integer string. It starts at "0" when the dialog is
                    // built.
                    int selCount = Integer.parseInt(mTxt_count.getText().toString());
                    int maxCount = Integer.parseInt(pkg_cnt);

                    String selectPakage="S001";

                    // Level "A" coupons need books chosen from the list. Other levels always send
                    // the fixed package "S001".
                    if(coupon_level.equalsIgnoreCase("A")){
                        // 선택한게 없으면 선택하라는 메시지 띄우기
                        if (selCount == 0) {
                            alertMessageOne("권을 선택해주세요.");

                            return;
                        }
                        // Choosing fewer books than the coupon allows does not insert here. It
                        // hands off to alertMessageTwo to ask for confirmation and then returns.
                        if (selCount < maxCount) {
                            alertMessageTwo("선택하신 권수가 모자릅니다. 그래도 진행할까요?", couponNumber, coupon_level);
                            return;
                        }
                        selectPakage =mCoupinAdapter.getSelectItem();

                        couponNetworkInsert(selectPakage, couponNumber, coupon_level);

                    }else{
                        couponNetworkInsert(selectPakage, couponNumber, coupon_level);
                    }
                }

            }
        });

        if(mCouponFlag == 1)
        {
            mLayout_input.setVisibility(View.GONE);
            mImgTitle.setVisibility(View.GONE);
            mLayoutCount.setVisibility(View.GONE);
            mLayoutList.setVisibility(View.GONE);
        }
        else if(mCouponFlag == 2)
        {
            // Level "A" shows the title, counter and book list and hides the coupon images. Every
            // other level shows the reverse.
            if(coupon_level.equalsIgnoreCase("A")){
                mImgTitle.setVisibility(View.VISIBLE);
                mLayoutCount.setVisibility(View.VISIBLE);
                mLayoutList.setVisibility(View.VISIBLE);
                mLayout_total_couponImag.setVisibility(View.GONE);
                mImg_b_type.setVisibility(View.GONE);
            }else{
                mImgTitle.setVisibility(View.GONE);
                mLayoutCount.setVisibility(View.GONE);
                mLayoutList.setVisibility(View.GONE);
                mLayout_total_couponImag.setVisibility(View.VISIBLE);
                mImg_b_type.setVisibility(View.VISIBLE);
            }
        }
        RelativeLayout.LayoutParams rl = null;
        switch(ConstanceDeviceInfo.FLAG_DEVICE_SIZE){
            case -1:	case 0:
                // For large devices with canvas rate 2, the dialog uses the _New width and its
                // height is reduced by 600 px. For any other FLAG_DEVICE_SIZE value, rl stays
                // null.
                rl = new RelativeLayout.LayoutParams((int)ImageUtils.getRateDevice_Width(1000.f),(int)ImageUtils.getRateDevice_Height(1405.f));
                break;
            case 1:
                rl = new RelativeLayout.LayoutParams((int)ImageUtils.getRateDevice_Width(1000.f),(int)ImageUtils.getRateDevice_Height(1405.f));
                switch(ConstanceDeviceInfo.CANVAS_RATE_MINUS){
                    case 2:
                        rl = new RelativeLayout.LayoutParams((int)ImageUtils.getRateDevice_Width_New(1000.f),(int)ImageUtils.getRateDevice_Height(1405.f)-600);
                        break;
                }
                break;
        }

        mCouponDialog = new Dialog(DM.m_MenuActivity);
        // Window flags and the transparent background are set before setContentView.
        // requestWindowFeature must also run before content is set, or Android throws.
        mCouponDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mCouponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCouponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCouponDialog.setCanceledOnTouchOutside(true);

        mCouponDialog.setContentView(layout, rl);
        mCouponDialog.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface paramDialogInterface) {
            }
        });
        mCouponDialog.show();

        return mCouponDialog;

    }

    public void Data_File_Del_AlertPopup(){
        LayoutInflater li = (LayoutInflater)DM.m_MenuActivity.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.dialog_data_del, (ViewGroup)findViewById(R.id.layout_del_root));


        // This local dialog shadows the mCouponDialog field, so the coupon dialog stored in the
        // field is left untouched.
        Dialog mCouponDialog = new Dialog(DM.m_MenuActivity);
        mCouponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCouponDialog.setCanceledOnTouchOutside(true);
        // The window attributes are applied before setContentView so the dialog fills the screen.
        WindowManager.LayoutParams lp = mCouponDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 넓이
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 높이
        mCouponDialog.getWindow().setAttributes(lp);
        mCouponDialog.setContentView(layout);
        mCouponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mCouponDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mCouponDialog.getWindow().setCallback(null);
        mCouponDialog.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface paramDialogInterface) {
            }
        });
        mCouponDialog.setCancelable(true);
        mCouponDialog.show();
    }

    public void data_File_Del_AlertPopup_new(){
        LayoutInflater li = (LayoutInflater)DM.m_MenuActivity.getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.dialog_data_del, (ViewGroup)findViewById(R.id.layout_del_root));

        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Kept in mDlgdel so other code can reach the open delete dialog.
        mDlgdel = new Dialog_Data_Delete(this, layout);
        mDlgdel.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });
        mDlgdel.setCancelable(true);
        mDlgdel.setCanceledOnTouchOutside(true);
        mDlgdel.show();
    }


    /**
     * Clears any tab selection that still names the given book id. Tab 4 also resets its page
     * index to -1 so it does not reopen a page of a removed book.
     */
    public void tabString_reset(String mString_id){
        if(DM.m_nTab2IndexString != null)
            if(DM.m_nTab2IndexString.equals(mString_id))
                DM.m_nTab2IndexString = null;

        if(DM.m_nTab3IndexString != null)
            if(DM.m_nTab3IndexString.equals(mString_id))
                DM.m_nTab3IndexString = null;

        if(DM.m_nTab4IndexString != null){
            if(DM.m_nTab4IndexString.equals(mString_id)){
                DM.m_nTab4IndexString = null;
                DM.m_tab4_page_index = -1;
            }
        }
    }

    /**
     * Deletes the database entries for the selected books using Book_deleteDB mode 2, then leaves
     * edit mode.
     */
    public void data_Delete(){
        boolean mcheckFlag=false;
        int del_index=0;

        sqlINI mINIDB = new sqlINI();
        List<WKHMypagebookItem> bookArray = mINIDB.getINI_MyBookList();

        // A checkbox that is no longer clickable marks a selected book. Checkbox i is matched to
        // bookArray entry i by position, so the checkbox array and the list from getINI_MyBookList
        // must have the same order and length, or the wrong book is deleted or get() throws.
        for(CheckBox sCheckBox : btn_book_Check_Array) {
            if(!sCheckBox.isClickable()){

                // In this method any false result from Book_deleteDB sets mcheckFlag. The list is
                // then not rebuilt and edit mode is left as it is.
                boolean deletebook =mINIDB.Book_deleteDB(bookArray.get(del_index).bookID.toString(), 2);
                if(!deletebook)
                    mcheckFlag=true;
            }
            del_index++;
        }

        mINIDB.close();
        if(!mcheckFlag){
            myPageTab1Build();

            btn_layout_edit.setVisibility(View.VISIBLE);
            btn_layout_delete.setVisibility(View.GONE);

            mEditMode = NORMAL_MODE;
            // After the rebuild, every checkbox is made clickable again, meaning unselected, and
            // hidden until edit mode is entered again.
            for(CheckBox sCheckBox : btn_book_Check_Array) {
                sCheckBox.setClickable(true);
                sCheckBox.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Deletes the selected books using Book_deleteDB mode 1 together with their local folders,
     * then leaves edit mode.
     */
    public void file_Delete(){

        boolean mcheckFlag=false;
        int del_index=0;

        sqlINI mINIDB = new sqlINI();
        List<WKHMypagebookItem> bookArray = mINIDB.getINI_MyBookList();

        Files mFile=new Files();
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        for(CheckBox sCheckBox : btn_book_Check_Array) {
            if(!sCheckBox.isClickable()){
                String mBook_id =bookArray.get(del_index).bookID.toString();
                // Here a false result from Book_deleteDB leads on to clearing the tab references
                // and the book's folder, and sets mcheckFlag. The screen is rebuilt only if at
                // least one book took that path.
                boolean deletebook =mINIDB.Book_deleteDB(mBook_id, 1);
                if(!deletebook){
                    // Tab references are cleared before the folder is removed, so no tab keeps
                    // pointing at a deleted book.
                    tabString_reset(mBook_id);
                    String mLocalPath = "";
                    // From API 29 books live under setup.IN_LOCALDIR. Older systems build the path
                    // from the storage directory plus setup.LOCALDIR.
                    if (Build.VERSION.SDK_INT >= 29) {
                        mLocalPath = setup.IN_LOCALDIR+mBook_id;
                    }else {
                        mLocalPath = setup.m_nStorageDirectory + setup.LOCALDIR+mBook_id;
                    }
                    Files.removeDir(mLocalPath);
                    mcheckFlag=true;

                }
            }
            del_index++;
        }

        mINIDB.close();
        if(mcheckFlag){
            myPageTab1Build();

            btn_layout_edit.setVisibility(View.VISIBLE);
            btn_layout_delete.setVisibility(View.GONE);

            mEditMode = NORMAL_MODE;
            for(CheckBox sCheckBox : btn_book_Check_Array) {
                sCheckBox.setClickable(true);
                sCheckBox.setVisibility(View.INVISIBLE);
            }
        }
    }

}
