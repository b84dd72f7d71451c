package com.torvatia.why.koreanhistory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenex.book2_k00.Data.Type.Item_Coupon;
import com.galdenex.book2_k00.Util.ImageUtils;
import com.galdenex.book2_k00.common.GLog;

import java.util.ArrayList;

/**
 * Drives a multi-select list of coupon books in which some rows are locked as already owned and
 * the user may add at most a fixed number of new ones. The constructor marks rows whose checkFlag
 * is set as checked and disabled, and counts them. getView paints each row's colours, labels and
 * check image from the two flag arrays. onClick toggles a free row, recounts the new selections,
 * and either reports the count to Book2_Activity.NumberCount or pops an over-limit alert that
 * unchecks the row once confirmed. getSelectItem then encodes only the new selections as a
 * pipe-separated code string.
 */
public class CouponListAdapter extends ArrayAdapter<Item_Coupon> implements View.OnClickListener{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Item_Coupon> mList;
	private Book2_Activity maniUI 			= null;
	private boolean[]	boxCheckflag 		= null;
	private boolean[]	boxDisableflag 		= null;
	private ImageView[] img_Check 			= null;
	
	private int			mBookMax	 		= 0;
	private int			mDisable_BookCnt 	= 0;
	private int	mSumCount 		 			= 0;

	/**
	 * bookcount becomes mBookMax, the number of rows the user may newly check on top of the locked
	 * ones.
	 */
	public CouponListAdapter(Context context,ArrayList<Item_Coupon> objects,int bookcount) {
		super(context, android.R.layout.simple_list_item_1, objects);
		mContext = context;
		maniUI = (Book2_Activity)mContext;
		mBookMax = bookcount;
		mList = objects;
		
		boxCheckflag = new boolean[objects.size()];
		boxDisableflag = new boolean[objects.size()];
		img_Check = new ImageView[objects.size()];
		
		int index = 0;
		for(Item_Coupon object : objects) {
			// Pre-owned coupons are both checked and disabled, so they show the locked image,
			// ignore taps, and are subtracted from the selection count.
			if(object.checkFlag) {
				boxCheckflag[index] = true;
				boxDisableflag[index] = true;
				mDisable_BookCnt++;
			} else {
				boxCheckflag[index] = false;
				boxDisableflag[index] = false;
			}
	      index++;
	    }
		
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public boolean[] getcheck(){
		return boxCheckflag;
	}
	
	/**
	 * Skips locked rows and builds one code per newly checked row from its 1-based position,
	 * zero-padded: position 0 gives S001 and position 9 gives S010, so rows 0 and 11 give
	 * S001|S012 once the trailing pipe is cut off.
	 */
	public String getSelectItem(){
		StringBuffer sbBooks = new StringBuffer();
		int index = 0;
		
		for(boolean item : boxCheckflag) {
			if(item && boxDisableflag[index]) {
			} else {
				if(item) {
					if(index < 9) {
						sbBooks.append("S00").append(index+1).append("|");
					} else {
						sbBooks.append("S0").append(index+1).append("|");
					}
				}
			}
			index++;
		}
		
		// Drops the last character, the trailing '|'; at least one newly checked row is required,
		// because an empty buffer makes the end index -1 and substring throws.
		String item_books = sbBooks.toString().substring(0, sbBooks.toString().length()-1);
		GLog.i("선택한 책들 = ["+item_books+"]");
		return item_books;
	}

	@Override
	public int getCount() {
		return mList.size();

	}

	@Override
	public Item_Coupon getItem(int position) {
		return mList.get(position);

	}

	@Override
	public int getPosition(Item_Coupon item) {
		return mList.indexOf(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.coupon_row_list, null);

		}

		Item_Coupon book = getItem(position);
		if (book != null) {
			RelativeLayout background_color_1 = (RelativeLayout) convertView.findViewById(R.id.layout_no1);
			// color1 and color2 go through Color.parseColor, which throws IllegalArgumentException
			// for text it cannot read as a colour.
			background_color_1.setBackgroundColor(Color.parseColor(book.color1));
			background_color_1.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(20.0f);
			
			RelativeLayout background_color_2 = (RelativeLayout) convertView.findViewById(R.id.layout_no2);
			background_color_2.setBackgroundColor(Color.parseColor(book.color2));
			background_color_2.getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(180.0f);
			
			TextView txt_Run = (TextView) convertView.findViewById(R.id.txt_books);
			TextView txt_BookName = (TextView) convertView.findViewById(R.id.txt_bookName);
			
			txt_Run.setText(book.bookIndex.toString());
			txt_BookName.setText(book.bookName.toString());
			
			img_Check[position] = (ImageView) convertView.findViewById(R.id.txt_bookCheck);
			if(boxDisableflag[position]) {
				img_Check[position].setImageResource(ImageUtils.getDrawableSkinID(mContext, "alert_btn_check_03"));
			} else {
				if(boxCheckflag[position]) {
					img_Check[position].setImageResource(ImageUtils.getDrawableSkinID(mContext, "alert_btn_check_01"));
				} else {
					img_Check[position].setImageResource(ImageUtils.getDrawableSkinID(mContext, "alert_btn_check_02"));
				}
			}
			
			img_Check[position].getLayoutParams().width = (int)ImageUtils.getRateDevice_Width(50.0f);
			img_Check[position].getLayoutParams().height = (int)ImageUtils.getRateDevice_Width(50.0f);
			
		}
		// The tag is refreshed on each bind so a recycled view reports its new position to
		// onClick.
		convertView.setTag(position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// Locked rows ignore taps entirely.
		if(boxDisableflag[position]) return;
		int count = 0;

		if(!boxDisableflag[position] && boxCheckflag[position]) {
			boxCheckflag[position] = false;
		} else {
			if(!boxDisableflag[position]) {
				boxCheckflag[position] = true;
			}
		}
		
		int index = 0;
		// Counts checked plus locked rows, then subtracts the locked total to leave only new
		// selections; the value used is the one from the last pass of the loop.
		for(boolean item : boxCheckflag) {
			if(item || boxDisableflag[index]) {
				count++;
			}
			index++;
			mSumCount = count-mDisable_BookCnt;
		}
		// Example: with 2 locked rows, mBookMax 3 and 3 new rows already checked, tapping a fourth
		// gives count 6, minus 2 is 4, which is above 3, so the alert shows and NumberCount is not
		// called for this tap.
		if(mSumCount > mBookMax) {
			alertMessage("'"+mBookMax+"'개 까지만 선택할 수 있어요.",position);
		} else {
			maniUI.NumberCount(mSumCount);
		}
		
		// Redraws right away, so the over-limit row shows as checked while the alert is open,
		// until its button clears it.
		super.notifyDataSetChanged();
	}
	
	private void ListnotifyDataSetChanged() {
		super.notifyDataSetChanged();
		
	}
	
	private void alertMessage(String msg, final int position){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		
	    alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("확인" ,
	      new DialogInterface.OnClickListener() {
	        // Only the tapped row is unchecked; the other new selections stay as they were before
	        // the over-limit tap.
	        public void onClick(DialogInterface dialog, int id) {
	        	boxCheckflag[position] = false;
	    		
	    		ListnotifyDataSetChanged();
	        }
	      });
	    
	    AlertDialog alertDialog = alertDialogBuilder.create();
	    alertDialog.show();
	}
}
