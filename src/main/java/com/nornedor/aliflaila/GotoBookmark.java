/*
 * Shows the bookmark saved from the story page and lets the reader return to it. onCreate binds
 * views and fonts, applies the reading-mode background from default shared preferences, reads four
 * private files into chapterNumber, chapterName, shlokaNumber and shlokaName, then shows either
 * the bookmark or a not-found message. onClick passes those strings to ShlokaDetail and also
 * serves the share, settings and info buttons. A banner ad view made in onCreate is paused,
 * resumed and destroyed with the activity.
 */
package com.nornedor.aliflaila;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;

/**
 * One listener serves all four buttons; onClick tells them apart by view id.
 */
public class GotoBookmark extends BaseActivity implements View.OnClickListener
{
	/**
	 * showBookmarkState fills chapterNameView and shlokaHeadView, and uses chapterHeadView only
	 * for the not-found message.
	 */
	TextView chapterNameView, firstTextView, shlokaHeadView, chapterHeadView;
	Button gotoBookmarkButton;
	/**
	 * Each key is a file name passed to openFileInput, and each file holds one bookmark value as
	 * text.
	 */
	String chapterNumberKey, chapterTitleKey, shlokaNumberKey, shlokaNameKey; 
	//Stored Bookmark File Names

	Typeface titleFont, bodyFont;

	FileInputStream chapterNumberStream, chapterNameStream, shlokaNumberStream, shlokaNameStream;
	//File Streams for read bookmark parameters
	StringBuffer buffer;
	//Buffer for reading the File Streams
	byte[] byteBuffer;
	//Byte Buffers for File Streams
	String chapterNumber, chapterName, shlokaNumber, shlokaName;
	//Strings to store bookmark parameters

	SharedPreferences preferences;

	/**
	 * Receives the reading-mode background, so it must be bound before applyBackground runs.
	 */
	LinearLayout mainContainer;
	String readingMode, backgroundColor;

	private AdView adView;
	ImageButton shareButton, settingsButton, infoButton;
	
	/**
	 * Sets the file names before the platform calls onCreate, which is where they are first used.
	 */
	public GotoBookmark () {
		
		chapterNumberKey = "chapternumber";
		chapterTitleKey =  "chaptertitle";
		shlokaNumberKey =  "shlokanum";
		shlokaNameKey =  "shlokaname";
		//Initialize Keys

		chapterNumberStream = null;
		chapterNameStream = null;
		shlokaNumberStream = null;
		shlokaNameStream = null;
	}

	/**
	 * Opens all four files first, then reads each one fully into a new StringBuffer in 1024-byte
	 * chunks and stores the trimmed text in its field.
	 */
	private void loadBookmarkFiles() {
		
		try {
			chapterNumberStream=openFileInput(chapterNumberKey);
			chapterNameStream=openFileInput(chapterTitleKey);
			shlokaNumberStream=openFileInput(shlokaNumberKey);
			shlokaNameStream=openFileInput(shlokaNameKey);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		//Read from Bookmark Files
		buffer = new StringBuffer("");
		// A fresh zero-filled array per file: after a short read its unused bytes decode as NUL
		// characters, which trim removes. For a file holding "3", one read returns 1, the buffer
		// yields "3" plus 1023 NULs, and trim gives "3".
		byteBuffer = new byte[1024];
		do {
			try {
				while(chapterNumberStream.read(byteBuffer)!=-1)
					buffer.append(new String(byteBuffer));
				chapterNumberStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			chapterNumber = buffer.toString().trim();
		} while(false);
		//do block to read chapter number from bookmark

		buffer = new StringBuffer("");
		byteBuffer = new byte[1024];
		do {
			try {
				while(chapterNameStream.read(byteBuffer)!=-1)
					buffer.append(new String(byteBuffer));
				chapterNameStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			chapterName = buffer.toString().trim();
		} while(false);
		//do block to read chapter name from bookmark

		buffer = new StringBuffer("");
		byteBuffer = new byte[1024];
		do {
			try {
				while(shlokaNumberStream.read(byteBuffer)!=-1)
					buffer.append(new String(byteBuffer));
				shlokaNumberStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			shlokaNumber = buffer.toString().trim();
		} while(false);
		//do block to read shloka number from bookmark

		buffer = new StringBuffer("");
		byteBuffer = new byte[1024];
		do {
			try {
				while(shlokaNameStream.read(byteBuffer)!=-1)
					buffer.append(new String(byteBuffer));
				shlokaNameStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			shlokaName = buffer.toString().trim();
		} while(false);
		//do block to read shloka title from bookmark
	}

	/**
	 * Reads the "nightmodetogglelist" preference, defaulting to "Normal Mode", and picks a
	 * background drawable and a colour string for it. A value matching none of the three modes
	 * leaves the container's background and backgroundColor unchanged.
	 */
	private void applyBackground()
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		readingMode = preferences.getString("nightmodetogglelist", "Normal Mode");
		//read reading mode preference

		do{
			// The do/while(false) with break acts as a switch on the string; the first matching
			// mode ends the block.
			if(readingMode.equals("Normal Mode"))
			{
				backgroundColor = "#562a00";
				mainContainer.setBackgroundResource(R.drawable.chapterpagebg);
				//Set theme to original
				break;
			}//if block for Normal Mode
			else if(readingMode.equals("Night Mode"))
			{
				backgroundColor = "#ffffff";
				mainContainer.setBackgroundResource(R.drawable.blackbg);
				//Set theme to black background
				break;
			}//if block for Night Mode
			else if(readingMode.equals("No Background"))
			{
				backgroundColor = "#562a00";
				mainContainer.setBackgroundResource(R.drawable.whitebg);
				//Set theme to white background
				break;
			}//if block for No Background Mode
		}while(false);
		//do block for emulating switch-case mechanism for string variables
	}
	
	/**
	 * A chapter number of "0" is read as no saved bookmark: the chapter name and button are hidden
	 * and the message is shown instead.
	 */
	private void showBookmarkState()
	{
		do {
			if(chapterNumber.equals("0"))
			{
				chapterNameView.setVisibility(View.GONE);
				gotoBookmarkButton.setVisibility(View.GONE);
				shlokaHeadView.setText("Bookmark not found.");
				chapterHeadView.setVisibility(View.VISIBLE);
				chapterHeadView.setText("Please save bookmark by pressing star icon on the Story Page.");
				break;
			}
			// Bookmark found: the chapter name and story name read from the files are shown.
			chapterNameView.setVisibility(View.VISIBLE);
			gotoBookmarkButton.setVisibility(View.VISIBLE);
			chapterNameView.setText(chapterName);
			shlokaHeadView.setText(shlokaName);
		} while(false);
	}
	
	/** Resizing the Main Container **/
	@SuppressWarnings("deprecation")
	public void resizeContainer()
	{
		// Sets the main layout's height to the display height minus the status bar. With a
		// 1920-pixel display and a 72-pixel status bar, the container becomes 1848 pixels tall.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		
		int statusBarHeight = 0;
	    // getIdentifier returns 0 when the platform has no such dimension, so the status bar then
	    // counts as 0 pixels.
	    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	    if (resourceId > 0) 
	    {
	    	statusBarHeight = getResources().getDimensionPixelSize(resourceId);
	    }
	    LinearLayout mainLayout = findViewById(R.id.mainContainer);
	    android.view.ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
	    params.height = screenHeight - statusBarHeight;
	    mainLayout.setLayoutParams(params);
	}
	  
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch(v.getId()){
		// With no bookmark only a toast is shown; otherwise ShlokaDetail is started with the
		// bookmark as two ints and two strings.
		case R.id.btnGotoBookmark:
			do {
				if(chapterNumber.equals("0"))
				{
					Toast.makeText(GotoBookmark.this, "Bookmark not found. \nPlease save bookmark by pressing star icon on the Story Page.", Toast.LENGTH_SHORT).show();
					break;
				}
				intent = new Intent(GotoBookmark.this, ShlokaDetail.class);
				Bundle bundle = new Bundle();
				// The stored numbers are text, so they are parsed back into ints for the Bundle.
				bundle.putInt("ChapterNumber", Integer.parseInt(chapterNumber));
				bundle.putString("ChapterName", chapterName);
				bundle.putInt("ShlokaNumber", Integer.parseInt(shlokaNumber));
				bundle.putString("ShlokaName", shlokaName);
				intent.putExtras(bundle);
				startActivity(intent);
				return;
			} while(false);
			// Reached only after the no-bookmark break above; the successful path has already
			// returned.
			return;
		case R.id.btnshare:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareSubject = "Download Alif Laila Hindi Stories!!!";
			String shareBody = "Read the Stories of Alif Laila - The Arabian Night in Hindi on your Android Mobile. Download Now Free!!! https://play.google.com/store/apps/details?id=com.example.aliflaila";
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		case R.id.btnsettings:
			openOptionsMenu();
			return;
		case R.id.btninfo:
			// An implicit intent: it starts whichever activity declares this action string.
			intent = new Intent("com.nornedor.aliflaila.ABOUTAPP");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.getbookmark);
		gotoBookmarkButton = findViewById(R.id.btnGotoBookmark);
		chapterNameView = findViewById(R.id.tvChapterName);
		firstTextView = findViewById(R.id.tv1);
		shlokaHeadView = findViewById(R.id.tvShlokaHead);
		chapterHeadView = findViewById(R.id.tvChapterHead);
		//Initialize Views

		titleFont = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		bodyFont = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");

		chapterNameView.setTypeface(bodyFont);
		firstTextView.setTypeface(bodyFont);
		shlokaHeadView.setTypeface(titleFont);
		chapterHeadView.setTypeface(titleFont);
		gotoBookmarkButton.setTypeface(bodyFont);
		//Set font for the Views

		mainContainer = findViewById(R.id.mainContainer);
		applyBackground();

		// loadBookmarkFiles must run first, since showBookmarkState reads the strings it fills.
		loadBookmarkFiles();
		showBookmarkState();
		//Load Current Bookmark values from the stored files

		gotoBookmarkButton.setOnClickListener(this);
		//Set Onclick Listeners for the Views
		
		adView = new AdView(this);
	    // The banner is sized, given its unit id, added to the layoutAd container and then asked
	    // to load.
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    LinearLayout adContainer = findViewById(R.id.layoutAd);
	    adContainer.addView(adView);

	    AdRequest adRequest = new AdRequest.Builder()
	    		.build();
	    adView.loadAd(adRequest);
		//Initialize & configure Google Admob banner to be displayed
		
	    shareButton = findViewById(R.id.btnshare);
	    settingsButton = findViewById(R.id.btnsettings);
	    infoButton = findViewById(R.id.btninfo);
	    
	    shareButton.setOnClickListener(this);
	    settingsButton.setOnClickListener(this);
	    infoButton.setOnClickListener(this);
	    
	    resizeContainer();
	}
	
	@Override
	public void onDestroy(){
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	}
	// Release the banner ad resources        
	  
	@Override
	public void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();
	    // finish() ends this screen every time it is paused, so leaving it, for example for
	    // ShlokaDetail, removes it from the back stack instead of keeping it to return to.
	    finish();
	}
	// Pause the banner ad         
	  
	@Override
	protected void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }
	    // Reapplies the reading-mode background on every resume, including the first one right
	    // after onCreate.
	    applyBackground();
	}
	// Resume the banner ad    

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
