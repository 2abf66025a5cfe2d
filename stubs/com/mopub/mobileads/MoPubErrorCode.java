/*
 * Stand-in for MoPub (an ad service, not rebuilt here): why a load failed.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
