/*
 * Drives the interstitial cycle of the AdUtilities singleton on the main looper that
 * MoPubInterstitial reports through. The first showAd loads an ad, and the second shows it.
 * Closing that ad leaves a fresh interstitial loaded and ready for the next showAd.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilitiesTest {

    @Test
    public void showAdLoadsThenShowsAndADismissalLoadsTheNext() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdUtilities ads = AdUtilities.getInstance();
        // AdUtilities is shared across the whole test run, so the flag is cleared first; with it
        // false, the first showAd below takes the loading path the assertions expect.
        ads.setAdInit(false);

        ads.showAd(activity);
        // Robolectric holds posted work on the main looper until idle() runs it, so the load
        // callback has not run before this line.
        shadowOf(Looper.getMainLooper()).idle();
        MoPubInterstitial first = ads.getMobpubInterAd();
        assertTrue(ads.adInit);
        assertTrue(first.isReady());

        ads.showAd(activity);
        // The interstitial's show() clears its ready flag at once, but the shown and dismissed
        // callbacks are still queued.
        assertFalse(ads.adInit);
        assertFalse(first.isReady());

        // Runs the queued shown and dismissed callbacks; the assertions show that dismissal
        // swapped in a new interstitial and that its load callback also ran here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, ads.getMobpubInterAd());
        assertTrue(ads.adInit);
        assertTrue(ads.getMobpubInterAd().isReady());
    }
}
