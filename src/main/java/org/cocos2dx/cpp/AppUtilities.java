/*
 * Singleton that keeps per-process game state in memory (first-game flag, game-over count, home
 * activity) and wraps get/save pairs over the private SharedPreferences file PREF_POPSTAR. Each
 * save writes one key with apply(), which updates the in-memory preferences at once and writes to
 * disk in the background. Each getter returns a fixed default when its key was never saved.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUtilities {

    private static final AppUtilities ourInstance = new AppUtilities();
    /**
     * Null until setHomeActivity is called.
     */
    AppActivity homeActivity = null;

    public static AppUtilities getInstance() {
        return ourInstance;
    }

    private AppUtilities() {
    }

    /**
     * Held only in memory, so it is false again after the process restarts.
     */
    private Boolean firstGamePlayed = false;

    public Boolean getFirstGamePlayed() {
        return firstGamePlayed;
    }

    public void setFirstGamePlayed(Boolean firstGamePlayed) {
        this.firstGamePlayed = firstGamePlayed;
    }

    public void saveGameChaceValue(Context context, String chance_value){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("chance_given", chance_value);
        editor.apply();

    }

    /**
     * Returns "1" until saveGameChaceValue has stored a value.
     */
    public String getGameChanceValue(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        return prefs.getString("chance_given", "1");

    }

    public void saveRateChanceValue(Context context, String rate_value){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("rate_chance", rate_value);
        editor.apply();

    }

    /**
     * Returns "0" until saveRateChanceValue has stored a value.
     */
    public String getRateChanceValue(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        return prefs.getString("rate_chance", "0");

    }


    public void saveWalletValue(Context context, String wallet_address){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wallet_address", wallet_address);
        editor.apply();

    }

    /**
     * Returns null when no address was saved, so callers must check before using it.
     */
    public String getWalletAddressValue(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        return prefs.getString("wallet_address", null);

    }

    public void saveCoinbaseAddress(Context context, String coinbase_address){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("coinbase_email", coinbase_address);
        editor.apply();

    }

    /**
     * Null means no email was saved; CoinbaseInstance.getCoinbaseValues skips its database lookup
     * in that case, and the API requests there send whatever this returns as the email.
     */
    public String getCoinbaseAddressValue(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        return prefs.getString("coinbase_email", null);

    }

    /**
     * Returns 0 when no score was saved; this plain file is separate from the encrypted file
     * CoinbaseInstance uses for the same key name.
     */
    public Long getSavedHighScoreValues(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        return prefs.getLong("hscore_value", 0);
    }

    /**
     * The Long is unboxed for putLong, so a null score throws NullPointerException.
     */
    public void saveHighScoreValues(Context context, Long score){
        SharedPreferences prefs = context.getSharedPreferences(
                "PREF_POPSTAR", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("hscore_value", score);
        editor.apply();

    }

    public void setHomeActivity(AppActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public AppActivity getHomeActivity() {
        return homeActivity;
    }

    /**
     * In memory only, starting at 0 in each process.
     */
    Integer gameOverCount = 0;


    public Integer getGameOverCount() {
        return gameOverCount;
    }

    public void setGameOverCount(Integer gameOverCount) {
        this.gameOverCount = gameOverCount;
    }
}
