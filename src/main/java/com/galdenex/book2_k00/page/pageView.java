package com.galdenex.book2_k00.page;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.Util.StringUtil;
import com.galdenex.book2_k00.common.CustomHorizontalScrollView;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.parser.WKHBook;
import com.galdenex.book2_k00.parser.WKHBooks;
import com.galdenex.book2_k00.parser.WKHButton;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.Book2_Activity;
import com.torvatia.why.koreanhistory.R;
import com.torvatia.why.koreanhistory.listViewAdaptertableOfContents;
import com.torvatia.why.koreanhistory.samplePagerAdapter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class pageView extends Activity {

	private String TAG = "pageView";
	
	/**
	 * ViewFlipper from the layout, handed to pageViewFlipper in onCreate; page loading and the
	 * current page bitmap used for zooming go through that wrapper, not through this field.
	 */
	ViewFlipper pageFlipper;
	/* pageFlipper */
	pageViewFlipper flipper;
	
	/**
	 * Zero-based index of the page on screen. It indexes book.pages in the build code and every
	 * click handler, is shown as index + 1 in the page text (index 0 shows "1 / N"), is set by
	 * loadButtons and is written back by onDestroy.
	 */
	private int m_nCurrentIndex = 0;
	/* bookmark view */
	ImageView bookmark_view = null;
	/**
	 * True when the current page has a bookmark entry; loadButtons reads it from sqlINI on every
	 * page load and the bookmark icon flips it through k_page_bookMark_Check, which also shows or
	 * hides bookmark_view.
	 */
	boolean k_page_bookMark = false;	
	/**
	 * Ribbon animations loaded once in onCreate; setAnimation gives them fill-after so the ribbon
	 * stays where the animation ends.
	 */
	private Animation bookmark_up;
    private Animation bookmark_down;
	/* menu */
	static boolean menuCreateState;
	/**
	 * Its only work, menuCreate, runs in onPreExecute; onDestroy cancels it.
	 */
	public AsyncTask<String, Integer, Integer> menuTask;
	
	/* buttons */
	public static ImageButton[] modalButtons;
    /**
     * Static and shared by the whole page: a type 0 button in loadButtons replaces it with a new
     * AnimationDrawable, reSizeImg appends frames to it on the resize thread, and mHandler sets it
     * as that button's background and restarts it. With two type 0 buttons on one page only the
     * last one built keeps it.
     */
    public static AnimationDrawable animDrawable;
	/**
	 * Parsed book set by loadBookJson; every page, button and chapter lookup in this class reads
	 * from it, so loadBookJson must run before anything touches pages.
	 */
	WKHBook book;
	/**
	 * Recreated by each loadButtons call; the popups load page images and drawables for the
	 * current book through it.
	 */
	Files files;
	/**
	 * Static; holds only the latest fade animation, since each overlay icon loads its own copy.
	 */
	public static Animation ani;
	/**
	 * One result mark per quiz question, built by quizPopupDialog; marking and answerCheck swap
	 * its drawable between the right and wrong images and make it visible.
	 */
	ImageView[] OXresult;
    public Animation aniResult;
	
	/* main menu1 top buttons*/
	public TextView k_b_pageText;
	public TextView k_b_titleText;
	public ImageView main_top_setting;
	PopupWindow k_page_menu_bl_popup;
	/**
	 * Static, true while Menu1 and Menu2 are shown; menuVisibleState flips it and onDestroy resets
	 * it, so a new instance starts from false even though the field outlives the activity.
	 */
	public static boolean menuViewbool = false;
	/* seekBar */
	public static SeekBar seekBaral_bo;
	/**
	 * Static seek bar under the all-pages strip. Its progress is a pixel offset multiplied by
	 * setup.thumnamilUnit, and its listener divides that back out to scroll the strip;
	 * seekBaral_bo does the same for the bookmark strip.
	 */
	public static SeekBar seekBaral;
	/**
	 * Ratio of seek range to scrollable strip width, truncated to two decimals; mainviewThumnail
	 * and bookMarkBuild each overwrite it, and bookMarkBuild runs last in menuCreate and again
	 * after every bookmark toggle.
	 */
	public static float slideAseekRate=1;
	/**
	 * Static; true while the all-pages strip radio is chosen, false after the bookmarked-pages
	 * radio.
	 */
	public static boolean all_radio = true;
	static int thumnailIndex;
	HorizontalScrollView thumnailscroll;
	HorizontalScrollView thumnailscroll_bo;
	int thumnailScrollIndex;
	/**
	 * Last progress of the bookmark seek bar, kept in seek units, i.e. pixels times
	 * setup.thumnamilUnit.
	 */
	int thumnailScrollIndex_bo;
	Point p;
	Dialog dialog;
	
	
	/* main menu1 bottom buttons */
	RadioButton k_btn_th_al_radio;
	RadioButton k_btn_th_bo_radio;
	/**
	 * Scroll views for the two strips; both get empty edge listeners in menuCreate.
	 */
	public CustomHorizontalScrollView thumbnail_al_scrollView;
	public CustomHorizontalScrollView thumbnail_bo_scrollView;
	LinearLayout thumbnailalLayout;
	LinearLayout thumbnailboLayout;
	RelativeLayout thumbnailal_al_include;  
	RelativeLayout thumbnailal_bo_include; 	
	
	
	/* popup_quiz */
	sqlINI _ini;
	/**
	 * Static lock around reSizeImg's frame building, so two resize threads, even from different
	 * activity instances, never append frames at the same time.
	 */
	private static Object loadLock = new Object();
	/**
	 * Answer fields of the open quiz, field i with view id i + 20. quizPop finds a field by its
	 * answer button's id plus 20, so field ids stay distinct from the button ids (0 to count - 1)
	 * only while a quiz has fewer than 21 questions.
	 */
	EditText[] answerTexts = null;
	/** answer string for check */
	String correctAnswer = ""; 	
	/**
	 * Per-question answer buttons with view id i, so a click handler gets its question index from
	 * v.getId().
	 */
	ImageButton[] answerButtons ;
	/**
	 * Number of accepted answers per question; above 1 the answer is graded as a comma list,
	 * otherwise as one exact string.
	 */
	int[] answerSize;
	/**
	 * Type value per question: 2 makes the field a free-text input, while 0 and 1 make it filled
	 * from a choice popup.
	 */
	int[] answerQuizType;
	/**
	 * Question count of the open quiz; every per-question array is sized to it.
	 */
	int quiestionsSize;
	/**
	 * Set to the loop index while quizPopupDialog builds questions, so
	 * answerQuizType[quizTypeIndex] there is the current question's type.
	 */
	public int quizTypeIndex = 0;
	/**
	 * Choice popup most recently opened by quizPop; quizpopResult dismisses it once enough choices
	 * are set.
	 */
	public PopupWindow mQuizpoppw;
	/**
	 * Plain layout in the quiz dialog that setNoTouch_FocusClear focuses, so no answer field keeps
	 * focus.
	 */
	public LinearLayout layout_focus;
	/**
	 * Gate for decoding bookmark thumbnails in bookMarkBuild. onCreate sets it before menuTask
	 * runs menuCreate, so the first build decodes them, and load_handler sets it again after
	 * re-decoding.
	 */
	private boolean activity_load_end = false;
	/**
	 * Bookmarks of this book from sqlINI, rebuilt by bookMarkBuild; entry i owns views 100000 + i
	 * and 105000 + i in the bookmark strip.
	 */
	ArrayList<bookmarkclass> bookMarkArray_list;
	/**
	 * Top and bottom menu bars; menuVisibleState always shows or hides both together.
	 */
	RelativeLayout Menu1;
	RelativeLayout Menu2;
	/**
	 * True when the activity was opened with a "pageIndex" extra; it keeps the help overlay
	 * hidden.
	 */
	boolean LinkViewStatus = false;
	
	/** resize Thread */
	public final reSizeThread mRESIZE_THREAD = new reSizeThread(); 
	/**
	 * Index of the type 0 button whose frames the resize thread should build; mRESIZE_THREAD above
	 * reads it together with mResizeFlag.
	 */
	public int mBook_Page_Button_Index = 0; // if you paging, you must change this value
	/**
	 * Set by loadButtons when it makes a type 0 button, cleared at the start of each loadButtons
	 * call and by mHandler after it places the button; while it is true the resize thread calls
	 * reSizeImg every 100 ms.
	 */
	public boolean mResizeFlag = false; // if you paging, you must change this value
	/**
	 * Static RelativeLayout that holds every overlay button and map cover and anchors the centred
	 * popups.
	 */
	public static RelativeLayout mainLayout; 
	// 부분유료용 in app 호출
	public In_App_Manager iam = new In_App_Manager();
	
	/**
	 * While true, a touch on an answer field is consumed so no keyboard opens, and a free-text
	 * answer button no longer opens one. It is set after marking, when saved answers are restored,
	 * and by choice-type questions.
	 */
	public boolean mJumsuFlag = false;
	
	/**
	 * Names for the two values of mPage_View_visible and of the page setting saved through
	 * setup.env.
	 */
	public final boolean FUN_OFF = false;
	public final boolean FUN_ON = true;
	/**
	 * Whether overlay buttons and mainLayout are shown. menuCreate reads it from setup.env before
	 * loadButtons runs, and the top setting button flips and saves it.
	 */
	public boolean mPage_View_visible = false;
	/**
	 * True while the zoom dialog is showing; ZoomViewer returns early while it is set.
	 */
	public boolean mIsZoom = false;
	public FrameLayout mFrame_ZoomView_layout;
	public boolean mFlag_expanation=false; // 해설보기 여부 확인
	public Dialog ZoomDialog;
	public ZoomViewer mZoomViewer;
	/**
	 * Badge image centred in the quiz layout that shows the overall result after marking;
	 * aniResult hides it again when it ends.
	 */
	public ImageView checkResult;
	/**
	 * Static progress dialog, dismissed by loadfile_handler for any message other than 0.
	 */
	public static ProgressDialog page_loading;
	
    /**
     * Order matters in onCreate. DM.m_PageActivity and book are set before anything reads them,
     * and setContentView comes before any findViewById. menuCreate, through menuTask, must run
     * before loadButtons, because loadButtons may call PageButtons_INVISIBLE, which touches
     * main_top_setting.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws; both window
        // calls here come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Published before anything else because pageViewFlipper, PlaySound(int), the popups and
        // the inflaters read the activity from DM.m_PageActivity.
        DM.m_PageActivity = this;
        
        Book2_Activity.BANNERSTATE = false;
        Book2_Activity.bannerThread = null;

        // Fills the book field; it must come before any book.pages access below.
        loadBookJson(DM.m_nBookIndexString);

        /* gamma ctrl 1.0f: 255, 0f:0 */
        DM.brightness = 250;
        // Hands this window and its attributes to SUtil's static fields.
        SUtil.PAGE_SYS = DM.m_PageActivity.getWindow();
        SUtil.PAGE_SYS_LP = SUtil.PAGE_SYS.getAttributes();

		// DM.m_nBookIndexInit selects the start page. False reads the saved last page for this
		// book. True skips the read, leaving index 0, and resets the flag to false so the next
		// opening reads it again.
		if (!DM.m_nBookIndexInit) {
		_ini = new sqlINI();
		m_nCurrentIndex = _ini.getINI_LastBookMark(DM.m_nBookIndexString);
		_ini.close();
		} else
		DM.m_nBookIndexInit = !DM.m_nBookIndexInit;

		/* Name of Link View */
		Intent intent = getIntent();
		// A "pageIndex" extra overrides both. It is a zero-based number in text parsed with
		// Integer.valueOf, so "4" opens the fifth page and a non-numeric value throws
		// NumberFormatException out of onCreate.
		if(intent.getStringExtra("pageIndex") != null)
		{
			m_nCurrentIndex = Integer.valueOf(intent.getStringExtra("pageIndex"));
			LinkViewStatus = true;
		}
		
        // The layout must be set before any findViewById. activity_load_end is set right after it,
        // so bookMarkBuild, run from menuCreate below, decodes its thumbnails.
        setContentView( R.layout.pageview );
        activity_load_end = true;
		// Page count used by the page text, seek ranges, thumbnail loops and the last-page toast.
		pageData.m_nPageCount = book.pages.size();

		pageFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		// The wrapper starts at m_nCurrentIndex; child 1 of its flipper is then shown.
		flipper = new pageViewFlipper(DM.m_PageActivity, pageFlipper, m_nCurrentIndex);
		flipper.flipper.setDisplayedChild(1);
        Menu1 = (RelativeLayout) findViewById(R.id.pageviewMenu1);
        Menu2 = (RelativeLayout) findViewById(R.id.pageviewMenu2);
        
        //메뉴 먼저 생성 후 페이지 로딩되도록 메뉴 로딩
        menuTask = new AsyncTask<String, Integer, Integer>() {
        	
			// AsyncTask.onPreExecute runs on the calling thread inside execute(), so menuCreate
			// finishes before execute returns and before loadButtons below; the background step
			// does nothing.
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				//pageView 메뉴 셋업
				menuCreate();
			}
			
			@Override
			protected Integer doInBackground(String... params) {
				
				return 0;
			
			}

			@Override
			protected void onCancelled() {
				
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
			}
		};
        // Must stay before loadButtons: loadButtons calls PageButtons_INVISIBLE when
        // mPage_View_visible is false, and that needs main_top_setting from menuCreate.
        menuTask.execute();

        
        /* bookmark*/
        bookmark_view = (ImageView) findViewById(R.id.bookmark_view);
        
        /* bookmark animation*/
        bookmark_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bookmark_up);
    	bookmark_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bookmark_down);

		// Builds the overlay buttons for the start page; bothView then asks the flipper to load
		// the page images for the same index.
		loadButtons(m_nCurrentIndex);
		bothView();
		// 스레드의 실행 루프가 플래그를 확인하기 전에 켜 둔다
		mRESIZE_THREAD.setState(true);
		// A Thread can be started only once, so this final thread runs until onDestroy clears its
		// flag and is never restarted.
		mRESIZE_THREAD.start();
		
		//페이지 뷰 도움말
		FrameLayout layout = (FrameLayout)findViewById(R.id.page_helper);
		
		// The help overlay shows only when the activity was not opened through a link and
		// setup.env says to show help; every other case hides it.
		if(!LinkViewStatus)
		if(setup.env.getSaveHelp())
		{
			// Decoded with DM.ops; the same Bitmap stays referenced by the background drawable
			// until the tap handler recycles it.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.v_helper, DM.ops);
			layout.setBackgroundDrawable(new BitmapDrawable(bmp));
			
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hidden before the recycle so the view does not draw the recycled bitmap.
					v.setVisibility(View.GONE);
					
					if (bmp != null && !bmp.isRecycled())
						bmp.recycle();
				}
			});
			layout.setVisibility(View.VISIBLE);
		}
		else
		{
			layout.setVisibility(View.GONE);
		}
		else
		{
			layout.setVisibility(View.GONE);
		}

		LinearLayout pageview_size = (LinearLayout)findViewById(R.id.pageviewsize);
		// Page area height is the 1066 design value scaled by SUtil; the two spacers split what
		// remains of the device height.
		pageview_size.getLayoutParams().height = SUtil.reSet_size_resolution(1066,false);
		
		LinearLayout pageview_size_top = (LinearLayout)findViewById(R.id.pageviewsize_top);
		// Top spacer takes half the remainder, rounded down; e.g. device height 1280 and page
		// height 1001 leave 279, so the top gets 139.
		pageview_size_top.getLayoutParams().height = (DM.m_nDeviceHeight - pageview_size.getLayoutParams().height)/2;
		
		LinearLayout pageview_size_bottom = (LinearLayout)findViewById(R.id.pageviewsize_bottom);
		// Bottom spacer takes the rest, 140 in the same example, so the three heights always sum
		// to the device height.
		pageview_size_bottom.getLayoutParams().height = (DM.m_nDeviceHeight - pageview_size.getLayoutParams().height)- pageview_size_top.getLayoutParams().height;
 		
		// Height over width below 1.3333 means a screen wider than 3:4: the page width comes from
		// 924 with the flag true and both spacers are hidden. A 1024x768 screen gives 1.33333,
		// which is not below the threshold, so it takes the 800 branch, as 1280x800 does.
		if(((float)DM.m_nDeviceHeight/(float)DM.m_nDeviceWidth)<1.3333)
		{
			pageview_size.getLayoutParams().width = SUtil.reSet_size_resolution(924,true);
			pageview_size_top.setVisibility(View.GONE);
			pageview_size_bottom.setVisibility(View.GONE);
		}
		else
		{
			pageview_size.getLayoutParams().width = SUtil.reSet_size_resolution(800,false);
		}
		// Ribbon sized and inset from the right edge by scaled design values.
		RelativeLayout.LayoutParams Bookmark_params = (RelativeLayout.LayoutParams) bookmark_view.getLayoutParams();
		Bookmark_params.setMargins(0, 0, SUtil.reSet_size_resolution(15, false), 0);
		bookmark_view.setLayoutParams(Bookmark_params);
		bookmark_view.getLayoutParams().width = SUtil.reSet_size_resolution(31,false);
		bookmark_view.getLayoutParams().height = SUtil.reSet_size_resolution(111,false);
		// Clears this Book2_Activity flag on entry; onDestroy clears it again.
		Book2_Activity.mypageTab1Click = false;
	}

	/**
	 * Passes m_nCurrentIndex to flipper.loadPagebothl; the thumbnail, bookmark and page-jump
	 * handlers all finish with this call.
	 */
	public void bothView()
	{
		flipper.loadPagebothl(m_nCurrentIndex);
	}

    /**
     * Builds the menus once, on the UI thread from menuTask. It sizes and wires the top bar, reads
     * the saved page setting into mPage_View_visible, and builds the all-pages strip and then the
     * bookmark strip. menuCreateState is set last, so menuVisibleState cannot touch half-built
     * views.
     */
    private void menuCreate()
    {
    	/* title */
    	Menu1.getLayoutParams().height = SUtil.reSet_size_resolution(53, false);
    	k_b_titleText = (TextView)findViewById(R.id.k_b_titleText);
		k_b_titleText.getLayoutParams().width = ReSizeUtil.resize_126;
		k_b_titleText.setTextSize(ReSizeUtil.resize_dp_20);
    	// Title text comes from the parsed book, so loadBookJson must have run.
    	k_b_titleText.setText(book.title);
		

		/* button start */
    	k_b_pageText = (TextView)findViewById(R.id.k_b_pageText);
		k_b_pageText.setTextSize(ReSizeUtil.resize_dp_20);
		k_b_pageText.setPadding(0, 0, 0, 0);
	    // Page text is one-based: index 0 of 30 pages shows "1 / 30".
	    k_b_pageText.setText((m_nCurrentIndex+1)+" / "+pageData.m_nPageCount);
	    k_b_pageText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    	
	    ImageView k_b_home = (ImageView)findViewById(R.id.k_b_home);
	    ImageView k_b_bm = (ImageView)findViewById(R.id.k_b_bm);
	    ImageView k_b_bl = (ImageView)findViewById(R.id.k_b_bl);
	    ImageView k_b_ser = (ImageView)findViewById(R.id.k_b_ser);   
	    main_top_setting = (ImageButton) findViewById(R.id.main_top_setting);        

	    // 메인화면 설정에서 뷰 세팅상태 변경
	    main_top_setting.getLayoutParams().width = SUtil.reSet_size_resolution(94, false);
	    main_top_setting.getLayoutParams().height = SUtil.reSet_size_resolution(34, false);
	    // FUN_OFF is false, so a saved false hides the overlay and shows v_h_btn_comic; any other
	    // value counts as FUN_ON with v_h_btn_all.
	    if(setup.env.getSavePageFun() == FUN_OFF)
	    {
	    	mPage_View_visible = FUN_OFF;
	    	main_top_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.v_h_btn_comic));
	    }
	    else //FUN_ON
	    {
	    	mPage_View_visible = FUN_ON;
	    	main_top_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.v_h_btn_all));
	    }
	    
	    thumbnail_al_scrollView = (CustomHorizontalScrollView)findViewById(R.id.thumbnail_al_scrollView);
		thumbnail_bo_scrollView = (CustomHorizontalScrollView)findViewById(R.id.thumbnail_bo_scrollView);
		thumbnailalLayout = (LinearLayout)findViewById(R.id.thumbnail_al);
		thumbnailboLayout = (LinearLayout)findViewById(R.id.thumbnail_bo);		
		thumbnailal_al_include = (RelativeLayout) findViewById(R.id.page_k_thumbnail_al_layout); 
		thumbnailal_bo_include = (RelativeLayout)findViewById(R.id.page_k_thumbnail_bo_layout);
		k_btn_th_al_radio = (RadioButton) findViewById(R.id.k_btn_th_al);
		k_btn_th_bo_radio = (RadioButton) findViewById(R.id.k_btn_th_bo);
		
		// Edge callbacks are empty; nothing happens at either strip end.
		thumbnail_al_scrollView.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
			@Override
			public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION edge) {
			}
		});
		
		thumbnail_bo_scrollView.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
			@Override
			public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION edge) {
			}
		});
		 
	    LinearLayout btn_th_al_bo_layout = (LinearLayout)findViewById(R.id.btn_th_al_bo_layout);
		btn_th_al_bo_layout.setPadding(SUtil.reSet_size_resolution(10, false), 0, 0, 0);
		k_btn_th_al_radio.getLayoutParams().width = SUtil.reSet_size_resolution(85, false);
		k_btn_th_al_radio.getLayoutParams().height = SUtil.reSet_size_resolution(34, false);
		k_btn_th_bo_radio.getLayoutParams().width = SUtil.reSet_size_resolution(85, false);
		k_btn_th_bo_radio.getLayoutParams().height = SUtil.reSet_size_resolution(34, false);

		
	    /* view button start */
	    k_b_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only finishes; onDestroy then saves the current page and resets the shared
				// flags.
				finish();
			}
		});
	    
	    k_b_bm.setOnClickListener(new OnClickListener()
	    {
	    	// Toggles the bookmark of the current page. k_page_bookMark_Check writes or deletes
	    	// the sqlINI entry, rebuilds the bookmark strip and returns the new state, which is
	    	// stored back.
	    	@Override
	    	public void onClick(View view)
	    	{
	    		// bookMark
				k_page_bookMark = k_page_bookMark_Check(k_page_bookMark);
				SUtil.MemoryCHK();
	    	}
	    });
	    
	    k_b_bl.setOnClickListener(new OnClickListener()
	    {
	    	// Opens the chapter list popup under this icon.
	    	@Override
	    	public void onClick(View view)
	    	{
	    		// baseList
	    		k_page_menu1_bl_Popup(view);
	    	}
	    });
	    
	    k_b_ser.setOnClickListener(new OnClickListener()
	    {
	    	// Opens the web search popup under this icon.
	    	@Override
	    	public void onClick(View view)
	    	{
	    		// search
	    		k_page_search_webview(view);
	    	}
	    });
	    
	    main_top_setting.setOnClickListener(new OnClickListener() 
	    {
			// Flips mPage_View_visible and saves it through setup.env, so the next opening starts
			// the same way, then lets PageButtons_INVISIBLE apply it to the buttons and
			// mainLayout.
			@Override
			public void onClick(View view) 
			{
		    	if(mPage_View_visible == FUN_ON){
		    		mPage_View_visible = FUN_OFF;
		    		setup.env.putSavePageFun(FUN_OFF);
			}
			else{
				mPage_View_visible = FUN_ON;
				setup.env.putSavePageFun(FUN_ON);
			}
				PageButtons_INVISIBLE();
			}
		});
	    
		k_btn_th_al_radio.setOnClickListener(new OnClickListener()
		{
			// The radios swap which strip include is visible; INVISIBLE keeps both strips laid
			// out.
			@Override
			public void onClick (View view)
			{
				thumbnailal_al_include.setVisibility(View.VISIBLE);	
				thumbnailal_bo_include.setVisibility(View.INVISIBLE); 
				all_radio = true;
			}
		});
	
		k_btn_th_bo_radio.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick (View view)
			{	
				thumbnailal_bo_include.setVisibility(View.VISIBLE);
				thumbnailal_al_include.setVisibility(View.INVISIBLE);
				all_radio = false;
			}
		});
		
		
		// Top bar icon sizes and side margins come from ReSizeUtil's precomputed values.
		RelativeLayout.LayoutParams b_btn_params = (RelativeLayout.LayoutParams) k_b_home.getLayoutParams();
		b_btn_params.setMargins(ReSizeUtil.resize_20, 0, ReSizeUtil.resize_20, 0);
		k_b_home.setLayoutParams(b_btn_params);
		k_b_home.getLayoutParams().width = ReSizeUtil.resize_49;
		k_b_home.getLayoutParams().height = ReSizeUtil.resize_34;
		
		k_b_bm.getLayoutParams().width = ReSizeUtil.resize_47;
		k_b_bm.getLayoutParams().height = ReSizeUtil.resize_34;
		
		k_b_bl.getLayoutParams().width = ReSizeUtil.resize_47;
		k_b_bl.getLayoutParams().height = ReSizeUtil.resize_34;
		
		RelativeLayout.LayoutParams k_b_ser_params = (RelativeLayout.LayoutParams) k_b_ser.getLayoutParams();
		k_b_ser_params.setMargins(0, 0, ReSizeUtil.resize_20, 0);
		k_b_ser.setLayoutParams(k_b_ser_params);
		k_b_ser.getLayoutParams().width = ReSizeUtil.resize_49;
		k_b_ser.getLayoutParams().height = ReSizeUtil.resize_34;
		// Strips are built after the radios exist, since mainviewThumnail checks the all-pages
		// radio; bookMarkBuild follows, and the bookmark strip starts hidden.
		mainviewThumnail();
		bookMarkBuild();
		thumbnailal_bo_include.setVisibility(View.INVISIBLE);
		 menuCreateState = true; 
    }
    
    /**
     * change status
     *
     */
    protected void menuVisibleState()
    {
    	// Does nothing until menuCreate has set menuCreateState. Showing the menus also refreshes
    	// the page text, seek position and highlighted thumbnail, since the page may have changed
    	// while they were hidden; hiding only sets both bars INVISIBLE.
    	if(menuCreateState)
    	{
	    	if(menuViewbool)	
	    	{
				Menu1.setVisibility(View.INVISIBLE);
				Menu2.setVisibility(View.INVISIBLE);
				menuViewbool  = false;
			}
			else
			{
	    		Menu1.setVisibility(View.VISIBLE);
				Menu2.setVisibility(View.VISIBLE);
				menuViewbool = true;
				
				pageCheck(m_nCurrentIndex);
				chang_thum_bg(m_nCurrentIndex);
			}
    	}
    }
    
    /**
     * update page index
     * @param p_index
     */
    public void pageCheck(final int p_index)
    {
    	/* page number*/
		k_b_pageText.setText(Integer.toString(p_index+1)+" / "+pageData.m_nPageCount);
		
		// Near the end the strip cannot scroll further, so for the last 8 pages the seek bar is
		// pinned at its max; e.g. with 40 pages, indexes 32 to 39 pin it.
		if(pageData.m_nPageCount-8 <= p_index ) {
			seekBaral.setProgress(seekBaral.getMax());
		} else {
			// Otherwise progress is index times PAGE_SLIDESIZE times setup.thumnamilUnit; the seek
			// listener divides by thumnamilUnit, so the strip scrolls index times PAGE_SLIDESIZE
			// pixels. With PAGE_SLIDESIZE 92 and unit 10, index 5 gives progress 4600 and
			// scrollTo(460, 0).
			seekBaral.setProgress(ReSizeUtil.PAGE_SLIDESIZE*p_index*setup.thumnamilUnit);
		}
    }

	// Each sound's player releases itself when its sound ends.
	private static final MediaPlayer.OnCompletionListener RELEASE_WHEN_DONE = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer player) { player.release(); }
	};

	/**
	 * Plays a file path on a new MediaPlayer per call, so quick repeated taps play overlapping
	 * sounds. prepare() runs synchronously on the caller's thread, and every exception is caught
	 * here, so a missing file gives no sound and no error to the caller.
	 */
	public static void PlaySound(String path)
	{
		try {
		    
		    //Set up MediaPlayer    
		    MediaPlayer mp = new MediaPlayer();
	
		    mp.setDataSource(path);
		    mp.setOnCompletionListener(RELEASE_WHEN_DONE);
	
		    try {
		        mp.prepare();
		    } 
		    catch (IllegalStateException e) 
		    {
		        e.printStackTrace();
		    } 
		    catch (IOException e) 
		    {
		        e.printStackTrace();
		    }
		    catch(Exception e) {}
		    finally
		    {
		    	mp.start();
		    }  
		} 
		catch(NullPointerException e) {}
		catch(Exception e) {}

	}

	/**
	 * Plays a raw resource through MediaPlayer.create with DM.m_PageActivity as context. create
	 * returns null when the resource cannot be opened, hence the check, and every exception is
	 * swallowed; the quiz marking uses it for its result sounds.
	 */
	public static void PlaySound(int _val)
	{
		try {
		    
		    //Set up MediaPlayer    
		    MediaPlayer mp = MediaPlayer.create(DM.m_PageActivity, _val);
	
		    if(mp != null) {
			    mp.setOnCompletionListener(RELEASE_WHEN_DONE);
			    try {
			        mp.prepare();
			    } 
			    catch (IllegalStateException e) 
			    {
			        e.printStackTrace();
			    } 
			    catch (IOException e) 
			    {
			        e.printStackTrace();
			    }
			    catch(Exception e) {}
			    finally
			    {
			    	mp.start();
			    } 
		    }
		} 
		catch(NullPointerException e) {}
		catch(Exception e) {}

	}
	/*******************************************************************************
	* 메뉴
	*******************************************************************************/
	/* bookMark Check */
	private boolean k_page_bookMark_Check(boolean bookMark){
		
		// Receives the old state and returns the new one; e.g. false in means the page gets
		// bookmarked and true comes back.
		bookMark = !bookMark;	
		
		if ( bookMark ) {
			 _ini = new sqlINI();
			 // Writes the current page with "1"; onDestroy calls the same setter with "0" for the
			 // page being left.
			 _ini.setINI_BookMark(DM.m_nBookIndexString, "1", m_nCurrentIndex);
			 _ini.close();
			 
			 // The strip is rebuilt from the store after each write so it matches sqlINI.
			 bookMarkBuild();
			 bookmark_view.setVisibility(View.VISIBLE);
			 setAnimation(bookmark_down);
		}else{
    		 bookmark_view.setVisibility(View.INVISIBLE);
    		 setAnimation(bookmark_up);
			 _ini = new sqlINI();
    		 _ini.delINI_BookMark(DM.m_nBookIndexString, m_nCurrentIndex);
			 _ini.close();
			 
			 bookMarkBuild();
		}
		
		return bookMark; 
	}
	
	/**
	 * Starts an animation on bookmark_view with fill-after so the ribbon stays at the end
	 * position; the listener is empty and only replaces any earlier one.
	 */
	private void setAnimation(Animation ani)
	{
		ani.setFillAfter(true);
		ani.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)  { }
			@Override
			public void onAnimationRepeat(Animation animation) { }
			@Override
			public void onAnimationStart(Animation animation) { }
		});
		bookmark_view.startAnimation(ani);
		
	}
	
	/** base list */
    private PopupWindow k_page_menu1_bl_Popup(View _view) 
    {
    	// Builds a fresh chapter list popup on every tap. book.chapters go into
    	// listViewAdaptertableOfContents together with the anchor view, flipper and the popup
    	// itself.
    	LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.k_page_nemu1_bl_popup, null);   
    	k_page_menu_bl_popup = new PopupWindow(layout, SUtil.reSet_size_resolution(300, false), SUtil.reSet_size_resolution(500, false),false);
    	// A background drawable is needed for setOutsideTouchable to dismiss the popup on outside
    	// taps; the popup itself is not focusable (last constructor argument false).
    	k_page_menu_bl_popup.setBackgroundDrawable(new BitmapDrawable());
    	k_page_menu_bl_popup.setOutsideTouchable(true);
    	ListView tabbleOfContents = (ListView) layout.findViewById(R.id.k_page_menu1_bl_popup_listView);
    	tabbleOfContents.setAdapter(new listViewAdaptertableOfContents(DM.m_PageActivity.getApplicationContext(), book.chapters, _view, flipper, k_page_menu_bl_popup));
    	
    	LinearLayout top_layout = (LinearLayout)layout.findViewById(R.id.k_page_menu1_bl_popup_top);    	
    	LinearLayout.LayoutParams btn_params = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
		btn_params.setMargins(0, 0, ReSizeUtil.resize_20, 0);
		top_layout.setLayoutParams(btn_params);
		top_layout.getLayoutParams().width = SUtil.reSet_size_resolution(35,false);
		top_layout.getLayoutParams().height = SUtil.reSet_size_resolution(19,false);
		
    	LinearLayout bl_popup_main_layout = (LinearLayout)layout.findViewById(R.id.k_page_menu1_bl_popup_main_layout);
    	bl_popup_main_layout.setPadding(ReSizeUtil.resize_5, ReSizeUtil.resize_3, ReSizeUtil.resize_5, ReSizeUtil.resize_5);
    	
    	TextView bl_popup_title = (TextView)layout.findViewById(R.id.k_page_menu1_bl_popup_title);
    	bl_popup_title.setTextSize(ReSizeUtil.resize_dp_20);
    	bl_popup_title.setPadding(ReSizeUtil.resize_10, ReSizeUtil.resize_10, ReSizeUtil.resize_10, ReSizeUtil.resize_10);
    	
    	k_page_menu_bl_popup.showAsDropDown(_view,-SUtil.reSet_size_resolution(105, false),ReSizeUtil.resize_5);
    	k_page_menu_bl_popup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
			}
		});
    	
    	return k_page_menu_bl_popup;
    }
	
    /**
     * Rebuilds the bookmarked-pages strip from sqlINI. It wires seekBaral_bo, clears
     * thumbnailboLayout and adds one column per bookmark with the page number, a frame (id 100000
     * + i) and the thumbnail (id 105000 + i, tag i). It runs from menuCreate and after each
     * bookmark toggle; ids stay apart while there are at most 5000 bookmarks.
     */
    private void bookMarkBuild()
    {	
		_ini = new sqlINI();
    	bookMarkArray_list = _ini.getINI_BookMarkList(DM.m_nBookIndexString);
		_ini.close();
		   
    	
    	int bookMarkSize = bookMarkArray_list.size();

    	seekBaral_bo = (SeekBar) findViewById(R.id.bo_alseek);
    	
    	BitmapDrawable seekBar_thum;
    	
    	// A new scaled thumb bitmap is decoded on every rebuild.
    	Bitmap seek_th = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k_b_th_scr_ic, DM.ops), ReSizeUtil.resize_40, ReSizeUtil.resize_40, true);
    	seekBar_thum = SUtil.BitmapDrawableDIP(seek_th);
		seekBaral_bo.setThumb(seekBar_thum); /* set thumb image */
		seekBaral_bo.setThumbOffset(ReSizeUtil.resize_15); /* scroll bar move checker  */ 

		thumnailscroll_bo = (HorizontalScrollView) findViewById(R.id.thumbnail_bo_scrollView);
		// Max is the strip width less the screen width, both in seek units: bookmark count times
		// PAGE_SLIDESIZE times thumnamilUnit, minus device width times thumnamilUnit.
		seekBaral_bo.setMax((bookMarkArray_list.size()*ReSizeUtil.PAGE_SLIDESIZE*setup.thumnamilUnit)-(DM.m_nDeviceWidth*setup.thumnamilUnit));
		seekBaral_bo.setProgress(seekBaral_bo.getProgress());
		// Divides the max by the scaled strip width (92 per column) less the screen width,
		// multiplies by 100 and truncates to int, then divides by 100 again; e.g. a ratio of 2.567
		// becomes 256 and then 2.56.
		slideAseekRate = (int)((seekBaral_bo.getMax()/(SUtil.reSet_size_resolution(92.0F, false) * bookMarkArray_list.size() - DM.m_nDeviceWidth)) * 100.0F); 
		slideAseekRate = slideAseekRate/100.0F; //2자리로 연산
		seekBaral_bo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() 
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)  {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
			{
				thumnailScrollIndex_bo = progress;
				// Progress is in seek units, so dividing by thumnamilUnit gives the strip's x
				// scroll in pixels.
				thumbnail_bo_scrollView.scrollTo(thumnailScrollIndex_bo/setup.thumnamilUnit, 0);
			}
		});
		
		// Old columns are dropped first, so repeated calls do not stack duplicates.
		thumbnailboLayout.removeAllViews();
		LinearLayout bo_alseek_layout = (LinearLayout)findViewById(R.id.bo_alseek_layout);
		bo_alseek_layout.setPadding(ReSizeUtil.resize_20, 0, ReSizeUtil.resize_20, 0);
		RelativeLayout.LayoutParams bo_alseek_params = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(760, false), ReSizeUtil.resize_40);
		bo_alseek_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bo_alseek_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bo_alseek_layout.setLayoutParams(bo_alseek_params);
		
    	for (int i=0; i<bookMarkSize; i++) {
			LinearLayout linear = new LinearLayout(DM.m_PageActivity.getApplicationContext());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( ReSizeUtil.PAGE_SLIDESIZE , ReSizeUtil.resize_146);
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setGravity(Gravity.RIGHT);
			linear.setLayoutParams(p);

			TextView text = new TextView(DM.m_PageActivity.getApplicationContext());
			text.setLayoutParams(new RelativeLayout.LayoutParams(ReSizeUtil.PAGE_SLIDESIZE, ReSizeUtil.resize_20));
			text.setBackgroundColor(Color.argb(0, 0, 0, 0));
			text.setTextColor(Color.WHITE);
			text.setTextSize(ReSizeUtil.resize_dp_12);
			text.setPadding(0, 0, 0, 0);
			text.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			// Labels are one-based: stored page index 6 shows "7".
			text.setText(Integer.toString(bookMarkArray_list.get(i).page+1));	
			
			linear.addView(text);
			
			LinearLayout imgLayout = new LinearLayout(DM.m_PageActivity.getApplicationContext());
			LinearLayout.LayoutParams layoutParma = new LinearLayout.LayoutParams( ReSizeUtil.PAGE_SLIDESIZE , ReSizeUtil.resize_126);
			
			imgLayout.setOrientation(LinearLayout.VERTICAL);
			imgLayout.setGravity(Gravity.CENTER);
			imgLayout.setLayoutParams(layoutParma);
			imgLayout.setId(100000+i);
			linear.addView(imgLayout);
			
			ImageView imageview = new ImageView(DM.m_PageActivity.getApplicationContext());
			imageview.setLayoutParams(new RelativeLayout.LayoutParams(ReSizeUtil.resize_84, ReSizeUtil.resize_112));
			
			// API 29 and later read from setup.IN_LOCALDIR, older versions from
			// setup.m_nStorageDirectory plus setup.LOCALDIR. The file name is the one-based page
			// padded to three digits, so page index 6 gives thumbnails/007.jpg; decodeFile returns
			// null for a missing file, leaving the view empty.
			if(Build.VERSION.SDK_INT >= 29) {
				if(activity_load_end) { 
					imageview.setImageBitmap(BitmapFactory.decodeFile(setup.IN_LOCALDIR+DM.m_nBookIndexString+"/thumbnails/"+String.format("%03d", bookMarkArray_list.get(i).page+1)+".jpg", DM.ops));
				}
			} else {
				if(activity_load_end) {
					imageview.setImageBitmap(BitmapFactory.decodeFile(setup.m_nStorageDirectory+setup.LOCALDIR+DM.m_nBookIndexString+"/thumbnails/"+String.format("%03d", bookMarkArray_list.get(i).page+1)+".jpg", DM.ops));
				}
			}
			imageview.setId(105000+i);
			imageview.setPadding(0, 0, 0, 0);
			
			
			imgLayout.addView(imageview);
			
			// The tag is the list position, not the page; the click handler maps it back through
			// bookMarkArray_list.
			imageview.setTag(i);
			imageview.setOnClickListener(new OnClickListener() 
			{
				/* 썸네일 클릭시 페이지 이동 */
				@Override
				public void onClick(View v) 
				{
					
					flipper.loadPageAll(bookMarkArray_list.get(Integer.parseInt(v.getTag().toString())).page);
					/* page number*/
				    k_b_pageText.setText((m_nCurrentIndex+1)+" / "+pageData.m_nPageCount);

					LinearLayout mLinearLayout = new LinearLayout(DM.m_PageActivity.getApplicationContext());
					
					// Clears every bookmark frame's highlight, using bookMarkSize as it was at
					// build time, then highlights the tapped column before bothView loads the
					// page.
					for (int i=0; i<bookMarkSize; i++) {
						mLinearLayout = (LinearLayout) findViewById(100000+i);
						mLinearLayout.setBackgroundColor(0);
					}
						mLinearLayout = (LinearLayout) findViewById(100000+Integer.parseInt(v.getTag().toString()));
						mLinearLayout.setBackgroundResource(R.drawable.k_th_sel);
					
					bothView();
					
				}
			});
			thumbnailboLayout.addView(linear);
    	}
    }
    
    /**
     * Opens a popup with a WebView, three tabs that each load their own fixed start page, and
     * back, forward and reload buttons bound to the WebView history; link handling goes through
     * mWebViewClient.
     */
    private void k_page_search_webview(View view){
    	
    	// search
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.page_search_popup, null);
        
        final PopupWindow popup = new PopupWindow(layout,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // Focusable so the WebView's text fields can take the keyboard; the background drawable
        // lets outside taps dismiss it.
        popup.setFocusable(true);
        popup.getBackground().setCallback(null);
        
        final WebView search_PopupWebview = (WebView) layout.findViewById(R.id.page_search_webview);
		final RadioButton btn_search_tab1 = (RadioButton) layout.findViewById(R.id.btn_search_tab1);
		final RadioButton btn_search_tab2 = (RadioButton) layout.findViewById(R.id.btn_search_tab2);
		final RadioButton btn_search_tab3 = (RadioButton) layout.findViewById(R.id.btn_search_tab3);
		final ImageButton btn_search_previous= (ImageButton) layout.findViewById(R.id.page_search_previous);
		final ImageButton btn_search_next= (ImageButton) layout.findViewById(R.id.page_search_next);
		final ImageButton btn_search_reflash= (ImageButton) layout.findViewById(R.id.page_search_reflash);
		
        search_PopupWebview.setWebViewClient(new mWebViewClient());
        search_PopupWebview.getSettings().setJavaScriptEnabled(true);
        
		//viewport 값에 맞춰서 화면 넓이가 정해짐
        search_PopupWebview.getSettings().setUseWideViewPort(true);
        search_PopupWebview.getSettings().setLoadWithOverviewMode(true);
        search_PopupWebview.setInitialScale(1);
		
        search_PopupWebview.getSettings().setDomStorageEnabled(true);
        // JavaScript and DOM storage are on for the loaded pages; LOAD_NO_CACHE makes every load
        // go to the network.
        search_PopupWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        search_PopupWebview.loadUrl("http://m.krdic.naver.com/");
		

		btn_search_tab1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				search_PopupWebview.loadUrl("http://m.krdic.naver.com/");	
			}
		});
	
		btn_search_tab2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				search_PopupWebview.loadUrl("http://m.hanja.naver.com/");
			}
		});
		
		btn_search_tab3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				search_PopupWebview.loadUrl("http://m.terms.naver.com/");	
			}
		});
		
		btn_search_previous.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				search_PopupWebview.goBack();
			}
		});
		
		btn_search_next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				search_PopupWebview.goForward();
			}
		});
		
		btn_search_reflash.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				search_PopupWebview.reload();
			}
		});
        // Tab 1 starts checked to match the page loaded above.
        btn_search_tab1.setChecked(true);
        
		LinearLayout page_search_top = (LinearLayout)layout.findViewById(R.id.page_search_top);
		LinearLayout.LayoutParams page_search_top_params = (LinearLayout.LayoutParams)page_search_top.getLayoutParams();
		page_search_top_params.rightMargin = ReSizeUtil.resize_10;
		page_search_top.setLayoutParams(page_search_top_params);
		
		LinearLayout page_search_layout_main = (LinearLayout)layout.findViewById(R.id.page_search_layout_main);
		page_search_layout_main.getLayoutParams().width = SUtil.reSet_size_resolution(525, false);
		page_search_layout_main.setPadding(ReSizeUtil.resize_10, ReSizeUtil.resize_10, ReSizeUtil.resize_10, ReSizeUtil.resize_10);
		
		LinearLayout page_search_layout_top = (LinearLayout)layout.findViewById(R.id.page_search_layout_top);
		LinearLayout.LayoutParams page_search_layout_top_params = (LinearLayout.LayoutParams)page_search_layout_top.getLayoutParams();
		page_search_layout_top_params.bottomMargin = ReSizeUtil.resize_10;
		page_search_layout_top.setLayoutParams(page_search_layout_top_params);
		
		btn_search_tab1.getLayoutParams().width = SUtil.reSet_size_resolution(168, false);
		btn_search_tab1.getLayoutParams().height = SUtil.reSet_size_resolution(44, false);
		btn_search_tab2.getLayoutParams().width = SUtil.reSet_size_resolution(168, false);
		btn_search_tab2.getLayoutParams().height = SUtil.reSet_size_resolution(44, false);
		btn_search_tab3.getLayoutParams().width = SUtil.reSet_size_resolution(168, false);
		btn_search_tab3.getLayoutParams().height = SUtil.reSet_size_resolution(44, false);
		
		search_PopupWebview.getLayoutParams().height = SUtil.reSet_size_resolution(674, false);
		
		RelativeLayout page_search_layout_bottom = (RelativeLayout)layout.findViewById(R.id.page_search_layout_bottom);
		page_search_layout_bottom.setPadding(ReSizeUtil.resize_3, ReSizeUtil.resize_3, ReSizeUtil.resize_3, ReSizeUtil.resize_3);
		page_search_layout_bottom.getLayoutParams().height = ReSizeUtil.resize_44;
		btn_search_previous.getLayoutParams().width = ReSizeUtil.resize_43;
		btn_search_previous.getLayoutParams().height = ReSizeUtil.resize_29;
		btn_search_next.getLayoutParams().width = ReSizeUtil.resize_43;
		btn_search_next.getLayoutParams().height = ReSizeUtil.resize_29;
		btn_search_reflash.getLayoutParams().width = ReSizeUtil.resize_43;
		btn_search_reflash.getLayoutParams().height = ReSizeUtil.resize_29;
	        
        // Shown under the search icon, shifted left by the scaled 300.
        popup.showAsDropDown(view,-SUtil.reSet_size_resolution(300, false), ReSizeUtil.resize_5);

    }
    
    /** historic site map */
    private void k_page_gmap_webview(String gurl)
    {
    	// Shows the given URL in a focusable full-screen popup with its own WebView, using
    	// mWebViewClient for links and a plain WebChromeClient; the close button dismisses it.
    	LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.page_gmap, null);
    	
    	final PopupWindow popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	popup.setFocusable(true);
    	
    	WebView gmap_webview = (WebView) layout.findViewById(R.id.page_gmap_webview);
    	gmap_webview.setWebViewClient(new mWebViewClient());
    	gmap_webview.setWebChromeClient(new WebChromeClient());
    	gmap_webview.getSettings().setJavaScriptEnabled(true);
    	gmap_webview.loadUrl(gurl);
    	
    	ImageButton gmap_close = (ImageButton) layout.findViewById(R.id.gmap_close);
    	gmap_close.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			popup.dismiss();
    		}
    	});
    	
    	LinearLayout.LayoutParams gmap_close_params = (LinearLayout.LayoutParams) gmap_close.getLayoutParams();
    	gmap_close_params.setMargins(0, 0, ReSizeUtil.resize_20, 0);
    	gmap_close.setLayoutParams(gmap_close_params);
    	gmap_close.getLayoutParams().width = ReSizeUtil.resize_49;
    	gmap_close.getLayoutParams().height = ReSizeUtil.resize_34;
    	
    	LinearLayout gmap_top = (LinearLayout) layout.findViewById(R.id.gmap_top);
    	gmap_top.getLayoutParams().height = ReSizeUtil.resize_44;
    	
    	// Centred over mainLayout, 50 px lower.
    	popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 50);
    }
    
    Handler loadfile_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			// Message 0 is ignored; any other what dismisses page_loading, which must exist by
			// then.
			switch(msg.what){
			case 0:
			
			break;
			default:
				page_loading.dismiss();
			break;
			}
			
		}    	
    };
    
    Handler load_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			// On message 0 it re-decodes every page thumbnail into views 10500 + i and every
			// bookmark thumbnail into views 105000 + i, then sets activity_load_end. The strips
			// must already be built by menuCreate, since each findViewById result is used without
			// a null check.
			switch(msg.what){
			case 0:
				ImageView imageview;
				
				// Same path rule as the strip builders: setup.IN_LOCALDIR from API 29, storage
				// directory plus setup.LOCALDIR before.
				if(Build.VERSION.SDK_INT >= 29) {
					for (int i=0; i<pageData.m_nPageCount; i++) {
						imageview = (ImageView) findViewById(i+10500);
						imageview.setImageBitmap(BitmapFactory.decodeFile(setup.IN_LOCALDIR+DM.m_nBookIndexString+"/thumbnails/"+String.format("%03d", i+1)+".jpg", DM.ops));
					}
					
					for (int i=0; i<bookMarkArray_list.size(); i++) 
					{
						imageview = (ImageView) findViewById(i+105000);
						imageview.setImageBitmap(BitmapFactory.decodeFile(setup.IN_LOCALDIR+DM.m_nBookIndexString+"/thumbnails/"+String.format("%03d", bookMarkArray_list.get(i).page+1)+".jpg", DM.ops));
					}
					
				} else {
					for (int i=0; i<pageData.m_nPageCount; i++) {
						imageview = (ImageView) findViewById(i+10500);
						imageview.setImageBitmap(BitmapFactory.decodeFile(setup.m_nStorageDirectory+setup.LOCALDIR+DM.m_nBookIndexString+"/thumbnails/"+String.format("%03d", i+1)+".jpg", DM.ops));
					}
					for (int i=0; i<bookMarkArray_list.size(); i++) 
					{
						imageview = (ImageView) findViewById(i+105000);
						imageview.setImageBitmap(BitmapFactory.decodeFile(setup.m_nStorageDirectory+setup.LOCALDIR+DM.m_nBookIndexString+"/thumbnails/"+String.format("%03d", bookMarkArray_list.get(i).page+1)+".jpg", DM.ops));
					}
				}
				activity_load_end = true;
			break;
			default:
				
			break;
			}
		}    	
    };
    
    private class mWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                String packageName = null;
                try {
                    packageName = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }catch(Exception e){}
 
                try {
                    String[] packageNames = StringUtil.stringSplit(packageName, ";package=");
                    packageName = "market://details?id=" + StringUtil.stringSplit(packageNames[1].toString(), ";end")[0].toString();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(packageName));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // Any failure, such as no activity for the market scheme, returns false, which
                    // lets the WebView handle the URL itself.
                    return false;
                }
            }
 
            // Other URLs load in the same view; returning true tells the WebView the load was
            // handled here.
            view.loadUrl(url);
            return true;
        }
    }
	
    private void loadBookJson(String Book_ID)
    {
    	// Asks the application's shared WKHBooks to load Book_ID and then takes its book field;
    	// the parsing itself happens in WKHBooks.
    	WKHBooks wkb = ((WKHApplication)getApplication()).getBooks();
    	wkb.loadBook(Book_ID);
    	book = wkb.book;
    }
    
    /**
     * Runs on the resize thread. It appends one frame per image of button index on the current
     * page to the shared animDrawable, then posts message 0 with arg1 = index to mHandler.
     * mHandler was created on the main thread, so the view work happens there; exceptions here are
     * swallowed.
     */
    private void reSizeImg(int index) 
    {
    	synchronized (loadLock) 
    	{
	    	// Reads the button through m_nCurrentIndex at run time, so it refers to whatever page
	    	// is current when the thread gets here.
	    	int imgCnt = book.pages.get(m_nCurrentIndex).buttons.get(index).images.size(); 
	    	// imgCnt is floored at 1 so the per-frame duration below never divides by zero.
	    	if (imgCnt == 0) 
	    	{
	    		imgCnt = 1;
	    	}
	    	
	    	// Per-frame share in ms: animationDuration seconds times 1000, divided by the image
	    	// count; e.g. 2 s over 4 images gives 500 ms.
	    	final float duration_temp = (book.pages.get(m_nCurrentIndex).buttons.get(index).animationDuration * 1000f)/imgCnt;
	    	try 
	    	{
	    		BitmapDrawable[] mAnimationImg = new BitmapDrawable[imgCnt];
	    		
	    		for (int img=0; img<imgCnt; img++) 
	    		{
	                 mAnimationImg[img] = SUtil.BitmapDrawableDIP(files.PageLoadBitmap(DM.m_nBookIndexString,book.pages.get(m_nCurrentIndex).buttons.get(index).images.get(img)));
	                 // Each frame is held for three times that share, 1500 ms in the example.
	                 animDrawable.addFrame(mAnimationImg[img], (int)(duration_temp * 3));
	                 
	                 // The message goes out only after the last frame, so mHandler always receives
	                 // a fully built animation.
	                 if (img == imgCnt-1) 
	                 {
	                	 Message msg = mHandler.obtainMessage(0);
	                	 msg.arg1 = index;
	                	 mHandler.sendMessage(msg);
	                 }
	    		}
	    	} catch(Exception e) {}
    	}
	}
	
	/**
	 * Converts a design value to device pixels: value times DM.m_rate, rounded half up; e.g. rate
	 * 0.75 turns 80 into 60 and 81 into 61 (60.75 + 0.5 = 61.25). When height over width is below
	 * 1.3333, it first rewrites the shared DM.m_rate as height / 1024, so device height 768 sets
	 * 0.75 for every later caller. Each call also logs input and result.
	 */
	public int reSizing_rate(float _val)
	{
		int calc_val  = 0;
		
		float temp_rate;
		
		if(((float)DM.m_nDeviceHeight/(float)DM.m_nDeviceWidth)<1.3333){
			DM.m_rate = DM.m_nDeviceHeight / 1024.0f;
			temp_rate = DM.m_rate;
		}else{
			temp_rate = DM.m_rate;
		}
		
		calc_val  = (int)((_val * temp_rate)+0.5F);
		
		GLog.i(TAG, "pagelog## reSizing_Rate source => "+_val+", calc val => "+calc_val);
		return calc_val;
	}
	
	/**
	 * Main-thread end of the animated-button path. For message 0 it sizes modalButtons[arg1] from
	 * the button's frame, sets animDrawable as its background and adds it to mainLayout. It then
	 * clears mResizeFlag, so the resize thread stops rebuilding, and restarts the animation.
	 */
	Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if(msg.what ==0/*anim*/)
			{
				if(modalButtons == null || modalButtons.length == 0) {
					
				} else {
					final int id = msg.arg1;
					// As elsewhere in this class, frame.right and frame.bottom are the width and
					// height, and left and top are margins; all pass through reSizing_rate.
					RelativeLayout.LayoutParams tempParmas = new RelativeLayout.LayoutParams(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(id).frame.right), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(id).frame.bottom));
	              	tempParmas.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(id).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(id).frame.top), 0, 0);
	           		 
	              	modalButtons[id].setLayoutParams(tempParmas);
	                modalButtons[id].setBackgroundDrawable(animDrawable);
	                // addView throws when the button already has a parent; that exception is
	                // swallowed.
	                try{ 
	                	mainLayout.addView(modalButtons[id]); 
	                } catch(Exception e) {} 
				}
            	
            	mResizeFlag = false;
            	try 
            	{
            		// stop before start makes the AnimationDrawable run again from frame 0 even if
            		// it was already running.
            		animDrawable.stop();
            		animDrawable.start(); 
            	} catch(Exception e) {GLog.e(TAG, "pagelog", e);}
			}
		}
	};
	
	/**
	 * Applies mPage_View_visible in both directions despite the name. FUN_OFF hides every overlay
	 * button and mainLayout itself, FUN_ON shows them, and either way the top setting button's art
	 * is swapped. main_top_setting must exist, so menuCreate has to run first.
	 */
	public void PageButtons_INVISIBLE()
	{	if(mPage_View_visible == FUN_OFF) //생성된 버튼이 없으면 nullPoint
	{
			// modalButtons is null until the first page with buttons has loaded.
			if(modalButtons!=null)
			for (int i = 0; i < modalButtons.length; i++)
				modalButtons[i].setVisibility(View.INVISIBLE);
			// Hiding mainLayout also hides map covers and the type 0 animation, since they are its
			// children.
			mainLayout.setVisibility(View.INVISIBLE);
			main_top_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.v_h_btn_comic));
			main_top_setting.getBackground().setCallback(null);
		}
		else if(mPage_View_visible == FUN_ON)
		{
			if(modalButtons!=null)
			for (ImageButton i : modalButtons)
				i.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.VISIBLE);
			main_top_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.v_h_btn_all));
			main_top_setting.getBackground().setCallback(null);
		}
	}
	/**
	 * load buttons
	 * @param loadButtonsPage
	 */
	public void loadButtons(int loadButtonsPage)
	{	
		// Builds the overlay for page loadButtonsPage. It records the page in m_nCurrentIndex,
		// resets the resize path and syncs the bookmark ribbon from sqlINI. It then creates one
		// ImageButton per button by its modalType value, 0 to 11, with id = button index, so click
		// handlers find the data through v.getId(). An exception is logged and stops the loop,
		// leaving later buttons unbuilt; the toast fires on index count - 1.
		if( pageData.m_nPageCount-1 == loadButtonsPage)
		{
			Toast.makeText(DM.m_PageActivity.getApplicationContext(), ""+getString(R.string.last_page), Toast.LENGTH_SHORT).show();
		}
		// Set first: the rest of this method and every click handler index book.pages with it.
		m_nCurrentIndex = loadButtonsPage;
    	files = new Files();
        try {
        	// Cleared before anything else, so the resize thread does not build frames for the
        	// previous page's button index while this page loads.
        	mResizeFlag = false;
    		// Drops a running ribbon animation, whose fill-after state would otherwise keep the
    		// ribbon where the previous page left it.
    		bookmark_view.clearAnimation();
    		/* bookmark receive */
    		_ini = new sqlINI();
    		k_page_bookMark = _ini.getINI_BookMark(DM.m_nBookIndexString, m_nCurrentIndex);
    		_ini.close();
    		
    		if ( k_page_bookMark )	bookmark_view.setVisibility(View.VISIBLE);
    		else					bookmark_view.setVisibility(View.INVISIBLE);
    			
    		// List get throws for an index outside the pages rather than returning null; that
    		// exception lands in the catch below.
    		if(book.pages.get(m_nCurrentIndex) == null)
    		{
    			// buttons == null
    		}
    		else
    		{ 
    			/** buttonCount */
    			int btnCnt = book.pages.get(m_nCurrentIndex).buttons.size();
    			
				// A page with no buttons keeps the previous modalButtons array.
				if (btnCnt > 0) 
    			{
	    			modalButtons = new ImageButton[btnCnt];
	    			for (int i=0;i<btnCnt;i++) 
	    			{
	    				int IMG_TYPE = book.pages.get(m_nCurrentIndex).buttons.get(i).modalType.getValue();
	    				modalButtons[i] = new ImageButton(DM.m_PageActivity.getApplicationContext());
	    				modalButtons[i].setId(i);

	    				switch(IMG_TYPE)
	    				{
	    					case 0: /* Anim Buttons */ 
	    					{
	    						/** Anim Button initial && seq 에 포함시키기 */
	    						mBook_Page_Button_Index = i;
	    						// Type 0 is neither clickable nor added here; mHandler adds it
	    						// once reSizeImg has built its frames.
	    						modalButtons[i].setClickable(false);
	    						animDrawable = new AnimationDrawable();
	    						// animationRepeat true gives setOneShot(false), i.e. a looping
	    						// animation.
	    						boolean animRepeat = !book.pages.get(m_nCurrentIndex).buttons.get(i).animationRepeat;
	    						animDrawable.setOneShot(animRepeat);
        						// Hands this button to the resize thread; with several type 0
        						// buttons the last index wins.
        						mResizeFlag = true; 
        						break; 
	    					}
	    					case 1: /* 연표 */
	    					{
	    						// Icon buttons are 80 design units square and positioned only by
	    						// the frame's left and top.
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(80), reSizing_rate(80));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    						
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						modalButtons[i].setBackgroundResource(R.drawable.k_b_hc_ic);
	    						modalButtons[i].setPadding(0, 0, 0, 0);
	    						mainLayout.addView(modalButtons[i]);
	    						// Each icon gets a freshly loaded fade animation.
	    						ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.alpha);
	    						modalButtons[i].startAnimation(ani);
	
	    						modalButtons[i].setOnClickListener(new OnClickListener() 
	    						{
	    							@Override
	    							public void onClick(View v) 
	    							{
	    								// v.getId() is the button index, so the table data is
	    								// looked up at tap time for the current page.
	    								hcPopup(v.getId());
	    							}
	    						});
	    						
	    						break;
	    					}
	    					case 2: /** 인물 초상화 */
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(60), reSizing_rate(60));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    		                                        
	    		                // A 365-degree arc covers the full circle; the radial gradient,
	    		                // centred at 30,30 with radius 40, fades from translucent red to
	    		                // white across the 60-unit button.
	    		                ShapeDrawable tempDrawable = new ShapeDrawable(new ArcShape(0f, 365f));
	    		                tempDrawable.getPaint().setShader(new RadialGradient(reSizing_rate(30),reSizing_rate(30f),reSizing_rate(40),Color.argb(130, 250, 0, 0),Color.WHITE,Shader.TileMode.CLAMP));
	    						tempDrawable.setIntrinsicHeight(reSizing_rate(60));
	    						tempDrawable.setIntrinsicWidth(reSizing_rate(60));
	    		                modalButtons[i].setBackgroundDrawable(tempDrawable);
	    		                modalButtons[i].setLayoutParams(tempParmas1);
	    		                modalButtons[i].getBackground().setCallback(null);
	    	                    
	    	                    ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.resizealpha);
	    	                    modalButtons[i].startAnimation(ani);
	    	                    mainLayout.addView(modalButtons[i]);
	
	    	                    modalButtons[i].setOnClickListener(new OnClickListener() 
	    	                    {
	    	                    	@Override
	    	    					public void onClick(View v) 
	    	    					{
	    	    						// Opening a person also records that person as an item in
	    	    						// sqlINI with ITEM_TYPE_PERSON.
	    	    						personPopupDialog(v.getId());
	    	    						_ini = new sqlINI();
	    	    						_ini.setINI_item(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(v.getId()).modalPerson.personInfo.itemID, book.pages.get(m_nCurrentIndex).buttons.get(v.getId()).modalPerson.personInfo.itemName , WKHButton.ItemType.ITEM_TYPE_PERSON.getValue());
	    	    						_ini.close();
	    	    					}
	    	    				});
	    	                    
	    						break;
	    					}
	    					case 3: /* 퀴즈 */
	    					{ 
	    						/** Set Buttons */
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(80), reSizing_rate(80));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						modalButtons[i].setBackgroundResource(R.drawable.k_b_q_ic);
	    						modalButtons[i].setPadding(0, 0, 0, 0);
	    						mainLayout.addView(modalButtons[i]);
	    						ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.alpha);
	    						modalButtons[i].startAnimation(ani);
	    						
	    						int Question_Size = book.pages.get(m_nCurrentIndex).buttons.get(i).modalTest.questions.size();
	    						 
	    						// Every branch of the inner switch installs the same listener, so
	    						// a type value of 0, 1 or 2 makes the icon open quizPopupDialog;
	    						// any other value, or a test with no questions, leaves the icon
	    						// without a listener.
	    						for (int j=0; j<Question_Size; j++) 
	    						{		
	    							int question_type = book.pages.get(m_nCurrentIndex).buttons.get(i).modalTest.questions.get(0).type.getValue();
	    						    
	    							switch (question_type) {
	    							case 0:
	    								modalButtons[i].setOnClickListener(new OnClickListener() {
	    									@Override
	    				    				public void onClick(View v) {
	    				    					
	    				    					quizPopupDialog(v.getId());
	    				    				}
	    				    			});
	    								break;
	    							case 1:
	    								modalButtons[i].setOnClickListener(new OnClickListener() {
	    									@Override
	    				    				public void onClick(View v) {
	    				    					
	    				    					quizPopupDialog(v.getId());
	    				    				}
	    				    			});
	    								break;
	    							case 2:
	    								modalButtons[i].setOnClickListener(new OnClickListener() {
	    									@Override
	    				    				public void onClick(View v) {
	    				    					quizPopupDialog(v.getId());
	    				    				}
	    				    			});
	    								break;
	    							}
	    							
	    						} 
	    						break;
	    					}
	    					case 4: /* 지도 확대 */
	    					{
	    						GLog.i(TAG, "pagelog## 지도확대");
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(80), reSizing_rate(80));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    		            	
	    		            	GLog.i(TAG, "pagelog## 지도확대 check2");
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						modalButtons[i].setBackgroundResource(R.drawable.k_b_mapp_ic);
	    						modalButtons[i].setPadding(0, 5, 0, 0);
	    						mainLayout.addView(modalButtons[i]);
	    						ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.alpha);
	    						modalButtons[i].startAnimation(ani);
	    						
	    						modalButtons[i].setOnClickListener(new OnClickListener() {
	    								@Override
	    		    					public void onClick(View v) {
	    		    						mapDialog(v.getId());
	    		    					}
	    		    				});
	    						
	    			            // getINI_Maps tells whether this map still has its cover; when it
	    			            // does and the data has a blindFrame, a dark cover with a question
	    			            // mark is laid over that frame.
	    			            _ini = new sqlINI();
	    			            boolean mapBlind = _ini.getINI_Maps(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(i).modalID);
	    						_ini.close();
	    						
								if(mapBlind)
								{ 
									if(book.pages.get(m_nCurrentIndex).buttons.get(i).blindFrame != null)  {
										// 바탕 다 가리기
    									GLog.i(TAG, "pagelog## 지도확대 check3");
										RelativeLayout.LayoutParams tempParmas = new RelativeLayout.LayoutParams(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).blindFrame.right), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).blindFrame.bottom));
		                            	tempParmas.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).blindFrame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).blindFrame.top), 0, 0);
										 
										// The cover is added after the button, so where they
										// overlap it draws above the button and takes the taps.
										LinearLayout l = new LinearLayout(DM.m_PageActivity.getApplicationContext());
										l.setLayoutParams(tempParmas);
										l.setGravity(Gravity.CENTER);
										l.setBackgroundColor(Color.argb(220, 0, 0, 0));
										// The tag carries the button index to the tap handler.
										l.setTag(modalButtons[i].getId());
										l.getBackground().setCallback(null);
										
										final ImageView question_mark = new ImageView(DM.m_PageActivity.getApplicationContext());
										question_mark.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
										question_mark.setBackgroundResource(R.drawable.k_b_mapp_q_ic);
										question_mark.getLayoutParams().width = SUtil.reSet_size_resolution(87, false);
										question_mark.getLayoutParams().height = SUtil.reSet_size_resolution(142, false);
										l.addView(question_mark); 
										 
										l.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
		
												// The first tap stores "false" for this map so later
												// visits build no cover, then hides the cover and
												// opens the map.
												_ini = new sqlINI();
												_ini.setINI_Maps(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(Integer.parseInt(v.getTag().toString())).modalID, "false");
												_ini.close();
												v.setVisibility(View.GONE);
												
												mapDialog(Integer.parseInt(v.getTag().toString())); 
		
												SUtil.BITMAPDRAWABLENULL(question_mark);
											}
										});
										
										mainLayout.addView(l); 
									} 
									
								}
								GLog.i(TAG, "pagelog## 지도확대 End");
	    						break;
	    					}
	    					case 5: /* 동영상 */
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(80), reSizing_rate(80));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    						
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						modalButtons[i].setBackgroundResource(R.drawable.k_b_play_ic);
	    						modalButtons[i].setPadding(0, 0, 0, 0);
	    						mainLayout.addView(modalButtons[i]);
	    						ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.alpha);
	    						modalButtons[i].startAnimation(ani);
	    						
	    						modalButtons[i].setOnClickListener(new OnClickListener() {
	    								@Override
	    		    					public void onClick(View v) {
	    		    						Intent it = new Intent(Intent.ACTION_VIEW);
	    		    						it.setDataAndType(Uri.parse(Build.VERSION.SDK_INT >= 29 ? setup.IN_LOCALDIR+DM.m_nBookIndexString+"/"+book.pages.get(m_nCurrentIndex).buttons.get(v.getId()).modalMovie.moviePath : setup.m_nStorageDirectory+setup.LOCALDIR+DM.m_nBookIndexString+"/"+book.pages.get(m_nCurrentIndex).buttons.get(v.getId()).modalMovie.moviePath), "video/*");
	    		    						startActivity(it);
	    		    					}
	    		    				});
	    						
	    						break;
	    					}
	    					case 6: /* 연관 컨텐츠 */
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(80), reSizing_rate(80));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    						
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						modalButtons[i].setBackgroundResource(R.drawable.k_b_conne_ic);
	    						modalButtons[i].setPadding(0, 0, 0, 0);
	    						mainLayout.addView(modalButtons[i]);
	    						ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.alpha);
	    						modalButtons[i].startAnimation(ani);
	    						modalButtons[i].setOnClickListener(new OnClickListener() 
	    						{
	    							@Override
		    						public void onClick(View v) 
		    						{
		    							connePopup(v.getId());
		    						}
	    						});
	    						
	    						break;
	    					}
	    					case 7: /* 역사 유적지 */
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(80), reSizing_rate(80));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    						
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						modalButtons[i].setBackgroundResource(R.drawable.k_b_maps_ic);
	    						modalButtons[i].setPadding(0, 0, 0, 0);
	    						mainLayout.addView(modalButtons[i]);
	    						ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.alpha);
	    						modalButtons[i].startAnimation(ani);
	    						
	    						modalButtons[i].setOnClickListener(new OnClickListener() {
	    								@Override
	    		    					public void onClick(View v) {
	    		    						k_page_gmap_webview(book.pages.get(m_nCurrentIndex).buttons.get(v.getId()).modalHistoricSite.mapURL);
	    		    					}
	    		    				});
	    						
	    						break;
	    					} 
	    					case 8: /* 이미지 */
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.right), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.bottom));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    						
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						
	    						// Image buttons take the first listed image at the full frame
	    						// size; a tap removes the button from mainLayout.
	    						Bitmap bitmapImg = files.PageLoadBitmap(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(i).images.get(0));
	    						modalButtons[i].setBackgroundDrawable(SUtil.BitmapDrawableDIP(bitmapImg));
	    						
	    						mainLayout.addView(modalButtons[i]);
	    						
	    						modalButtons[i].setOnClickListener(new OnClickListener() 
	    						{
	    							@Override
		    						public void onClick(View v) 
		    						{
		    							mainLayout.removeView(v);
		    						}
	    						});
	    						
	    						break;
	    					} 
	    					case 9: /* 사운드 */
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(80), reSizing_rate(80));
	    						tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    						
	    						modalButtons[i].setLayoutParams(tempParmas1);
	    						modalButtons[i].setBackgroundResource(R.drawable.k_b_sound_ic);
	    						modalButtons[i].setPadding(0, 0, 0, 0);
	    						mainLayout.addView(modalButtons[i]);
	    						ani = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.alpha);
	    						modalButtons[i].startAnimation(ani);
	    						
	    						// The path is resolved once at build time and captured; each tap
	    						// plays it on a new MediaPlayer.
	    						final String sPath = Build.VERSION.SDK_INT >= 29 ? 
	    								setup.IN_LOCALDIR+DM.m_nBookIndexString+"/"+book.pages.get(m_nCurrentIndex).buttons.get(i).soundFile
	    		    					: setup.m_nStorageDirectory+setup.LOCALDIR+DM.m_nBookIndexString+"/"+book.pages.get(m_nCurrentIndex).buttons.get(i).soundFile;
	    						modalButtons[i].setOnClickListener(new OnClickListener() {
	    								@Override
	    		    					public void onClick(View v) {
	    		    						PlaySound(sPath);
	    		    					}
	    		    				});
	    						
	    						break;
	    					}
	    					case 10: /* 클릭하면 사라지는 박스 */
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.right), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.bottom));
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    		            	modalButtons[i].setLayoutParams(tempParmas1);
	    		            	
	    		            	// White box with a 2 px black border over the frame; a tap removes
	    		            	// it and drops its background.
	    		            	GradientDrawable gradientDrawable = new GradientDrawable();
	    	            		gradientDrawable.setColor(Color.WHITE);
	    	            		gradientDrawable.setStroke(2, Color.BLACK);
	    	            		
	    	            		modalButtons[i].setPadding(0, 0, 0, 0);
	    	            		modalButtons[i].setBackgroundDrawable(gradientDrawable);
	    	            		modalButtons[i].getBackground().setCallback(null);
	    	            		mainLayout.addView(modalButtons[i]);
	    	            		 
	    						modalButtons[i].setOnClickListener(new OnClickListener() {
	    								@Override
	    		    					public void onClick(View v) {
	    		    						mainLayout.removeView(v);
	    		    						v.setBackgroundDrawable(null);
	    		    					}
	    		    				});
	    						
	    						break;
	    					}	 
	    					case 11: /* 페이지 이동 */                            
	    					{
	    						RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    		            	tempParmas1.setMargins(reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.left), reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.top), 0, 0);
	    		            	
	    		            	modalButtons[i].setBackgroundColor(Color.argb(0, 0, 0, 0));
	    	            		modalButtons[i].setLayoutParams(tempParmas1);
	    	            		modalButtons[i].setPadding(0, 0, 0, 0);
	    	            		// A transparent 1x1 image stretched to the frame's scaled width
	    	            		// and height makes an invisible tap area.
	    	            		modalButtons[i].setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
	    	            		modalButtons[i].getLayoutParams().width = reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.right);
	    	            		modalButtons[i].getLayoutParams().height = reSizing_rate(book.pages.get(m_nCurrentIndex).buttons.get(i).frame.bottom);
	    	            		modalButtons[i].setEnabled(true);
	    	            		mainLayout.addView(modalButtons[i]);
		    	            		
	    	            		modalButtons[i].setOnClickListener(new OnClickListener() {
	    	            				@Override
	    		    					public void onClick(View v) {
	    		    						// modalMoveToPage.page is one-based: page 12 loads
	    		    						// index 11 and shows "12 / N"; the seek bar, highlight
	    		    						// and bothView follow the same index.
	    		    						int _GotoPage = book.pages.get(m_nCurrentIndex).buttons.get(v.getId()).modalMoveToPage.page;
	    		    						flipper.loadPageAll(_GotoPage-1);
	    		    						k_b_pageText.setText((_GotoPage)+" / "+pageData.m_nPageCount);
	    		    						
	    		    						pageCheck(_GotoPage-1);
	    		    						chang_thum_bg(_GotoPage-1);
	    		    						bothView();
	    		    					}
	    		    				});
	    						
	    						break;
	    					}
	    					default: { break; }
	    				}
	    			}
    			}    
    		} 
    		// Applied after building, so a saved FUN_OFF also hides the new buttons and
    		// mainLayout.
    		if(!mPage_View_visible  ){
    			PageButtons_INVISIBLE();
    		} // modalButtons 의 visible 처리 
    	} catch(Exception e) {GLog.e(TAG, "pagelog", e);}        
	}
	
	/** chronological table */
	private void hcPopup(final int buttonsId) 
	{
		
		// Shows the table image of the given button in a focusable popup, split across two
		// ImageViews as top and bottom halves.
		LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.page_hc, null);
		
	    final PopupWindow pw1 = new PopupWindow(layout,SUtil.reSet_size_resolution(555, false), SUtil.reSet_size_resolution(803, false), true);
        
	    pw1.setBackgroundDrawable(new BitmapDrawable());
		pw1.setOutsideTouchable(true);
		pw1.getBackground().setCallback(null);
        
        
        ImageView hc_for = (ImageView)layout.findViewById(R.id.hc_for);
        ImageView hc_for2 = (ImageView)layout.findViewById(R.id.hc_for2);
        
		Bitmap bmp = files.PageLoadBitmap(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalChronologicalTable.image);
		
		// The halves use integer division: an 800x3000 image gives two 800x1500 pieces, and for an
		// odd height like 3001 both are still 1500 tall, covering rows 0 to 2999.
		int fullWidth = bmp.getWidth();
		int fullHeight = bmp.getHeight();
		
		hc_for.setBackgroundDrawable(SUtil.BitmapDrawableDIP(Bitmap.createBitmap(bmp, 0,0,fullWidth,fullHeight/2)));
		hc_for2.setBackgroundDrawable(SUtil.BitmapDrawableDIP(Bitmap.createBitmap(bmp, 0,fullHeight/2, fullWidth, fullHeight/2)));
		
		hc_for.getLayoutParams().height = SUtil.reSet_size_resolution(bmp.getHeight()/2, false);
		hc_for2.getLayoutParams().height = SUtil.reSet_size_resolution(bmp.getHeight()/2, false);
		
		final ScrollView hcForScroll = (ScrollView)layout.findViewById(R.id.hc_forScroll); 
		// Posted so the scroll runs after layout, when the ScrollView knows its content height;
		// currentY is scaled like the halves.
		hcForScroll.post(new Runnable() {
			@Override
			public void run() {
				hcForScroll.scrollTo(0, SUtil.reSet_size_resolution((int)book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalChronologicalTable.currentY, false));
			}
		});

		final ImageView pop_close = (ImageView)layout.findViewById(R.id.pop_close);
		
		pop_close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				pw1.dismiss();
			}
		});
		
		LinearLayout pop_top = (LinearLayout)layout.findViewById(R.id.pop_top);
		pop_top.setPadding(0, 0, reSizing_rate((float)15), 0);
		pop_top.getLayoutParams().height = reSizing_rate((float)70);
		
		pop_close.getLayoutParams().width = ReSizeUtil.resize_49;
		pop_close.getLayoutParams().height = ReSizeUtil.resize_34;
		
		pw1.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
	}
	
	/** relationship */
	private PopupWindow connePopup(final int buttonsId) {
		
		// Shows the related book's image and a button whose art and action depend on the download
		// state of modalRelation.bookID. State 1 with startPage above 0 opens the sample pages,
		// state 2 does nothing on tap, and any other value shows conne_text, starts the in-app
		// purchase flow and closes the popup.
		LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.page_conne, null);
		final PopupWindow pw1 = new PopupWindow(layout,reSizing_rate((float)740), reSizing_rate((float)325), true);
		pw1.setBackgroundDrawable(new BitmapDrawable());
		pw1.setOutsideTouchable(true);
		pw1.getBackground().setCallback(null);
		// Shown before its content is filled; the views below update in place.
		pw1.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
		
		ImageView conne_main = (ImageView)layout.findViewById(R.id.conne_main);
	    
	    Bitmap b =  files.PageLoadBitmap(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.image);
	    
	    // The image view takes the bitmap's size scaled by SUtil.
	    conne_main.getLayoutParams().width = SUtil.reSet_size_resolution(b.getWidth(), false);
	    conne_main.getLayoutParams().height = SUtil.reSet_size_resolution(b.getHeight(), false);
	    
	    conne_main.setBackgroundDrawable(SUtil.BitmapDrawableDIP(b));
	    
		final ImageView conne_text = (ImageView)layout.findViewById(R.id.conne_text);
		
		final ImageView conne_buy = (ImageView)layout.findViewById(R.id.conne_buy);
		ImageView detail_close = (ImageView)layout.findViewById(R.id.detail_close);
		detail_close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pw1.dismiss();
			}
		});
 

		_ini = new sqlINI();
		// Read once when the popup opens; a state change while it is open is not reflected.
		final int DownStat = _ini.getINI_Download(book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.bookID);
		_ini.close();
		
		if(DownStat==1)
		{
			if(book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.startPage > 0) {
				conne_buy.setBackgroundResource(R.drawable.k_page_conne_show);
			} else {
				conne_buy.setBackgroundResource(R.drawable.k_b_conne_cmp_button_nor);
			}
		}
		else if(DownStat==2)
		{
			conne_buy.setBackgroundResource(R.drawable.k_b_conne_cmp_button_nor);
			conne_text.setVisibility(View.VISIBLE);
		}
		
		conne_buy.setOnClickListener(new OnClickListener() 
		{ 
			@Override
			public void onClick(View v) 
			{ 
				if(DownStat==1)
				{ 
					if(book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.startPage > 0) {
						sampleBookDialog(book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.bookID,buttonsId);
					}
				}
				else if(DownStat==2)
				{

				}
				else
				{ 
					conne_text.setVisibility(View.VISIBLE);
					iam.IN_APP_purchas_info(book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.bookID,false,DM.m_PageActivity, DownStat, false);
					pw1.dismiss();
				}
			} });
		
		ImageView top 												 = (ImageView)layout.findViewById(R.id.conne_top);
		top.getLayoutParams().width 			= reSizing_rate((float)209);
		top.getLayoutParams().height 			= reSizing_rate((float)106);
		LinearLayout main 											 = (LinearLayout)layout.findViewById(R.id.conne_main_layout);
		main.getLayoutParams().width 			= reSizing_rate((float)740);
		main.getLayoutParams().height 			= reSizing_rate((float)220);
		

		RelativeLayout.LayoutParams layoutParams 					= (RelativeLayout.LayoutParams) conne_buy.getLayoutParams();
		conne_buy.getLayoutParams().width 		= reSizing_rate((float)114);
		conne_buy.getLayoutParams().height 		= reSizing_rate((float)31);
		layoutParams.setMargins(0, 0, reSizing_rate((float)15), reSizing_rate((float)15));
		conne_buy.setLayoutParams(layoutParams); 

		RelativeLayout.LayoutParams c_t_params 						= (RelativeLayout.LayoutParams) conne_text.getLayoutParams();
		conne_text.getLayoutParams().width 		= reSizing_rate((float)348);
		conne_text.getLayoutParams().height 	= reSizing_rate((float)13);
		c_t_params.setMargins(reSizing_rate((float)207), 0, 0, reSizing_rate((float)28));
		conne_text.setLayoutParams(c_t_params);

		RelativeLayout.LayoutParams d_c_params 						= (RelativeLayout.LayoutParams) detail_close.getLayoutParams();
		d_c_params.setMargins(0, reSizing_rate((float)15), reSizing_rate((float)15), 0);
		detail_close.getLayoutParams().width 	= ReSizeUtil.resize_37;
		detail_close.getLayoutParams().height 	= ReSizeUtil.resize_37;
		detail_close.setLayoutParams(d_c_params);

		return pw1;
	}
	
	/** person */
	private Dialog personPopupDialog(final int buttonsId) {
		
		// Dialog holding the person image, sized through reSizing_rate, and a close button;
		// outside taps also cancel it.
		LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout =  inflater.inflate(R.layout.page_person, null);
		final Dialog mpersonpopup = new Dialog(DM.m_PageActivity, R.style.TransDialog);
		mpersonpopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mpersonpopup.setContentView(layout, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mpersonpopup.setCanceledOnTouchOutside(true);


		
		ImageButton pop_bir = (ImageButton)layout.findViewById(R.id.person_close);
		pop_bir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mpersonpopup.dismiss();
			}
		});
		
		ImageView person_for = (ImageView)layout.findViewById(R.id.person_for);
		
		Bitmap bmp = files.PageLoadBitmap(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalPerson.image);
		
		person_for.getLayoutParams().width = reSizing_rate(bmp.getWidth());
		person_for.getLayoutParams().height= reSizing_rate(bmp.getHeight());
		person_for.setBackgroundDrawable(SUtil.BitmapDrawableDIP(bmp));
		// An empty click listener makes the image clickable, so taps on it are consumed by the
		// image.
		person_for.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
			}
		});
		
		ImageView person_top = (ImageView)layout.findViewById(R.id.person_top);
		person_top.getLayoutParams().width = reSizing_rate((float)192);
		person_top.getLayoutParams().height = reSizing_rate((float)100);
		ImageView person_deco= (ImageView)layout.findViewById(R.id.person_deco);
		person_deco.getLayoutParams().width = reSizing_rate((float)242);
		person_deco.getLayoutParams().height =reSizing_rate((float)242);
		LinearLayout person_main= (LinearLayout)layout.findViewById(R.id.person_main);
		person_main.setPadding(0, 0, 0, reSizing_rate((float)15));
		person_main.getLayoutParams().width  = reSizing_rate((float)700);
		person_main.getLayoutParams().height = reSizing_rate((float)600);
		
		LinearLayout.LayoutParams pop_bir_params = new LinearLayout.LayoutParams(ReSizeUtil.resize_37,ReSizeUtil.resize_37);
		pop_bir_params.setMargins(0, reSizing_rate((float)15), reSizing_rate((float)15), reSizing_rate((float)15));
		pop_bir.setLayoutParams(pop_bir_params);
		
		mpersonpopup.show();
		return mpersonpopup;
		
	}

	/** map_zoom */
	private PopupWindow mapDialog(int buttonsId)
	{
		// Full-screen, non-focusable popup showing the map image with one tap button per path;
		// each button toggles a matching path overlay that covers the whole map.
		LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.page_map, null);
		final PopupWindow mappopup = new PopupWindow(layout,DM.m_nDeviceWidth,DM.m_nDeviceHeight,false);
		
		ImageButton close_button = (ImageButton) layout.findViewById(R.id.map_close);
        close_button.setOnClickListener(new OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		mappopup.dismiss();
        	}
        });
		
        RelativeLayout mapMain = (RelativeLayout)layout.findViewById(R.id.map_main);
        
        BitmapDrawable mapBitmap = files.PageLoadBitmapDrawable(DM.m_nBookIndexString, book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalMap.image);
        mapBitmap.setCallback(null);
        
        mapMain.getLayoutParams().width = SUtil.reSet_size_resolution(800, false);
        mapMain.getLayoutParams().height = SUtil.reSet_size_resolution(1020, false);
        mapMain.setBackgroundDrawable(mapBitmap);
        mapMain.getBackground().setCallback(null);
        
        LinearLayout map_top = (LinearLayout)layout.findViewById(R.id.map_top);
        map_top.getLayoutParams().height =  ReSizeUtil.resize_44;
        
    	LinearLayout.LayoutParams map_close_params = new LinearLayout.LayoutParams(ReSizeUtil.resize_49,ReSizeUtil.resize_34);
		map_close_params.setMargins(0, 0, ReSizeUtil.resize_20, 0);
		close_button.setLayoutParams(map_close_params);
		
		final int paths_buttons_size = book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalMap.pathsButtons.size();
		ImageButton[] mapButtons = new ImageButton[paths_buttons_size];
		final ImageView[] mapButtonsView = new ImageView[paths_buttons_size];  
		for(int i=0; i < paths_buttons_size; i++)
		{
			WKHButton.MapPathButton pathButton = book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalMap.pathsButtons.get(i);
			mapButtons[i] = new ImageButton(DM.m_PageActivity.getApplicationContext());
			mapButtonsView[i] = new ImageView(DM.m_PageActivity.getApplicationContext());
			
			RelativeLayout.LayoutParams tempParmas1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		tempParmas1.setMargins(reSizing_rate(pathButton.frame.left), reSizing_rate(pathButton.frame.top), 0, 0);
    		mapButtons[i].setLayoutParams(tempParmas1);
    		mapButtons[i].setTag(i);
    		
    		// buttonImage is compared with the text "null" from the data. In that case the button
    		// gets a transparent bitmap of the frame's unscaled width and height; otherwise it
    		// gets the image at the scaled frame size.
    		if(pathButton.buttonImage.equals("null"))
    		{
    			mapButtons[i].setBackgroundDrawable(SUtil.BitmapDrawableDIP(Bitmap.createBitmap(
	        			(int)pathButton.frame.right, (int)pathButton.frame.bottom, Bitmap.Config.ARGB_8888)));
    		}
    		else
    		{
    			mapButtons[i].getLayoutParams().width = SUtil.reSet_size_resolution((int)pathButton.frame.right,false);
    			mapButtons[i].getLayoutParams().height= SUtil.reSet_size_resolution((int)pathButton.frame.bottom,false);
    			mapButtons[i].setBackgroundDrawable(files.PageLoadBitmapDrawable(DM.m_nBookIndexString, pathButton.buttonImage));
    			mapButtons[i].getBackground().setCallback(null);
    		}
    		mapButtons[i].setPadding(0, 0, 0, 0);
    		
    		//mapPath버튼을 감쌀 layout 추가
    		mapButtonsView[i].setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    		mapButtonsView[i].setBackgroundDrawable(files.PageLoadBitmapDrawable(DM.m_nBookIndexString, pathButton.pathImage));
    		mapButtonsView[i].setVisibility(View.INVISIBLE);
    		mapButtonsView[i].getBackground().setCallback(null);
    		
    		mapButtons[i].setOnClickListener(new OnClickListener()
	    	{  
				@Override
	    		public void onClick(View v) 
	    		{
					// Tag i links the button to mapButtonsView[i]; each tap flips that overlay
					// between visible and invisible.
					if(mapButtonsView[Integer.parseInt(v.getTag().toString())].getVisibility() == View.INVISIBLE) 
					{
						mapButtonsView[Integer.parseInt(v.getTag().toString())].setVisibility(View.VISIBLE);
					} 
					else
					{
						mapButtonsView[Integer.parseInt(v.getTag().toString())].setVisibility(View.INVISIBLE);
					}
	    		}
	    	}); 
    		// The overlay is added before its button, so the button draws above it and stays
    		// tappable.
    		mapMain.addView(mapButtonsView[i]);
    		mapMain.addView(mapButtons[i]);
		} 
		mappopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
		
		return mappopup;
	}
	
	// quiz
	private void quizPopupDialog(final int buttonsId)  
	{
		// DM.button_active keeps this dialog and the zoom viewer from opening together; it is set
		// here and cleared when this dialog dismisses.
		if (DM.button_active) return;
			
		DM.button_active = true;
		quizTypeIndex = 0; 
		LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout =  inflater.inflate(R.layout.page_quiz, null);
		final Dialog quizPopupDialog = new Dialog(DM.m_PageActivity, R.style.TransDialog);
		Context context = getApplicationContext();
		checkResult = new ImageView(context);
		final ImageView marking_for   = (ImageView)layout.findViewById(R.id.marking_for);
		final ImageView expanation_for   = (ImageView)layout.findViewById(R.id.expanation_for);
		final ImageView remarking_for   = (ImageView)layout.findViewById(R.id.remarking_for);
		final RelativeLayout quiz_back  = (RelativeLayout)layout.findViewById(R.id.quiz_back);
		final ImageView     quiz_backImg= (ImageView)layout.findViewById(R.id.quiz_backImg);
		layout_focus = (LinearLayout)layout.findViewById(R.id.layout_focus);
		
		quizPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		quizPopupDialog.setContentView(layout,new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		quizPopupDialog.setCanceledOnTouchOutside(true);
		quizPopupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// All questions, answers and images come from this button's modalTest.
		final WKHButton buttons = book.pages.get(m_nCurrentIndex).buttons.get(buttonsId);
		quiestionsSize = buttons.modalTest.questions.size();

		final RelativeLayout quiz_scroll =(RelativeLayout)layout.findViewById(R.id.quiz_scroll);
		final RelativeLayout quiz_layout=(RelativeLayout)layout.findViewById(R.id.quiz_layout);
		final ScrollView quiz_scrollView = (ScrollView)layout.findViewById(R.id.quiz_scrollView);
		RelativeLayout quiz_LinearLayout = (RelativeLayout)layout.findViewById(R.id.quiz_LinearLayout);

		ImageView quiz_for = (ImageView)layout.findViewById(R.id.quiz_for);
	    
		Bitmap bmp = files.PageLoadBitmap(DM.m_nBookIndexString, buttons.modalTest.image);
		
		quiz_for.getLayoutParams().width = SUtil.reSet_size_resolution(bmp.getWidth(), false);
		quiz_for.getLayoutParams().height = SUtil.reSet_size_resolution(bmp.getHeight(), false);
		quiz_for.setBackgroundDrawable(SUtil.BitmapDrawableDIP(bmp));
		
		ImageButton quiz_close = (ImageButton)layout.findViewById(R.id.quiz_close);
		quiz_close.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try{
				mFlag_expanation = false;
				hideSoftInput(answerTexts[0]);
				hideSoftInput(DM.m_PageActivity);
				quizPopupDialog.dismiss();
				}catch(Exception e){
					GLog.e(TAG, "pagelog", e);
				}
			}
		});
		 
		// Any dismissal, including outside taps, hides the keyboard and releases DM.button_active.
		quizPopupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				hideSoftInput(answerTexts[0]);
				hideSoftInput(DM.m_PageActivity); 
				DM.button_active = false;
			}
		});

		
		int reSize_w = SUtil.reSet_size_resolution(97, false);
		int reSize_h = SUtil.reSet_size_resolution(34, false);
		RelativeLayout.LayoutParams expanation_params = new RelativeLayout.LayoutParams(reSize_w, reSize_h);
		expanation_for.setLayoutParams(expanation_params);
		marking_for.setLayoutParams(expanation_params);
		remarking_for.setLayoutParams(expanation_params);
		
		LinearLayout.LayoutParams quiz_scrollParms = (LinearLayout.LayoutParams)quiz_scroll.getLayoutParams();
		quiz_scrollParms.setMargins(0, SUtil.reSet_size_resolution(9, false), 0, 0);
		quiz_scroll.setLayoutParams(quiz_scrollParms);
		
		// With no questions the per-question arrays are not rebuilt.
		if (quiestionsSize > 0) {
			
			OXresult      = new ImageView[quiestionsSize];
			answerButtons = new ImageButton[quiestionsSize];
			answerSize    = new int[quiestionsSize];
			answerTexts   = new EditText[quiestionsSize]; 
			answerQuizType= new int[quiestionsSize];
			
			try 
			{	
				for (int i = 0; i < quiestionsSize; i++)
				{
					quizTypeIndex = i;
					answerSize[i] = buttons.modalTest.questions.get(i).answer.size();
					answerQuizType[i] = buttons.modalTest.questions.get(i).type.getValue();
					answerButtons[i] = new ImageButton(getApplicationContext());
					answerButtons[i].setId(i);
					answerTexts[i] = new EditText(getApplicationContext());
					answerTexts[i].setId(i+20);
					answerTexts[i].setBackgroundColor(Color.argb(0, 0, 0, 0));
					answerTexts[i].setTextColor(Color.argb(255, 126, 98, 58));
					answerTexts[i].setTextSize(ReSizeUtil.resize_dp_16);
					// Typed answers are capped at 7 characters.
					answerTexts[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});	
					
					// answerShowFrame gives the field's width and height (right, bottom) and its
					// offset (left, top), each scaled by SUtil.
					int reSize_w2 = SUtil.reSet_size_resolution((int)buttons.modalTest.questions.get(i).answerShowFrame.right, false);
					int reSize_h2 = SUtil.reSet_size_resolution((int)buttons.modalTest.questions.get(i).answerShowFrame.bottom, false);
					RelativeLayout.LayoutParams showTextParams = new RelativeLayout.LayoutParams(reSize_w2, reSize_h2);

					int reSize_l = SUtil.reSet_size_resolution((int)buttons.modalTest.questions.get(i).answerShowFrame.left, false);
					int reSize_t = SUtil.reSet_size_resolution((int)buttons.modalTest.questions.get(i).answerShowFrame.top, false);
					showTextParams.setMargins(reSize_l, reSize_t, 0, 0);
					answerTexts[i].setLayoutParams(showTextParams);
					answerTexts[i].setPadding(0, 0, 0, 0);
					answerTexts[i].setHorizontallyScrolling(true);
					answerTexts[i].setGravity(Gravity.CENTER);
					// Choice-type questions set mJumsuFlag on any touch. While it is set an
					// ACTION_DOWN is consumed, so the field neither focuses nor opens the
					// keyboard, and answers come from the choice popup instead.
					answerTexts[i].setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							
							//객관식 혹은 ox형 문제가 있을경우 설정
							if(answerQuizType[v.getId() - 20] == 0 || answerQuizType[v.getId() - 20] == 1)
							{
								mJumsuFlag = true;
							}
							
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								if(!mJumsuFlag){
									return false;	
								}
								else
								return true;
							}
							
							return false;
						}
					});
					
					quiz_scroll.addView(answerTexts[i]);
					
					if(answerQuizType[quizTypeIndex] != 2)//0: one choice, 1:o,x choice, 2:subject
					{
						// Non-text questions hide the cursor; O/X questions also start with
						// mJumsuFlag set.
						answerTexts[i].setCursorVisible(false);
						
						if(answerQuizType[quizTypeIndex] == 1)
						{
							answerTexts[i].clearFocus();
							mJumsuFlag = true;
						}
						
					}
					else
					{
						answerTexts[i].setInputType(InputType.TYPE_CLASS_TEXT);
						// Free-text fields drop focus and the keyboard on Done or Enter; returning
						// false still lets the default action run.
						answerTexts[i].setOnEditorActionListener(new OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								if(actionId == EditorInfo.IME_ACTION_DONE || 
										( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER )) {
									setNoTouch_FocusClear();
								}
								return false;
							} 
						});
					}	
					
					OXresult[i] = new ImageView(getApplicationContext());
					
					int oxW = SUtil.reSet_size_resolution(97, false);
					int oxH = SUtil.reSet_size_resolution(34, false);
					RelativeLayout.LayoutParams tempParmas2 = new RelativeLayout.LayoutParams(oxW, oxH);
					tempParmas2.setMargins(SUtil.reSet_size_resolution((int)buttons.modalTest.questions.get(i).answerButtonPoint.x,false), SUtil.reSet_size_resolution((int)buttons.modalTest.questions.get(i).answerButtonPoint.y,false), 0, 0);
					// The mark is centred on the answer frame: centre x = left + width / 2, centre
					// y = top + height / 2, then shifted by 35 and 37, about half its 71x75 design
					// size. A frame at left 100, width 200, top 50, height 40 gives centre 200,70
					// and a mark at 165,33.
					int showFrameX = (int)buttons.modalTest.questions.get(i).answerShowFrame.left+(int)buttons.modalTest.questions.get(i).answerShowFrame.right/2;
					int showFrameY = (int)buttons.modalTest.questions.get(i).answerShowFrame.top+(int)buttons.modalTest.questions.get(i).answerShowFrame.bottom/2;
					
					int oxW_half = SUtil.reSet_size_resolution(71,false);
					int oxH_half = SUtil.reSet_size_resolution(75,false);
					 	
					RelativeLayout.LayoutParams tempParmas3 = new RelativeLayout.LayoutParams(oxW_half, oxH_half);
					
					//showFrameY에서 정가운데 세로에 O또는 X가 나타나기 위해서 if문 안의 3줄 필요 
					int showFrameTop = showFrameY-37;
					// A frame whose centre lies within 37 units of the top gets y = 0; e.g. top 0,
					// height 40 gives 20 - 37 = -17.
					if(showFrameTop < 0)
						showFrameY = 0;
					else
						showFrameY = showFrameTop;

					showFrameX = showFrameX-35;
					
					tempParmas3.setMargins(SUtil.reSet_size_resolution(showFrameX,false), SUtil.reSet_size_resolution(showFrameY,false), 0, 0);
					 				
					OXresult[i].setLayoutParams(tempParmas3);
					OXresult[i].setPadding(0, 0, 0, 0);
					OXresult[i].setBackgroundResource(R.drawable.k000_wc_half);
					OXresult[i].setVisibility(View.INVISIBLE);	
					 
					
					if(showFrameTop < 0)//결과 Image의 Top 좌표가 0보다 작으면 퀴즈 Layout에 붙도록 세팅
						quiz_LinearLayout.addView(OXresult[i]);
					else
						quiz_scroll.addView(OXresult[i]);
					
					answerButtons[i].setLayoutParams(tempParmas2); 
					
					answerButtons[i].setBackgroundResource(R.drawable.quiz_answer);
					
					quiz_scroll.addView(answerButtons[i]);
					
					if(answerQuizType[quizTypeIndex] != 2)
					{
						answerButtons[i].setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// Counts this question's answers by joining and re-splitting them:
								// answers 2 and 4 become "2, 4, ", then "2,4", then two parts.
								int index = v.getId();
								
								correctAnswer = "";
								for (int i=0; i< answerSize[index]; i++) {
									buttons.modalTest.questions.get(index).answer.get(i).toString();
									
									correctAnswer += buttons.modalTest.questions.get(index).answer.get(i).toString()+", ";
								}
								
								correctAnswer = correctAnswer.substring(0, correctAnswer.lastIndexOf(","));
								correctAnswer = correctAnswer.replaceAll(" ", "");
								
								String[] answers = StringUtil.stringSplit(correctAnswer, ",");
								// answers.length becomes the number of choices quizPop allows;
								// index is both the question index and the field index.
								mQuizpoppw = quizPop(quiz_scrollView, quiz_scroll,v, buttonsId, v.getId(), answerQuizType[index], answers.length, index);
							}
						});
					}
					else
					{
						answerButtons[i].setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Free-text answers open the keyboard on their field only before
								// marking.
								if(!mJumsuFlag)
								{
									EditText answertext = answerTexts[v.getId()];
									answertext.requestFocus();
									showSoftInput(answertext);
								}
								
							}
						});
					}
				}
			} 
			catch(Exception e) {GLog.e(TAG, "pagelog", e);}
		}
		int reSize2_w = SUtil.reSet_size_resolution(250, false);
		int reSize2_h = SUtil.reSet_size_resolution(250, false);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(reSize2_w, reSize2_h);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		checkResult.setLayoutParams(layoutParams);
		checkResult.setBackgroundColor(Color.argb(0, 0, 0, 0));
		checkResult.setVisibility(View.INVISIBLE);
		quiz_layout.addView(checkResult);
		    	
        // The result badge animation hides checkResult when it ends.
        aniResult = AnimationUtils.loadAnimation(DM.m_PageActivity, R.anim.quiz_popup_result);
        aniResult.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				checkResult.setVisibility(View.INVISIBLE);
				
			}
		});
          	  
		final WKHButton btn = buttons;
		
//***************************************************************************채점
		marking_for.setOnClickListener(new OnClickListener() 
		{
			// Marking stores the answers and grades each question. It shows the O/X marks and a
			// badge with a sound, and records the test's item if it has one. The answers are then
			// locked, and the explanation and reset buttons enabled.
			@Override
			public void onClick(View v) 
			{
				// Saves every field joined with "||"; e.g. "3", "O" and "abc" become "3||O||abc",
				// which answerCheck later splits to restore them.
				_ini = new sqlINI();
				String temp="";
				for(int i=0 ; i<quiestionsSize; i++)
				{
					temp += answerTexts[i].getText().toString()+"||";
				}
				
				String temp2 = temp.substring(0, temp.lastIndexOf("||"));

				_ini.setINI_Questeions(DM.m_nBookIndexString, btn.modalID, temp2);
				_ini.close(); 
				
				//시작과 함께 0으로 초기화
				int resultOxEqualsNotCheck = 0;
				int resultOxEqualsCheck = 0; 
				int questionItem = 0; // 아이템 유무 확인
				
				for(int index=0; index<quiestionsSize; index++)
				{
					answerSize[index] = btn.modalTest.questions.get(index).answer.size();
					correctAnswer = "";

					// Multi-answer questions compare comma lists without spaces, in any order and
					// ignoring case: the list lengths must match and every expected part must
					// appear in the typed list.
					if(answerSize[index] > 1) // 정답이 여러 개일 때
					{
	    				/* correctAnswer */  
	        			for (int i=0; i< answerSize[index]; i++)  
	        				correctAnswer += btn.modalTest.questions.get(index).answer.get(i).toString()+", ";
	        			
	        			correctAnswer = correctAnswer.substring(0, correctAnswer.lastIndexOf(","));
	        			correctAnswer = correctAnswer.replaceAll(" ", "");
	        			
	        			String[] answers = StringUtil.stringSplit(correctAnswer, ",");
	        			// Spaces are removed from the typed text before splitting, so "1, 3" and
	        			// "1,3" compare alike.
	        			String[] answers_w = StringUtil.stringSplit(answerTexts[index].getText().toString().replaceAll(" ", ""), ",");
	        			
	        			if(answers_w.length != answers.length)
	        			{
	        				OXresult[index].setBackgroundResource(R.drawable.k000_wc_half);
	        				resultOxEqualsNotCheck++;	        				 
	        			}
	        			else
	        			{
		        			int correctEquals = 0;
		        			for(int i=0; i<answers.length; i++)
		        			{
		        				for(int j=0; j<answers_w.length; j++)
		        				{
		        					if(answers[i].equalsIgnoreCase(answers_w[j]))
		        					{
		        						// resultOxEqualsCheck also grows for each matched part, so
		        						// a partly matched multi-answer question still counts
		        						// toward the some-right badge.
		        						resultOxEqualsCheck++;
		        						correctEquals++;
		        						break;
		        					}
		        				}
		        			}
			
		        			// Example: expected "1,3" and typed "3, 1" find both parts, so
		        			// correctEquals 2 equals 2 and the mark is right; typed "1,4" finds
		        			// only 1 and is wrong.
		        			if(correctEquals!=answers.length) {
		        				resultOxEqualsNotCheck++;
		        				OXresult[index].setBackgroundResource(R.drawable.k000_wc_half);
		        			}  else {
		        				resultOxEqualsCheck++;
		        				OXresult[index].setBackgroundResource(R.drawable.k000_rc_half);
		        			}
	        			} 
	        			
        				OXresult[index].setVisibility(View.VISIBLE);
					}
					else
					{
	        			/* correctAnswer */  
						correctAnswer = btn.modalTest.questions.get(index).answer.get(0).toString();
						
        				// A single answer needs an exact, case-sensitive match of the whole field
        				// text.
        				if((answerTexts[index].getText().toString()).equals(correctAnswer) ) {
        					resultOxEqualsCheck++;
                			OXresult[index].setBackgroundResource(R.drawable.k000_rc_half);
        				} else {
        					resultOxEqualsNotCheck++;
        					OXresult[index].setBackgroundResource(R.drawable.k000_wc_half); 
        				}
					
        				OXresult[index].setVisibility(View.VISIBLE);
					}
        			
        			checkResult.setVisibility(View.VISIBLE);
        			checkResult.startAnimation(aniResult);
        			// The marking button and each answer button stay disabled until reset.
        			v.setEnabled(false); 
        			answerButtons[index].setEnabled(false);
        			expanation_for.setEnabled(true); 
        			remarking_for.setEnabled(true);
				}
				
				// A test with itemInfo records that item in sqlINI and picks the badge variants
				// for that case.
				if(buttons.modalTest.itemInfo != null)
				{
					_ini = new sqlINI();
					_ini.setINI_item(DM.m_nBookIndexString, buttons.modalTest.itemInfo.itemID, buttons.modalTest.itemInfo.itemName , WKHButton.ItemType.ITEM_TYPE_ITEM.getValue());
					_ini.close();
					
					questionItem = 1;
				}
				
				// No wrong answers gives badge1 and the best sound; some right and some wrong
				// gives badge2 and the more sound; none right gives badge3 and the worst sound.
				if(resultOxEqualsNotCheck > 0)
				{
					if(resultOxEqualsCheck > 0)
					{
						if(questionItem != 0)	
							checkResult.setImageResource(R.drawable.k000_b_q_badge2);
						else
							checkResult.setImageResource(R.drawable.k000_b_q_badge2_1);
					
						
						PlaySound(R.raw.more);
					}
					else
					{
						if(questionItem != 0)
							checkResult.setImageResource(R.drawable.k000_b_q_badge3);
						else
							checkResult.setImageResource(R.drawable.k000_b_q_badge3_1);
				
						
						PlaySound(R.raw.worst);
					}
				}
				else 
				{ 
					if(questionItem != 0)
						checkResult.setImageResource(R.drawable.k000_b_q_badge1);
					else
						checkResult.setImageResource(R.drawable.k000_b_q_badge1_1);
						
					PlaySound(R.raw.best);
				} 
				// From here on, touches on answer fields are consumed until reset.
				mJumsuFlag = true;
				 
				setNoTouch_FocusClear();
			} 
		});

//***************************************************************************해설보기
		final ImageView tmpview = quiz_backImg;
		expanation_for.setOnClickListener(new OnClickListener() {
			 
			// Toggles the explanation image under the quiz. Showing it scrolls the dialog to the
			// bottom after layout; hiding it shrinks the view to height 1. Either way the result
			// badge is hidden and its animation reset.
			@Override
			public void onClick(final View v) {
				
				if (mFlag_expanation)	
				{ 
					mFlag_expanation = false;
					tmpview.setBackgroundDrawable(new BitmapDrawable());
					tmpview.getBackground().setCallback(null);
					tmpview.setVisibility(View.INVISIBLE);
				    tmpview.getLayoutParams().height = 1;
					checkResult.setVisibility(View.INVISIBLE);
					checkResult.clearAnimation();
					aniResult.reset();
				} 
				else 
				{ 
					Bitmap bmp = files.PageLoadBitmap(DM.m_nBookIndexString, buttons.modalTest.explainImage);
					mFlag_expanation = true;
					tmpview.getLayoutParams().width = SUtil.reSet_size_resolution(bmp.getWidth(), false);
					tmpview.getLayoutParams().height= SUtil.reSet_size_resolution(bmp.getHeight(), false);
					tmpview.setBackgroundDrawable(SUtil.BitmapDrawableDIP(bmp));
					tmpview.getBackground().setCallback(null);
					tmpview.setVisibility(View.VISIBLE); 
					
					quiz_scrollView.post(new Runnable() 
					{
						@Override
						public void run() {
							quiz_scrollView.fullScroll(View.FOCUS_DOWN);
							setNoTouch_FocusClear();
						}
					});
					
					checkResult.setVisibility(View.INVISIBLE);
					checkResult.clearAnimation();
					aniResult.reset();
				} 
				
				setNoTouch_FocusClear(); 
			} 
		});
		// Explanation and reset start disabled until marking or restored answers enable them.
		expanation_for.setEnabled(false);

//***************************************************************************초기화
		remarking_for.setOnClickListener(new OnClickListener() {
			// Reset clears the fields, marks, stored answers in sqlINI and the explanation image,
			// re-enables marking and the answer buttons, and hides the keyboard.
			@Override
			public void onClick(View v) {
				
				mFlag_expanation = false;
				mJumsuFlag = false;
				marking_for.setEnabled(true);
				expanation_for.setEnabled(false);
				v.setEnabled(false);
				
				for(int i=0; i<quiestionsSize ; i++) {
					answerTexts[i].setText("");
					answerButtons[i].setEnabled(true);
					OXresult[i].setVisibility(View.INVISIBLE);
				}
				
				_ini = new sqlINI();
				_ini.setINI_QuesteionsDel(DM.m_nBookIndexString, btn.modalID);
				_ini.close();
				
				tmpview.setBackgroundDrawable(new BitmapDrawable());
				tmpview.getBackground().setCallback(null);
				tmpview.setVisibility(View.INVISIBLE);
			    tmpview.getLayoutParams().height = 1;
				checkResult.setVisibility(View.INVISIBLE);
				checkResult.clearAnimation();
				aniResult.reset(); 
				
				int i = 0;
				for(EditText ets : answerTexts)
				{
					ets.clearFocus();
					hideSoftInput(answerTexts[i]);
					i++;
				}
			}
		});
		remarking_for.setEnabled(false);
		
		// DB에 저장된 퀴즈로그를 가져와 화면에 뿌려주기
		_ini = new sqlINI();
		String quiz_history = _ini.getINI_Questeions(DM.m_nBookIndexString, btn.modalID);
		_ini.close();
		
		
		// Saved answers put the dialog straight into the marked state: answerCheck restores and
		// grades them, marking is locked, and explanation and reset are enabled.
		if(!TextUtils.isEmpty(quiz_history))
		{
			answerCheck(buttonsId, quiz_history);
			marking_for.setEnabled(false);
			expanation_for.setEnabled(true);
			remarking_for.setEnabled(true);
			mJumsuFlag = true; //채점이 이루어진 후이므로 true
		}
		else
		{
			mJumsuFlag = false; //이미 채점이 되었을시에만 true 임으로 알맞은 디폴트 값 설정
		} 
		
		// Dialog content is sized from the 750x800 design through SUtil.
		int mainW = SUtil.reSet_size_resolution(750, false);
		int mainH = SUtil.reSet_size_resolution(800, false);
		
		LinearLayout.LayoutParams quiz_mainParmas = new LinearLayout.LayoutParams(mainW,mainH);
		LinearLayout main = (LinearLayout)layout.findViewById(R.id.quiz_main);
		main.setBackgroundResource(R.drawable.k_b_cha_pop_bg_700x800);
		main.setLayoutParams(quiz_mainParmas);
		
		quiz_layout.setPadding(0, 0, 0, SUtil.reSet_size_resolution(40, false));
		ImageView top = (ImageView)layout.findViewById(R.id.quiz_top);
		top.getLayoutParams().width = SUtil.reSet_size_resolution(209, false);
		top.getLayoutParams().height = SUtil.reSet_size_resolution(106, false);

		int closeW = ReSizeUtil.resize_37;
		int closeH = ReSizeUtil.resize_37;
		LinearLayout.LayoutParams quiz_closeParams = new LinearLayout.LayoutParams(closeW,closeH);
		quiz_closeParams.setMargins(0, SUtil.reSet_size_resolution(20, false), SUtil.reSet_size_resolution(20, false), SUtil.reSet_size_resolution(20, false));
		quiz_close.setLayoutParams(quiz_closeParams);
		
		RelativeLayout layout_expanation_btns = (RelativeLayout)layout.findViewById(R.id.layout_expanation_btns);  
		
		LinearLayout.LayoutParams expanation_btnsParams = (LinearLayout.LayoutParams)layout_expanation_btns.getLayoutParams();
		expanation_btnsParams.setMargins(0, SUtil.reSet_size_resolution(45, false), 0, 0);
		layout_expanation_btns.setLayoutParams(expanation_btnsParams);
		
		RelativeLayout layout_marking_for = (RelativeLayout)layout.findViewById(R.id.layout_marking_for);  
		RelativeLayout layout_remarking_for = (RelativeLayout)layout.findViewById(R.id.layout_remarking_for);
		
		RelativeLayout.LayoutParams marking_for_params = (RelativeLayout.LayoutParams)layout_marking_for.getLayoutParams();
		marking_for_params.setMargins(0, 0, SUtil.reSet_size_resolution(10, false), 0);
		layout_marking_for.setLayoutParams(marking_for_params);
		
		RelativeLayout.LayoutParams remarking_for_params = (RelativeLayout.LayoutParams)layout_remarking_for.getLayoutParams();
		remarking_for_params.setMargins(SUtil.reSet_size_resolution(10, false), 0, 0, 0);
		layout_remarking_for.setLayoutParams(remarking_for_params);
		
		quiz_back.setPadding(0, SUtil.reSet_size_resolution(40, false), 0, 0);
		quizPopupDialog.show(); 
		
		
		
	}
	
	/** 답안 입력창의 포커스를 해제하고 키보드를 숨긴다 */
	public void setNoTouch_FocusClear()
	{
		// Null fields are skipped; before any quiz has opened, answerTexts itself is null and the
		// loop throws into the catch. Focus then moves to layout_focus, so no field reclaims it.
		try{
			int i = 0;
			for(EditText ets : answerTexts)
			{
				if(ets != null){
				ets.clearFocus();
				hideSoftInput(answerTexts[i]);
				}
				i++;
			}
			
			layout_focus.requestFocus();
			layout_focus.setFocusableInTouchMode(true);
		}
		catch(Exception e)
		{
			GLog.e(TAG, "pagelog", e);
		}
	}

    public int getAsk_Result(String[] ask_ok, String[] ask_write)
    {
    	int result_ok=0;
    	
    	for(int index = 0; index<ask_ok.length; index++)
    	{
    		for(int j = 0; j<ask_write.length; j++) 
    		{
    			if(ask_ok[index].equalsIgnoreCase(ask_write[j]))
    				break;
    		}
    	}
    	
    	return result_ok;
    }


    /** Sample Book */
    private Dialog sampleBookDialog(String BookID, int buttonsId)
    {
    	// Shows pages startPage to endPage of another book in a ViewPager inside a dialog, with a
    	// "current / end" label.
    	LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.samplebook, null);
		/*popup layout dialog*/
		final Dialog dialog = new Dialog(DM.m_PageActivity, R.style.TransDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(true);
		final ViewPager sampleViewpager = (ViewPager) layout.findViewById(R.id.sampleMain);
        final TextView sample_pageText =(TextView) layout.findViewById(R.id.sample_pageText);
        
        final int startPage = book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.startPage;      
        final int endPage = book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.endPage;

        
		RelativeLayout topLayout =	(RelativeLayout)layout.findViewById(R.id.sample_pageTopBar);
		topLayout.getLayoutParams().width = ReSizeUtil.resize_768;
		topLayout.getLayoutParams().height = ReSizeUtil.resize_44;
	   
        sampleViewpager.getLayoutParams().width = ReSizeUtil.resize_768;
        sampleViewpager.getLayoutParams().height = ReSizeUtil.resize_1024;
        sample_pageText.setTextSize(ReSizeUtil.resize_dp_20);
        
		ImageButton sample_close = (ImageButton)layout.findViewById(R.id.sample_close);
		sample_close.getLayoutParams().width = ReSizeUtil.resize_49;
		sample_close.getLayoutParams().height = ReSizeUtil.resize_34;
        
		RelativeLayout.LayoutParams s_btn_params = (RelativeLayout.LayoutParams) sample_close.getLayoutParams();
		s_btn_params.rightMargin = ReSizeUtil.resize_20;		
		sample_close.setLayoutParams(s_btn_params);
		
		sample_pageText.setText(startPage+" / "+endPage);
		
        // The adapter gets the book id and the page range; loading of the sample pages happens in
        // samplePagerAdapter.
        sampleViewpager.setAdapter(new samplePagerAdapter(getApplicationContext(),BookID,book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.startPage, book.pages.get(m_nCurrentIndex).buttons.get(buttonsId).modalRelation.endPage));
        sampleViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
			    // The label is startPage plus the pager position: start 10 and position 4 show "14
			    // / 14", and reaching endPage shows the last-page toast.
			    sample_pageText.setText((startPage+sampleViewpager.getCurrentItem())+" / "+endPage);
			
			    if((startPage+sampleViewpager.getCurrentItem())==endPage)
			    {
			    	Toast.makeText(DM.m_PageActivity.getApplicationContext(), ""+DM.m_PageActivity.getResources().getString(R.string.last_page), Toast.LENGTH_SHORT).show();
			    }
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

        sample_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
        dialog.show();
        return dialog;
    }
    

    /** answer check */
    private void answerCheck(int buttonsId, String quiz_history)
    {
		// Restores saved answers. It splits the "||"-joined history, fills each field, locks its
		// answer button and grades it with the same rules as marking, without badge, sound or
		// writes. The history needs at least quiestionsSize parts.
		final WKHButton btn = book.pages.get(m_nCurrentIndex).buttons.get(buttonsId);
		
		String[] quiz_parsing = StringUtil.stringSplit(quiz_history, "||");
		
    	for (int i=0; i<quiestionsSize; i++) {
    		answerSize[i] = btn.modalTest.questions.get(i).answer.size();
    		answerTexts[i].setText(quiz_parsing[i]);
    		answerTexts[i].setTextColor(Color.argb(255, 126, 98, 58));
    		answerButtons[i].setEnabled(false);
    		
     		correctAnswer = "";
			
			if(answerSize[i] > 1)
			{	/* correctAnswer */
				for (int j=0; j< answerSize[i]; j++) 
				{
					correctAnswer += btn.modalTest.questions.get(i).answer.get(j).toString()+", ";
				}
				
				correctAnswer = correctAnswer.substring(0, correctAnswer.lastIndexOf(","));
				correctAnswer = correctAnswer.replaceAll(" ", "");
    			String[] answers = StringUtil.stringSplit(correctAnswer, ",");
    			String[] answers_w = StringUtil.stringSplit(quiz_parsing[i].replaceAll(" ", ""), ",");
    			

    			
    			if(answers_w.length != answers.length)
    			{
    				OXresult[i].setBackgroundResource(R.drawable.k000_wc_half);
    			}
    			else
    			{
	    			int correctEquals = 0;
	    			for(int i2=0; i2<answers.length; i2++)
	    			{
	    				for(int j=0; j<answers_w.length; j++)
	    				{
	    					if(answers[i2].equalsIgnoreCase(answers_w[j]))
	    					{
	    						correctEquals++;
	    						break;
	    					}
	    				}
	    			}
		
	    			if(correctEquals!=answers.length) {
	    				OXresult[i].setBackgroundResource(R.drawable.k000_wc_half);
	    					
	    			}  else {
	    				
	    				OXresult[i].setBackgroundResource(R.drawable.k000_rc_half);
	    			}
    			}
    			
    			OXresult[i].setVisibility(View.VISIBLE);
    			
    		}
    		else
    		{
    			correctAnswer = btn.modalTest.questions.get(i).answer.get(0).toString();
    			
 				if(answerTexts[i].getText().toString().equals(correctAnswer) )
 				{
 					OXresult[i].setBackgroundResource(R.drawable.k000_rc_half);
 				}
 				else
 				{
 					OXresult[i].setBackgroundResource(R.drawable.k000_wc_half);
 				}
 				
 				OXresult[i].setVisibility(View.VISIBLE);
			}
    	}
    }

    /** quiz popup Pop up*/
    private PopupWindow quizPop(ScrollView quiz_scrollView, final RelativeLayout layout_quizpop, View _view, int buttonsId, int _quizId, final int quizType, final int _answerCnt, int button_Index) 
    { 
    	// Opens the choice popup for one question: type 0 inflates the five-choice layout at
    	// 200x100 design size, type 1 the O/X layout at 100x100. Each tap updates a flag and its
    	// image, writes the field through quizpopResult and redraws all images through
    	// imageChange.
    	LayoutInflater mInflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View mLayout = null;
    	int PopW = SUtil.reSet_size_resolution(200,false);
    	int PopH = SUtil.reSet_size_resolution(100,false);
    	
    	if(quizType == 0)
    	{mLayout = mInflater.inflate(R.layout.quiz_select5, null);} 
    	else if(quizType == 1) 
    	{ PopW = SUtil.reSet_size_resolution(100,false); mLayout = mInflater.inflate(R.layout.quiz_select2, null);}
    	final PopupWindow mQuiz_pop = new PopupWindow(mLayout, PopW, PopH, false);
    	mQuiz_pop.setBackgroundDrawable(new BitmapDrawable());
    	mQuiz_pop.getBackground().setCallback(null);
    	mQuiz_pop.setOutsideTouchable(true);
    	
    	// The field is found by the answer button's id plus 20, the id quizPopupDialog gave it.
    	final EditText resultText = (EditText) layout_quizpop.findViewById(_view.getId() + 20);
    	
    	// For a two-answer choice question the field is emptied before choosing again.
    	if(quizType == 0 && _answerCnt == 2){answerTexts[button_Index].setText("");} 
    	
      	ImageView quizTop = (ImageView)mLayout.findViewById(R.id.quiz_top);
      	quizTop.getLayoutParams().width = SUtil.reSet_size_resolution(35, false);
    	quizTop.getLayoutParams().height = SUtil.reSet_size_resolution(19, false);

      	LinearLayout quiz_popup_type_p = (LinearLayout)mLayout.findViewById(R.id.quiz_popup_type_p);
      	quiz_popup_type_p.getLayoutParams().height = SUtil.reSet_size_resolution(50, false);
      	quiz_popup_type_p.setPadding(ReSizeUtil.resize_5, ReSizeUtil.resize_5, ReSizeUtil.resize_5, ReSizeUtil.resize_5);
      	
      	
    	// Flags start all false on each opening and are shared by the handlers below;
    	// quizpopResult changes them in place.
    	final boolean[]  check_flag = {false,false,false,false,false};
    	final ImageView b_1 = (ImageView)mLayout.findViewById(R.id.quizpop_b1);
    	final View tempLinear = mLayout;
    	   
    	b_1.setOnClickListener(new OnClickListener() 
    	{  
    		@Override
    		public void onClick(View v) 
    		{
				
    			if (check_flag[0]) {
					check_flag[0]= false;
					b_1.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b1));
				}
				else {
					check_flag[0] = true;
					b_1.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b1_on));
				} 
				
    			quizpopResult(resultText, quizType, _answerCnt, 0, check_flag);
    			imageChange(tempLinear, check_flag, quizType);
				
			}
    	});
    	
    	final ImageView b_2 = (ImageView)mLayout.findViewById(R.id.quizpop_b2);

		b_2.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				if (check_flag[1]) 
				{
					check_flag[1]= false;
					b_2.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b2));
				}
				else 
				{
					check_flag[1] = true;
					b_2.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b2_on));
				}
				
				quizpopResult(resultText, quizType, _answerCnt, 1, check_flag);
				imageChange(tempLinear, check_flag, quizType);
			}
		});
		
		b_1.getLayoutParams().width = ReSizeUtil.resize_31;
		b_1.getLayoutParams().height = ReSizeUtil.resize_31;
		LinearLayout.LayoutParams bi_Params2 = new LinearLayout.LayoutParams(ReSizeUtil.resize_31,ReSizeUtil.resize_31);
		bi_Params2.setMargins(ReSizeUtil.resize_5, 0,0,0);
		b_2.setLayoutParams(bi_Params2);
		
    	// Choices 3 to 5 exist only in the five-choice layout.
    	if(quizType == 0)
    	{ 
			final ImageView b_3 = (ImageView)mLayout.findViewById(R.id.quizpop_b3);
			b_3.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					if (check_flag[2])
					{	
						check_flag[2]= false;
						b_3.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b3));
					}
					else 
					{
						check_flag[2] = true;
						b_3.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b3_on));
					}
					
					quizpopResult(resultText, quizType, _answerCnt, 2, check_flag);
					imageChange(tempLinear, check_flag, quizType);
				}
			});
			
			final ImageView b_4 = (ImageView)mLayout.findViewById(R.id.quizpop_b4);
			
			b_4.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					if (check_flag[3]) {
						check_flag[3]= false;
						b_4.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b4));
					}
					else {
						check_flag[3]= true;
						b_4.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b4_on));
					}
					
					quizpopResult(resultText, quizType, _answerCnt, 3, check_flag);
					imageChange(tempLinear, check_flag, quizType);
				}
			});
			
			final ImageView b_5 = (ImageView)mLayout.findViewById(R.id.quizpop_b5);
			
			b_5.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					if (check_flag[4]) {
						check_flag[4]= false;
						b_5.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b5));
					}
					else {
						check_flag[4] = true;
						b_5.setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b5_on));
					}
					
					quizpopResult(resultText, quizType, _answerCnt, 4, check_flag);
					imageChange(tempLinear, check_flag, quizType);
				}
			});

			b_3.setLayoutParams(bi_Params2);
			b_4.setLayoutParams(bi_Params2);
			b_5.setLayoutParams(bi_Params2);
    	}
    	
		// These drop-down offsets are raw pixels, not scaled.
		if(quizType == 0)
			mQuiz_pop.showAsDropDown(_view, -45, 10);
		else
			mQuiz_pop.showAsDropDown(_view, 0, 5);
		
		return mQuiz_pop;
    }	


    /**
     * Returns a new array of five false flags; boxCount does not change its size.
     */
    public boolean[] boxFlag(int boxCount)
    {
    	boolean[] check_flag = {false,false,false,false,false};
    	return check_flag;
    }
      
    /**
     * Turns the flags into the field text and enforces how many choices may be set. With one
     * answer it acts like a radio group: only pressNum stays set, so tapping the chosen choice
     * again, which its handler just cleared, sets it back. With 2 to 4 answers, going over the
     * limit clears the lowest set flag other than pressNum: with choices 2 and 4 set and a limit
     * of 2, tapping choice 5 clears choice 2 and leaves "4, 5".
     */
    private void quizpopResult(TextView resultText, int quizType, int _answerCnt ,int pressNum, boolean[] check_flag)
    {
    	String check_number = "";
    	// 선택 해제 전의 체크 개수 (정답이 2~4개인 객관식에서만 센다)
    	int checked_count = 0;

    	if(quizType == 0)
    	{
    		switch (_answerCnt) 
    		{
	    	case 1: 
	    		for(int i=0; i<check_flag.length; i++)
	    		{
	    			if(i == pressNum) {
	    				check_flag[i] = true;
	    			} 
	    			else {
	    				check_flag[i] = false;
	    			}
	    		} 
	    		break;
		    	case 2: case 3: case 4:
		    		 
		    			for(int i=0; i<check_flag.length; i++)
				    	{
				    		if(check_flag[i]) {
				    			checked_count++;
				    		}
				    	} 
		    		
				    	if(checked_count > _answerCnt) {
				    		
				    		for(int i=0; i<check_flag.length; i++)
				    		{
				    		
				    			if( i < pressNum ) {
				    				
				    				if(check_flag[i]) {
				    					check_flag[i] = false;
				    					break;
				    				}
				    				
				    			} else {
				    				
				    				if(i != pressNum) {
					    				if(check_flag[i]) {
					    					check_flag[i] = false;
					    					break;
					    				} 
				    				} 
				    			}
				    		}
				    	} 
		    		break;
			}
	    	
			// Text is built in choice order and the trailing comma is cut: flags 0 and 2 give "1,
			// 3".
			if(check_flag[0]) {
				check_number += "1, ";
			}
	    	
	    	if(check_flag[1]) {
	    		check_number += "2, ";
	    	}
	    	
	    	if(check_flag[2]) {
	    		check_number += "3, ";
	    	}
	    	
	    	if(check_flag[3]) {
	    		check_number += "4, ";
	    	}
	    	
	    	if(check_flag[4]) {
	    		check_number += "5, ";
	    	}	
    	}
    	else if(quizType == 1)
    	{
	    	// An O or X choice closes the popup at once.
	    	if(check_flag[0]) {
	    		mQuizpoppw.dismiss();
	    		check_number += "O, ";
	    	}
	    	
	    	if(check_flag[1]) {
	    		mQuizpoppw.dismiss();
	    		check_number += "X, ";
	    	}
	    	
    	}

    	
    	int lastCommaIndex = check_number.lastIndexOf(",");

    	if(lastCommaIndex > 0) {
    		resultText.setText(check_number.substring(0, lastCommaIndex));
    	} else {
    		resultText.setText(check_number);
    	}
    	
    	resultText.setTextColor(Color.argb(255, 126, 98, 58));
    	resultText.setGravity(Gravity.CENTER);
    	
		if(quizType == 0)
		{
			// A multi-answer popup closes when that count equals the limit, i.e. on the tap that
			// completes the set; a tap that goes over the limit and trims keeps it open.
			if(_answerCnt > 1)
			{
				if(checked_count == _answerCnt)
		    	{
		    		mQuizpoppw.dismiss();
		    	}
			}
		}
    }
      
    /**
     * Redraws every choice image from its flag, so the images stay in step when quizpopResult
     * changes flags other than the tapped one.
     */
    public void imageChange(View tempLinear, boolean[] check_flag, int quizType)
    {
    	ImageView[] buttons = new ImageView[5];
    	
    	buttons[0] = (ImageView)tempLinear.findViewById(R.id.quizpop_b1);
    	buttons[1] = (ImageView)tempLinear.findViewById(R.id.quizpop_b2);
    	
    	if(quizType == 0)
    	{
	    	buttons[2] = (ImageView)tempLinear.findViewById(R.id.quizpop_b3);
	    	buttons[3] = (ImageView)tempLinear.findViewById(R.id.quizpop_b4);
	    	buttons[4] = (ImageView)tempLinear.findViewById(R.id.quizpop_b5);
	    	
	    	if(!check_flag[0]) {
				buttons[0].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b1));
			} else {
				buttons[0].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b1_on));
			}
			
			if(!check_flag[1]) {
				buttons[1].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b2));
			} else {
				buttons[1].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b2_on));
			}
	    	
			if(!check_flag[2]) {
				buttons[2].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b3));
			} else {
				buttons[2].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b3_on));
			}
			
			if(!check_flag[3]) {
				buttons[3].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b4));
			} else {
				buttons[3].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b4_on));
			}
			
			if(!check_flag[4]) {
				buttons[4].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b5));
			} else {
				buttons[4].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_b5_on));
			}
			
			buttons[0].getBackground().setCallback(null);
			buttons[1].getBackground().setCallback(null);
			buttons[2].getBackground().setCallback(null);
			buttons[3].getBackground().setCallback(null);
			buttons[4].getBackground().setCallback(null);
    	}
    	else if(quizType == 1) 
    	{
    		if(!check_flag[0]) {
    			buttons[0].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_bo));
			} else {
				buttons[0].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_bo_on));
			}
			
			if(!check_flag[1]) {
				buttons[1].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_bx));
			} else {
				buttons[1].setImageDrawable(getResources().getDrawable(R.drawable.k000_q_bx_on));
			}
			// For O/X the callback is cleared on the background when there is one, otherwise on
			// the image drawable.
			if(buttons[0].getBackground() != null)
			{
				buttons[0].getBackground().setCallback(null);
				buttons[1].getBackground().setCallback(null);
			}
			else
			{
				buttons[0].getDrawable().setCallback(null);
				buttons[1].getDrawable().setCallback(null);
			}
    	}
    }
     /**
      * getRoundedBitmap
      * @param bitmap
      * @return
      */
     public static Bitmap getRoundedBitmap(Bitmap bitmap) 
     { 
    	 // Returns a copy with corners rounded by 10 px, or null for a null input. It fills an
    	 // opaque rounded rectangle on a transparent canvas, then draws the source with SRC_IN, so
    	 // source pixels survive only where that shape was drawn.
    	 Bitmap output = null;
    	 if (bitmap != null) {
	    	  output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
		      Canvas canvas = new Canvas(output);
		
		      // Only the alpha of this colour matters under SRC_IN; its RGB never reaches the
		      // output.
		      final int color = 0xff424242;
		      final Paint paint = new Paint();
		      final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		      final RectF rectF = new RectF(rect);
		      final float roundPx = 10;
		
		      paint.setAntiAlias(true);
		      canvas.drawARGB(0, 0, 0, 0);
		      paint.setColor(color);
		      canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		
		      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		      canvas.drawBitmap(bitmap, rect, rect, paint);
    	 }
 
        return output;
    }
    
    
     /**
      * Builds the all-pages strip once: one 92-wide column per page with a one-based label, a
      * frame (id 10000 + i) and the page thumbnail (id 10500 + i, tag i). Frame and image ids stay
      * apart only while the book has at most 500 pages. Tapping a thumbnail jumps to that page,
      * moves the highlight and calls bothView.
      */
     private void mainviewThumnail() 
     {
    	seekBaral = (SeekBar) findViewById(R.id.alseek);
    	thumnailscroll = (HorizontalScrollView) findViewById(R.id.thumbnail_al_scrollView); 
		// Same seek range rule as the bookmark strip, with the page count in place of the bookmark
		// count.
		seekBaral.setMax((pageData.m_nPageCount*ReSizeUtil.PAGE_SLIDESIZE*setup.thumnamilUnit)-(DM.m_nDeviceWidth*setup.thumnamilUnit));
		RelativeLayout thumbLayout =	(RelativeLayout)findViewById(R.id.pageview_th_bg);
		thumbLayout.getLayoutParams().height = SUtil.reSet_size_resolution(195,false);
		slideAseekRate = (int)((seekBaral.getMax()/(SUtil.reSet_size_resolution(92.0F, false) * pageData.m_nPageCount - DM.m_nDeviceWidth)) * 100.0F); 
		slideAseekRate = slideAseekRate/100.0F; //2자리로 연산
		
		//썸네일 핸들러설정
		Bitmap seek_th = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.k_b_th_scr_ic, DM.ops), ReSizeUtil.resize_40, ReSizeUtil.resize_40, true);	
		
		BitmapDrawable seekBar_thum = SUtil.BitmapDrawableDIP(seek_th);
		seekBaral.setThumb(seekBar_thum);
		seekBaral.setThumbOffset(ReSizeUtil.resize_15);
		
		seekBaral.setOnSeekBarChangeListener(new OnSeekBarChangeListener() 
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
			{
				thumbnail_al_scrollView.scrollTo(progress/setup.thumnamilUnit, 0);
			}
		}); 
		// The all-pages radio starts checked.
		k_btn_th_al_radio.setChecked(true);
		LinearLayout al_seek_layout							 = (LinearLayout)findViewById(R.id.alseek_layout);
		al_seek_layout.setPadding(ReSizeUtil.resize_20, 0, ReSizeUtil.resize_20, 0);	
		RelativeLayout.LayoutParams al_seek_layout_params 	 = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(760, false), ReSizeUtil.resize_40);
		al_seek_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		al_seek_layout_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		al_seek_layout.setLayoutParams(al_seek_layout_params);
		  
    	for (int i=0; i<pageData.m_nPageCount; i++) 
		{ 
			LinearLayout linear = new LinearLayout(getApplicationContext());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( ReSizeUtil.resize_92 , ReSizeUtil.resize_146);
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setGravity(Gravity.RIGHT);
			linear.setLayoutParams(p);
			
			TextView text = new TextView(getApplicationContext());
			text.setLayoutParams(new RelativeLayout.LayoutParams(ReSizeUtil.resize_92, ReSizeUtil.resize_20));
			text.setBackgroundColor(Color.argb(0, 0, 0, 0));
			text.setTextColor(Color.WHITE);
			text.setTextSize(ReSizeUtil.resize_dp_12);
			text.setText(Integer.toString(i+1));
			text.setPadding(0, 0, 0, 0);
			text.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			linear.addView(text);
			
			LinearLayout imgLayout = new LinearLayout(getApplicationContext());
			// The first highlight follows pageData.m_nPageIndex rather than m_nCurrentIndex;
			// menuVisibleState later moves it to the current page.
			if(i == pageData.m_nPageIndex)
				imgLayout.setBackgroundResource(R.drawable.k_th_sel);
			LinearLayout.LayoutParams layoutParma = new LinearLayout.LayoutParams( ReSizeUtil.resize_92 , ReSizeUtil.resize_126);
			imgLayout.setOrientation(LinearLayout.VERTICAL);
			imgLayout.setGravity(Gravity.CENTER);
			imgLayout.setLayoutParams(layoutParma);
			imgLayout.setId(10000+i);
			linear.addView(imgLayout);
			  
			ImageView imageview = new ImageView(getApplicationContext());
			imageview.setLayoutParams(new RelativeLayout.LayoutParams(ReSizeUtil.resize_84, ReSizeUtil.resize_112));
			
			if(Build.VERSION.SDK_INT >= 29) {
				imageview.setImageBitmap(BitmapFactory.decodeFile(setup.IN_LOCALDIR + DM.m_nBookIndexString + "/thumbnails/" + String.format("%03d", i + 1) + ".jpg", DM.ops));
			}
			 else {
				imageview.setImageBitmap(BitmapFactory.decodeFile(setup.m_nStorageDirectory + setup.LOCALDIR + DM.m_nBookIndexString + "/thumbnails/" + String.format("%03d", i + 1) + ".jpg", DM.ops));
			}
			imageview.setId(10500+i);
			imageview.setPadding(0, 0, 0, 0);
			
			
			imgLayout.addView(imageview);
			imageview.setTag(i);
			
			imageview.setOnClickListener(new OnClickListener() 
			{
				/* 썸네일 클릭시 페이지 이동 */
				@Override
				public void onClick(View v) {
					
						flipper.loadPageAll(Integer.parseInt(v.getTag().toString()));
						/* page number*/
						k_b_pageText.setText((m_nCurrentIndex+1)+" / "+pageData.m_nPageCount);
						
						chang_thum_bg(Integer.parseInt(v.getTag().toString()));
						
						bothView();
					
				}
			}); 
			thumbnailalLayout.addView(linear);
		}
    }
    
    public void chang_thum_bg(int pageIndex)
    {
    	// pageIndex runs from 0 to count - 1; outside that range findViewById returns
    	// null and the call below throws.
    	LinearLayout mLinearLayout;
		
    	// Clears every frame's background before highlighting one, so exactly one frame is marked
    	// after each call.
    	for(int i=0; i<pageData.m_nPageCount; i++)
		{
			mLinearLayout = (LinearLayout) findViewById(10000+i);
			mLinearLayout.setBackgroundColor(0);
		}
    	
    	mLinearLayout = (LinearLayout) findViewById(10000+pageIndex);
    	mLinearLayout.setBackgroundResource(R.drawable.k_th_sel);
    }
    
    @Override
    protected void onDestroy() 
    {
 
    	// Resets the static menu flags and the Book2_Activity flag, cancels menuTask, sets
    	// DM.Dialog_Async to 100 and asks the resize thread to stop; the thread leaves its loop
    	// after its current 100 ms sleep.
    	super.onDestroy();
    	 
    	Book2_Activity.mypageTab1Click = false; 
    	menuTask.cancel(true);
    	DM.Dialog_Async = 100;
    	
    	menuCreateState = false;
    	menuViewbool = false;

    	mRESIZE_THREAD.setState(false);
    	
		_ini = new sqlINI();
    	// Stores the page being left with "0", where bookmark toggles use "1".
    	_ini.setINI_BookMark(DM.m_nBookIndexString, "0", m_nCurrentIndex);
		_ini.close(); 
    	
    	bookMarkArray_list = null;
  
    	buttonsStop();
    	
    	// Recycles the whole view tree through SUtil after the buttons are stopped.
    	SUtil.recursiveRecycle(getWindow().getDecorView()); 
    }
    
    private void buttonsStop() {
        // Stops the shared animDrawable when it has more than two frames and detaches its
        // callback, clears each button's animation, then passes modalButtons[0] to
        // SUtil.recursiveRecycle. Before the first page with buttons nothing happens.
        if (modalButtons != null) {
        	for (int i = 0; i < modalButtons.length; i++) {
        		if (animDrawable != null && animDrawable.getNumberOfFrames() > 2) {
                	animDrawable.stop();
                	for (int f=0;f<animDrawable.getNumberOfFrames();f++) {
	                	Drawable d = animDrawable.getFrame(f);
	                	if (d instanceof BitmapDrawable) {
	                		BitmapDrawable bd = (BitmapDrawable) d;
	                		if (bd.getBitmap() != null) {
	                    		if(bd.getBitmap().isRecycled()) {
	                    			bd.getBitmap().recycle();
	                    		}
	                		}
	                	}
	                	animDrawable.setCallback(null);
                	}
        		}

            	modalButtons[i].setAnimation(null); 
        		modalButtons[i].clearAnimation();
        	}
    		SUtil.recursiveRecycle(modalButtons[0]);
    	}
	}

	/**
     * show keyboard
     */
    public void showSoftInput(View _val) {
    	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the quiz close,
		// dismiss, reset and focus-clearing paths call hideSoftInput for that.
		imm.showSoftInput(_val, InputMethodManager.SHOW_FORCED);
    }
    
    public void hideSoftInput(View _val) {
    	GLog.e(TAG, "pagelog## hideSoftINput called");
    	try { 
			// Uses the view's window token; a failure is only logged.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_val.getWindowToken(), 0);
    	} catch(Exception e) {
    		GLog.e(TAG, "pagelog", e);
    	} 
    }
    
    public void hideSoftInput(Activity _val) {
    	try {
			// getCurrentFocus returns null when nothing has focus; the resulting exception is
			// caught and logged.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_val.getCurrentFocus().getWindowToken(), 0);
    	} catch(Exception e) { 
    		GLog.e(TAG, "pagelog", e);
    	} 
    	
    }

	public void ZoomViewer(float _point_x, float _point_y) {
		
		// Opens a dialog whose ZoomViewer shows flipper.getCurrent_Bitmap(), with the given point
		// passed into point_x and point_y. mIsZoom is set when the dialog shows and cleared on
		// cancel or dismiss; dismiss also releases DM.button_active, which blocks the quiz dialog
		// while the zoom is open.
		if(DM.button_active) return;
		
		DM.button_active = true;
		
		if(mIsZoom) return;
		
		LayoutInflater inflater = (LayoutInflater) DM.m_PageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mLayout = null; 

		mLayout = inflater.inflate(R.layout.zoom_viewer, null);

		ZoomDialog = new Dialog(DM.m_PageActivity,R.style.TransDialog);
		ZoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout.LayoutParams tempParmas = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ZoomDialog.setContentView(mLayout, tempParmas);

		ZoomDialog.setCanceledOnTouchOutside(true);
		ZoomDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		mFrame_ZoomView_layout = (FrameLayout) mLayout.findViewById(R.id.Image_ZoomInOut);
	     
		RelativeLayout zoom_top_bar =	(RelativeLayout)mLayout.findViewById(R.id.zoom_top_bar);
		zoom_top_bar.getLayoutParams().width = SUtil.reSet_size_resolution(768, false);
		zoom_top_bar.getLayoutParams().height = ReSizeUtil.resize_44;

		ImageButton zoom_close_button= (ImageButton) mLayout.findViewById(R.id.zoom_close);

		RelativeLayout.LayoutParams syssetup_top_btn_params = (RelativeLayout.LayoutParams) zoom_close_button.getLayoutParams();
		syssetup_top_btn_params.setMargins(0, 0, ReSizeUtil.resize_10, 0);
		zoom_close_button.setLayoutParams(syssetup_top_btn_params);

		zoom_close_button.getLayoutParams().width = ReSizeUtil.resize_49;
		zoom_close_button.getLayoutParams().height = ReSizeUtil.resize_34;
		
		mZoomViewer = (ZoomViewer) mLayout.findViewById(R.id.ImageZoom);
		mZoomViewer.getLayoutParams().width = SUtil.reSet_size_resolution(768, false);
		mZoomViewer.getLayoutParams().height = SUtil.reSet_size_resolution(1024, false);
		
		zoom_close_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ZoomDialog.dismiss();
			}
		});

		mZoomViewer.point_x = _point_x;
		mZoomViewer.point_y = _point_y;
		mZoomViewer.setImageBitmap(flipper.getCurrent_Bitmap());
		mZoomViewer.setVisibility(View.VISIBLE);		

		ZoomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) 
			{
				mIsZoom = true;
			}
		});
		
		ZoomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) 
			{
				mIsZoom = false;
			}
		});

		ZoomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) 
			{
				DM.button_active = false;
				mIsZoom = false;
			}
		});
		
		ZoomDialog.show();
	}
	 
	/**
	 * Background poller for animated buttons: while its flag is set, it calls reSizeImg for
	 * mBook_Page_Button_Index whenever mResizeFlag is true, then sleeps 100 ms. Exceptions are
	 * ignored and an interrupt is only printed, so only setState(false) ends the loop.
	 */
	class reSizeThread extends Thread {

		private boolean _ThreadFlag = false;
		
		@Override
		public void run() {
		     
		            	while(_ThreadFlag)
		            	{
		            		try {
		            			if (mResizeFlag)
		            				reSizeImg(mBook_Page_Button_Index);
		            			
		            			Thread.sleep(100);
		            		} catch(InterruptedException e) {
		                  	    e.printStackTrace();
		            		} catch(Exception e) {}
		            	}
		} 
		
		/**
		 * False makes run return after the current sleep; a Thread that has finished cannot be
		 * started again.
		 */
		public void setState(boolean state) {
			_ThreadFlag = state;
		}
		
		public boolean isState() {
			return _ThreadFlag;
		}
	}

    /**
     * Calls menuCreate from onPostExecute, on the UI thread after its empty background step,
     * whereas the anonymous task in onCreate builds the menu in onPreExecute before execute
     * returns.
     */
    class MenuTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			return 0;
		} 

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			/* load menu */
			menuCreate();
		} 

		@Override
		protected void onProgressUpdate(Integer... values) {
		} 
    }
}
