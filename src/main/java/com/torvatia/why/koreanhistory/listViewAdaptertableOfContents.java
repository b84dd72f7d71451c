/*
 * Adapter for a table-of-contents list of WKHChapter items. Each row shows the chapter title and,
 * in a small right-aligned box, its page number. Two LayoutParams objects are built once in the
 * constructor and handed to every new row: one for the number's container and one for the number
 * text. Tapping a title parses the page number from the title's tag, dismisses the popup and moves
 * the page flipper and the page activity to that page minus one. For example, a chapter whose
 * pageIndex is 12 calls loadPageAll(11), pageCheck(11) and chang_thum_bg(11).
 */
package com.torvatia.why.koreanhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.ReSizeUtil;
import com.galdenex.book2_k00.common.SUtil;
import com.galdenex.book2_k00.page.pageView;
import com.galdenex.book2_k00.page.pageViewFlipper;
import com.galdenex.book2_k00.parser.WKHChapter;

import java.util.ArrayList;

public class listViewAdaptertableOfContents extends BaseAdapter {

    private LayoutInflater inflater = null;
    private ArrayList<WKHChapter> contentsList = null;
    private ViewHolder_Contents viewHolder = null;
    private Context mContext = null;
    private View buttonsview = null;
    private pageViewFlipper flipper = null;
    private PopupWindow pw;
    /**
     * Each of these two instances is shared by every row that uses it, so changing one after rows
     * exist changes all of them.
     */
    private RelativeLayout.LayoutParams tmpRL_lp1;
    private RelativeLayout.LayoutParams tmpRL_lp5;

    public listViewAdaptertableOfContents(Context context, ArrayList<WKHChapter> arrays, View Button, pageViewFlipper gflipper, PopupWindow popup) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.contentsList = arrays;
        this.buttonsview = Button;
        this.flipper = gflipper;
        this.pw = popup;
        // A 37 by 14 box, resized through SUtil, with a one-pixel right margin, pinned to the
        // parent's right edge and centered vertically.
        tmpRL_lp1 = new RelativeLayout.LayoutParams(SUtil.reSet_size_resolution(37, false),
        SUtil.reSet_size_resolution(14, false));
        tmpRL_lp1.setMargins(0, 0, 1, 0);
        tmpRL_lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tmpRL_lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        // Wraps the number text, leaves a right margin of ReSizeUtil.resize_5, and pins it to the
        // right edge, centered vertically.
        tmpRL_lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tmpRL_lp5.setMargins(0,0,ReSizeUtil.resize_5,0);
        tmpRL_lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tmpRL_lp5.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public int getCount() {
        return contentsList.size();
    }

    @Override
    public WKHChapter getItem(int position) {
        return contentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and sized only when there is no view to recycle; a recycled row
        // brings its holder back through its tag.
        if ( convertView == null ){
            this.viewHolder = new ViewHolder_Contents();

            convertView = inflater.inflate(R.layout.k_page_contents_listview, null);

            this.viewHolder.book_title = (TextView)convertView.findViewById(R.id.k_page_contents_title_listviewText);
            this.viewHolder.book_index = (TextView)convertView.findViewById(R.id.k_page_contents_index_listviewText);
            RelativeLayout l1 = (RelativeLayout)convertView.findViewById(R.id.k_page_contents_index_listviewText_layout);

            // The width is written into the title's existing LayoutParams; it is not set again on
            // a recycled row.
            this.viewHolder.book_title.getLayoutParams().width = SUtil.reSet_size_resolution(250, false);
            this.viewHolder.book_title.setTextSize(ReSizeUtil.resize_dp_20);
            this.viewHolder.book_title.setPadding(ReSizeUtil.resize_10,
                    ReSizeUtil.resize_10,
                    ReSizeUtil.resize_10,
                    ReSizeUtil.resize_10
            );

            l1.setLayoutParams(tmpRL_lp1);
            this.viewHolder.book_index.setTextSize(ReSizeUtil.resize_dp_10);
            this.viewHolder.book_index.setLayoutParams(tmpRL_lp5);

            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (ViewHolder_Contents)convertView.getTag();
        }

        this.viewHolder.book_title.setText(getItem(position).title);
        // The page number is shown as text exactly as stored, without the minus one the click
        // handler applies.
        this.viewHolder.book_index.setText(Integer.toString(getItem(position).pageIndex));
        // The tag is the int pageIndex, boxed; onClick turns it back into a number with toString
        // and parseInt.
        this.viewHolder.book_title.setTag(getItem(position).pageIndex);
        this.viewHolder.book_title.setOnClickListener(contentsListClickLister);

        return convertView;
    }

    class ViewHolder_Contents {
        public TextView book_title = null;
        public TextView book_index = null;
    };
    private View.OnClickListener contentsListClickLister = new View.OnClickListener() {
        public void onClick(final View v) {
            // For a tag of 12, curPageIndex is 12 and every call below uses 11.
            int curPageIndex = Integer.parseInt(v.getTag().toString());
            // The popup is closed before the flipper and page activity are moved to the chosen
            // page.
            pw.dismiss();
            flipper.loadPageAll(curPageIndex-1);
            ((pageView)DM.m_PageActivity).pageCheck(curPageIndex-1);
            ((pageView)DM.m_PageActivity).chang_thum_bg(curPageIndex-1);
            ((pageView)DM.m_PageActivity).bothView();
        }
    };

    public void setArrayList(ArrayList<WKHChapter> arrays) {
        this.contentsList = arrays;
    }

    public ArrayList<WKHChapter> getArrayList() {
        return contentsList;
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
        this.contentsList = null;
        this.viewHolder = null;
        this.mContext = null;
    }
}
