/*
 * Stand-in for Google's interstitial ad (an ad service, not rebuilt here): the project only
 * declares a field of this type.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
