/*
 * Stand-in for the ad service's interstitial ad: the ad service is not rebuilt here. load hands
 * an ad to the callback at once, and show displays nothing.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdRequest;

public class InterstitialAd {

	public static void load(Context context, String adUnitId, AdRequest adRequest,
			InterstitialAdLoadCallback callback) {
		// Never reports onAdFailedToLoad.
		callback.onAdLoaded(new InterstitialAd());
	}

	public void show(Activity activity) {
	}
}
