/*
 * Backs a list of account names in which only one row stays checked at a time, drawing a check
 * image for each row and reporting the chosen name. The constructor checks the first entry in
 * advance. getView binds each row and stores its position as the view tag. onClick reads that tag
 * back to flip the row's flag, and if more than one row ends up checked it clears the others.
 * getSelectItem turns the flags into the selected name. The flag arrays are sized once from the
 * initial list and line up with it by index.
 */
package com.torvatia.why.koreanhistory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenex.book2_k00.Util.ImageUtils;
import com.galdenex.book2_k00.common.ConstanceDeviceInfo;

import java.util.ArrayList;

public class AccountListAdapter extends ArrayAdapter<String> implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mList;
	private Book2_Activity maniUI 			= null;
	private boolean[]	boxCheckflag 		= null;
	private boolean[]	boxDisableflag 		= null;
	private ImageView[] img_Check 			= null;
	
	private int			mBookMax	 		= 1;
	private int			mDisable_BookCnt 	= 0;
	private int	mSumCount 		 			= 0;

	public AccountListAdapter(Context context,ArrayList<String> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
		mContext = context;
		// The cast means the adapter only works when created from a Book2_Activity; any other
		// Context throws ClassCastException here.
		maniUI = (Book2_Activity)mContext;
		mList = objects;
		
		// Sized once from the list passed in, and positions index these arrays directly, so the
		// list must not grow after construction.
		boxCheckflag = new boolean[objects.size()];
		boxDisableflag = new boolean[objects.size()];
		img_Check = new ImageView[objects.size()];
		
		int index = 0;
		for(String object : objects) {
			// The first account starts checked, so a default choice exists before the user taps
			// anything.
			if(index == 0) {
				boxCheckflag[index] = true;
				boxDisableflag[index] = false;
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
	 * Walks every flag and overwrites the result at each checked one, so it returns the last
	 * checked name, or the initial empty string when none is checked; for example, flags {false,
	 * true} return getItem(1).
	 */
	public String getSelectItem(){
		String return_value = "";
		int index = 0;
		
		for(boolean item : boxCheckflag) {
			if(item) {
				return_value = getItem(index);
			}
			index++;
		}
		return return_value;
	}

	@Override
	public int getCount() {
		return mList.size();

	}

	@Override
	public String getItem(int position) {
		return mList.get(position);

	}

	@Override
	public int getPosition(String item) {
		return mList.indexOf(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered; a reused view keeps its old contents,
			// so every visible field is set again below.
			convertView = mInflater.inflate(R.layout.account_row_list, null);

		}
		String book = getItem(position);
		if (book != null) {
			TextView txt_BookName = (TextView) convertView.findViewById(R.id.txt_AccountName);
			txt_BookName.setText(book);
			
			if(ConstanceDeviceInfo.IS_TABLET) {
				txt_BookName.setTextSize(20.0f);
			}
			
			img_Check[position] = (ImageView) convertView.findViewById(R.id.txt_AccountCheck);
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
		// The tag is set on every bind, including recycled views, so onClick always gets this
		// row's current position.
		convertView.setTag(position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if(boxDisableflag[position]) return;
		int count = 0;

		// A checked row becomes unchecked and an unchecked row becomes checked, so tapping the
		// only checked row leaves nothing selected.
		if(!boxDisableflag[position] && boxCheckflag[position]) {
			boxCheckflag[position] = false;
		} else {
			if(!boxDisableflag[position]) {
				boxCheckflag[position] = true;
			}
		}
		
		int index = 0;
		// Counts checked rows, and mSumCount ends equal to that count because mDisable_BookCnt
		// stays 0 in this class.
		for(boolean item : boxCheckflag) {
			if(item || boxDisableflag[index]) {
				count++;
			}
			index++;
			mSumCount = count-mDisable_BookCnt;
		}
		// With mBookMax at 1, a second check triggers the reset: if row 0 is checked and row 2 is
		// tapped, count is 2, so every flag is cleared and only row 2 is set again.
		if(mSumCount > mBookMax) {
			// only one account may be selected: keep just the tapped one
			index = 0;
			for(String object : mList) {
				boxCheckflag[index] = false;
				boxDisableflag[index] = false;
		      index++;
		    }
			
			boxCheckflag[position] = true;
			ListnotifyDataSetChanged();
		}
		// Redraws after every tap so the check images match the flags, whether or not the reset
		// ran.
		super.notifyDataSetChanged();
	}
	
	private void ListnotifyDataSetChanged() {
		super.notifyDataSetChanged();
		
	}
	
	private void alertMessage(String msg, final int position){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		
	    alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("확인" ,
	      new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	boxCheckflag[position] = false;
	        	
	        	int index = 0;
	    		for(String object : mList) {
	    			boxCheckflag[index] = false;
	    			boxDisableflag[index] = false;
	    			
	    			index++;
	    	    }
	    		
	    		ListnotifyDataSetChanged();
	        }
	      });
	    
	    AlertDialog alertDialog = alertDialogBuilder.create();
	    alertDialog.show();
	}
}
