/*
 * Robolectric tests of start-up and of the story list. Splash's loader writes the four bookmark
 * files, puts the shipped five-story database in place and opens the list for chapter 1. When the
 * AppVersion table has no row, launch replaces the database with the asset copy and shows an
 * "Updating" toast. The list shows 30 story buttons per page: with 65 stories the pages hold
 * stories 1–30, 31–60 and 61–65, headed "1 / 3" to "3 / 3". A story button opens that story's
 * page.
 */
package com.nornedor.aliflaila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Application context used for the private bookmark files and the database path.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** Runs Splash through its 3 s loader and returns the intent it starts. */
	private Intent launch() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Waiting for the loader thread, then idling the main looper, runs any work the loader
		// queued for the main thread before the started intent is read.
		splash.loaderThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(splash).getNextStartedActivity();
	}

	private String read(String file) throws Exception {
		try (FileInputStream in = app.openFileInput(file)) {
			return new String(in.readAllBytes());
		}
	}

	private SQLiteDatabase database() {
		// Flag 0 opens the database read-write, which the tests that delete or insert rows need.
		return SQLiteDatabase.openDatabase(app.getDatabasePath("premchanddata").getPath(), null, 0);
	}

	@Test
	public void firstRunWritesEmptyBookmarkPlacesDatabaseAndOpensList() throws Exception {
		Intent next = launch();
		for (String file : new String[] { "chapternumber", "chaptertitle", "shlokanum", "shlokaname" }) {
			// On a first run every bookmark file holds "0", the empty bookmark.
			assertEquals("0", read(file));
		}
		assertEquals(KahaniList.class.getName(), next.getComponent().getClassName());
		// getIntExtra falls back to 0 here, so a missing ChapterNumber extra would fail the check.
		assertEquals(1, next.getIntExtra("ChapterNumber", 0));
		try (SQLiteDatabase db = database()) {
			// The asset database ships with five stories.
			assertEquals(5, db.rawQuery("SELECT * FROM stories", null).getCount());
		}
	}

	@Test
	public void databaseWithoutVersionRowIsReplacedByTheAssetCopy() throws Exception {
		// The asset copy is put in place first, so the test can then strip its version row before
		// Splash checks it.
		new DatabaseHelper(app, "premchanddata").createDatabase();
		try (SQLiteDatabase db = database()) {
			// With AppVersion empty, launch treats the database as one to replace; emptying
			// stories as well proves the whole file came back from the asset, not just the version
			// row.
			db.execSQL("DELETE FROM AppVersion");
			db.execSQL("DELETE FROM stories");
		}
		launch();
		assertEquals("Updating", ShadowToast.getTextOfLatestToast());
		try (SQLiteDatabase db = database()) {
			assertEquals(1, db.rawQuery("SELECT * FROM AppVersion", null).getCount());
			assertEquals(5, db.rawQuery("SELECT * FROM stories", null).getCount());
		}
	}

	private List<String> titles(KahaniList list) {
		List<String> titles = new ArrayList<String>();
		LinearLayout buttons = list.findViewById(R.id.ll_smslistcontianer);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			titles.add(((TextView) buttons.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/**
	 * Checks the heading, the button count and first title, and whether prev and next are VISIBLE
	 * or INVISIBLE.
	 */
	private void assertPage(KahaniList list, String label, int count, String first, int prev, int next) {
		// The expected heading has two spaces between the page word and the number.
		assertEquals(label, ((TextView) list.findViewById(R.id.tvHeadingtxt)).getText().toString());
		assertEquals(count, titles(list).size());
		assertEquals(first, titles(list).get(0));
		assertEquals(prev, list.findViewById(R.id.btnprev).getVisibility());
		assertEquals(next, list.findViewById(R.id.btnnext).getVisibility());
	}

	@Test
	public void storyListPagesThroughMoreThanThirtyStories() throws Exception {
		new DatabaseHelper(app, "premchanddata").createDatabase();
		try (SQLiteDatabase db = database()) {
			// Rows 6–65 join the five shipped rows, giving 65 stories; each title "कहानी i" sits
			// at position i, so page 2 starts at 31 and page 3 at 61.
			for (int i = 6; i <= 65; i++) {
				db.execSQL("INSERT INTO stories (title, text) VALUES (?, ?)", new Object[] { "कहानी " + i, "पाठ" });
			}
		}
		// The list is started directly with chapter 1, without running Splash.
		Intent start = new Intent(app, KahaniList.class).putExtra("ChapterNumber", 1);
		KahaniList list = Robolectric.buildActivity(KahaniList.class, start).setup().get();
		assertPage(list, "पृष्ठ  1 / 3", 30, "सौदागर और जिन्न", View.INVISIBLE, View.VISIBLE);
		list.findViewById(R.id.btnnext).performClick();
		assertPage(list, "पृष्ठ  2 / 3", 30, "कहानी 31", View.VISIBLE, View.VISIBLE);
		list.findViewById(R.id.btnnext).performClick();
		assertPage(list, "पृष्ठ  3 / 3", 5, "कहानी 61", View.VISIBLE, View.INVISIBLE);
		assertEquals("कहानी 65", titles(list).get(4));
		// Two prev presses return from page 3 to page 1, and a further next shows 31 again, so the
		// page state round-trips.
		list.findViewById(R.id.btnprev).performClick();
		list.findViewById(R.id.btnprev).performClick();
		assertPage(list, "पृष्ठ  1 / 3", 30, "सौदागर और जिन्न", View.INVISIBLE, View.VISIBLE);
		list.findViewById(R.id.btnnext).performClick();
		assertEquals("कहानी 31", titles(list).get(0));
	}

	@Test
	public void storyButtonOpensThatStory() throws Exception {
		// launch() returns Splash's intent for the chapter 1 list, which is reused to build it.
		KahaniList list = Robolectric.buildActivity(KahaniList.class, launch()).setup().get();
		assertTrue(titles(list).contains("मछुआरा और जिन्न"));
		((LinearLayout) list.findViewById(R.id.ll_smslistcontianer)).getChildAt(1).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ShlokaDetail.class.getName(), next.getComponent().getClassName());
		ShlokaDetail story = Robolectric.buildActivity(ShlokaDetail.class, next).setup().get();
		assertEquals("मछुआरा और जिन्न", story.sanskritView.getText().toString());
		// The heading shows the story's 1-based number out of the five stories.
		assertEquals("2 / 5", story.headingView.getText().toString());
	}
}
