/*
 * Shows the about screen from R.layout.about and sets textView1 in the MANGAL.TTF font loaded from
 * the app's assets, after the layout is set.
 */
package com.nornedor.aliflaila;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		Typeface titleFont = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		TextView aboutHeadView = findViewById(R.id.textView1);
		aboutHeadView.setTypeface(titleFont);

	}
}
