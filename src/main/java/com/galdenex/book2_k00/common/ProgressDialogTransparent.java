/*
 * Shows and hides one shared, non-cancelable transparent dialog that contains only a spinning
 * ProgressBar. showLoading builds the dialog lazily and hideLoading dismisses and forgets it.
 */
package com.galdenex.book2_k00.common;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.torvatia.why.koreanhistory.R;

public class ProgressDialogTransparent {

    private static Dialog m_loadingDialog;
    private static String TAG = "ProgressDialogTransparent";
    public static void hideLoading()
    {
        try {
            if(m_loadingDialog != null) {
                m_loadingDialog.dismiss();
            }
        } catch (Exception e) {
            GLog.e(TAG, "cobrian" , e);
        }
        // Cleared even if dismiss threw, so the next showLoading builds a fresh dialog with its
        // own context.
        m_loadingDialog = null;
    }

    public static void showLoading(Context _context)
    {
        // Built once and reused, so the context from the first call is kept until hideLoading
        // clears the reference.
        if (m_loadingDialog == null) {
            m_loadingDialog = new Dialog(_context, R.style.TransDialog);
            ProgressBar progressBar = new ProgressBar(_context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            m_loadingDialog.addContentView(progressBar, params);
            m_loadingDialog.setCancelable(false);
        }

        m_loadingDialog.show();
    }
}
