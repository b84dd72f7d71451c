/*
 * Feeds a grid of ItemInfo entries taken from item.items, building one cell per position. Cell
 * sizes come from SUtil as resolution-scaled values, computed once when the adapter is made. An
 * item whose itemID matches a string in myItem gets its picture loaded through Files for Book_ID,
 * shown at a larger size. Other items keep the layout's default image. Odd positions get an
 * alternate background.
 */
package com.torvatia.why.koreanhistory;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.parser.ItemInfo;
import com.galdenex.book2_k00.parser.ItemType;

import java.util.ArrayList;

public class gridView_my_tab2Adapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private ViewHolder_tab2 viewHolder = null;
	private ItemType item = null;
	private ArrayList<String> myItem = null;
	
	private String Book_ID = null;
	
	/**
	 * A single Files instance per adapter loads every item picture.
	 */
	Files files = new Files();
	
	private Context mContext;
	/**
	 * The sizes are computed once from design pixel values when the adapter is built, so a
	 * resolution change afterwards is not picked up.
	 */
	private int bg_w = SUtil.reSet_size_resolution(116, false);
	private int bg_h = SUtil.reSet_size_resolution(145, false);
	private int src_w = SUtil.reSet_size_resolution(42, false);
	private int src_h = SUtil.reSet_size_resolution(76, false);
	
	private int item_title_w = SUtil.reSet_size_resolution(100, false);
	private int item_title_T = SUtil.reSet_size_resolution_dp(15, false);
	
	/**
	 * This larger size replaces src_w and src_h only for items found in myItem.
	 */
	private int imgsrc_w = SUtil.reSet_size_resolution(109, false);
	private int imgsrc_h = SUtil.reSet_size_resolution(137, false);
	
	/**
	 * myItem holds item IDs, kept by reference and compared as strings against each itemID;
	 * Book_ID selects whose images Files loads.
	 */
	public gridView_my_tab2Adapter(Context c, ItemType items,ArrayList<String> myItem, String BOOK_ID) {

		mContext = c;
		inflater =  LayoutInflater.from(c);
		this.item =  items;	
		this.myItem = myItem;
		this.Book_ID = BOOK_ID;

	}


	@Override
	public int getCount() {
		// Requires item and its items list to be set; free() and setArrayList(null) leave item
		// null.
		return item.items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ItemInfo getItem(int position) {
		return item.items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All layout, background and image setup happens on inflation, so a recycled convertView
		// is built again, as tab 3's adapter does, rather than keep another item's content.
		if(convertView == null)
		{
			viewHolder = new ViewHolder_tab2();
			convertView = inflater.inflate(R.layout.layout_k_mp_tab2_item, null);
			viewHolder.item_title  = (TextView)convertView.findViewById(R.id.mp_tab2_item_text);
			LinearLayout linearlayout = (LinearLayout) convertView.findViewById(R.id.mp_tab2_item_bg);
			ImageView event_catch_image = (ImageView)convertView.findViewById(R.id.mp_tab2_item_image);
			linearlayout.getLayoutParams().width = bg_w;
			linearlayout.getLayoutParams().height = bg_h;
			event_catch_image.getLayoutParams().width = src_w;
			event_catch_image.getLayoutParams().height = src_h;
			
			viewHolder.item_title.getLayoutParams().width = item_title_w;
					
			viewHolder.item_title.setTextSize(item_title_T);
			// Backgrounds alternate by position: position 3 gives 3 % 2 = 1, so it gets bg02,
			// while even positions keep the layout's background.
			if(position%2 != 0)
			{
				linearlayout.setBackgroundResource(R.drawable.k_mp_ite_bg02);
			}
			// Linear scan over myItem on every build; if an ID is listed twice, the image is
			// loaded twice with the same result.
			for(int i=0; i<myItem.size(); i++)
			{
				if(myItem.get(i).toString().equals(getItem(position).itemID.toString()))
				{	
					event_catch_image.getLayoutParams().width = imgsrc_w;
					event_catch_image.getLayoutParams().height = imgsrc_h;
					event_catch_image.setImageDrawable(files.PageLoadBitmapDrawable(Book_ID, getItem(position).itemImage.toString()));
					// Clearing the callback stops the drawable holding a reference back to this
					// view for invalidation.
					event_catch_image.getDrawable().setCallback(null);
				}
		
			}
			viewHolder.item_title.setText(getItem(position).itemName.toString());
			viewHolder.item_title.setTypeface(Typeface.create("arial", Typeface.BOLD));
			viewHolder.item_title.setGravity(Gravity.CENTER);
			convertView.setTag(viewHolder);
			convertView.setTag(viewHolder);
			}else {
				return getView(position, null, parent);
			}

		return convertView;
	}
	
	
	/**
	 * Only the reference changes; the grid shows the new data once the adapter is notified of the
	 * change.
	 */
	public void setArrayList(ItemType arrays) {
		this.item = arrays;
	}
	
	public ItemType getArrayList() {
		return this.item;
	}
	

	/**
	 * When the collector runs this, free() drops the adapter's references before the superclass
	 * finalizer.
	 */
	@Override
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}
	
	private void free(){		
		inflater = null;
		item = null;
		viewHolder = null;
		mContext = null;
	}

	
	/**
	 * Stored as the cell's tag; getView fills only item_title.
	 */
	class ViewHolder_tab2 {	
		
		public TextView item_title = null;
		public String item_src = null;
	}

}
