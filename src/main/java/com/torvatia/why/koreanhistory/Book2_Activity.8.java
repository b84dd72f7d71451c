package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.CustomHorizontalScrollView;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.parser.ItemType;
import com.galdenex.book2_k00.parser.Slide;
import com.galdenex.book2_k00.parser.WKHMypagebookItem;
import com.galdenex.book2_k00.setup.setup;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Builds the My Page tabs: a shelf of downloaded books (tab 1), the item and person grids for a
 * selected book (tabs 2 and 3), and a slide viewer with a speed bar (tab 4). Sizes are given in
 * design units and scaled through SUtil.reSet_size_resolution.
 */
public class Book2_Activity extends Activity {

    Files files;

    //Edit 모드
    public int EDIT_DEL_MODE = 1;
    public int mEditMode = NORMAL_MODE;

    //side 어플리케이션
    public WKHApplication app ;

    //My Page------------------------------------------------------------------------------------------------------//
    PopupWindow k_mp_popupV;

    public static ArrayList<String> myItem3;

    LinearLayout layout_k_mp_tab2_select, layout_k_mp_tab3_select, layout_k_mp_tab4_select;
    TextView mp_tab_select;
    ImageView mp_tab_select_arrow;

    //MyPage_tab3
    private GridView gridview_tab3;
    private gridView_my_tab3Adapter item3Adapter;

    //MyPage_tab4
    CustomHorizontalScrollView tab4slidescroll;
    public static SeekBar seekBarSpeed;
    int scrollIndex;

    Slide slide;
    TextView slide_title;
    ViewPager tab4ViewPager;
    tab4PagerAdapter tab4Adapter;

    public Dialog personPopupDialog(final String BOOKID, String detailImage) {
        LayoutInflater inflater = (LayoutInflater) DM.m_MenuActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.page_person, null);

        // The dialog and inflater use DM.m_MenuActivity rather than this activity, so the popup is
        // tied to that activity's window.
        final Dialog dialog = new Dialog(DM.m_MenuActivity, R.style.TransDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageButton close = (ImageButton) layout.findViewById(R.id.person_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView person_for = (ImageView) layout.findViewById(R.id.person_for);

        // The image's own pixel size, scaled for this screen, sets the view size, so the popup
        // grows with the picture.
        Bitmap map1 = files.PageLoadBitmap(BOOKID, detailImage);

        person_for.getLayoutParams().width = SUtil.reSet_size_resolution(map1.getWidth(), false);
        person_for.getLayoutParams().height = SUtil.reSet_size_resolution(map1.getHeight(), false);
        person_for.setBackgroundDrawable(SUtil.BitmapDrawableDIP(map1));
        // Detaches the view from the drawable's callback so the drawable holds no reference to the
        // view.
        person_for.getBackground().setCallback(null);

        ImageView person_top = (ImageView) layout.findViewById(R.id.person_top);
        person_top.getLayoutParams().width = SUtil.reSet_size_resolution(192, false);
        person_top.getLayoutParams().height = SUtil.reSet_size_resolution(100, false);

        ImageView person_deco = (ImageView) layout.findViewById(R.id.person_deco);
        person_deco.getLayoutParams().width = SUtil.reSet_size_resolution(242, false);
        person_deco.getLayoutParams().height = SUtil.reSet_size_resolution(242, false);

        LinearLayout per = (LinearLayout) layout.findViewById(R.id.person_main);

        per.setPadding(0, 0, 0, SUtil.reSet_size_resolution(15, false));
        per.getLayoutParams().width = SUtil.reSet_size_resolution(700, false);
        per.getLayoutParams().height = SUtil.reSet_size_resolution(600, false);

        LinearLayout.LayoutParams person_close_Param = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(37, false), SUtil.reSet_size_resolution(37, false));
        person_close_Param.setMargins(0, SUtil.reSet_size_resolution(15, false), SUtil.reSet_size_resolution(15, false), SUtil.reSet_size_resolution(15, false));

        close.setLayoutParams(person_close_Param);

        // The dialog is already showing when it is returned; callers only need to keep it if they
        // want to dismiss it later.
        dialog.show();

        return dialog;
    }

    public void PopupClose() {
        k_mp_popupV.dismiss();
        return;
    }

    //MyPage_Tab1
    public CheckBox[] btn_book_Check_Array;
    public static boolean mypageTab1Click = false;
    private void myPageTab1Build() {
        sqlINI objIni = new sqlINI();
        List<WKHMypagebookItem> mybooks = objIni.getINI_MyBookList();
        objIni.close();

        int totalItemCount = mybooks.size();
        int mod = totalItemCount / 4;
        // One shelf row per four books plus one, never fewer than five rows. With 9 books, 9 / 4 =
        // 2 gives 3 rows, raised to 5; with 22 books, 5 + 1 = 6 rows are kept. An exact multiple
        // of four, such as 20 books, leaves the last row empty.
        int rows = mod + 1;

        if (btn_book_Check_Array != null) {
            for (CheckBox checkboxs : btn_book_Check_Array) {
            }
            btn_book_Check_Array = null;
        }

        // Sized to the book count, so with no books the array is empty while five empty shelf rows
        // are still drawn.
        btn_book_Check_Array = new CheckBox[mybooks.size()];

        if (rows < 6) {
            rows = 5;
        }

        LinearLayout body = (LinearLayout) findViewById(R.id.linearLayout_mp_tab1_main);

        if (body != null) {
            int child = body.getChildCount();
            if (child > 0) {
                // Clears the shelf so a rebuild does not stack new rows under the old ones.
                body.removeAllViews();
            }
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final RelativeLayout.LayoutParams btn_book_Param = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(27, false), SUtil.reSet_size_resolution(28, false));
        btn_book_Param.setMargins(SUtil.reSet_size_resolution(100, false), SUtil.reSet_size_resolution(110, false), 0, 0);
        //TableRow전체 행 / 
        int booklistCnt = 0;

        for (int i = 0; i < rows; i++) {

            TableRow tableRow = new TableRow(getApplicationContext());

            // The first row is taller (258 vs 224 scaled) and uses the rack-top background; every
            // later row uses the repeating rack background.
            if (i == 0) {
                tableRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SUtil.reSet_size_resolution(258, false)));
                tableRow.setBackgroundResource(R.drawable.k_mp_bc_rack1_top);
            } else {
                tableRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SUtil.reSet_size_resolution(224, false)));
                tableRow.setBackgroundResource(R.drawable.k_mp_bc_rackbg3);
            }

            for (int j = 0; j < 4; j++) {
                if (booklistCnt < totalItemCount) {
                    //book_info
                    RelativeLayout book = (RelativeLayout) inflater.inflate(R.layout.layout_k_mp_tab1_book, null);
                    RelativeLayout tab1_book_bc = (RelativeLayout) book.findViewById(R.id.mp_tab1_bookBG);
                    tab1_book_bc.getLayoutParams().width = SUtil.reSet_size_resolution(138, false);
                    tab1_book_bc.getLayoutParams().height = SUtil.reSet_size_resolution(166, false);

                    final ImageView thumbImg = (ImageView) book.findViewById(R.id.mp_tab1_book);
                    final CheckBox btn_book_Check = (CheckBox) book.findViewById(R.id.btn_book_Check);

                    btn_book_Check.setLayoutParams(btn_book_Param);

                    //book_check
                    btn_book_Check.setId(booklistCnt);
                    btn_book_Check_Array[booklistCnt] = btn_book_Check;

                    File checkNewFile = null;
                    // From Android 10 (Q) covers are looked up under setup.IN_LOCALDIR; older
                    // versions prefix setup.m_nStorageDirectory to setup.LOCALDIR. The
                    // MyPageBookCover call is used only after the file is confirmed to exist.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        String path = setup.IN_LOCALDIR + mybooks.get(booklistCnt).bookID.toString() + "/cover.png"; //cover.png
                        checkNewFile = new File(path);
                    } else {
                        String path1 = setup.m_nStorageDirectory + setup.LOCALDIR + mybooks.get(booklistCnt).bookID.toString() + "/cover.png"; //cover.png
                        checkNewFile = new File(path1);
                    }

                    if (checkNewFile.isFile()) {
                        thumbImg.setImageBitmap(files.MyPageBookCover(mybooks.get(booklistCnt).bookID.toString()));
                    } else {
                        // A 1x1 RGB_565 bitmap stands in when the cover file is absent.
                        thumbImg.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
                    }

                    thumbImg.setTag(booklistCnt);
                    thumbImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // In delete mode a tap toggles the checkbox: a clickable, hidden box
                            // becomes visible and not clickable, and a second tap hides it again.
                            if (mEditMode == EDIT_DEL_MODE) {
                                if (btn_book_Check.isClickable() == true) {
                                    btn_book_Check.setClickable(false);
                                    btn_book_Check.setVisibility(View.VISIBLE);
                                } else {
                                    btn_book_Check.setClickable(true);
                                    btn_book_Check.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                sqlINI objIni = new sqlINI();
                                // The thumbnail tag holds the book's position in mybooks, so the
                                // list must not be rebuilt or reordered while these listeners are
                                // still attached.
                                int lastBookIndex = objIni.getINI_LastBookMark(mybooks.get(Integer.valueOf(v.getTag().toString())).bookID.toString());
                                objIni.close();

                                DM.m_nBookIndex = lastBookIndex;

                                DM.m_nBookIndexString = mybooks.get(Integer.valueOf(v.getTag().toString())).bookID.toString();
                                // Static guard so repeated taps start the viewer only once; this
                                // code only sets it to true, so it must be cleared again before
                                // another cover here can open a book.
                                if (mypageTab1Click == false) {
                                    mypageTab1Click = true;
                                    sViwer(); // Viewer Start
                                }
                            }
                        }
                    });

                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM;
                    // The negative right margin pulls the next book 18 scaled units to the left,
                    // over this one.
                    layoutParams.setMargins(SUtil.reSet_size_resolution(60, false), 0, -SUtil.reSet_size_resolution(18, false), SUtil.reSet_size_resolution(20, false));

                    tableRow.addView(book, layoutParams);

                    // Later rows get 10 extra top margin in raw pixels, not scaled. The params
                    // object was already handed to addView, so the change shows up on the next
                    // layout pass.
                    if (i > 0)
                        layoutParams.topMargin += 10;
                }
                // The counter advances for empty slots too, so each row always reserves four
                // positions and books fill rows in order: book k lands in row k / 4.
                booklistCnt++;
            }
            body.addView(tableRow);
        }
    }

    //MyPage_Tab2
    private void myPageTab2Build() {
        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab2_select);
        layout_k_mp_tab2_select = (LinearLayout) findViewById(R.id.layout_k_mp_tab2_select);
        layout_k_mp_tab2_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the mp_tab_select field when clicked, not when attached; tabs
                // 3 and 4 reassign that field, so after building several tabs every listener
                // passes whichever label was looked up last.
                k_mp_Popup_tab2(v, mp_tab_select);
            }
        });
        // A non-null tag means a book was selected earlier. Any download status other than 1
        // clears that selection: an empty adapter with book id "000" replaces the grid, the label
        // and tag are reset, and the placeholder image is shown.
        if (mp_tab_select.getTag() != null) {
            sqlINI objIni = new sqlINI();
            int status = objIni.getINI_Download(DM.m_nTab2IndexString);
            objIni.close();

            if (status != 1) {
                ItemType tabLocal = new ItemType();
                gridView_my_tab2Adapter tab2Adapter = new gridView_my_tab2Adapter(getApplicationContext(), tabLocal, null, "000");
                final GridView gridview_tab2 = (GridView) findViewById(R.id.mp_tab2_grid);
                gridview_tab2.setAdapter(tab2Adapter);

                mp_tab_select.setText(R.string.Select_Korean_history);
                mp_tab_select.setTag(null);

                ImageView k_mp_tab2_noSelect = (ImageView) findViewById(R.id.k_mp_tab2_noSelect);
                k_mp_tab2_noSelect.setVisibility(View.VISIBLE);
            }
        }

        ImageView k_mp_tab2_noSelect = (ImageView) findViewById(R.id.k_mp_tab2_noSelect);
        k_mp_tab2_noSelect.getLayoutParams().width = SUtil.reSet_size_resolution(448, false);
        k_mp_tab2_noSelect.getLayoutParams().height = SUtil.reSet_size_resolution(373, false);

        mp_tab_select.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(165, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_1.setMargins(SUtil.reSet_size_resolution(30, false), SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select.setLayoutParams(layoutParams_1);
        mp_tab_select_arrow = (ImageView) findViewById(R.id.k_mp_tab2_select_arrow);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(36, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_2.setMargins(0, SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select_arrow.setLayoutParams(layoutParams_2);

    }

    public void myPageTab2Open(String BOOK_ID) {

        ImageView k_mp_tab2_noSelect = (ImageView) findViewById(R.id.k_mp_tab2_noSelect);
        // Hides the placeholder that tab 2 shows while no book is selected.
        k_mp_tab2_noSelect.setVisibility(View.INVISIBLE);
        sqlINI objIni = new sqlINI();
        ArrayList<String> index = objIni.getINI_item_ID(BOOK_ID);
        objIni.close();

        // The shared ItemType from the application is reloaded from item.json, replacing whatever
        // list it held before. The item IDs stored for this book go to the adapter alongside it.
        JSONObject obj = files.PageJsonStream(BOOK_ID, "item.json");
        ItemType objlist = app.getItems();
        objlist.loadItem_items_List(obj);
        gridView_my_tab2Adapter myTab2Adapter = new gridView_my_tab2Adapter(getApplicationContext(), objlist, index, BOOK_ID);
        final GridView grid = (GridView) findViewById(R.id.mp_tab2_grid);
        grid.setAdapter(myTab2Adapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(SUtil.reSet_size_resolution(40, false), SUtil.reSet_size_resolution(30, false),
                SUtil.reSet_size_resolution(40, false), 0);
        grid.setLayoutParams(layoutParams);
        grid.setVerticalSpacing(SUtil.reSet_size_resolution(30, false));
    }

    //MyPage_Tab3
    private void myPageTab3Build() {
        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab3_select);
        layout_k_mp_tab3_select = (LinearLayout) findViewById(R.id.layout_k_mp_tab3_select);
        layout_k_mp_tab3_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k_mp_Popup_tab3(v, mp_tab_select);
            }
        });
        // Same rule as tab 2: unless the stored download status is 1, the earlier selection is
        // dropped and the placeholder is shown.
        if (mp_tab_select.getTag() != null) {
            sqlINI objIni = new sqlINI();
            int status = objIni.getINI_Download(DM.m_nTab3IndexString);
            objIni.close();

            if (status != 1) {

                ItemType tabLocal = new ItemType();
                gridView_my_tab3Adapter tab3Adapter = new gridView_my_tab3Adapter(getApplicationContext(), tabLocal, null, "000");
                final GridView gridview_tab3 = (GridView) findViewById(R.id.mp_tab3_grid);
                gridview_tab3.setAdapter(tab3Adapter);

                mp_tab_select.setText(R.string.Select_Korean_history);
                mp_tab_select.setTag(null);

                ImageView k_mp_tab3_noSelect = (ImageView) findViewById(R.id.k_mp_tab3_noSelect);
                k_mp_tab3_noSelect.setVisibility(View.VISIBLE);
            }
        }

        ImageView k_mp_tab3_noSelect = (ImageView) findViewById(R.id.k_mp_tab3_noSelect);
        k_mp_tab3_noSelect.getLayoutParams().width = SUtil.reSet_size_resolution(448, false);
        k_mp_tab3_noSelect.getLayoutParams().height = SUtil.reSet_size_resolution(373, false);

        mp_tab_select.setTextSize(SUtil.reSet_size_resolution_dp(18, false));
        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(165, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_1.setMargins(SUtil.reSet_size_resolution(30, false), SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select.setLayoutParams(layoutParams_1);
        mp_tab_select_arrow = (ImageView) findViewById(R.id.k_mp_tab3_select_arrow);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(36, false), SUtil.reSet_size_resolution(39, false));
        layoutParams_2.setMargins(0, SUtil.reSet_size_resolution(20, false), 0, 0);
        mp_tab_select_arrow.setLayoutParams(layoutParams_2);
    }

    public void myPageTab3Open(String BOOK_ID) {
        ImageView k_mp_tab3_noSelect = (ImageView) findViewById(R.id.k_mp_tab3_noSelect);
        k_mp_tab3_noSelect.setVisibility(View.INVISIBLE);

        sqlINI objIni = new sqlINI();
        myItem3 = objIni.getINI_item_ID(BOOK_ID);
        objIni.close();

        // Like tab 2, but the shared ItemType is loaded from person.json, and the stored IDs are
        // kept in the static myItem3 list.
        JSONObject obj = files.PageJsonStream(BOOK_ID, "person.json");
        ItemType objlist = app.getItems();
        objlist.loadpersonList(obj);

        item3Adapter = new gridView_my_tab3Adapter(getApplicationContext(), objlist, myItem3, BOOK_ID);
        gridview_tab3 = (GridView) findViewById(R.id.mp_tab3_grid);
        gridview_tab3.setAdapter(item3Adapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(SUtil.reSet_size_resolution(40, false), SUtil.reSet_size_resolution(30, false),
                SUtil.reSet_size_resolution(40, false), 0);
        gridview_tab3.setLayoutParams(layoutParams);
        gridview_tab3.setVerticalSpacing(SUtil.reSet_size_resolution(30, false));

    }

    //MyPage_Tab4 
    private void myPageTab4Build() {

        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab4_select);
        tab4slidescroll = (CustomHorizontalScrollView) findViewById(R.id.k_mp_tab4_scrollView);
        tab4slidescroll.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
            @Override
            public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION direction) {
                // edge touches are ignored
            }
        });

        // Static field: the first build looks the bar up, and later builds only reset its progress
        // to 0, keeping the bar found first.
        if (seekBarSpeed == null) {
            seekBarSpeed = (SeekBar) findViewById(R.id.seek);
        } else {
            seekBarSpeed.setProgress(0);
        }

        mp_tab_select = (TextView) findViewById(R.id.k_mp_tab4_select);
        layout_k_mp_tab4_select = (LinearLayout) findViewById(R.id.layout_k_mp_tab4_select);
        layout_k_mp_tab4_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k_mp_Popup_tab4(v, mp_tab_select);
            }
        });
        // Same rule as tabs 2 and 3; here the slide pager is also given an empty Slide, and the
        // preview area and seek bar are hidden.
        if (mp_tab_select.getTag() != null) {
            sqlINI objIni = new sqlINI();
            int status = objIni.getINI_Download(DM.m_nTab4IndexString);
            objIni.close();

            if (status != 1) {
                slide_title = (TextView) findViewById(R.id.k_mp_tab4_view_title);
                slide = new Slide();
                tab4Adapter = new tab4PagerAdapter(DM.m_MenuActivity, slide, "000", slide_title);
                tab4ViewPager.setAdapter(tab4Adapter);

                RelativeLayout k_mp_tab4_view_hide = (RelativeLayout) findViewById(R.id.k_mp_tab4_view_hide);
                k_mp_tab4_view_hide.setVisibility(View.INVISIBLE);
                RelativeLayout layout_k_mp_tab4_SeekBar = (RelativeLayout) findViewById(R.id.layout_k_mp_tab4_SeekBar);
                layout_k_mp_tab4_SeekBar.setVisibility(View.INVISIBLE);
                mp_tab_select.setText(R.string.Select_Korean_history);
                mp_tab_select.setTag(null);

                ImageView k_mp_tab4_noSelect = (ImageView) findViewById(R.id.k_mp_tab4_noSelect);
                k_mp_tab4_noSelect.setVisibility(View.VISIBLE);
            }
        }

        ImageView k_mp_tab4_noSelect = (ImageView) findViewById(R.id.k_mp_tab4_noSelect);
        k_mp_tab4_noSelect.getLayoutParams().width = SUtil.reSet_size_resolution(448, false);
        k_mp_tab4_noSelect.getLayoutParams().height = SUtil.reSet_size_resolution(373, false);

        mp_tab_select.setTextSize(SUtil.reSet_size_resolution_dp(18, false));

        LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(165, false), ReSizeUtil.resize_39);
        layoutParams_1.setMargins(ReSizeUtil.resize_30, ReSizeUtil.resize_20, 0, 0);
        mp_tab_select.setLayoutParams(layoutParams_1);
        mp_tab_select_arrow = (ImageView) findViewById(R.id.k_mp_tab4_select_arrow);
        LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(SUtil.reSet_size_resolution(36, false), ReSizeUtil.resize_39);
        layoutParams_2.setMargins(0, ReSizeUtil.resize_20, 0, 0);
        mp_tab_select_arrow.setLayoutParams(layoutParams_2);

        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                scrollIndex = i;
                // Integer division maps progress to a scroll x. With a unit of 4, progress 10
                // scrolls to x = 2. A unit of 0 would throw ArithmeticException.
                tab4slidescroll.scrollTo(scrollIndex / setup.thumnamilUnit, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
    }

}
