/*
 * Lists infoclass entries as tappable book names and drives the tab 2 selection. Each row's
 * TextView carries the entry's id as its tag. One shared listener reads that tag to open the tab 2
 * page on Book2_Activity, close the popup and store the id in DM.m_nTab2IndexString. It then
 * copies the name and id onto the label given to the constructor. Rows are recycled through a
 * holder kept in each row's tag.
 */
package com.torvatia.why.koreanhistory;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.SUtil;

import java.util.ArrayList;

public class listViewAdapter_tab2 extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<infoclass> infoList = null;
	private ViewHolder_item viewHolder = null;
	private Context mContext = null;
	private View buttonsview = null;
	private View textview = null;
	
	/**
	 * textView must be a TextView, because the click listener casts it to show the chosen name.
	 */
	public listViewAdapter_tab2(Context c, ArrayList<infoclass> arrays, View Button, View textView) {

		mContext = c;
        inflater =  LayoutInflater.from(c);
        this.infoList =  arrays;	
        this.buttonsview = Button;
        this.textview = textView;
	}
	
	/**
	 * A single listener serves every row and identifies the row by its tag, not its position.
	 * Order matters: the tab opens with the id first, the popup closes, and only then is the id
	 * stored in DM.
	 */
	private View.OnClickListener bookNameClickLister = new View.OnClickListener() {	

        @Override
        public void onClick(View v) {
        	
        	((Book2_Activity)DM.m_MenuActivity).myPageTab2Open(v.getTag().toString());
        	
    		((Book2_Activity)DM.m_MenuActivity).PopupClose();
    		// The id is stored in DM so other code can read the current tab 2 selection; the label
    		// also gets it as a tag.
    		DM.m_nTab2IndexString = v.getTag().toString();

    		((TextView)textview).setText(((TextView)v).getText().toString());
			((TextView)textview).setTag(DM.m_nTab2IndexString);
        }
    };
	

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public infoclass getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made only for a fresh row; a recycled row reuses the holder in its tag.
		// Every call then resets the text, tag and listener, so the row shows the current
		// position's entry.
		if(convertView == null)
		{
			viewHolder = new ViewHolder_item();
			convertView = inflater.inflate(R.layout.k_mp_listview, null);
			viewHolder.book_name  = (TextView)convertView.findViewById(R.id.k_mp_popup_listviewText);
			viewHolder.book_name.setTextSize(SUtil.reSet_size_resolution_dp(15, false));
			viewHolder.book_name.setPadding(SUtil.reSet_size_resolution(10, false), SUtil.reSet_size_resolution(10, false), SUtil.reSet_size_resolution(10, false), SUtil.reSet_size_resolution(10, false));
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder_item) convertView.getTag();
		}

		viewHolder.book_name.setText(getItem(position).name);
		viewHolder.book_id  = getItem(position).id;
		// The listener reads this tag on the TextView, not on the row, so the id must be set here
		// on each bind.
		viewHolder.book_name.setTag(viewHolder.book_id);
	
		viewHolder.book_name.setOnClickListener(bookNameClickLister);
		viewHolder.book_name.setTypeface(Typeface.create("arial", Typeface.BOLD));
		viewHolder.book_name.setGravity(Gravity.CENTER);
		
		return convertView;
	}
	
	private class ViewHolder_item {	
		public TextView book_name = null;
		public String book_id = null;
	}
	
	/**
	 * Only the reference changes; the list updates once the adapter is notified.
	 */
	public void setArrayList(ArrayList<infoclass> arrays) {
		this.infoList = arrays;
	}
	
	public ArrayList<infoclass> getArrayList() {
		return this.infoList;
	}
	

	/**
	 * When the collector runs this, free() drops the references before the superclass finalizer.
	 */
	@Override
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}
	
	private void free(){		
		inflater = null;
		infoList = null;
		viewHolder = null;
		mContext = null;
	}

}
