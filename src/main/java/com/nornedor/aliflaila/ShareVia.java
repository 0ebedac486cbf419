package com.nornedor.aliflaila;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the text in the extra "SMSData" to the system share chooser, then closes.
 */
public class ShareVia extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("SMSData"));
		// The chooser asks the user for the receiving app each time. finish() right after it keeps
		// this activity from staying open behind the chooser.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		finish();
	}
}
