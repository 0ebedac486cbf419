/*
 * Stand-in for the ad service's ad request and its builder: the ad service is not rebuilt here.
 */
package ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
