/*
 * Shows a blocking loading dialog while a background loop counts the shared DM.Dialog_Async up to
 * 30, then dismisses the dialog.
 */
package com.galdenex.book2_k00.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;

public class LodingTask extends AsyncTask<String, Integer, Integer>{
	public static ProgressDialog m_pgdLoading;
	boolean check = true;
	String[] text;

	protected void onPreExecute() {
		super.onPreExecute();

		// Attached to DM.m_MenuActivity, which must exist when execute is called.
		m_pgdLoading = android.app.ProgressDialog.show(DM.m_MenuActivity, null, "데이터를 준비 중 입니다.", true); // 로딩창
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		if (m_pgdLoading != null) {
			m_pgdLoading.dismiss();
			m_pgdLoading = null;
		}
		
	}

	@Override
	protected Integer doInBackground(String... titles) {
       
			// One step every 100 ms: from 0 it takes 30 steps, about 3 s. The counter is not reset
			// here, so a value already at 30 or more ends the loop at once.
			while (true) {

				if(DM.Dialog_Async >= 30){
					break;
				}
				
				try {
					DM.Dialog_Async++;
					publishProgress(DM.Dialog_Async);
					Thread.sleep(100); // sleep
				} catch (Exception e) {
				}
			}
		
		return DM.Dialog_Async;
		
	}
	
	protected void onProgressUpdate(Integer... nProgress) {

    }
}
