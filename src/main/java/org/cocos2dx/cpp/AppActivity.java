package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import in.madapps.tamperdetection.OnTamperDetectionListener;

/**
 * The launcher activity. It registers itself with the singletons, then runs the tamper check;
 * remote config, the Coinbase user and the first interstitial start only when the check passes.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtilities.getInstance().setHomeActivity(this);
        CoinbaseInstance.getInstance().setContext(this);

        ((MainApplication) getApplication()).trackTamper(new OnTamperDetectionListener() {
            @Override
            public void onAppOkay() {
                CoinbaseInstance.getInstance().getWalletContents();
                CoinbaseInstance.getInstance().getCoinbaseValues();
                AdUtilities.getInstance().showAd(AppActivity.this);
            }

            @Override
            public void onAppTampered(String tamperStatus) {
                finish();
            }
        });
    }
}
