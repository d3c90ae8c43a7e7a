/*
 * Start screen offering four actions: opening the rhyme list, opening the promoter's website,
 * sharing a store link to this app, and opening this app's store page. The default shared
 * preferences are handed to Preferences.setUp before any listener is wired. The website and store
 * actions first ask the package manager whether any activity can handle the intent, and show a
 * toast if none can. Sharing goes through a system chooser. CheckInternet is a static helper that
 * reports whether the active network is connected.
 */
package galrifen.Nurseryrhymesvideovol4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class Splashscreen extends Activity {
	static int count = 0;
	 boolean back_click = false;
	private TextView statusLabel;
	private MediaPlayer musicPlayerplay;
	 LinearLayout play;
	 LinearLayout layout;
	 ImageButton rate;
     ImageButton share;
     String link_string = "";
     TextView sitename;
	private MediaPlayer musicplayer;
	RelativeLayout adslayout;
	private ProgressBar progressBar;
	LinearLayout lbackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.activity_splashscreen);
			
		// Both players are created but not started in this class; onDestroy releases them.
		musicPlayerplay = MediaPlayer.create(getBaseContext(), R.raw.s); 
		musicplayer = MediaPlayer.create(getBaseContext(), R.raw.buttontap);
		 // Passes the default preference store and a new editor to Preferences.setUp before the
		 // views are looked up.
		 loadSharedPreferences();
		 
		 lbackground = (LinearLayout)findViewById(R.id.animation);
		  
		 play= (LinearLayout) findViewById(R.id.play);
		 share = (ImageButton)findViewById(R.id.share);
		 rate = (ImageButton) findViewById(R.id.rate);
		sitename = (TextView) findViewById(R.id.sitename);
		 sitename.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		   		   // Each handler gives a 50 ms vibration as tap feedback, which needs the VIBRATE
		   		   // permission.
		   		   Vibrator vb = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
		 		    vb.vibrate(50);
				

			 		 // This local shadows the link_string field, which stays empty.
			 		 String link_string = "http://www.promo-site.example/";				
	            	Uri uri = Uri.parse(link_string);
		    		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);	    			    	         
		    		// The browser starts only when queryIntentActivities finds at least one
		    		// handler. Otherwise the toast appears, whatever the actual network state.
		    		if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) 
		    		{	    	   
		    			startActivity(rateAppIntent);
		    		}
		    	   else 
		    	   {
		    	     Toast.makeText(getBaseContext(), "Network Error...", Toast.LENGTH_SHORT).show();
		    	   }
				}
				
		 });
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	   		   Vibrator vb = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
	 		    vb.vibrate(50);
			
				// Opens MainActivity without finishing this screen, so Back from MainActivity
				// returns here.
				Intent i = new Intent(Splashscreen.this, MainActivity.class);
				startActivity(i);
			       
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		   		   Vibrator vb = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
		 		    vb.vibrate(50);
		 		   String s = "Hey friend, you have to check it.This is amazing nursery rhymes for kids,...";
					// Builds a plain-text send: the body carries the store URL built from this
					// app's package name, and the subject carries the message.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					 String link_string = "https://play.google.com/store/apps/details?id="+getPackageName();	
					 		intent.putExtra(Intent.EXTRA_TEXT, link_string);
							intent.putExtra(Intent.EXTRA_SUBJECT, s);
							// createChooser shows the app picker each time instead of using a
							// remembered default.
							startActivity(Intent.createChooser(intent, "Share"));
            }
							   
				});

		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	   		   Vibrator vb = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
	 		    vb.vibrate(50);
			
            	// The details URL is keyed by getPackageName(), so it follows the application id
            	// the app is built with.
            	String link_string = "https://play.google.com/store/apps/details?id="+getPackageName();
            	Uri uri = Uri.parse(link_string);
    		    Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
    			    	         
    			if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) 
    			{
	    	   
    			startActivity(rateAppIntent);
    			}
    			else 
    			{
    	     Toast.makeText(getBaseContext(), "Network Error...", Toast.LENGTH_SHORT).show();
    			}
    			}
	
		});
	} 	
	
	
    
    @Override
	public void onBackPressed() {
    	  super.onBackPressed();
	}
    
    @Override

    public void onStart() {

       super.onStart();

       EasyTracker.getInstance(this).activityStart(this);

    }

    

	@Override

    public void onStop() {

       super.onStop();

       EasyTracker.getInstance(this).activityStop(this);

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		musicPlayerplay.release();
		musicplayer.release();
	}
	
	        
	        private void loadSharedPreferences() {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = settings.edit();

				Preferences.setUp(settings, editor);
			}
	        
			/**
			 * Returns true only when there is an active network that reports connected; with no
			 * active network the info is null and the result is false. Needs the
			 * ACCESS_NETWORK_STATE permission.
			 */
			public static boolean CheckInternet(Context context) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// test for an active, connected network
				NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
				return activeNetworkInfo != null && activeNetworkInfo.isConnected();
			
			}
		
	      }
