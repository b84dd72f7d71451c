package com.torvatia.why.koreanhistory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;
import com.galdenex.book2_k00.common.LodingTask;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.SlideImageTask;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.menu.menuGridViewAdapter;
import com.galdenex.book2_k00.page.pageView;
import com.galdenex.book2_k00.parser.Slide;
import com.galdenex.book2_k00.setup.setup;
import java.net.URL;
import java.net.URLConnection;
import org.json.JSONObject;

public class Book2_Activity extends Activity {
	public static String TAG = "Book2_Activity";
	public int mFlag_back_Key = 0;
	public WKHApplication app;

	public int DISPLAY_MYBOOK = 1;

	GridView menuGrid;

	int scrollIndex;

	static menuGridViewAdapter MainGrid;

	public static boolean Set_ITEM;
	public static String[] IN_APP_RESULT = new String[5];

	Files files;
	private int mPrevPosition;
	Slide slide;
	TextView slide_title;
	RelativeLayout layout_history_Link;
	LinearLayout slidethumbn;
	int tab4ViewPagerCount;

	tab4PagerAdapter tab4Adapter;

	public void myPageTab4Open(String BOOK_ID) {
		((ImageView) findViewById(R.id.k_mp_tab4_noSelect)).setVisibility(View.INVISIBLE);
		// Position state is reset for each opened book before the pager and thumbnails are
		// rebuilt.
		mPrevPosition = 0;
		scrollIndex = 0;
		DM.m_nBookIndexString = BOOK_ID;
		((RelativeLayout) findViewById(R.id.k_mp_tab4_view_hide)).setVisibility(View.VISIBLE);
		((RelativeLayout) findViewById(R.id.layout_k_mp_tab4_SeekBar)).setVisibility(View.VISIBLE);

		JSONObject slideJson = files.PageJsonStream(BOOK_ID, "slide.json");

		slide = this.app.getISlide();
		slide.loadSlide_List(slideJson);

		tab4ViewPagerCount = slide.slidelist.size();
		// With an empty slide list nothing below runs. The pager, title, listeners and thumbnails
		// keep whatever state they had before.
		if (tab4ViewPagerCount > 0) {

			// The seek bar range is the strip length minus one screen, both multiplied by
			// setup.thumnamilUnit. For example, with 10 slides, MAIN_SLIDESIZE 196, unit 1 and a
			// width of 1280, the range is 1960 - 1280 = 680.
			seekBarSpeed.setMax(tab4ViewPagerCount * ReSizeUtil.MAIN_SLIDESIZE * setup.thumnamilUnit - (DM.m_nDeviceWidth * setup.thumnamilUnit));

			tab4ViewPager = (ViewPager) findViewById(R.id.tab4_ViewPager);
			slide_title = (TextView) findViewById(R.id.k_mp_tab4_view_title);
			layout_history_Link = (RelativeLayout) findViewById(R.id.layout_title);
			ImageButton btnSubNext = (ImageButton) findViewById(R.id.k_mp_tab4_hp_right);
			ImageButton btnSubPrev = (ImageButton) findViewById(R.id.k_mp_tab4_hp_left);

			slidethumbn = (LinearLayout) findViewById(R.id.k_mp_tab4_thumbnail);
			tab4Adapter = new tab4PagerAdapter(DM.m_MenuActivity, slide, BOOK_ID, slide_title);

			tab4ViewPager.setAdapter(tab4Adapter);

			// A saved page index other than -1 restores that page. Otherwise the title shows slide
			// 0.
			if (DM.m_tab4_page_index != -1) {
				tab4ViewPager.setCurrentItem(DM.m_tab4_page_index);
				slide_title.setText(slide.slidelist.get(DM.m_tab4_page_index).title);
			} else {
				slide_title.setText(slide.slidelist.get(0).title);
			}
			// 다음/이전 버튼 처리
			btnSubNext.setOnClickListener(this.viewpagerClickListener);
			btnSubPrev.setOnClickListener(this.viewpagerClickListener);

			LinearLayout Viewpather = (LinearLayout) findViewById(R.id.k_mp_tab4_view_bg);
			RelativeLayout.LayoutParams layoutMain = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(593, false),
					SUtil.reSet_size_resolution(466, false));
			layoutMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Viewpather.setLayoutParams(layoutMain);
			Viewpather.setGravity(Gravity.CENTER);

			// 슬라이드 메인 Viewpathger
			tab4ViewPager.getLayoutParams().width = ReSizeUtil.resize_560;
			tab4ViewPager.getLayoutParams().height = ReSizeUtil.resize_450;

			// 온,오프 버튼 값 조절
			RelativeLayout.LayoutParams layoutNext = (RelativeLayout.LayoutParams) btnSubNext.getLayoutParams();
			layoutNext.setMargins(0, 0, ReSizeUtil.resize_20, 0);
			btnSubNext.setLayoutParams(layoutNext);
			btnSubNext.getLayoutParams().width = ReSizeUtil.resize_59;
			btnSubNext.getLayoutParams().height = ReSizeUtil.resize_59;
			RelativeLayout.LayoutParams layoutPrev = (RelativeLayout.LayoutParams) btnSubPrev.getLayoutParams();
			layoutPrev.setMargins(ReSizeUtil.resize_20, 0, 0, 0);
			btnSubPrev.setLayoutParams(layoutPrev);
			btnSubPrev.getLayoutParams().width = ReSizeUtil.resize_59;
			btnSubPrev.getLayoutParams().height = ReSizeUtil.resize_59;

			// 슬라이드 타이틀 영역 margin값
			RelativeLayout layout_title_area = (RelativeLayout) findViewById(R.id.layout_title_area);
			RelativeLayout.LayoutParams layoutParams_title_area = (RelativeLayout.LayoutParams) layout_title_area.getLayoutParams();
			layoutParams_title_area.setMargins(0, ReSizeUtil.resize_30, 0, 0);
			layout_title_area.setLayoutParams(layoutParams_title_area);

			RelativeLayout.LayoutParams layoutParams_history_Link = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(500, false),
					SUtil.reSet_size_resolution(41, false));
			layoutParams_history_Link.setMargins(0, ReSizeUtil.resize_30, 0, 0);
			layoutParams_history_Link.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout_history_Link.setLayoutParams(layoutParams_history_Link);
			slide_title.setTextSize(ReSizeUtil.resize_dp_15);

			ImageView historyImg = (ImageView) findViewById(R.id.k_mp_tab4_view_title_sub);
			RelativeLayout.LayoutParams layoutParams_historyImg = (RelativeLayout.LayoutParams) historyImg.getLayoutParams();
			historyImg.getLayoutParams().width = SUtil.reSet_size_resolution(87, false);
			historyImg.getLayoutParams().height = SUtil.reSet_size_resolution(44, false);
			layoutParams_historyImg.setMargins(ReSizeUtil.resize_10, ReSizeUtil.resize_30, 0, 0);

			LinearLayout layout_k_mp_tab4_SeekBar_BG = (LinearLayout) findViewById(R.id.layout_k_mp_tab4_SeekBar_BG);
			layout_k_mp_tab4_SeekBar_BG.getLayoutParams().height = SUtil.reSet_size_resolution(209, false);

			LinearLayout fastscroll_height = (LinearLayout) findViewById(R.id.k_mp_tab4_fastscroll);
			fastscroll_height.setPadding(ReSizeUtil.resize_20, 0, ReSizeUtil.resize_20, 0);

			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k_b_th_scr_ic, DM.ops);
			// The seek bar thumb icon is scaled to a resize_40 square before it is wrapped as a
			// drawable.
			bitmap = Bitmap.createScaledBitmap(bitmap, ReSizeUtil.resize_40, ReSizeUtil.resize_40, true);
			Drawable d = SUtil.BitmapDrawableDIP(bitmap);
			seekBarSpeed.setThumb(d);
			seekBarSpeed.setThumbOffset(ReSizeUtil.resize_15);

			slide_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DM.m_nBookIndexString = DM.m_nTab4IndexString;
					// The slide's page field is passed minus one, so sViwer receives it as a
					// 0-based index. The book index is switched to the tab4 book first.
					sViwer(slide.slidelist.get(mPrevPosition).page - 1);
				}
			});

			layout_history_Link.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DM.m_nBookIndexString = DM.m_nTab4IndexString;
					sViwer(slide.slidelist.get(mPrevPosition).page - 1);
				}
			});

			tab4ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					try {
						slide_title.setText(slide.slidelist.get(position).title);
						slideCheck_handler.sendEmptyMessage(position);
						// The highlight move is skipped while a saved page index is still pending.
						// The restore block after slideThumnail() moves the highlight itself and
						// then clears the index.
						if (DM.m_tab4_page_index == -1) {
							slideThumnailBG(mPrevPosition, position);
						}
						mPrevPosition = position;
					} catch (Exception e) {
						GLog.e(TAG, "[cobrain] ", e);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

			// This must run before the restore block below, because the frames that
			// slideThumnailBG() looks up are created here.
			slideThumnail(BOOK_ID);

			if (DM.m_tab4_page_index != -1) {
				mPrevPosition = DM.m_tab4_page_index;
				// The highlight is moved from 0 because slideThumnail() marks only the first frame
				// as selected.
				slideThumnailBG(0, DM.m_tab4_page_index);
				slideCheck_handler.sendEmptyMessage(DM.m_tab4_page_index);
				// The saved index is cleared to -1 so that later page changes update the highlight
				// in onPageSelected.
				DM.m_tab4_page_index = -1;
			}
		}
	}

	float slideAseekRate = 1.0f;

	private void slideThumnail(String BOOK_ID) {
		// The rate maps the seek bar range onto the thumbnail strip width. The strip width is the
		// resized 196 px per slide times the slide count, minus the screen width.
		slideAseekRate = seekBarSpeed.getMax() / ((SUtil.reSet_size_resolution(196.0f, false) * slide.slidelist.size()) - DM.m_nDeviceWidth);
		// This truncates the rate to two decimals. For example, 0.987 becomes 98.7, then (int) 98,
		// then 0.98.
		slideAseekRate = (int) (((float) slideAseekRate) * 100f) / 100f;

		int thum_l_width = ReSizeUtil.resize_196;
		int thum_l_height = SUtil.reSet_size_resolution(158, false);

		int thum_m_width = SUtil.reSet_size_resolution(178, false);
		int thum_m_height = SUtil.reSet_size_resolution(142, false);

		int thum_h_bg_width = ReSizeUtil.resize_10;

		// Old thumbnails are removed so that reopening a book does not append a second strip.
		if (slidethumbn != null && slidethumbn.getChildCount() > 0) {
			slidethumbn.removeAllViews();
		}

		slidethumbn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		for (int i = 0; i < slide.slidelist.size(); i++) {
			// //////////////////////////////// 배경 ///////////////////////////////////
			LinearLayout slideThumnailLstBG = new LinearLayout(getApplicationContext());
			// Only the first frame starts with the selection background. slideThumnailBG() moves
			// it afterwards.
			if (i == 0) {
				slideThumnailLstBG.setBackgroundResource(R.drawable.k_th_sel);
			}

			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(thum_l_width, thum_l_height);
			layout.setMargins(0, thum_h_bg_width, 0, 0);
			slideThumnailLstBG.setGravity(Gravity.CENTER);
			slideThumnailLstBG.setLayoutParams(layout);
			// id는 slideThumnailBG()에서 다시 찾는다
			slideThumnailLstBG.setId(i + 10000);
			// //////////////////////////////// 이미지 ///////////////////////////////////
			LinearLayout slideThumnailImgBG = new LinearLayout(getApplicationContext());
			slideThumnailImgBG.setBackgroundResource(R.drawable.k_mp_thum_h_bg);
			LinearLayout.LayoutParams Imglayout = new LinearLayout.LayoutParams(thum_m_width, thum_m_height);
			slideThumnailImgBG.setGravity(Gravity.CENTER);
			slideThumnailImgBG.setLayoutParams(Imglayout);
			slideThumnailImgBG.setTag(i);

			slideThumnailLstBG.addView(slideThumnailImgBG);
			// ////////////////////////////////////////////////////////////////////////
			ImageView slideThumnailImg = new ImageView(getApplicationContext());

			RelativeLayout.LayoutParams Inlayout = new RelativeLayout.LayoutParams(thum_m_width, thum_m_height);
			slideThumnailImg.setLayoutParams(Inlayout);
			SlideImageTask task = new SlideImageTask(slideThumnailImg);
			// Each thumbnail image loads in its own task, given the book id and the slide's
			// thumbImage.
			task.execute(BOOK_ID, slide.slidelist.get(i).thumbImage);

			slideThumnailImg.setPadding(0, 0, 0, 0);

			slideThumnailImgBG.addView(slideThumnailImg);
			// 관련 이미지 클릭시 해당 슬라이드 이미지 보기
			slideThumnailImg.setTag(i);
			slideThumnailImgBG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the slide index set at creation, so a tap jumps the pager to
					// that slide.
					tab4ViewPager.setCurrentItem(Integer.parseInt(v.getTag().toString()));
				}
			});
			slidethumbn.addView(slideThumnailLstBG);
		}
	}

	private void slideThumnailBG(int befor, int after) {
		// The ids are only found if slideThumnail() has already built the frames and slidethumbn
		// is part of this activity's layout. Otherwise findViewById returns null here.
		LinearLayout layoutBefor = (LinearLayout) findViewById(befor + 10000);
		layoutBefor.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		LinearLayout layoutAfter = (LinearLayout) findViewById(after + 10000);
		layoutAfter.setBackgroundResource(R.drawable.k_th_sel);
	}

	private void JsonCallComplete() {
		menuGrid = (GridView) findViewById(R.id.grid_menu);

		RelativeLayout GridBG = (RelativeLayout) findViewById(R.id.main_GridBG);
		GridBG.setPadding(ReSizeUtil.resize_30, ReSizeUtil.resize_30, ReSizeUtil.resize_30, ReSizeUtil.resize_30);
		menuGrid.setPadding(0, ReSizeUtil.resize_10, 0, ReSizeUtil.resize_10);
		menuGrid.setVerticalSpacing(SUtil.reSet_size_resolution(20, true));

		// GridView Adpter
		MainGrid = new menuGridViewAdapter(app);

		// GridView 설정
		menuGrid.setAdapter(MainGrid);
		menuGrid.setOnItemClickListener(itemClickListener);

		setup.env.getSave_MainMail().isEmpty();
	}

	public boolean sViwer() { // 페이지 뷰로 이동
		// DM.m_sViewActivity blocks a second pageView launch while one is open. The method returns
		// true both after launching and when pageView was already open.
		if (!DM.m_sViewActivity) {
			DM.m_sViewActivity = true;
			mFlag_back_Key = DISPLAY_MYBOOK;
			DM.button_active = false;
			DM.Dialog_Async = 0; // 0:Page로 넘어간다.

			LodingTask loadingTask = new LodingTask();
			loadingTask.execute();

			Intent intent = new Intent(DM.m_MenuActivity.getApplicationContext(), pageView.class);
			// The activity is started from DM.m_MenuActivity with request code 1004, so the result
			// is delivered there, not to this activity.
			DM.m_MenuActivity.startActivityForResult(intent, 1004);
			overridePendingTransition(android.R.anim.slide_in_left, R.anim.setting_slide_out_left);
			//////////// 화면 갱신용도//////////////////
			LayoutInflater inflater_main_k_mp = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout INflatebook2 = (LinearLayout) inflater_main_k_mp.inflate(R.layout.activity_book2_, null);
			if (INflatebook2.getBackground() != null) {
				if (INflatebook2 != null) {
					INflatebook2.setBackgroundDrawable(null);
				}
			}

			LinearLayout INflateMain = (LinearLayout) inflater_main_k_mp.inflate(R.layout.main_k_mp, null);
			if (INflateMain.getBackground() != null) {
				if (INflateMain != null) {
					INflateMain.setBackgroundDrawable(null);
				}
			}
		}
		return DM.m_sViewActivity;
	}

	public boolean sViwer(int Value) {
		if (!DM.m_sViewActivity) {
			DM.m_sViewActivity = true;
			mFlag_back_Key = DISPLAY_MYBOOK;
			DM.button_active = false;
			DM.Dialog_Async = 0; // 0:Page로 넘어간다.

			LodingTask loadingTask = new LodingTask();
			loadingTask.execute();
			Intent intent = new Intent(DM.m_MenuActivity, pageView.class);
			// The page index is passed as a string extra.
			intent.putExtra("pageIndex", (Integer.valueOf(Value)).toString());
			DM.m_MenuActivity.startActivityForResult(intent, 1004);
			//////////// 화면 갱신용도//////////////////
			LayoutInflater inflater_main_k_bg = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout INflatebook2 = (LinearLayout) inflater_main_k_bg.inflate(R.layout.activity_book2_, null);
			if (INflatebook2.getBackground() != null) {
				if (INflatebook2 != null) {
					INflatebook2.setBackgroundDrawable(null);
				}
			}
			LinearLayout INflateMain = (LinearLayout) inflater_main_k_bg.inflate(R.layout.main_k_mp, null);
			if (INflateMain.getBackground() != null) {
				if (INflateMain != null) {
					INflateMain.setBackgroundDrawable(null);
				}
			}
		}

		return DM.m_sViewActivity;
	}

	public Handler MenuGrid_handler;

	// Button 사용 가능시 true, 불가능시 false
	public void sEnabled(boolean onOff) {
		bt_ok.setEnabled(onOff);
		bt_no.setEnabled(onOff);
		return;
	}

	/**
	 * IN_APP_RESULT holds pid at [0] and p, c, d at [1] to [3]. Index [4] is sent as b only for
	 * partial purchases; a full purchase (Set_ITEM) sends b empty.
	 */
	public void IN_APP_SERVER_PUSH() {
		MenuGrid_handler.sendEmptyMessage(0);
		String Get_date = "";
		if (Set_ITEM)// 전체상품일때
			Get_date = "https://ebook.publisher.example/api/paylog.php?k=" + DM.m_DeviceID + "&i=&b=&p=" + IN_APP_RESULT[1] + "&c=" + IN_APP_RESULT[2]
					+ "&d=" + IN_APP_RESULT[3] + "&pid=" + IN_APP_RESULT[0];
		else
			// 부분구매시
			Get_date = "https://ebook.publisher.example/api/paylog.php?k=" + DM.m_DeviceID + "&i=&b=" + IN_APP_RESULT[4] + "&p=" + IN_APP_RESULT[1] + "&c="
					+ IN_APP_RESULT[2] + "&d=" + IN_APP_RESULT[3] + "&pid=" + IN_APP_RESULT[0];
		new IN_APP_ASYNC().execute(Get_date, "1");
	}

	public class IN_APP_ASYNC extends AsyncTask<String, Integer, String> {
		/**
		 * At most 10 bytes of the response are read and the content is never checked. Success
		 * means only that no exception was thrown.
		 */
		byte[] _return = new byte[10];

		@Override
		protected String doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				URLConnection connection = url.openConnection();
				connection.getInputStream().read(_return);
			} catch (Exception e) {
				GLog.e(TAG, "[cobrain] ", e);
				// On failure the marker becomes "0", so onPostExecute keeps the stored purchase
				// data for a later attempt.
				params[1] = "0";
			}
			return params[1];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == "1") {
				// After a successful log, all five entries are blanked and saved. The stored
				// purchase is cleared only once the request went through.
				for (int i = 0; i < IN_APP_RESULT.length; i++) {
					IN_APP_RESULT[i] = "";
				}
				setup.env.putSavePurchase(IN_APP_RESULT);
			}
		}
	}

	private View.OnClickListener viewpagerClickListener;
	private AdapterView.OnItemClickListener itemClickListener;

	ViewPager tab4ViewPager;
	static public SeekBar seekBarSpeed;
	public Handler slideCheck_handler;
	private Button bt_ok;
	private Button bt_no;

}
