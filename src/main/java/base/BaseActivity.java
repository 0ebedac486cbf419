package base;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nornedor.aliflaila.AboutUs;
import com.nornedor.aliflaila.GotoBookmark;
import com.nornedor.aliflaila.MainActivity;
import com.nornedor.aliflaila.Prefs;
import com.nornedor.aliflaila.PrefsColor;
import com.nornedor.aliflaila.PrefsNightMode;

/**
 * Base of the app's screens. Its options menu, which the settings buttons open, starts the home,
 * bookmark, settings and about screens.
 */
public class BaseActivity extends Activity {

	/**
	 * MENU_TITLES and MENU_SCREENS run in parallel: entry i of one pairs with entry i of the
	 * other, so both must keep the same length and order.
	 */
	private static final String[] MENU_TITLES = { "Home", "Bookmark", "Font Size", "Font Colour",
			"Reading Mode", "About Us" };
	private static final Class<?>[] MENU_SCREENS = { MainActivity.class, GotoBookmark.class, Prefs.class,
			PrefsColor.class, PrefsNightMode.class, AboutUs.class };

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids start at Menu.FIRST, so the id less Menu.FIRST indexes MENU_SCREENS.
		for (int i = 0; i < MENU_TITLES.length; i++) {
			menu.add(Menu.NONE, Menu.FIRST + i, i, MENU_TITLES[i]);
		}
		// Returning true is what makes the menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selected item starts a screen and counts as handled. Its id must be one added
		// above, or the index falls outside MENU_SCREENS.
		startActivity(new Intent(this, MENU_SCREENS[item.getItemId() - Menu.FIRST]));
		return true;
	}
}
