/*
 * Keeps one MoPub interstitial for the app and shows it in a two-call cycle driven by adInit. A
 * call with adInit false starts a load and sets the flag. A later call with adInit true shows the
 * ad if it is ready and clears the flag. A failed load clears the flag, and closing a shown ad
 * calls showAd again, which starts loading the next one.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.game.circle.R;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class AdUtilities {

    private static final AdUtilities ourInstance = new AdUtilities();
    MoPubInterstitial mInterstitial;
    private InterstitialAd mInterstitialAd;
    Boolean adInit = false;
    Boolean isAdLoadedFirstTime = false;
    Context context;

    public static AdUtilities getInstance() {
        return ourInstance;
    }

    private AdUtilities() {

    }

    public void showAd(final Context context) {
        // A true flag means a load was started earlier; if the ad is not ready yet, nothing
        // happens and the flag stays true for the next call.
        if (adInit) {
            if (mInterstitial != null) {
                if (mInterstitial.isReady()) {
                    mInterstitial.show();
                    adInit = false;
                }
            }
        }else {
            adInit = true;
            loadInteAd(context);
        }

        // The listener is replaced on each call, and the dismissal handler reuses this call's
        // context, so closing an ad starts loading its successor.
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                Log.e("Inter Loaded", "Loaded");
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                adInit = false;
                Log.e("Inter Failed", "Loaded");
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                showAd(context);
            }
        });


    }

    private void loadInteAd(Context context){
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity)context;
        // Destroys the old interstitial before creating a new one, so only one stays alive.
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
        mInterstitial = new MoPubInterstitial(activity, context.getResources().getString(R.string.mopub_inter_id));
        mInterstitial.load();
    }

    public MoPubInterstitial getMobpubInterAd(){
        return mInterstitial;
    }

    /**
     * Setting false makes the next showAd start a fresh load instead of trying to show.
     */
    public void setAdInit(Boolean adInit) {
        this.adInit = adInit;
    }

}
