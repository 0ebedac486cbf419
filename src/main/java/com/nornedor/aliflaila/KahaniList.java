/*
 * Lists the rows of the stories table as tappable buttons, thirty per page, and opens ShlokaDetail
 * for the row tapped. onCreate opens the database and counts rows with a cursor that stays open
 * for the activity's life. initViews then sets up paging and draws page one. The cursor,
 * currentPage and the pageStart/pageEnd window are shared state: moving forward reuses the cursor
 * where the last page left it, while moving back repositions it by page number. The background
 * follows a stored preference and is reapplied on every resume.
 */
package com.nornedor.aliflaila;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import ads.AdSize;
import ads.AdView;
import ads.AdRequest;

public class KahaniList extends BaseActivity implements OnClickListener {

	// Declare Views
	Typeface typeface;
	TextView pageLabel;
	ImageButton prevButton, settingsButton, nextButton;
	LinearLayout buttonContainer;
	LinearLayout mainContainer;
	ScrollView scrollView;
	// Other Variables
	Cursor cursor;
	SQLiteDatabase database;

	/**
	 * Half-open range [pageStart, pageEnd) of row indexes on the current page; its size decides
	 * how many buttons are drawn.
	 */
	int pageStart, pageEnd;
	int storyCount;
	int categoryNumber;
	/**
	 * 1-based page number; together with pageSize it sets the cursor offset in showPage.
	 */
	int currentPage =1;
	int pageSize=30;
	int totalCount;
	int pageCount;
	int categoryType;
	private AdView adView;

	//Bundle and Intent
	Bundle intentExtras;
	Bundle detailExtras;
	Intent detailIntent;

	//preference
	SharedPreferences prefs;
	String nightMode;
	String backgroundColor;
	Typeface headingTypeface;

	private void initViews()
	{
		//Apply Faces
		typeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		headingTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		totalCount = storyCount;
		// Find Views
		pageLabel = findViewById(R.id.tvHeadingtxt);
		pageLabel.setTypeface(headingTypeface);
		double totalShlokas = totalCount;
		double pageLimit = pageSize;
		// Doubles avoid integer division: 45 rows over 30 per page gives ceil(1.5) = 2 pages,
		// where int division would give 1. Zero rows gives zero pages.
		pageCount = (int)Math.ceil(totalShlokas/pageLimit);
		buttonContainer = findViewById(R.id.ll_smslistcontianer);
		prevButton = findViewById(R.id.btnprev);
		settingsButton = findViewById(R.id.btnsettings);
		nextButton = findViewById(R.id.btnnext);

		// Register views for button click events
		prevButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// One intent and bundle are built here and reused by every row button; each click only
		// overwrites ShlokaNumber before starting the detail screen.
		detailIntent = new Intent(this, ShlokaDetail.class);
		detailExtras = new Bundle();
		detailIntent.putExtra("clearCache", true );
		detailIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
		detailExtras.putInt("CategoryID", categoryNumber);
		detailExtras.putInt("FromFav", 0);
		detailExtras.putInt("ChapterNumber", 1);
		detailExtras.putInt("TotalShlokas", storyCount);
		// The first window is rows 0 to 30, clamped to storyCount when fewer rows exist, so 12
		// rows gives 0 to 12.
		pageStart = 0;
		pageEnd = pageSize;
		if (pageEnd > storyCount) {
			pageEnd = storyCount;
		}
		// Draws page one from the freshly opened cursor, which sits before the first row, so the
		// first moveToNext lands on row 0.
		appendPageButtons();

	}

	private void countStories()
	{
		// The cursor is kept for page drawing and closed in onDestroy; its count is the total used
		// for paging.
		cursor =database.rawQuery("SELECT * FROM stories", null);
		storyCount = cursor.getCount();
	}

	private void openDatabase(){
		database=openOrCreateDatabase("premchanddata", SQLiteDatabase.OPEN_READWRITE, null);

	}
	/**
	 * Redraws the current page after seeking the cursor by page number, instead of relying on
	 * where it stands, which is what lets previousPage step backwards.
	 */
	private void showPage(){
		if (buttonContainer.getChildCount()>0)
		{
			buttonContainer.removeAllViews();
		}
		pageLabel.setText("पृष्ठ " + " " + currentPage + " / " + pageCount);
		pageLabel.setTypeface(typeface);
		// Seeks one row before the page's first row so the loop's moveToNext lands on it: page 2
		// with 30 per page gives 60-30-1 = 29, and the first moveToNext reaches row 30. Page 1
		// gives -1, before the first row.
		int moveto=(currentPage*pageSize)-pageSize-1;
		cursor.moveToPosition(moveto);
		for (int i = pageStart; i < pageEnd; i++) {
			Button button = new Button(this);
			cursor.moveToNext();
			// Column 1 supplies the label; column 0 must hold an integer string, since it becomes
			// the view id and parseInt throws NumberFormatException otherwise.
			button.setText(cursor.getString(1));
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setTextAppearance(this, R.style.btnChapt);
			button.setId(Integer.parseInt(cursor.getString(0)));
			button.setTypeface(typeface);
			button.setBackgroundResource(R.drawable.stylebtnchapter);
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int id = v.getId();
					// The id read back from the tapped view is the row's column-0 value, passed on
					// as ShlokaNumber.
					detailExtras.putInt("ShlokaNumber", id);
					detailIntent.putExtras(detailExtras);
					startActivity(detailIntent);

				}
			});
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 2, 0, 0);
			button.setPadding(10,8,5,8);
			button.setLayoutParams(layoutParams);
			buttonContainer.addView(button);
		}
		// Each redraw starts the list at the top.
		scrollView.scrollTo(0, 0);
		updateNavButtons();

	}

	/**
	 * Draws the window by continuing from the cursor's current position rather than seeking, so it
	 * gives the right rows only when the cursor stands just before pageStart, as after initViews
	 * or the previous forward page.
	 */
	private void appendPageButtons() {
		if (buttonContainer.getChildCount()>0)
		{
			buttonContainer.removeAllViews();
		}
		pageLabel.setText("पृष्ठ " + " " + currentPage + " / " + pageCount);
		pageLabel.setTypeface(typeface);
		for (int i = pageStart; i < pageEnd; i++) {
			Button button = new Button(this);
			cursor.moveToNext();
			button.setText(cursor.getString(1));
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setTextAppearance(this, R.style.btnChapt);
			button.setId(Integer.parseInt(cursor.getString(0)));
			button.setTypeface(typeface);
			button.setBackgroundResource(R.drawable.stylebtnchapter);
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int id = v.getId();
					detailExtras.putInt("ShlokaNumber", id);
					detailIntent.putExtras(detailExtras);
					startActivity(detailIntent);

				}
			});
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 2, 0, 0);
			button.setPadding(10,8,5,8);
			button.setLayoutParams(layoutParams);
			buttonContainer.addView(button);
		}
		scrollView.scrollTo(0, 0);
		updateNavButtons();

	}
	/**
	 * Advance to next page.
	 */
	private void nextPage() {
		// On the last page nothing is redrawn and the cursor stays where it is.
		if (currentPage >= pageCount) {
			currentPage = pageCount;

		} else {
			currentPage++;
			// The window slides forward by one page and is clamped at storyCount: with 45 rows,
			// page 2 covers 30 to 45.
			pageStart = pageEnd;
			pageEnd += pageSize;
			if (pageEnd > storyCount) {
				pageEnd = storyCount;
			}
			appendPageButtons();
		}
	}
	/**
	 * Go back to previous page.
	 */
	private void previousPage() {
		if (currentPage < 1) {
			currentPage = 1;
		} else {
			currentPage--;
			// The old start becomes the new end, so a short last page such as 30 to 45 steps back
			// to a full 0 to 30.
			pageEnd = pageStart;
			pageStart -= pageSize;
			if (pageStart < 0) {
				pageStart = 0;
			}
			// Uses showPage rather than appendPageButtons because the cursor sits past this window
			// and must be repositioned.
			showPage();
		}
	}

	/**
	 * Show or hide navigation buttons.
	 */
	private void updateNavButtons() {
		if (currentPage == 1) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (currentPage == pageCount) {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);

		} else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);

		}
		// Overrides the earlier branches when everything fits on one page, hiding both arrows.
		if (currentPage == 1 && currentPage == pageCount) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}
	}


	/** On button click event handler. */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnnext:
			nextPage();
			break;
		case R.id.btnprev:
			previousPage();
			break;
		case R.id.btnsettings:
			openOptionsMenu();
			break;
		}
	}

	private void applyBackground()
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// A missing preference falls back to Normal Mode; a value matching none of the three
		// branches leaves the background and backgroundColor unchanged.
		nightMode = prefs.getString("nightmodetogglelist", "Normal Mode");
		if (nightMode.equals("Normal Mode"))
		{
			mainContainer.setBackgroundResource(R.drawable.chapterpagebg);
			backgroundColor = "#562a00";
		}
		else if (nightMode.equals("Night Mode"))
		{
			mainContainer.setBackgroundResource(R.drawable.blackbg);
			backgroundColor = "#ffffff";
		}
		else if (nightMode.equals("No Background"))
		{
			mainContainer.setBackgroundResource(R.drawable.whitebg);
			backgroundColor = "#562a00";
		}
	}
	
	/**
	 * Sets the root container's height to the screen height minus the status bar; if the
	 * status-bar dimension is not found, getIdentifier returns 0 and the full screen height is
	 * used.
	 */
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

	protected void onCreate(Bundle b)
	{
		super.onCreate(b);
		setContentView(R.layout.kahanilist);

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
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw, so callers must always supply them.
		intentExtras=getIntent().getExtras();
		categoryNumber = intentExtras.getInt("CategoryNumber");
		categoryType = intentExtras.getInt("CategoryType");
		scrollView = findViewById(R.id.scrollView1);
		mainContainer = findViewById(R.id.mainContainer);
		// Order matters: the row count must exist before initViews computes pageCount, and
		// scrollView and mainContainer must be found before page drawing and applyBackground use
		// them.
		openDatabase();
		countStories();
		initViews();
		applyBackground();
		fitLayoutToScreen();
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Releases the cursor held since countStories, then the database it came from.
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
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Reapplied here so a background change made in a settings screen shows on return.
		applyBackground();
	}
}
