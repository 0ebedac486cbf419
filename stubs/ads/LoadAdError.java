/*
 * Stand-in for the ad service's load error: the ad service is not rebuilt here.
 */
package ads;

public final class LoadAdError {
}
