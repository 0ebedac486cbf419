/*
 * Shows the preferences inflated from R.xml.prefsnightmode with a Save footer that only finishes
 * the activity. The stored value is what KahaniList reads on resume to choose its background.
 */
package com.nornedor.aliflaila;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

public class PrefsNightMode extends PreferenceActivity {

	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.prefsnightmode);
	    ListView plv=getListView();
	    Button btnDone=new Button(this);
	    btnDone.setText("Save");
	    btnDone.setGravity(Gravity.CENTER_HORIZONTAL);
	    btnDone.setTextAppearance(this, R.style.btnChapt);
	    btnDone.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			finish();
		}
	    });
	    plv.addFooterView(btnDone);
	    
	}
	@Override
	protected void onPause() {
	super.onPause();
	// Finishing here closes the screen whenever it loses the foreground, so the next resume of
	// KahaniList picks up the stored choice.
	finish();   

	}	
}
