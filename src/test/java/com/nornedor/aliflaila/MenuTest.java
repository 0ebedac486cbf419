/*
 * Robolectric tests of the options menu, the settings screens and the home screen. The story
 * page's menu is expected to have six items, in the order of BaseActivity's titles, each starting
 * a screen that must build. Reading mode, font size and font colour chosen on their settings
 * screens are checked on the story page, and reading mode on the list. The home screen labels its
 * buttons from the ChapterName table, opens the list for the chosen chapter and shows an alert
 * when that table is empty.
 */
package com.nornedor.aliflaila;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import core.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static int backgroundOf(Activity activity) {
		// getCreatedFromResId gives the drawable resource the background came from, so it can be
		// compared with R.drawable ids.
		return shadowOf(activity.findViewById(R.id.mainContainer).getBackground()).getCreatedFromResId();
	}

	/** Chooses a value on a settings screen as the user would, through its list preference. */
	@SuppressWarnings("deprecation")
	private static void choose(Class<? extends PreferenceActivity> screen, String key, String value) {
		// Setting the ListPreference's value persists it to the default shared preferences, where
		// screens built later read it.
		PreferenceActivity settings = Robolectric.buildActivity(screen).setup().get();
		((ListPreference) settings.findPreference(key)).setValue(value);
	}

	@Test
	public void eachMenuItemOfTheStoryPageOpensItsScreen() throws Exception {
		// All four bookmark files hold "0", so the bookmark screen reached through the menu shows
		// "Bookmark not found." and hides its button.
		StoryPageTest.writeBookmark("0", "0", "0", "0");
		ShlokaDetail story = StoryPageTest.openStory(1);
		RoboMenu menu = new RoboMenu(story);
		// RoboMenu stands in for the system menu, and onCreateOptionsMenu is called directly to
		// fill it.
		story.onCreateOptionsMenu(menu);
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			story.onOptionsItemSelected(menu.getItem(i));
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent its own item started.
			Intent intent = shadowOf(story).getNextStartedActivity();
			// The screen is built from the class the intent names, so each target must really
			// start, not just be named.
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			opened.add(menu.getItem(i).getTitle() + ": " + screen.getLocalClassName());
			if (screen instanceof GotoBookmark) {
				assertEquals("Bookmark not found.", ((TextView) screen.findViewById(R.id.tvShlokaHead)).getText());
				assertEquals(View.GONE, ((GotoBookmark) screen).gotoBookmarkButton.getVisibility());
			}
		}
		// Entries are checked in menu order, pairing each title with the screen it opened.
		assertEquals(List.of("Home: MainActivity", "Bookmark: GotoBookmark", "Font Size: Prefs",
				"Font Colour: PrefsColor", "Reading Mode: PrefsNightMode", "About Us: AboutUs"), opened);
	}

	@Test
	public void chosenReadingModeAndFontSizeShowOnStoryAndList() throws Exception {
		// Both choices are stored before the story page is built, and the asserts read what that
		// page shows after setup.
		choose(PrefsNightMode.class, "nightmodetogglelist", "Night Mode");
		choose(Prefs.class, "shlokafontsizelist", "30");
		ShlokaDetail story = StoryPageTest.openStory(1);
		assertEquals(R.drawable.blackbg, backgroundOf(story));
		// getTextSize reports pixels, so 30 sp is converted with the display metrics before
		// comparing, within 0.01.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
				story.getResources().getDisplayMetrics());
		assertEquals(size, story.translationView.getTextSize(), 0.01);
		Intent list = new Intent(story, KahaniList.class).putExtra("ChapterNumber", 1);
		assertEquals(R.drawable.blackbg, backgroundOf(Robolectric.buildActivity(KahaniList.class, list).setup().get()));

		choose(PrefsNightMode.class, "nightmodetogglelist", "No Background");
		choose(PrefsColor.class, "shlokafontcolorlist", "#800000");
		story = StoryPageTest.openStory(1);
		assertEquals(R.drawable.whitebg, backgroundOf(story));
		// A six-digit colour such as "#800000" is parsed as fully opaque, so it reads back as
		// 0xff800000.
		assertEquals(0xff800000, story.translationView.getCurrentTextColor());
	}

	@Test
	public void homeLabelsButtonsFromChapterNamesAndOpensTheList() throws Exception {
		// The database must be in place because the home screen labels its buttons from the
		// ChapterName table.
		new DatabaseHelper(RuntimeEnvironment.getApplication(), "premchanddata").createDatabase();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button second = home.findViewById(R.id.btn2);
		assertEquals("कहानियाँ", ((Button) home.findViewById(R.id.btn1)).getText());
		assertEquals("उपकथाएँ", second.getText());
		second.performClick();
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(KahaniList.class.getName(), list.getComponent().getClassName());
		// The second button opens the list for chapter 2.
		assertEquals(2, list.getIntExtra("ChapterNumber", 0));

		home.findViewById(R.id.btninfo).performClick();
		Intent info = shadowOf(home).getNextStartedActivity();
		// Resolving through the package manager gives the target class whether the intent names it
		// or only an action.
		assertEquals(AboutApp.class.getName(),
				home.getPackageManager().resolveActivity(info, 0).activityInfo.name);
		AboutApp about = Robolectric.buildActivity(AboutApp.class, info).setup().get();
		assertEquals(about.getString(R.string.about_app), ((TextView) about.findViewById(R.id.textView1)).getText());
	}

	@Test
	public void homeWithoutChapterNamesAlerts() throws Exception {
		new DatabaseHelper(RuntimeEnvironment.getApplication(), "premchanddata").createDatabase();
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("premchanddata").getPath(), null, 0)) {
			// With ChapterName empty the home screen has no labels to show and must alert.
			db.execSQL("DELETE FROM ChapterName");
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("No records found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
