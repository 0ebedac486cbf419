/*
 * Robolectric tests of the story page. Next and prev step through the five shipped stories, hiding
 * the button at either end. The star saves a bookmark that GotoBookmark reopens, and share carries
 * the title and text through ShareVia into a chooser. openStory and writeBookmark are also used by
 * MenuTest.
 */
package com.nornedor.aliflaila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StoryPageTest {

	/** Opens the story page the way the story list does, with the shipped database in place. */
	static ShlokaDetail openStory(int number) throws Exception {
		// createDatabase copies the asset only if no database file exists yet, so calling it from
		// each test is harmless.
		Context app = RuntimeEnvironment.getApplication();
		new DatabaseHelper(app, "premchanddata").createDatabase();
		// The number is 1-based among the five stories of chapter 1: 2 opens the second story,
		// headed "2 / 5".
		Intent intent = new Intent(app, ShlokaDetail.class).putExtra("ChapterNumber", 1)
				.putExtra("TotalShlokas", 5).putExtra("ShlokaNumber", number);
		return Robolectric.buildActivity(ShlokaDetail.class, intent).setup().get();
	}

	/**
	 * Values are written in the order of the file names below, and at least four are needed; mode
	 * 0 is private and overwrites any earlier content.
	 */
	static void writeBookmark(String... values) throws Exception {
		String[] files = { "chapternumber", "chaptertitle", "shlokanum", "shlokaname" };
		for (int i = 0; i < files.length; i++) {
			try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(files[i], 0)) {
				out.write(values[i].getBytes());
			}
		}
	}

	private static void assertShows(ShlokaDetail story, String header, String title) {
		assertEquals(header, story.headingView.getText().toString());
		assertEquals(title, story.sanskritView.getText().toString());
	}

	@Test
	public void nextAndPrevPageThroughTheStories() throws Exception {
		ShlokaDetail story = openStory(2);
		assertShows(story, "2 / 5", "मछुआरा और जिन्न");
		story.findViewById(R.id.btnnext).performClick();
		assertShows(story, "3 / 5", "सिंदबाद की पहली यात्रा");
		// The stored "\n" escapes become line breaks.
		String text = story.translationView.getText().toString();
		// The stored "\n" escapes must come out as real line breaks, with no backslash left.
		assertTrue(text.startsWith("सिंदबाद अपना माल लेकर जहाज़ से समुद्री यात्रा पर निकला।\n"));
		assertFalse(text.contains("\\"));
		story.findViewById(R.id.btnnext).performClick();
		story.findViewById(R.id.btnnext).performClick();
		assertShows(story, "5 / 5", "अली बाबा और चालीस चोर");
		// On the last story the next button is hidden; on the first, prev is hidden.
		assertEquals(View.INVISIBLE, story.nextButton.getVisibility());
		assertTrue(story.translationView.getText().toString().contains("''खुल जा सिमसिम''"));
		// Four prev presses from story 5 reach story 1.
		for (int i = 0; i < 4; i++) {
			story.findViewById(R.id.btnprev).performClick();
		}
		assertShows(story, "1 / 5", "सौदागर और जिन्न");
		assertEquals(View.INVISIBLE, story.prevButton.getVisibility());
	}

	@Test
	public void starSavesBookmarkThatTheBookmarkScreenReopens() throws Exception {
		// An empty bookmark is written first, so what the bookmark screen shows can only come from
		// the star press.
		writeBookmark("0", "0", "0", "0");
		ShlokaDetail story = openStory(3);
		story.findViewById(R.id.btnbookmark).performClick();

		// Built with no extras, GotoBookmark shows the stored bookmark and its button.
		GotoBookmark bookmark = Robolectric.buildActivity(GotoBookmark.class).setup().get();
		assertEquals("सिंदबाद की पहली यात्रा", ((TextView) bookmark.findViewById(R.id.tvShlokaHead)).getText());
		assertEquals(View.VISIBLE, bookmark.gotoBookmarkButton.getVisibility());
		bookmark.gotoBookmarkButton.performClick();
		Intent reopen = shadowOf(bookmark).getNextStartedActivity();
		// The reopened page shows story 3 of 5, the one that was starred.
		assertShows(Robolectric.buildActivity(ShlokaDetail.class, reopen).setup().get(), "3 / 5",
				"सिंदबाद की पहली यात्रा");
	}

	@Test
	public void shareCarriesTheStoryThroughShareViaToTheChooser() throws Exception {
		ShlokaDetail story = openStory(1);
		story.findViewById(R.id.btnshare).performClick();
		Intent share = shadowOf(story).getNextStartedActivity();
		assertEquals(ShareVia.class.getName(), share.getComponent().getClassName());
		String text = share.getStringExtra("SMSData");
		// The shared text is the title, a blank line, then the story's text.
		assertTrue(text.startsWith("सौदागर और जिन्न\n\nएक सौदागर"));

		ShareVia via = Robolectric.buildActivity(ShareVia.class, share).setup().get();
		Intent chooser = shadowOf(via).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The SEND intent sits inside the chooser as its EXTRA_INTENT and must carry the same
		// text, after which ShareVia finishes.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(via.isFinishing());
	}
}
