/*
 * Stand-in for MoPub (an ad service, not rebuilt here): why a load failed; the stand-in's loads
 * never fail.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
