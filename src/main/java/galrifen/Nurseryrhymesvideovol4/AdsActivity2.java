/*
 * Shows a grid of five built-in promoted apps, each cell a title and an image that opens the
 * entry's link when tapped. onCreate binds that list and, only while a network is connected,
 * starts LoadAllProducts; offline the activity finishes at once. LoadAllProducts posts cat=2 to
 * the ads service in the background and, when the reply has success 1, swaps imagedetail for the
 * parsed entries. onPostExecute then rebinds the grid with a new SpecListAdapter over the current
 * list.
 */
package galrifen.Nurseryrhymesvideovol4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import imageload.AdsDetails;
import imageload.ImageLoader;
import imageload.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsActivity2 extends Activity {

	GridView grid;
	SpecListAdapter adapter;
	ImageView image;
	int loader;
	/**
	 * Current rows for the grid. A successful load replaces the reference, so older adapters keep
	 * pointing at the previous list.
	 */
	ArrayList<AdsDetails> imagedetail;
	Button close;
	String id[] = new String[500000];
    String name[] = new String[500000];
    String url[] = new String[500000];
    String Imageurl[] = new String[500000];
    private ProgressDialog pDialog;
    int max = 0;
    int count = 0;
    int count2 = 0;
    boolean flag=false;
    String save = "http://indiatribune.com/";
    private Runnable mRunnable;
    private Runnable mRunnable2;
    JSONParser jParser = new JSONParser();
    JSONArray products = null;
    
	// Address of the ads web service
    private static String url_all_products = "http://ads.example/WebServiceAds/global_highscore.php";

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_PID = "pid";
    private static final String TAG_NAME = "name";
    private static final String TAG_CPID = "cpid"	;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads);
		
		grid = (GridView)findViewById(R.id.gridViewAds);
		loader = R.drawable.ic_launcher;
		
		imagedetail = new ArrayList<>();
		close = (Button)findViewById(R.id.close_ads);
		
		// Built-in entries stay on screen until a load succeeds. Arguments follow the id, name,
		// image address, link order that LoadAllProducts also uses.
		AdsDetails adsdetail = new AdsDetails("1","Spelling bee","http://www.ads.example/wp-content/uploads/2015/05/spelling_bee.png","https://play.google.com/store/apps/details?id=galrifen.spellingbee");
		imagedetail.add(adsdetail);
		AdsDetails adsdetail2 = new AdsDetails("2","Word Brain","http://www.ads.example/wp-content/uploads/2015/06/Ic_launcer.png","https://play.google.com/store/apps/details?id=sudhir.wordbrain");
		imagedetail.add(adsdetail2);
        AdsDetails adsdetail3 = new AdsDetails("3","Word Search","http://www.ads.example/wp-content/uploads/2015/05/Word_Search_Icon_512x512.png","https://play.google.com/store/apps/details?id=galrifen.wordSearch");
    	imagedetail.add(adsdetail3);
		AdsDetails adsdetail4 = new AdsDetails("4","CrossWord Puzzle","http://www.ads.example/wp-content/uploads/2015/05/word_puzzle.png","https://play.google.com/store/apps/details?id=galrifen.wordpuzzle");
		imagedetail.add(adsdetail4);
		AdsDetails adsdetail5 = new AdsDetails("5","Missing Word","http://www.ads.example/wp-content/uploads/2015/06/missing_word.png","https://play.google.com/store/apps/details?id=galrifen.blankwordinparagraph");
		imagedetail.add(adsdetail5);

		adapter = new SpecListAdapter(AdsActivity2.this, imagedetail);
		
		grid.setAdapter(adapter);
		// Finishing here in onCreate means the screen never appears when no network is connected.
		if (isConnectedToInternet()!=false) 
		{
			new LoadAllProducts().execute();
		} else {
			finish();
		}
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	/**
	 * True as soon as any network from getAllNetworkInfo is CONNECTED; a null manager, a null
	 * array or no connected entry yields false.
	 */
	public boolean isConnectedToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	/**
	 * Keeps the list passed to its constructor by reference, which is why a reloaded imagedetail
	 * needs a new adapter.
	 */
	public class SpecListAdapter extends BaseAdapter {
		private ArrayList<AdsDetails> data;
		private Context context;

		public SpecListAdapter(Context context, ArrayList<AdsDetails> values) {

			this.context = context;
			this.data = values;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Each call inflates a new cell and ignores convertView, so no earlier cell's title,
			// image or listener carries over.
			View rootview = inflater.inflate(R.layout.imglayout_ads, null);

			TextView textWord = (TextView) rootview.findViewById(R.id.title_ads);
			ImageView imgLogo = (ImageView) rootview
					.findViewById(R.id.imglogo_ads);

			textWord.setText(data.get(position).getName());	

			ImageLoader imgLoader=new ImageLoader(getApplicationContext());
			// Each cell gets its own ImageLoader with the image address, the
			// letter_word_logo250x250 drawable and the target ImageView.
			imgLoader.DisplayImage(data.get(position).getImgUrl(), R.drawable.letter_word_logo250x250, imgLogo);
			

			// The final position ties the listener to this cell's entry, whose link is opened as a
			// browsable ACTION_VIEW intent.
			imgLogo.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Uri uri = Uri.parse(data.get(position).getUrl());
					Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,uri);
					rateAppIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(rateAppIntent);
				}
			});

			return rootview;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
	}
	/**
     * Background Async Task to Load all product by making HTTP Request
     * */
    class LoadAllProducts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All products from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The category sent is 2; the other ad screens post 1 and 3 to the same service
            // address.
            params.add(new BasicNameValuePair("cat","2"));
            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(url_all_products, "POST", params);

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                // A success value other than 1 only prints a message, leaving the built-in list in
                // place.
                if (success == 1) {
                	// Entries are collected locally and published only after the loop ends. A
                	// missing key in any product throws a JSONException, and the already parsed
                	// entries are discarded.
                	ArrayList<AdsDetails> loaded = new ArrayList<>();
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_PRODUCTS);
                    // A reply with four products sets max to 4 and produces four grid cells, in
                    // array order.
                    max = products.length();
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String id = c.getString("id");
                        String name = c.getString(TAG_NAME);
                        String url = c.getString("url");
                        String img_url = c.getString("url_img");
                        AdsDetails adsdetail5 = new AdsDetails(id, name, img_url,url);
                		
                		loaded.add(adsdetail5);
                		
                        System.out.println(i+" id"+id+" name "+name+" divice "+url);
                    }
                    imagedetail = loaded;
                } else {
                	System.out.println("Not  successful");
                }
            } catch (JSONException e) {
            	System.out.println("Caught Error");
            }

            return null;
        }

        /**
         * Shows the loaded ads after the background task completes
         * **/
        protected void onPostExecute(String file_url) {
       	// On the UI thread, a new adapter is bound because imagedetail may have been reassigned to
       	// a new list; after a failure it simply rebinds the built-in entries.
       	adapter = new SpecListAdapter(AdsActivity2.this, imagedetail);
			
			grid.setAdapter(adapter);
        }

	}


}
