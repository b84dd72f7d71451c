/*
 * Fills a grid with one cell per book from the application's book list, giving each cell a
 * fixed-size background, a centred title and a cover image loaded with Glide. Whether sqlINI marks
 * a book as purchased decides the cover. When setup.on_off_flag is set, purchased books use the
 * colour thumbnail URL and the others the gray one. When it is not set, both read cover.png from
 * the book's local folder. Purchased books also show an update badge when the locally recorded
 * download version differs from the version in the list.
 */
package com.galdenex.book2_k00.menu;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdenex.book2_k00.DB.sqlINI;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.common.WKHApplication;
import com.galdenex.book2_k00.parser.WKHListBook;
import com.galdenex.book2_k00.setup.setup;
import com.torvatia.why.koreanhistory.R;

import java.util.ArrayList;

public class menuGridViewAdapter extends BaseAdapter {
	/**
	 * Holds the list object read in the constructor, while getCount re-reads the list through the
	 * application each time; if the application swaps in a new list, the count and the rows come
	 * from different lists.
	 */
	private ArrayList<WKHListBook> bookList;
	private LayoutInflater mInflater;
	private Context mContext;
	private WKHApplication app;
	sqlINI _ini;

	/**
	 * Cell background size, computed once per adapter and applied to every cell.
	 */
	private int bookBG_w = SUtil.reSet_size_resolution(138, false);
	private int bookBG_h = SUtil.reSet_size_resolution(166, false);

	/**
	 * The context must be the WKHApplication itself, because it is cast directly; any other
	 * context type throws ClassCastException here.
	 */
	public menuGridViewAdapter(Context con) {
		mContext = con;
		mInflater = LayoutInflater.from(con);
		app = (WKHApplication) con;
		bookList = app.getBooks().bookList;
	}

	public int getCount() {
		return app.getBooks().bookList.size();
	}

	/**
	 * Returns the position, not a book object.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a fresh cell; that is why the update
		// badge below is only ever made visible, since each new cell starts from the layout's own
		// visibility.
		View v = mInflater.inflate(R.layout.categorycontent, null);
		MainBookViewHolder holder = new MainBookViewHolder();

		holder.title = (TextView) v.findViewById(R.id.categoryText);
		holder.title.setGravity(Gravity.CENTER);

		holder.icon = (ImageView) v.findViewById(R.id.categoryimage);
		holder.id = bookList.get(position).bookID;

		holder.version = (ImageView) v.findViewById(R.id.bookupdate);

		holder.icon.setAdjustViewBounds(true);
		holder.icon.setScaleType(ImageView.ScaleType.MATRIX);

		RelativeLayout thumbnailBG = (RelativeLayout) v.findViewById(R.id.categoryBG);
		ViewGroup.LayoutParams thumbnailBGLp = thumbnailBG.getLayoutParams();
		thumbnailBGLp.width = bookBG_w;
		thumbnailBGLp.height = bookBG_h;

		holder.title.setTextSize(ReSizeUtil.resize_dp_15);

		v.setTag(holder);

		holder.title.setText(bookList.get(position).title);

		// Each lookup opens and closes its own sqlINI, so a purchased row makes two database reads
		// per getView call.
		_ini  = new sqlINI();
		boolean DownLoadFlag = _ini.getINI_PURCHASE(bookList.get(position).bookID);
		_ini.close();

		if (DownLoadFlag) {
			if (setup.on_off_flag) {
				Glide.with(v).load(Uri.parse(bookList.get(position).thumbnailURL))
						.apply(new RequestOptions().fitCenter())
						.into(holder.icon);
			} else {
				// Android 10 (API 29) and later read from setup.IN_LOCALDIR alone, older versions
				// from the storage directory plus setup.LOCALDIR; the path then ends in the book
				// ID and "/cover.png", e.g. ID 12 gives ...12/cover.png.
				String imgUrl = setup.m_nStorageDirectory;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					imgUrl = setup.IN_LOCALDIR;
				} else {
					imgUrl = setup.m_nStorageDirectory + setup.LOCALDIR;
				}
				String strFileThumbnail = imgUrl + bookList.get(position).bookID + "/cover.png";
				Glide.with(v).load(strFileThumbnail)
						.apply(new RequestOptions().fitCenter())
						.into(holder.icon);

			}

			_ini  = new sqlINI();
			String downloadversion = _ini.getINI_DownLoadVersion(bookList.get(position).bookID);
			_ini.close();
			// A stored version of "0" shows no badge; otherwise the badge appears when it differs
			// from the list's version, e.g. stored "3" against list "4".
			if (!downloadversion.equals("0")) {
				if (!bookList.get(position).version.equals(downloadversion)) {
					// The 30×30 badge is positioned by margins from the cell's top-left corner,
					// scaled by SUtil.reSet_size_resolution like the background.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ReSizeUtil.resize_30, ReSizeUtil.resize_30);
					lp.setMargins(SUtil.reSet_size_resolution(107, false), SUtil.reSet_size_resolution(5, false), 0, 0);

					holder.version.setLayoutParams(lp);
					holder.version.setVisibility(v.VISIBLE);
				}
			}
		} else {
			if (setup.on_off_flag) {
				Glide.with(v).load(Uri.parse(bookList.get(position).grayThumbnailURL))
						.apply(new RequestOptions().fitCenter())
						.into(holder.icon);
			} else {
				String imgUrl = setup.m_nStorageDirectory;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					imgUrl = setup.IN_LOCALDIR;
				} else {
					imgUrl = setup.m_nStorageDirectory + setup.LOCALDIR;
				}
				String strFileThumbnail = imgUrl + bookList.get(position).bookID + "/cover.png";
				Glide.with(v).load(strFileThumbnail)
						.apply(new RequestOptions().fitCenter())
						.into(holder.icon);

			}
		}

		return v;
	}

	/**
	 * Attached to each cell as its tag; id keeps the row's book ID.
	 */
	public class MainBookViewHolder {
		public String id;
		TextView title;
		ImageView icon;
		ImageView version;
	}

}
