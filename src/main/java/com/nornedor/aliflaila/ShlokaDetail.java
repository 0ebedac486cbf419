/*
 * Shows one numbered entry from a local SQLite database, pages through it, and lets the user
 * bookmark or share it, with a banner ad and an interstitial ad. The chapter number from the
 * launching intent picks the table: the "stories" table for 1 and the "upanayas" table for 2. The
 * entry number is used directly as the row's _id. onCreate opens the database, counts the table's
 * rows to get the page total, loads the starting row, then applies font and theme preferences.
 * Each next or previous tap updates the header, reloads the row, may show an interstitial and
 * resets the buttons. The database handle opened in onCreate is shared by every query and is
 * closed in onDestroy.
 */
package com.nornedor.aliflaila;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import java.io.FileOutputStream;
import java.util.regex.Pattern;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.LoadAdError;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

/*
 * Story detail activity: shows one story with its title and text,
 * with buttons to page through, bookmark and share it
*/
public class ShlokaDetail extends BaseActivity implements View.OnClickListener {

	ImageButton prevButton, nextButton,settingsButton,bookmarkButton,shareButton;
	TextView translationView,translationHeadView,sanskritView,titleView,headingView,shlokaHeadView;
	Bundle extras;
	String shlokaTitle;
	Typeface headingTypeface;
	Typeface bodyTypeface;
	Cursor shlokaCursor,listCursor;
	int recordCount,listCount;
	/**
	 * shlokaNumber is both the page shown in the header and the _id looked up in the table;
	 * totalItems is the table's row count, so paging covers ids 1 through that count.
	 */
	int chapterNumber, shlokaNumber,sectionNumber,totalShlokas,totalItems;
	AdRequest adRequest;

	private AdView adView;

	/**
	 * Counts every next or previous tap, including taps that are clamped at either end, and is
	 * reset to 0 whenever an interstitial is attempted.
	 */
	int adCounter = 0;
	int adInterval = 5;   // interstitial shown after this many page flips
	/**
	 * These four strings are file names in app-private storage; Splash uses the same names, and
	 * the existence of the chapter-number file is how it tells a first run apart.
	 */
	String chapterNumberKey = "chapternumber";
	String chapterTitleKey = "chaptertitle";
	String shlokaNumberKey = "shlokanum";
	String shlokaNameKey = "shlokaname";
	float fontSize;
	String fontColor;
	String translationHtml,shareText;
	SQLiteDatabase database;
	FileOutputStream outputStream;

	int[] intBuffer;
	int bufferSize = 1;

	String chapterName,themeMode;
	SharedPreferences prefs;
	LinearLayout mainContainer;
	ScrollView scrollView;


	/**
	 * Reads column 2 of the current row, so shlokaCursor must already be positioned on a row; the
	 * result is HTML for Html.fromHtml.
	 */
	private void buildTranslationHtml(){
		translationHtml = shlokaCursor.getString(2);
		// Triple breaks are collapsed both before and after newlines become <br>, because the
		// conversion can create new runs; for example "a\n\n\nb" becomes "a<br><br><br>b" and then
		// "a<br><br>b".
		translationHtml = translationHtml.replaceAll("<br><br><br>", "<br><br>");
		translationHtml = translationHtml.replaceAll("\n", "<br>"); // Replace new line by <br>
		translationHtml = translationHtml.replaceAll("<br><br><br>", "<br><br>");
		// Pattern.quote makes each pattern match its text literally, so this matches a backslash
		// followed by n stored as plain text. The breaks it produces come after the collapse step,
		// so they are not collapsed.
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\n"), "<br>");  // add line breaks
		// A literal backslash followed by a double quote becomes two single quotes.
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\\""), "''");
		// These quoted patterns match literal six-character escape text (a backslash, u and four
		// hex digits) stored in the data, not the characters those escapes name; each match is
		// deleted.
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2014"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2015"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2016"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2017"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2018"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2019"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u00e9"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u00eb"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u00e9e"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u0436"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u00eb"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u0439"), "");
		// Two of the escape texts are replaced rather than deleted: one becomes three dots and the
		// other a hyphen.
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2026"), "...");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u2013"), "-");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\u00e2"), "");
		translationHtml = translationHtml.replaceAll(Pattern.quote("\\'"), "'");

	}

	/**
	 * Counts the rows in the chapter's table; onCreate uses that count as the page total. The
	 * cursor is closed right away because only the count is kept.
	 */
	private void queryList(){

		switch (chapterNumber) {

			case 1:
				listCursor = database.rawQuery("SELECT * FROM stories", null);

				break;
			case 2:
				listCursor = database.rawQuery("SELECT * FROM upanayas", null);
				break;
		}

		listCount = listCursor.getCount();
		listCursor.close();
	}

	/**
	 * The load is asynchronous. On success the callback stores the ad in the interstitialAd field,
	 * and on failure it clears the field, so showInterstitialAd sees null until a load succeeds.
	 * It reads the adRequest field, which onCreate sets before calling this.
	 */
	private void loadInterstitialAd() {

		InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error.
				interstitialAd = null;
			}

			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				ShlokaDetail.this.interstitialAd = interstitialAd;
			}
		});
	}



	/**
	 * Written only by the load callback and read by showInterstitialAd; null means no ad is ready
	 * to show.
	 */
	private InterstitialAd interstitialAd;


	/*
	 * Function to open the sqlite database
	 */
	private void openDatabase(){
		database = ShlokaDetail.this.openOrCreateDatabase("premchanddata", this.MODE_PRIVATE, null);

	}
	
	/**
	 * Three mode strings are recognised. Night Mode ignores the colour preference and uses fixed
	 * white and grey; the other two apply the saved body colour with different backgrounds. Any
	 * other stored value leaves the colours and background as they were. Needs mainContainer to be
	 * set already.
	 */
	private void applyTheme(){

		prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		// This default differs from the one in applyFontSettings. Because applyTheme runs after
		// it, this default is the one shown in Normal and No Background modes when no colour is
		// saved.
		fontColor = prefs.getString("shlokafontcolorlist", "#243261");
		themeMode = prefs.getString("nightmodetogglelist", "Normal Mode");

		if(themeMode.equals("Normal Mode")){

			titleView.setTextColor(Color.rgb(36, 50, 97)); // deep blue
			headingView.setTextColor(Color.rgb(36, 50, 97)); // deep blue
			shlokaHeadView.setTextColor(Color.rgb(36, 50, 97)); // deep blue
			translationHeadView.setTextColor(Color.rgb(36, 50, 97)); // deep blue

			sanskritView.setTextColor(Color.parseColor(fontColor));
			translationView.setTextColor(Color.parseColor(fontColor));

			mainContainer.setBackgroundResource(R.drawable.shlokabg);
		}
		else if(themeMode.equals("Night Mode")){

			titleView.setTextColor(Color.rgb(255, 255, 255)); //white
			headingView.setTextColor(Color.rgb(255, 255, 255)); // white
			shlokaHeadView.setTextColor(Color.rgb(255, 255, 255)); // white
			translationHeadView.setTextColor(Color.rgb(255, 255, 255)); // white

			sanskritView.setTextColor(Color.rgb(202, 202, 202)); // light grey
			translationView.setTextColor(Color.rgb(202, 202, 202)); // light grey

			mainContainer.setBackgroundResource(R.drawable.blackbg);
		}
		else if(themeMode.equals("No Background")){
			titleView.setTextColor(Color.rgb(36, 50, 97)); // deep blue
			headingView.setTextColor(Color.rgb(36, 50, 97)); // deep blue
			shlokaHeadView.setTextColor(Color.rgb(36, 50, 97)); // deep blue
			translationHeadView.setTextColor(Color.rgb(36, 50, 97)); // deep blue

			sanskritView.setTextColor(Color.parseColor(fontColor));
			translationView.setTextColor(Color.parseColor(fontColor));

			mainContainer.setBackgroundResource(R.drawable.whitebg);
		}

	}
	
	/**
	 * Shows the position as "current / total", for example "3 / 25". It scrolls back to the top so
	 * each new entry starts at its beginning, and it always hides the shloka heading view.
	 */
	private void updateHeader(){

		titleView.setTypeface(headingTypeface);
		headingView.setText(String.valueOf(shlokaNumber) + " / " + String.valueOf(totalItems));
		headingView.setTypeface(bodyTypeface);
		shlokaHeadView.setTypeface(headingTypeface);
		sanskritView.setTypeface(bodyTypeface);
		translationView.setTypeface(bodyTypeface);
		translationHeadView.setTypeface(headingTypeface);

		shlokaHeadView.setVisibility(View.GONE);
		scrollView.scrollTo(0, 0);
	}
	
	/**
	 * The first branch wins at entry 1 and only hides the previous button. At the last entry only
	 * next is hidden. Any other position shows both buttons.
	 */
	private void updateNavButtons(){

		if(shlokaNumber <=  1 ){
			prevButton.setVisibility(View.INVISIBLE);
		}
		else if(shlokaNumber ==  totalItems){
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		}
		else{
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * The size preference is stored as a string and parsed, so "22" gives 22sp text. The
	 * translation colour set here is overwritten by applyTheme in every recognised mode, since
	 * applyTheme runs afterwards in both onCreate and onResume.
	 */
	private void applyFontSettings(){

		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "22")); 

		sanskritView.setTextSize(fontSize);
		translationView.setTextSize(fontSize);

		fontColor = prefs.getString("shlokafontcolorlist", "#e75700"); // orange

		translationView.setTextColor(Color.parseColor(fontColor));
	}
	
	/**
	 * Selects the row whose _id equals shlokaNumber. Column 1 becomes both the displayed heading
	 * text and shlokaTitle, which the bookmark saves. Column 2 becomes the body.
	 */
	private void loadShloka(){

		switch (chapterNumber) {

			case 1:

				shlokaCursor = database.rawQuery("SELECT * FROM stories where _id="+shlokaNumber , null);

				break;
			case 2:

				shlokaCursor = database.rawQuery("SELECT * FROM upanayas where _id="+shlokaNumber , null);

				break;

		}


		recordCount = shlokaCursor.getCount();

		// When no row matches, the views keep the previous entry's text and only a dialog reports
		// the miss.
		if(recordCount == 0){	 
			shlokaCursor.close();
			showAlert("Error", "No records found");
			return;
		}

		// An _id lookup yields at most one row here, so the loop body runs once per load.
		while (shlokaCursor.moveToNext()) {

			titleView.setText("अलिफ लैला");
			sanskritView.setText(shlokaCursor.getString(1));
			shlokaTitle = shlokaCursor.getString(1);

			buildTranslationHtml();

			translationView.setText(Html.fromHtml(translationHtml));
		}
		shlokaCursor.close();
	}

	/**
	 * If no ad has loaded yet, nothing is shown, and the caller has still reset its counter, so
	 * the next attempt comes after another five taps.
	 */
	public void showInterstitialAd() {

		if (interstitialAd != null) {
			interstitialAd.show(ShlokaDetail.this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){

			case R.id.btnnext:
				// Going past the last entry undoes the increment without reloading: with 10
				// entries, a tap at 10 gives 11, which is clamped back to 10.
				shlokaNumber++;

				if(shlokaNumber <=  totalItems ) {
					updateHeader();
					loadShloka();
				}
				else
					shlokaNumber = totalItems;


				// With adInterval 5, the fifth tap since the last reset reaches 5, triggers an
				// attempt and resets the counter to 0.
				adCounter++;

				// show interstitial ads
				if(adCounter >= adInterval) {

					showInterstitialAd();
					adCounter = 0;
				}

				updateNavButtons();

				break;
			case R.id.btnprev:


				// A tap at entry 1 gives 0, and that 0 is kept. updateNavButtons then hides
				// previous, and the next forward tap loads entry 1 again.
				shlokaNumber--;

				if(shlokaNumber>0) {
					updateHeader();
					loadShloka();
				}
				else
					shlokaNumber = 0;


				adCounter++;

				// show interstitial ads
				if(adCounter >= adInterval) {

					showInterstitialAd();
					adCounter = 0;
				}

				updateNavButtons();

				break;
			case R.id.btnsettings:

				openOptionsMenu();

				break;
			case R.id.btnbookmark:

				// store chapter number
				try {
					// Each bookmark file is overwritten with the current value as text. Each write
					// has its own try block, so a failure in one still lets the others run.
					outputStream = ShlokaDetail.this.openFileOutput(chapterNumberKey,
							ShlokaDetail.this.MODE_PRIVATE);
					outputStream.write(Integer.toString(chapterNumber).getBytes());
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// store chapter title
				try (FileOutputStream titleStream = ShlokaDetail.this.openFileOutput(chapterTitleKey,
							ShlokaDetail.this.MODE_PRIVATE)) {
					titleStream.write(chapterName.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// store shloka name
				try (FileOutputStream nameStream = ShlokaDetail.this.openFileOutput(shlokaNameKey,
							ShlokaDetail.this.MODE_PRIVATE)) {

					// shlokaTitle is null if no row has loaded yet; the exception is then caught
					// and this file is left empty.
					nameStream.write(shlokaTitle.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// store shloka number
				try {
					outputStream = ShlokaDetail.this.openFileOutput(
							shlokaNumberKey, ShlokaDetail.this.MODE_PRIVATE);
					outputStream.write(Integer.toString(shlokaNumber).getBytes());
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(ShlokaDetail.this, "Bookmark Saved. \nPlease access bookmark from the Options Menu ",
						Toast.LENGTH_LONG).show();

				break;
			case R.id.btnshare:	

				// The share text is built from the text currently shown in the two views, not from
				// the database row, followed by a download line, and is passed to ShareVia under
				// the "SMSData" key.
				Intent i = new Intent(ShlokaDetail.this, ShareVia.class);
				Bundle bundle = new Bundle();

				shareText =  "";
				shareText = shareText + sanskritView.getText().toString() + "\n\n";
				shareText = shareText + translationView.getText().toString() + "\n\n";
				shareText = shareText + "Download Now Free!! https://play.google.com/store/apps/details?id=com.nornedor.aliflaila";

				bundle.putString("SMSData", shareText);
				i.putExtras(bundle);
				startActivity(i);

				break;	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while reading.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.shlokadetail);

		scrollView = findViewById(R.id.scrollView1);


		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		// Get the parent view and add the ad view to it
		LinearLayout parent = findViewById(R.id.layoutAd);
		parent.addView(adView);

		// This local request is used only for the banner; the field set below is separate and
		// feeds loadInterstitialAd, so it must be assigned before that call.
		AdRequest adRequest = new AdRequest.Builder().build();
		//Load the adView with the ad request object
		adView.loadAd(adRequest);

		this.adRequest = new AdRequest.Builder().build();
		loadInterstitialAd();


		extras = getIntent().getExtras();
		chapterNumber = extras.getInt("ChapterNumber");
		totalShlokas = extras.getInt("TotalShlokas");
		chapterName = extras.getString("ChapterName");
		shlokaNumber = extras.getInt("ShlokaNumber");
		sectionNumber = extras.getInt("SectionNumber");

		headingTypeface = Typeface.createFromAsset(getAssets(),
				"MANGAL.TTF");

		bodyTypeface = Typeface.createFromAsset(getAssets(),
				"MANGAL.TTF");

		intBuffer = new int[bufferSize];		


		// Initialize the TextViews

		titleView = findViewById(R.id.tv1);
		headingView = findViewById(R.id.tvHeadingtxt);
		sanskritView = findViewById(R.id.tvSanskritTxt);
		translationView = findViewById(R.id.tvTranslation);
		translationHeadView = findViewById(R.id.tvTranslationHead);
		shlokaHeadView = findViewById(R.id.tvShlokaHead);

		prevButton = findViewById(R.id.btnprev);
		nextButton = findViewById(R.id.btnnext);
		settingsButton = findViewById(R.id.btnsettings);
		bookmarkButton = findViewById(R.id.btnbookmark);
		shareButton = findViewById(R.id.btnshare);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		openDatabase();
		queryList();
		loadShloka();

		// totalItems is set from listCount only after loadShloka, and updateHeader must come after
		// this line because it prints totalItems.
		totalItems = listCount;
		updateHeader();

		// When starting at entry 1, the button visibility set by the layout is kept.
		if(shlokaNumber!=1)
			updateNavButtons();


		// Fonts first, then the theme, so the theme's colours win. mainContainer must be found
		// before applyTheme because applyTheme sets its background.
		applyFontSettings();

		mainContainer = findViewById(R.id.mainContainer);

		applyTheme();
		fitContainerHeight();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {

		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		// Closes the handle opened in onCreate; no query can run after this.
		database.close();
		super.onDestroy();
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		// A fresh interstitial is requested on every return, which replaces whatever the field
		// held.
		loadInterstitialAd();

		// Preferences are reapplied on return so changes made while this screen was covered take
		// effect.
		applyFontSettings();
		applyTheme();
	}

	// Sets the main container height to the screen height minus the status bar
	public void fitContainerHeight() {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// For example, a 1920-pixel-high display with a 72-pixel status bar gives a container
		// height of 1848. If the status bar dimension is not found, the id is 0 and the full
		// height is used.
		int height = displaymetrics.heightPixels;
		int statusBarHeight=0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

		if (resourceId > 0) {

			statusBarHeight = getResources().getDimensionPixelSize(resourceId);

		}

		LinearLayout ParentLayout = findViewById(R.id.mainContainer);
		ViewGroup.LayoutParams lp = ParentLayout.getLayoutParams();
		lp.height = height - statusBarHeight;
		ParentLayout.setLayoutParams(lp);
	}

	/**
	 * The dialog has no buttons; because it is cancelable, the user dismisses it with back or a
	 * tap outside.
	 */
	public void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();

	}
}
