/*
 * Reads each game setting from AppUtilities before anything is saved, to get its default. It then
 * saves a value for each setting and reads every one back. The defaults hold only because
 * Robolectric gives each test a fresh application, and with it empty preferences.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilitiesTest {

    @Test
    public void gameSettingsHaveDefaultsAndReadBackWhatWasSaved() {
        Context context = RuntimeEnvironment.getApplication();
        AppUtilities settings = AppUtilities.getInstance();

        // The defaults: game chance "1", rate chance "0", no wallet or Coinbase address, and a
        // high score of 0.
        assertEquals("1", settings.getGameChanceValue(context));
        assertEquals("0", settings.getRateChanceValue(context));
        assertNull(settings.getWalletAddressValue(context));
        assertNull(settings.getCoinbaseAddressValue(context));
        assertEquals(0L, (long) settings.getSavedHighScoreValues(context));

        settings.saveGameChaceValue(context, "3");
        settings.saveRateChanceValue(context, "2");
        settings.saveWalletValue(context, "0xabc");
        settings.saveCoinbaseAddress(context, "a@b.c");
        // A long is used here, so a score that does not fit in an int would still round-trip.
        settings.saveHighScoreValues(context, 900L);

        assertEquals("3", settings.getGameChanceValue(context));
        assertEquals("2", settings.getRateChanceValue(context));
        assertEquals("0xabc", settings.getWalletAddressValue(context));
        assertEquals("a@b.c", settings.getCoinbaseAddressValue(context));
        assertEquals(900L, (long) settings.getSavedHighScoreValues(context));
    }
}
