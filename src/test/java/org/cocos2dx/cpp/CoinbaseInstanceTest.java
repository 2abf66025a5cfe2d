/*
 * Covers CoinbaseInstance's Firebase-backed state. The walletcontent node loads remote config, and
 * a newer live_version forces a dialog that cannot be dismissed and that opens update_link. A
 * Coinbase user's photon_accu is taken only once an email is saved. High scores are encrypted with
 * enc_key, and md5 and getObjectId are checked too. The Firebase tree comes from the JSON file
 * that TestFiles writes. setUp launches AppActivity so the singleton has a context, and resets the
 * dialog flag.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinbaseInstanceTest {

    private final CoinbaseInstance coinbase = CoinbaseInstance.getInstance();
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // alertShowing lives on the singleton, so it is cleared here instead of carrying over from
        // a test that showed the dialog.
        coinbase.alertShowing = false;
    }

    @Test
    public void remoteConfigLoadsEachFieldAndAnEmptyNodeKeepsThem() throws Exception {
        // live_version 0 keeps the dialog away, and "key" becomes enc_key.
        TestFiles.walletcontent(0, "key");
        coinbase.getWalletContents();

        assertEquals(TestFiles.serverUrl(), coinbase.getApi_url());
        assertEquals(TestFiles.serverUrl(), coinbase.getShare_url_new());
        assertEquals(500, (int) coinbase.getMax_photon_acc());
        assertEquals(24, (int) coinbase.getClaim_interval());
        assertEquals("https://ref.example/", coinbase.getCoinbase_referral_url());
        assertEquals("eth", coinbase.getDescription_eth());
        // A delta of 0: 1.5 must come through exactly.
        assertEquals(1.5, coinbase.getScore_multiplier(), 0);
        assertEquals(30, coinbase.getMax_ref_bonus());
        assertEquals(40, coinbase.getMax_ref_clicks());
        // 6 is the gyro_max value in TestFiles' JSON; that node has no new_referral field.
        assertEquals(6, coinbase.getNew_referral());
        assertEquals(7, coinbase.getMultiplier_dot());
        assertEquals("key", coinbase.enc_key);

        // An empty walletcontent node leaves every field as the previous load set it, including
        // enc_key.
        TestFiles.database("{\"walletcontent\":{}}");
        coinbase.getWalletContents();
        assertEquals(500, (int) coinbase.getMax_photon_acc());
        assertEquals("key", coinbase.enc_key);
    }

    @Test
    public void newerLiveVersionForcesTheUpdateDialog() throws Exception {
        // live_version 2 forces the dialog, while the next test shows that 1 and 0 do not.
        TestFiles.walletcontent(2, "");
        coinbase.getWalletContents();

        // The androidx dialog wraps a framework AlertDialog, so Robolectric's shadow records it as
        // the latest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled, so the button is the only way out of it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any click work posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The intent carries update_link from the config and is started from the activity that
        // setUp made the context.
        assertEquals("https://store.example/app", update.getDataString());
    }

    @Test
    public void sameOrNoLiveVersionShowsNoDialog() throws Exception {
        TestFiles.walletcontent(1, "");
        coinbase.getWalletContents();
        TestFiles.walletcontent(0, "");
        coinbase.getWalletContents();

        // Robolectric clears the latest dialog between tests, so null means neither load showed
        // one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void coinbaseUserCachesPhotonAccuOnlyWithASavedEmail() throws Exception {
        // Only a CoinbaseUsers node is present; the signed-in uid comes from the firebase.auth.uid
        // property that FirebaseAuth reads.
        TestFiles.database("{\"CoinbaseUsers\":{\"uid-1\":{\"email\":\"a@b.c\",\"photon_accu\":42}}}");
        System.setProperty("firebase.auth.uid", "uid-1");
        try {
            coinbase.setPhoton_accu(7L);
            coinbase.getCoinbaseValues();
            // With no saved email, the stored 7 is kept, even though the user node holds 42.
            assertEquals(7L, (long) coinbase.getPhoton_accu());

            AppUtilities.getInstance().saveCoinbaseAddress(activity, "a@b.c");
            coinbase.getCoinbaseValues();
            assertEquals(42L, (long) coinbase.getPhoton_accu());
        } finally {
            // Cleared so that later tests see no signed-in user.
            System.clearProperty("firebase.auth.uid");
        }
    }

    @Test
    public void encryptedScoresNeedTheSameKey() throws Exception {
        coinbase.enc_key = "";
        coinbase.saveHighScoreValues(activity, 100L);
        // With enc_key empty, the saved 100 is not read back: the read gives the default 0.
        assertEquals(0L, (long) coinbase.getSavedHighScoreValues(activity));

        coinbase.enc_key = "key-one";
        // Nothing has been saved under key-one yet, so the default 0 comes back.
        assertEquals(0L, (long) coinbase.getSavedHighScoreValues(activity));
        coinbase.saveHighScoreValues(activity, 100L);
        coinbase.saveCurrentScoreValues(activity, 5L);
        assertEquals(100L, (long) coinbase.getSavedHighScoreValues(activity));
        assertEquals(5L, (long) coinbase.getSavedCurrentScoreValues(activity));

        // SecurePreferences cannot decrypt a value under another key, and says so.
        coinbase.enc_key = "key-two";
        assertThrows(ClassCastException.class, () -> coinbase.getSavedHighScoreValues(activity));
    }

    @Test
    public void md5PadsSmallBytesAndObjectIdIsTheAndroidId() {
        // The 32-character expectation holds only if every byte, including those below 0x10, is
        // written as two hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CoinbaseInstance.md5(""));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // getObjectId returns the ANDROID_ID unchanged.
        assertEquals("device-7", coinbase.getObjectId());
    }
}
