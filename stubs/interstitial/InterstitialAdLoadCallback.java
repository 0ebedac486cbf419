/*
 * Stand-in for the ad service's interstitial load callback: the ad service is not rebuilt here.
 */
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

	public void onAdLoaded(InterstitialAd interstitialAd) {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
