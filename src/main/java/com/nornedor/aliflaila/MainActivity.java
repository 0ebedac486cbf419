/*
 * Builds the home menu. Up to eight layout buttons are labelled from the ChapterName table in _id
 * order, and tapping one opens KahaniList with a ChapterNumber extra of 1 to 8. The share,
 * settings and info buttons open a text share chooser, the options menu, or an activity resolved
 * by action string. onCreate must run setupViews before loadChapterNames, because the button and
 * id arrays that loadChapterNames fills are allocated there. The cursor and database opened then
 * are closed in onDestroy.
 */
package com.nornedor.aliflaila;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import ads.AdSize;
import ads.AdView;
import ads.AdRequest;

public class MainActivity extends BaseActivity implements OnClickListener
{
	// Declare Views
	Button[] menuButtons;
	TextView headingText;
	Typeface typeface;
	Typeface headingTypeface;

	// Other Variables
	ImageButton shareButton;
	ImageButton settingsButton, infoButton;

	Cursor cursor;
	SQLiteDatabase database;
	int chapterCount;

	int[] buttonIds, chapterIds;

	//Bundle and Intent
	Bundle chapterExtras;
	Intent chapterIntent;
	/**
	 * Length of the menuButtons, buttonIds and chapterIds arrays; the ChapterName table must not
	 * hold more rows than this.
	 */
	int buttonCount=8;
	private AdView adView;


	/** Initialize Views. */
	private void setupViews()
	{
		//Apply Faces
		typeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		headingTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		// Find TextView and apply font
		headingText = findViewById(R.id.tvHeadingtxt);
		headingText.setTypeface(headingTypeface);
		menuButtons=new Button[buttonCount];

		// One intent and bundle serve all chapter buttons, and each click overwrites ChapterNumber
		// before reuse. CLEAR_TOP closes any activities above an existing KahaniList in the task
		// instead of stacking another.
		chapterIntent = new Intent(this, KahaniList.class);
		chapterExtras = new Bundle();
		chapterIntent.putExtra("clearCache", true );
		chapterIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);

		buttonIds=new int[buttonCount];
		chapterIds=new int[buttonCount];
		buttonIds[0]=R.id.btn1;
		buttonIds[1]=R.id.btn2;
		buttonIds[2]=R.id.btn3;
		buttonIds[3]=R.id.btn4;
		buttonIds[4]=R.id.btn5;
		buttonIds[5]=R.id.btn6;
		buttonIds[6]=R.id.btn7;
		buttonIds[7]=R.id.btn8;

	}
	private void openDatabase(){
		database=openOrCreateDatabase("premchanddata", SQLiteDatabase.OPEN_READWRITE, null);
	}

	private void loadChapterNames()
	{
		cursor =database.rawQuery("SELECT * FROM ChapterName order by _id ASC", null);
		chapterCount = cursor.getCount();
		// With no rows an alert is shown, and the buttons keep their layout text with no click
		// listener attached.
		if(chapterCount==0)
		{
			showAlert("Error", "No records found");
			return;
		}
		int i=0;
		// Row i labels the button whose id is buttonIds[i], so _id order decides which button gets
		// which name; a ninth row would index past the arrays.
		while(cursor.moveToNext())
		{
			menuButtons[i]=findViewById(buttonIds[i]);
			menuButtons[i].setText(cursor.getString(1));
			menuButtons[i].setTypeface(typeface);
			menuButtons[i].setOnClickListener(this);
			i++;
		}
	}

	public void fitLayoutToScreen()
        {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                //get the height of the screen, upper bound
                int screenHeight = dm.heightPixels;

                //get the height of the status bar
                int height = 0;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                height = getResources().getDimensionPixelSize(resourceId);
                }

                LinearLayout TopContainer = findViewById(R.id.mainContainer);
                android.view.ViewGroup.LayoutParams layoutParams = TopContainer.getLayoutParams();

                //set the height of the layout to the height of the screen - the height of the status bar
                layoutParams.height = screenHeight-height;

                TopContainer.setLayoutParams(layoutParams);
         }

	public void showAlert(String title,String message)
	{
		AlertDialog.Builder dlg=new AlertDialog.Builder(this);
		dlg.setCancelable(true);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.show();
	}


	/** On button click event handler. */
	public void onClick(View view) {
		Intent intent;
		// The chapter cases differ only in the number stored. Settings and unknown ids return
		// early, so startActivity is reached only once an intent is set.
		switch (view.getId()) {
		case R.id.btn1:
			chapterExtras.putInt("ChapterNumber", 1);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btn2:
			chapterExtras.putInt("ChapterNumber", 2);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btn3:
			chapterExtras.putInt("ChapterNumber", 3);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btn4:
			chapterExtras.putInt("ChapterNumber", 4);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btn5:
			chapterExtras.putInt("ChapterNumber", 5);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btn6:
			chapterExtras.putInt("ChapterNumber", 6);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btn7:
			chapterExtras.putInt("ChapterNumber", 7);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btn8:
			chapterExtras.putInt("ChapterNumber", 8);
			chapterIntent.putExtras(chapterExtras);
			intent=chapterIntent;
			break;
		case R.id.btnsettings:
			openOptionsMenu();
			return;
		case R.id.btninfo:
			// Resolved by action string, so some activity must declare an intent filter for it;
			// otherwise startActivity throws ActivityNotFoundException.
			intent = new Intent(
			"com.nornedor.aliflaila.ABOUTAPP");
			break;
		case R.id.btnshare:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra( Intent.EXTRA_SUBJECT,
					"Hindi Novel Godaan By Premchand Free!!!");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"Download Hindi Novel Godaan By Munshi Premchand; one of the greatest novels of modern Indian literature. Download Now Free!!! " +
					"https://play.google.com/store/apps/details?id=com.nornedor.aliflaila");
			// Wrapping in a chooser makes the user pick the sharing app each time instead of a
			// remembered default.
			intent=Intent.createChooser(intent, "Share via");
			break;
		default:
			return;
		}
		startActivity(intent);
	}


	protected void onCreate(Bundle b){
		super.onCreate(b);
		setContentView(R.layout.activity_main);
                // Create an ad.	
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("AD UNIT HERE");

                // Add the ad view to the view hierarchy.
                LinearLayout layoutAd = findViewById(R.id.layoutAd);
                layoutAd.addView(adView);

                // Create an ad request.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Start loading the ad.
                adView.loadAd(adRequest);
		setupViews();
		shareButton = findViewById(R.id.btnshare);
		settingsButton = findViewById(R.id.btnsettings);
		infoButton = findViewById(R.id.btninfo);

		shareButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		openDatabase();
		loadChapterNames();
		fitLayoutToScreen();

	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// The cursor is assigned in loadChapterNames even when the table is empty, so it exists to
		// be closed here.
		cursor.close();
		database.close();
		super.onDestroy();

	}
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
