/*
 * Each page is a new ImageView that Glide loads from the item's image address and that is added to
 * the container. instantiateItem returns that view as the page key, which is why isViewFromObject
 * compares by identity and destroyItem removes the object itself. Taps go through
 * DM.m_MenuActivity, so that shared activity must be set before any banner is clicked.
 */
package com.torvatia.why.koreanhistory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.In_App_Manager;
import com.galdenex.book2_k00.parser.WKHBanners;

/**
 * 메인 화면 배너 페이저. One page per banner item, showing its inapp.image. A tap opens the item's
 * appLink when it has one, and otherwise buys its itemID.
 */
public class bannerPagerAdapter extends PagerAdapter {

    private Context mContext;
    private WKHBanners banners;

    public bannerPagerAdapter(Context context, WKHBanners banners) {
        mContext = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // Read on every call, so after banners.items changes the pager has to be told through
        // notifyDataSetChanged.
        return banners.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener below captures this page's own item.
        final WKHBanners.WKHBanner item = banners.items.get(position);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(Uri.parse(item.inapp.image))
                .apply(new RequestOptions().fitCenter())
                .into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty appLink counts as no link, and the tap falls through to the
                // purchase branch.
                if (item.inapp.appLink != null && item.inapp.appLink.length() > 0) {
                    DM.m_MenuActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.inapp.appLink)));
                } else {
                    new In_App_Manager().IN_APP_purchas_info(item.inapp.itemID, false, DM.m_MenuActivity, 0, true);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
