/*
 * Plays the app's bundled rhyme videos full-screen and moves through them in a loop. The launching
 * intent supplies the first video's raw resource name and its index as a string. That index and
 * DataManager's rhyme count drive nextrhyme and previousRhyme, which wrap around and pass a title
 * from DataManager's video_title array to getInit. Left and right swipes, caught by a
 * SimpleGestureFilter fed from dispatchTouchEvent, and the end of each video move between rhymes.
 * A banner ad loads on creation, and an interstitial loaded at the same time is shown on Back if
 * it is ready.
 */
package galrifen.Nurseryrhymesvideovol4;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoPlayerActivity extends Activity  implements SimpleGestureFilter.SimpleGestureListener{
	 VideoView video_player_view;
	
	 /**
	  * Index of the current video in DataManager's video_title array, kept within 0..total-1 by
	  * the next and previous methods.
	  */
	 int position;
	 int total;
	 SurfaceView sur_View;
	 DisplayMetrics dm;
	 MediaController media_Controller;

	 private DataManager datamanager;
	 String video_title;
	
	private SimpleGestureFilter detector;
	private InterstitialAd interstitialAd;
	
	private EasyTracker easyTracker = null;
		    @Override
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);        
		        setContentView(R.layout.main);
		        
		        
		        // Both ad requests are tagged for child-directed treatment. The interstitial is
		        // only loaded here; onBackPressed shows it later.
		        interstitialAd = new InterstitialAd(this);
		        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_id));
		        AdRequest adRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();		     
		        AdView adView = (AdView) findViewById(R.id.adView2);
		        // Request for Ads	
				AdRequest adRequest2 = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();		
				
				adView.loadAd(adRequest2);
				
		        interstitialAd.loadAd(adRequest);
		     
		        Intent intent = getIntent();
		     
		     video_title =  intent.getStringExtra("video");
		     
		     String s = intent.getStringExtra("position");
		     // The index arrives as a string extra. A missing or non-numeric value makes parseInt
		     // throw NumberFormatException, and onCreate fails.
		     position= Integer.parseInt(s);
		    
		     datamanager = new DataManager();
		     
		     //------get the number of rhymes ----- //
		    total = datamanager.NumOfRhymes();
		///---detect swipe left/right---///		    		
		   detector = new SimpleGestureFilter(this,this);
		   
		  ///--call the getInit function--///
		  
		    getInit(video_title);
		    
		    }
		    
		    @Override
            public boolean dispatchTouchEvent(MotionEvent me){
		    	// Call onTouchEvent of SimpleGestureFilter class
		        this.detector.onTouchEvent(me);
		        // Each touch goes to the gesture detector first and is then dispatched normally,
		        // so swipes are seen at activity level before the video view or its controller
		        // handle them.
		        return super.dispatchTouchEvent(me);
}
			@Override
            public void onSwipe(int direction) {
            	// A left swipe moves to the next rhyme and a right swipe to the previous one.
            	switch (direction) {
            	
             	// Other directions, such as up or down, are ignored.
             	case SimpleGestureFilter.SWIPE_LEFT :
             					nextrhyme(); 
             					break;           	
            	case SimpleGestureFilter.SWIPE_RIGHT :
  		              		  previousRhyme();
            	 			    break;  
            	
            	}
          }

			@Override
			public void onDoubleTap() {
				
			}
			
			
			public void getInit(String s) {
					video_player_view = (VideoView) this.findViewById(R.id.video_player_view);
					media_Controller = new MediaController(this);
			        //getting full screen	
					dm = new DisplayMetrics();
					// Sets the view's minimum size to the full display in pixels; a 1080x1920
					// screen gives a minimum of 1080 wide and 1920 high.
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int height = dm.heightPixels;
					int width = dm.widthPixels;
					video_player_view.setMinimumWidth(width);
					video_player_view.setMinimumHeight(height);
					video_player_view.setMediaController(media_Controller);
					String path = "android.resource://" + getPackageName() + "/raw/"+ s;
					video_player_view.setVideoURI(Uri.parse(path));
					video_player_view.start();
					
					////play the next rhyme when this one finishes////
					video_player_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				                    @Override
				                    public void onCompletion(MediaPlayer mp) {
				                            nextrhyme();			                           
				                    }
				            });
			}

	              protected void nextrhyme() {
	            	  
	            	  // Wraps from the last index to 0, and otherwise adds one. With total 5,
	            	  // position 4 becomes 0 and position 2 becomes 3.
	            	  if(position == total -1)
		            	  {
		            		  position = 0;
		            	  }
		            	  
		            	  else
		            	  {
		            		  	position = position+1;
		            	  }
		            	  System.out.println("position next rhymes"+ position);
		            	  getInit(datamanager.video_title[position]);
		
			}
	              protected void previousRhyme() {
	            
		            	  // Steps back and wraps from -1 to the last index. With total 5, position
		            	  // 0 becomes 4 and position 3 becomes 2.
		            	  position = position-1;
		            	  
		            	  if(position == -1)
		            	  {
		            		  position = total-1;
		            		  getInit(datamanager.video_title[position]);
		            	  }
		            	  
		            	  else
		            	  {
		            		  	
		            		  getInit(datamanager.video_title[position]);
		            	  }
		            	  System.out.println("position previous rhymes"+ position);
					
					}
			@Override
            public void onStart() {

               super.onStart();

               EasyTracker.getInstance(this).activityStart(this);

            }
		    
			 @Override
		    public void onBackPressed() {
		
			 // The interstitial shows only if it has finished loading; either way, super then
			 // finishes the activity.
			 displayInterstitial();
			 
			 super.onBackPressed();
		    }
		        
		    @Override
		    protected void onPostResume() {
		    super.onPostResume();
		    
		    }
		    
		    @Override

            protected void onStop() {

               super.onStop();

               EasyTracker.getInstance(this).activityStop(this);

            }
		    	
		    
	public void displayInterstitial() {

		    if (interstitialAd.isLoaded()) {
		      interstitialAd.show();
		    }
		  }
		     
	
			    
			    
		
		
}
