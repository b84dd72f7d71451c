/*
 * Activity whose only work is to set the googlemap_main layout as its content.
 */
package com.galdenex.book2_k00.page;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torvatia.why.koreanhistory.R;

public class googlemap_activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.googlemap_main);
    }

}
