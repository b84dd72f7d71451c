/*
 * Backs a list of infoclass entries, each drawn as one centered, bold TextView showing the entry's
 * name. getView inflates the row layout only when it gets no view to recycle, and keeps the
 * TextView in a holder stored as the row's tag so later bindings reuse it. The entry's id rides on
 * the TextView's tag to one shared click listener, which updates DM and the menu activity and
 * copies the chosen name and id into the textView passed to the constructor. setArrayList only
 * swaps the backing list; it does not call notifyDataSetChanged.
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

public class listViewAdapter_tab4 extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private ArrayList<infoclass> infoList = null;	
	/**
	 * Holds only the holder of the row bound most recently; each row's own holder lives in that
	 * row's tag.
	 */
	private ViewHolder_item viewHolder = null;
	private Context mContext = null;
	private View buttonsview = null;
	
    private View textView = null;
    
    public listViewAdapter_tab4(Context context, ArrayList<infoclass> arrays, View Button, View textView) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.infoList = arrays;
		this.buttonsview = Button;
		this.textView = textView;
	}
	
	@Override
	public int getCount() {
		return infoList.size();
	}	
	
	@Override
	public infoclass getItem(int position) {
		return infoList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its holder in its tag, so only new views pay for
		// inflation and the size and padding setup.
		if ( convertView == null ){
			this.viewHolder = new ViewHolder_item();

			convertView = inflater.inflate(R.layout.k_mp_listview, null);

			this.viewHolder.book_name = (TextView)convertView.findViewById(R.id.k_mp_popup_listviewText);
			this.viewHolder.book_name.setTextSize(SUtil.reSet_size_resolution_dp(15, false));

			this.viewHolder.book_name.setPadding(
					SUtil.reSet_size_resolution(10, false), 
					SUtil.reSet_size_resolution(10, false), 
					SUtil.reSet_size_resolution(10, false), 
					SUtil.reSet_size_resolution(10, false)
			);

			convertView.setTag(this.viewHolder);
		} else {
			this.viewHolder = (ViewHolder_item)convertView.getTag();
		}
		
    	// Text, id, tag and listener are rebound on every call, because a recycled row may still
    	// carry another entry's values.
    	this.viewHolder.book_name.setText(getItem(position).name);        	
    	this.viewHolder.book_id = getItem(position).id;
    	// All rows share one listener, so the tag is the only way onClick learns which entry was
    	// tapped.
    	this.viewHolder.book_name.setTag(this.viewHolder.book_id);
    	this.viewHolder.book_name.setOnClickListener(bookNameClickLister);
    	this.viewHolder.book_name.setTypeface(Typeface.create("arial", Typeface.BOLD));
    	this.viewHolder.book_name.setGravity(Gravity.CENTER);
    	
		return convertView;
	}
	
    private class ViewHolder_item{
    	public TextView book_name = null;
    	public String book_id = null;
    };
    private View.OnClickListener bookNameClickLister = new View.OnClickListener() {
        public void onClick(View v) {
        	// The page index is reset before the menu activity is signalled and told to open the
        	// tapped entry by its id, and the popup is closed afterwards.
        	DM.m_tab4_page_index = -1;
        	((Book2_Activity)DM.m_MenuActivity).slideCheck_handler.sendEmptyMessage(0);
        	((Book2_Activity)DM.m_MenuActivity).myPageTab4Open(v.getTag().toString());
            ((Book2_Activity)DM.m_MenuActivity).PopupClose();
            // The same id string goes to DM and to the tag of the external textView, so both
            // report the entry whose name that textView now shows.
            DM.m_nTab4IndexString = v.getTag().toString();
            ((TextView)textView).setText(((TextView)v).getText().toString());
            ((TextView)textView).setTag(DM.m_nTab4IndexString);
        }
    };     
    
    public void setArrayList(ArrayList<infoclass> arrays) {
    	this.infoList = arrays;		
	}
	
	public ArrayList<infoclass> getArrayList() {
		return infoList;		
	}		
	
	/**
	 * Clears the held references when the adapter is garbage collected, then runs the superclass
	 * finalizer.
	 */
	@Override
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}
    
	private void free() {
		
		this.inflater = null;
		this.infoList = null;	
		this.viewHolder = null;	
		this.mContext = null;
	}
}
