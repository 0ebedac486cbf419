/*
 * Stand-in for the ad service's banner size: the ad service is not rebuilt here.
 */
package ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
}
