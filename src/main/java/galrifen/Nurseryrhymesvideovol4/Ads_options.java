/*
 * Shows three tabs in one screen, each hosting its own ads activity started through an Intent, and
 * restyles the tab strip whenever the selection changes. onCreate builds the specs, sets the
 * change listener and adds the tabs. setTabColor then paints every tab as unselected before
 * marking the current one as selected.
 */
package galrifen.Nurseryrhymesvideovol4;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

public class Ads_options extends TabActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_option);
        
        TabHost tabHost=(TabHost)findViewById(android.R.id.tabhost);
        TabHost.TabSpec tab1spec = tabHost.newTabSpec("Nursery Rhymes");
        TabHost.TabSpec tab2spec = tabHost.newTabSpec("Educational");
        TabHost.TabSpec tab3spec = tabHost.newTabSpec("Galrifen");
        tab1spec.setIndicator("Nursery Rhymes");
        tab1spec.setContent(new Intent(this,AdsActivity.class));
        tab2spec.setIndicator("Educational");
        tab2spec.setContent(new Intent(this,AdsActivity2.class));
        tab3spec.setIndicator("Galrifen");
        tab3spec.setContent(new Intent(this,AdsActivity3.class));
        
        // Every tab switch repaints the whole strip, so the tab that was selected before goes back
        // to the unselected background.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            	setTabColor(tabHost);
            }
        }); 
        tabHost.addTab(tab1spec);
        tabHost.addTab(tab2spec);
        tabHost.addTab(tab3spec);
        
        // Styles the tabs once after all three are added, because the loop only reaches tabs
        // already present in the tab widget.
        setTabColor(tabHost);
    }
	public static void setTabColor(TabHost tabhost) {
    	for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
        {
    		tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.button_selector_tab1); // unselected
    		TextView title = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
    		title.setTypeface(null, Typeface.BOLD);
    		title.setPadding(0, 0, 0, 10);	    		
        }
		
    	// Runs after the loop so the selected background overrides the unselected one just
    	// applied; with tab 1 current, only child 1 gets the second drawable.
    	tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.drawable.button_selector_tab2); // selected
	}
}
