/*
 * Main screen that fills a grid with the rhyme catalogue, loads a child-directed banner ad and
 * opens a video player for the tapped rhyme. It also shows a notification popup, fed either by the
 * extras of the launching Intent or by local broadcasts received while the activity is resumed.
 * Both paths copy the extras into the notification_* fields, then call setUpOptionsSelector to
 * build the popup and showPackSelector to display it. The popup's download button opens the stored
 * link in a browser. Analytics tracking starts and stops with the activity's visible lifetime.
 */
package galrifen.Nurseryrhymesvideovol4;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;

import galrifen.util.NotificationUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends Activity {

	GridView gridView;
	TextView prolink1,prolink2;
	
   /**
    * rhymeidlist, rhymenamelist and rhymenameTitlelist are parallel lists filled in onCreate; one
    * grid position indexes all three, e.g. position 2 maps to id "2", name "BIRTHDAY SONG" and
    * title "birthday".
    */
   private ArrayList<String>rhymeidlist=new ArrayList<String>();
   private ArrayList<String>rhymenamelist=new ArrayList<String>();
   private ArrayList<String>rhymenameTitlelist=new ArrayList<String>();

	DataManager datamanager;
	
	private EasyTracker easyTracker = null;
	
	selectNotificaiton notificaitonselector;
	/**
	 * Latest notification payload, overwritten by each incoming notification and read by
	 * setUpOptionsSelector and the download click handler.
	 */
	String notification_title="";
	String notification_message="";
	String notification_image="";
	String notification_link="";
	String notificaiton_category="";
	
	/**
	 * Created in onCreate but only registered between onResume and onPause, so broadcasts sent
	 * while the activity is paused do not reach it.
	 */
	private BroadcastReceiver mRegistrationBroadcastReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which is why the title bar is
		// removed first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		datamanager = new DataManager();
		
		easyTracker = EasyTracker.getInstance(this);
	    AdView adView = (AdView)this.findViewById(R.id.adView3);   
        // Child-directed treatment is tagged on the banner's ad request.
        AdRequest adRequest = new AdRequest.Builder()
        		.tagForChildDirectedTreatment(true)
                 .build();
         adView.loadAd(adRequest);     
         
         prolink1 = (TextView)findViewById(R.id.promo1);
     	 prolink2 = (TextView)findViewById(R.id.promo2);
     	 prolink1.setOnClickListener(new View.OnClickListener() {
     		 @Override
     		 public void onClick(View v) {
     			// Each promo label opens its fixed URL through ACTION_VIEW, leaving the system to
     			// pick the app that handles it.
     			String url="http://www.simsam.us/english/Top%20_Nursery%20_Rhyme_%20songs.html";
     			Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                 startActivity(i);	 		}
     	 });
     	 prolink2.setOnClickListener(new View.OnClickListener() {
     		 @Override
     		 public void onClick(View v) {
     			String url="https://play.google.com/store/apps/details?id=galrifen.Nurseryrhymesvideovol3";
     			Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                 startActivity(i);	 		}
     	 });
		
		
		gridView= (GridView)findViewById(R.id.gridView);
		
		
		//First string Rhyme Name
		//String Number of rhyme
		//Name of rhyme song
	    for(int i=0;i<datamanager.NumOfRhymes();i++){
	    	 String rhyemname=datamanager.getRhymeName(i).toUpperCase();
		     String rhymeid=""+i;
		     String rhymetitle=datamanager.getVideTitle(i);
		     
		     rhymenamelist.add(rhyemname);
		     rhymeidlist.add(rhymeid);
		     rhymenameTitlelist.add(rhymetitle);
	     }
	     
	  ImageAdapter adapter = new ImageAdapter(this);     
 	  adapter.notifyDataSetChanged();
 	  gridView.setAdapter(adapter);
	     
 	  
 	  
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent i=new Intent(MainActivity.this,VideoPlayerActivity.class);
				     	 
	     	 // Extras for the player: "video" is the title key, e.g. "clap" for position 4, and
	     	 // "position" is the index passed as a string, not an int.
	     	 i.putExtra("video",rhymenameTitlelist.get(position));//rhymeTitle
	     	 i.putExtra("position",""+position);
	     	 startActivity(i);
        }
    });
      
      
      
	
  // Sends a global broadcast with this action each time the activity is created; nothing in this
  // class listens for it.
  Intent myinten = new Intent();
  myinten.setAction("galrifen.service.JobSchedulerReceiver");
  sendBroadcast(myinten);
   
     mRegistrationBroadcastReceiver = new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {

           // checking for type intent filter
           if (intent.getAction().equals(
                   "registrationComplete")) {
               // registration complete:
               // now subscribe to the app topic to receive app wide
               // notifications
               FirebaseMessaging.getInstance().subscribeToTopic("rhymeapp");

               displayFirebaseRegId();

           } else if (intent.getAction().equals(
                   "pushNotification")) {
               // new push notification is received

               String message = intent.getStringExtra("message");
               String title = intent.getStringExtra("title");
               String image= intent.getStringExtra("image");
               String link = intent.getStringExtra("link");
               String category = intent.getStringExtra("category");
               
       	       // The extras are copied into the fields before the popup is built, because
       	       // setUpOptionsSelector reads only the fields, not the Intent.
       	       notificaiton_category=category;
       	       notification_message = message;
               notification_title = title;
               notification_image = image;
       	       notification_link = link;

       	      
       	      
       	    // setUpOptionsSelector must run first: it creates the popup that showPackSelector
       	    // shows, and each call builds a fresh one.
       	    setUpOptionsSelector();
       	 showPackSelector();
           
          
           }

           else {
               // any other action: show the notification popup, which opens the link on click
               String message = intent.getStringExtra("message");
               String title = intent.getStringExtra("title");
               String image= intent.getStringExtra("image");
               String link = intent.getStringExtra("link");
              	 String category = intent.getStringExtra("category");
       	       notificaiton_category=category;
      	       notification_message = message;
             notification_title = title;
             notification_image = image;
      	       notification_link = link;

            setUpOptionsSelector();
      	 showPackSelector();
       }
       }
   };
       
       
       
    // A notification can also arrive as extras on the Intent that started the activity;
    // TextUtils.isEmpty treats a missing and an empty link alike, so the popup opens at launch
    // only when the link is non-empty.
    Intent intent = getIntent();
    if (!TextUtils.isEmpty(intent.getStringExtra("link"))) {
    	
     String message = intent.getStringExtra("message");
     String title = intent.getStringExtra("title");
     String image= intent.getStringExtra("image");
     String link = intent.getStringExtra("link");
    	 String category = intent.getStringExtra("category");
   	       notificaiton_category=category;
    	       notification_message = message;
          notification_title = title;
          notification_image = image;
    	       notification_link = link;
    	    	  
    	      setUpOptionsSelector();
    	 	 showPackSelector();
         
    }
   }
      /**
       * Reads the stored token from the "ah_firebase" preferences and logs only whether it exists,
       * never its value.
       */
      private void displayFirebaseRegId() {
    		SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
    	    String regId = pref.getString("regId", null);

    	    // the token itself is not written to the log
    	    Log.e("ContentValues", "Firebase reg id: " + (regId != null ? "present" : "null"));

    	   
          
    	}
      
      @Override
      protected void onResume() {
          // The same receiver is registered under two filters, one for each action it handles.
          super.onResume();

          // register registration complete receiver
          LocalBroadcastManager.getInstance(this).registerReceiver(
                  mRegistrationBroadcastReceiver,
                  new IntentFilter("registrationComplete"));

          // register new push message receiver
          // by doing this, the activity will be notified each time a new message arrives
          LocalBroadcastManager.getInstance(this).registerReceiver(
                  mRegistrationBroadcastReceiver,
                  new IntentFilter("pushNotification"));

          // clear the notification area when the app is opened
          NotificationUtils.clearNotifications(getApplicationContext());
      }

      @Override
      protected void onPause() {
          // One unregister call removes the receiver from both filters registered in onResume.
          LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
          super.onPause();
      }
	
   
	@Override
	public void onStart() {
		super.onStart();
		// Analytics activity tracking is paired between onStart and onStop, so each visible period
		// is reported as one span.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	
	/**
	 * Builds a new popup from the show_notificaiton layout and binds it to the current
	 * notification fields; it does not show it.
	 */
	private void setUpOptionsSelector(){
		
		LinearLayout optionselector = (LinearLayout)getLayoutInflater().inflate(R.layout.show_notificaiton, null);
		
		notificaitonselector = new selectNotificaiton(this);
		notificaitonselector.requestWindowFeature(Window.FEATURE_NO_TITLE);
		notificaitonselector.setContentView(optionselector);
		notificaitonselector.getWindow().setBackgroundDrawableResource(R.color.transparent_black_hex_13);
		notificaitonselector.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		ImageButton cancelOption = (ImageButton)optionselector.findViewById(R.id.optioncanel);
		
		cancelOption.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			hidePackSelector();

				}
				});	
		
		TextView title;
		TextView message;
		Button download;
		ImageView image;
		ImageView image_full;

		
		download = (Button) optionselector.findViewById(R.id.noti_download);
		title = (TextView) optionselector.findViewById(R.id.noti_title);
		message = (TextView) optionselector.findViewById(R.id.noti_message);
		image = (ImageView) optionselector.findViewById(R.id.noti_image);
		image_full = (ImageView) optionselector.findViewById(R.id.noti_image_full);
		
		
		// Category "othergame" uses the small image view; any other value, null included, uses the
		// full-width one, and the same test picks the target once the download ends.
		if ("othergame".equals(notificaiton_category)){
			image_full.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
		}
		else{
			image.setVisibility(View.GONE);
			image_full.setVisibility(View.VISIBLE);
		}
		
		title.setText(notification_title);
		message.setText(notification_message);
		
		// the notification image is downloaded on a background thread and shown on the main thread
		new Thread(new Runnable() {
			public void run() {
			Bitmap myBitmap = null;
			try {
		        URL url = new URL(notification_image);
		        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		        connection.setDoInput(true);
		        connection.connect();
		        InputStream input = connection.getInputStream();
		        myBitmap = BitmapFactory.decodeStream(input);
		        input.close();
		        connection.disconnect();
		    } catch (IOException e) {
		        // Log exception
		        e.printStackTrace();
		    }
			// Copied into a final local so the inner Runnable can capture it, since myBitmap is
			// reassigned.
			final Bitmap loaded = myBitmap;
			runOnUiThread(new Runnable() {
				public void run() {
			if ("othergame".equals(notificaiton_category)){
				image.setImageBitmap(loaded);
			}
			else{
				image_full.setImageBitmap(loaded);
			}
				}
			});
			}
		}).start();

			
			download.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					if (!notification_link.startsWith("http://") && !notification_link.startsWith("https://"))
						notification_link = "http://" + notification_link;
					
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				            .parse(notification_link));
				    startActivity(browserIntent);
				    hidePackSelector();
					
				}
			});
			
				
			
	}
	
	/**
	 * Requires setUpOptionsSelector to have run, since the popup field is null until then.
	 */
	public void showPackSelector() {
		notificaitonselector.show();
	}

	/**
	 * Dismisses the popup built by the last setUpOptionsSelector call; called from both the cancel
	 * and the download buttons.
	 */
	public void hidePackSelector() {
		notificaitonselector.dismiss();

	}
	

	
	/**
	 * Grid adapter over the outer activity's parallel lists; getItem and getItemId return
	 * placeholders, so the item click listener works from the position alone.
	 */
	public class ImageAdapter extends BaseAdapter {   
		class ViewHolder {

	        ImageView icon;
	        TextView title;
	    }
		private LayoutInflater mInflater;

	    		
	    		private Context mContext;
	    		public ImageAdapter(Context c) {		       
	    			mInflater = LayoutInflater.from(c);
	    			mContext = c;
	    			}
	           
	            	public int getCount() {
	            		return rhymenamelist.size();
	            	}
	            
	            	public Object getItem(int position) {
	            	return null;
	            	}
	            
	            	public long getItemId(int position) {
	            	return 0;
	            	        }
	           
	            	// builds or reuses a grid cell with the rhyme name and its asset image
	            	public  View getView(final int position, View convertView, ViewGroup parent) {
	            		
	            		// Recycles convertView: a cell is inflated and its views cached in a
	            		// ViewHolder tag only when no view is passed in.
	            		ViewHolder holder = null;
	                	if (convertView == null) { 
	                   
	                		convertView = mInflater.inflate(R.layout.categorycontent, null);
	                		holder = new ViewHolder();
	                     
	                		holder.title = (TextView) convertView.findViewById(R.id.grid_item_label);
	                		holder.icon = (ImageView) convertView.findViewById(R.id.grid_item_image);
	                		convertView.setTag(holder);
	                    } else {
	           
	                    	holder = (ViewHolder) convertView.getTag();
	                		
	                	} 
	                	
	                	 
	                     	System.out.println("rhyme title "+rhymenameTitlelist.get(position));
	                	holder.title.setText("" + rhymenamelist.get(position).toUpperCase());
	                	// Tags the label with the rhyme id string, e.g. "0" for the first cell.
	                	holder.title.setTag("" + rhymeidlist.get(position));
	                	holder.icon.setAdjustViewBounds(true);
	                	holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
	                	holder.icon.setPadding(8, 8, 8, 8);
	                	try {
	                		// The image is the assets file named after the lowercased title plus
	                		// ".jpg", e.g. "london_bridge.jpg" for position 9; if opening fails
	                		// the exception is ignored and the icon keeps whatever drawable it
	                		// already had.
	                		InputStream ims = new BufferedInputStream(mContext.getResources().getAssets().open(rhymenameTitlelist.get(position).toLowerCase()+".jpg"));
	                		Drawable d = Drawable.createFromStream(ims, "image");
	                		holder.icon.setImageDrawable(d);
	                	    ims.close();
	                	} catch (IOException ex) {
	                	}
	                	 return convertView;                

	            	}

	  
	  }
}
