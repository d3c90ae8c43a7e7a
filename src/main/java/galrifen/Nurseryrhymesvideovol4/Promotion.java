/*
 * Shows a grid of promoted apps and opens a web page for the tapped tile. Parallel arrays hold
 * per-app data at matching indexes. The adapter sizes the grid from Names and draws each tile's
 * title from Names and its picture from ImageNames, read from the promotion/ assets folder. The
 * item click handler opens the matching web_links entry with ACTION_VIEW. A close button plays a
 * tap sound and finishes the activity; that sound player is released in onDestroy, and analytics
 * tracking starts and stops with the activity's onStart and onStop.
 */
package galrifen.Nurseryrhymesvideovol4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Promotion extends Activity  {
	private GridView gridView;
    ImageButton btn;
    private MediaPlayer btn_sound;
    /**
     * Destination pages, one per tile: tapping tile i opens entry i, so this order must match
     * Names and ImageNames.
     */
    String[] web_links = {"http://www.promo-site.example/english/reading%20comphrehension.html",
    		"http://www.promo-site.example/english/nursery_rhymes_free.html",
    		"http://www.promo-site.example/english/best_nursery_rhymes.html",
    		"http://www.promo-site.example/english/20%20_Top_%20Nursery_%20rhymes_%20free.html",
    		"http://www.promo-site.example/english/nursery_sing_learn.html",
    		"http://www.promo-site.example/english/Math_%20Flashcard_%20Free.html",
    		"http://www.promo-site.example/english/kids_flashcards.html",
    		"http://www.promo-site.example/english/Nursery%20_Rhymes.html",
    		"http://www.promo-site.example/english/dots.html",
    		"http://www.promo-site.example/english/Flow%20_and%20_Loops.html",
    		"http://www.promo-site.example/english/Word_%20search.html",
    		"http://www.promo-site.example/english/colors.html",
    		"http://www.promo-site.example/english/Spelling_%20bee_%20free.html",
    		"http://www.promo-site.example/english/4_pics_1_word.html"
    };
    
    /**
     * Package names in the same tile order, in the form that isPackageExisted compares against
     * installed applications.
     */
    String[] play_link ={"galrifen.bookreadingapp",
    		              "galrifen.Nurseryrhymesvideovol2",
    		              "galrifen.nurseryrhymesImagesVol1",
    		              "galrifen.rhymesapp5vol1",
    		              "galrifen.rhymesapp5vol2",
    		              "galrifen.mathquizflashcard",
    		              "galrifen.kidsapp",
    		              "galrifen.nurseryrhymesImagesVol2",
    		              "galrifen.dots",
    		              "galrifen.loops",
      		              "galrifen.wordSearch",
    		              "galrifen.colortapbraingame",
    		              "galrifen.spellingbee",
    		              "funapp.fourpicsoneword"
    };
    /**
     * Tile titles. Its length is the grid's item count through getCount, so ImageNames and
     * web_links need at least this many entries, or getView and the click handler index past their
     * ends.
     */
    String[] Names = { "ENGLISH READING COMPHREHENSION",
    		"Nursery Rhymes free",
    		"Best Nursery Rhymes",
    		"20 TOP NURSERY RHYMES",
    		"Nursery Rhymes sing and learn",
    		"Math Flashcard",
    		"Kids Flashcard",
    		"Nursery Rhymes",
    		"Dots",
    		"Loops and connect",
    		"Word Search",
    		"color",
    		"Spelling Bee",
    		"4 pics 1 Word"
    		
    		
    		};
    /**
     * Asset file names under promotion/, matched to Names by index. Entries may repeat, so indexes
     * 2 and 7 both show new_nursery_rhymes.png.
     */
    String[] ImageNames = {  "reading.png",
    		 "Nursery_Rhymes1.png",
    		 "new_nursery_rhymes.png",
    		 "top_20_nursery.png",
    		 "nursery_rhymes_free.png",
    		 "math.png",
    		 "kids.png",
    		 "new_nursery_rhymes.png",
    		 "dots_flow.png",
    		 "flow.png",
    		 "word_search.png",
    		 "color.png",
    		 "spelling_bee.png",
    		 "four_one.jpg"
    		
    };
 
    private ArrayList<String> link_array = new ArrayList<String>();
    private ArrayList<String> name_array = new ArrayList<String>();
    private ArrayList<String> web_linkarray = new ArrayList<String>();
    
    
    
	@Override
    protected void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
       
     
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.promotion_activity);
        // Wraps the array as a fixed-size list. This local shadows the field of the same name, and
        // the item click listener below captures this local rather than the field.
        List<String> web_linkarray = Arrays.asList(web_links);
        TextView title = (TextView) findViewById(R.id.prommtitle);
       
        
        // MediaPlayer.create can return null if the sound cannot be prepared, and the close
        // handler would then fail on start().
        btn_sound = MediaPlayer.create(getBaseContext(), R.raw.buttontap);
        // Tapping close starts the tap sound and then finishes the activity; the same player is
        // released later in onDestroy.
        btn = (ImageButton) findViewById(R.id.close_about);
        btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_sound.start();
				Promotion.this.finish();
			}
		});
        
     
        gridView = (GridView) findViewById(R.id.gridView);
        ImageAdapter  adapter =  new ImageAdapter(this);
        adapter.notifyDataSetChanged();
        // Once the adapter is set, the grid calls getCount and then getView for each visible tile.
        gridView.setAdapter(adapter);
     
		 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position,
				 long id) {
				//open webpage
			Uri uri = Uri.parse(web_linkarray.get(position));

			
			// An http URI with ACTION_VIEW lets the system choose a browser. Nothing is queried
			// first, unlike the Splashscreen handlers, so startActivity throws
			// ActivityNotFoundException when no app can handle it.
			Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(rateAppIntent);
			 }
			 });

	 
    
	 
    	
    }
@Override
public void onBackPressed() {
	  super.onBackPressed();
	
}  
	
	/**
	 * Scans the full list from getInstalledApplications and returns true on the first exact
	 * package name match. A null targetPackage gives false, because equals is called on each
	 * installed name.
	 */
	public boolean isPackageExisted(String targetPackage){    
	    PackageManager pm=getPackageManager();    
	    boolean isFound=false;
	    List<ApplicationInfo> packages = pm.getInstalledApplications(0);
	    for(ApplicationInfo packageInfo : packages){
	    	
	    	if(packageInfo.packageName.equals(targetPackage) ) {
	    		isFound = true;
	    		break;
	    	}
	    }
		return isFound;
	
	    
	}    
	@Override

    public void onStart() {

       super.onStart();

       // Reports the activity as started to analytics; onStop pairs it with activityStop.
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
		// Releases the tap-sound player created in onCreate; the close handler shares this player.
		btn_sound.release();
	}
	
	
    /**
     * Supplies one tile per entry of Names. As an inner class it reads the activity's arrays and
     * assets directly.
     */
    public class ImageAdapter extends BaseAdapter{
        private Context mContext;
        private LayoutInflater mInflater;

        public ImageAdapter(Context c) {
        	super();
        	mInflater = LayoutInflater.from(c);
        	mContext = c;
        }

        public int getCount() {
           return Names.length;
        }

        /**
         * No item objects are exposed, and every id is 0. The click handler therefore works only
         * from the position.
         */
        public Object getItem(int position) {
           return null;
        }

        public long getItemId(int position) {
           return 0;
        }
      
        
        
        /**
         * Inflates a new tile only when convertView is null, and caches its child views in a
         * ViewHolder tag. Recycled tiles then skip findViewById, but their text, image settings
         * and logo are set again on every call.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
        	ViewHolder holder = null;
        	 
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.imglayout2, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.imglogo = (ImageView) convertView.findViewById(R.id.imglogo);
                holder.imgcorrect = (ImageView) convertView.findViewById(R.id.imgcorrect);
                convertView.setTag(holder);
            }else{
            	holder = (ViewHolder) convertView.getTag();
            }          	
          
            // The title is shown upper-cased (for example, "color" becomes "COLOR"), while the tag
            // keeps the original spelling.
            holder.title.setText(""+Names[position].toUpperCase());
            holder.title.setTag(""+Names[position]);
            holder.imgcorrect.setAdjustViewBounds(true);
            holder.imgcorrect.setScaleType(ImageView.ScaleType.CENTER_CROP); 
            holder.imgcorrect.setPadding(1, 1, 1,1);
            holder.imglogo.setAdjustViewBounds(true);
            holder.imglogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imglogo.setPadding(8, 8, 8, 8);

        	InputStream ims;
			try {
				// The asset is reopened and decoded on each call, from promotion/ plus the name at
				// the same index; for example, position 13 loads promotion/four_one.jpg. If the
				// open fails, the IOException is swallowed and the ImageView keeps its current
				// drawable.
				ims = getAssets().open("promotion/"+ImageNames[position]);
			
            	// load image as Drawable
            	Drawable d = Drawable.createFromStream(ims, "image");
            	// set image to ImageView
            	holder.imglogo.setImageDrawable(d);
            	ims.close();
           } catch (IOException ex) {
            }          
       
            return convertView;
        }
        
        /**
         * Cached child views of one tile, stored as that tile's tag.
         */
        class ViewHolder{        
        	TextView title;        
        	ImageView imglogo;
        	ImageView imgcorrect;
        }	 
        
    }
   
  
   
    
}
