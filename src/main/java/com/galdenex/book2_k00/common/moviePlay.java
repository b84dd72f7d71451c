/*
 * Plays a video whose file path arrives as the launching intent's data, in a VideoView with a
 * custom controller, and keeps the screen on. Static fields carry the playback position, whether
 * it was playing and a pause flag from one instance to the next. onPause saves the position, and
 * the prepared listener starts playback and seeks two seconds back from it. Completion or Back
 * resets the position to zero. onResume clears the pause flag unless the keyguard is restricting
 * input; in that case it registers a receiver for ACTION_USER_PRESENT that only unregisters
 * itself.
 */
package com.galdenex.book2_k00.common;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import com.torvatia.why.koreanhistory.R;

public class moviePlay extends Activity {
	
	
	UnlockReceiver unlockReceiver;

	public static int m_nPausePosition;
	static boolean m_bPlayed = true;
	static boolean m_bOnPause = false;
	static VideoView videoView;

  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT); 

		// Kept in a static field so the completion listener can finish this activity through it.
		DM.m_movieActivity = moviePlay.this;
		
		// Any failure in this block is swallowed and leaves the activity without a video, for
		// example when the intent has no data and getData() returns null.
		try{
			setContentView(R.layout.video);		
			
		    videoView = (VideoView) findViewById(R.id.video_view);
		    videoView.requestFocus();
		    
		    CustomMediaController mc = new CustomMediaController(this);
		    videoView.setMediaController(mc);
		    
		    
			// The movie's path comes with the ACTION_VIEW intent that the viewer's video button sends.
			String _archieveFilePath = "";
			_archieveFilePath = getIntent().getData().getPath();
			videoView.setVideoPath(_archieveFilePath);
			
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					m_bOnPause = true;
					m_nPausePosition = 0;
					DM.m_movieActivity.finish();
				}

			});
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// While the pause flag is set, preparation does not start playback at all.
					if(m_bOnPause){
						return;
					}
					if(m_bPlayed){
						mp.start();
						// Example: a saved position of 5000 ms seeks to 3000 ms, while 1500 ms
						// gives a negative target, so playback starts from the beginning.
						if(m_nPausePosition != 0 && m_nPausePosition-2000 > 0)
							videoView.seekTo(m_nPausePosition-2000);
					}else{
						mp.start();						
						if(m_nPausePosition != 0 && m_nPausePosition-2000 > 0)
							videoView.seekTo(m_nPausePosition-2000);
					}
				}			
			});
		}catch(Exception e){}		
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Skipped when the pause flag is already set, so a second onPause, or one after completion
		// or Back, does not overwrite the saved position.
		if(!m_bOnPause){
			m_nPausePosition = videoView.getCurrentPosition();
			if (videoView.isPlaying()){
				m_bPlayed = true;
			}else{
				m_bPlayed = false;
			}
		}
		if(videoView != null && videoView.isPlaying())
			videoView.pause();
		m_bOnPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (myKM.inKeyguardRestrictedInputMode()) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_USER_PRESENT);
			unlockReceiver = new UnlockReceiver();
			registerReceiver(unlockReceiver, filter);
		} else {
			m_bOnPause = false;
		}
	}	

	private class UnlockReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				return;
			}

			if (unlockReceiver != null) {
				unregisterReceiver(unlockReceiver);
				unlockReceiver = null;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		m_bOnPause = true;
		m_nPausePosition = 0;
	}
	

}
