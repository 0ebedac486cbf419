/*
 * Shows the preferences inflated from R.xml.prefscolor under a Save footer button that just closes
 * the screen. Changes are stored by PreferenceActivity as they are made, not when the button is
 * pressed.
 */
package com.nornedor.aliflaila;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

public class PrefsColor extends PreferenceActivity{

	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.prefscolor);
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
	// Any pause ends the activity, so returning to the app never lands back on this screen.
	finish();   
	}   
}
