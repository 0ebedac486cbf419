package com.nornedor.aliflaila;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, where there is no device: launches the launcher activity in Robolectric,
 * lets its loader run, follows the intent it starts and prints what that screen shows.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The launcher activity is found from the manifest rather than named here. The loader wait
		// below still expects it to be Splash.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		launch.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).getComponentInfo().getComponentName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Started " + splash.getLocalClassName() + ", waiting for its loader");
		((Splash) splash).loaderThread.join();
		// Runs the work the loader queued on the main thread, such as starting the next screen.
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(splash).getNextStartedActivity();
		// The started screen is built from the intent's own component and extras, as it would be
		// on a device.
		Activity list = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println("Now showing " + list.getLocalClassName());
		System.out.println(((TextView) list.findViewById(R.id.tvHeadingtxt)).getText());
		LinearLayout buttons = list.findViewById(R.id.ll_smslistcontianer);
		// Prints the title on each story button, in list order.
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("  " + ((TextView) buttons.getChildAt(i)).getText());
		}
	}
}
