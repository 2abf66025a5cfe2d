/*
 * Starting AppActivity in Robolectric runs MainApplication. ValidateApp then gets the application
 * and its package_id string, and the activity is registered with AppUtilities and
 * CoinbaseInstance. The host build has no signing certificate, so the tamper check reports
 * tampering. The activity finishes, and none of the onAppOkay steps run.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRegistersTheAppAndTheUnsignedBuildIsRefused() throws Exception {
        // A full walletcontent node is written, so a run of getWalletContents would have set
        // api_url; the null check at the end then shows it did not run.
        TestFiles.walletcontent(0, "");
        CoinbaseInstance.getInstance().api_url = null;
        // Taken before the launch, so that an interstitial replaced by showAd would show up as a
        // different object.
        MoPubInterstitial interstitialBefore = AdUtilities.getInstance().getMobpubInterAd();

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication(), ValidateApp.getInstance().mainApp);
        assertEquals("com.game.circle", ValidateApp.getInstance().getPackage_id());
        assertSame(activity, AppUtilities.getInstance().getHomeActivity());
        assertSame(activity, CoinbaseInstance.getInstance().getContext());

        // No signing certificate under the host: tampered, and nothing past the check ran.
        assertTrue(activity.isFinishing());
        // The interstitial is the same object as before, so showAd never ran.
        assertSame(interstitialBefore, AdUtilities.getInstance().getMobpubInterAd());
        assertNull(CoinbaseInstance.getInstance().getApi_url());
    }
}
