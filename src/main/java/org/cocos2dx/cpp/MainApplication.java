/*
 * Application class that installs MultiDex before anything else loads and registers itself with
 * ValidateApp on create. On request, it runs a tamper check against the package id and signing
 * SHA-1 that ValidateApp supplies, then forwards the result to the caller's listener.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import in.madapps.tamperdetection.Detector;
import in.madapps.tamperdetection.OnTamperDetectionListener;

public class MainApplication extends Application {

    /**
     * Replaced by every trackTamper call.
     */
    public static Detector.Builder detector;


    @Override
    public void onCreate() {
        super.onCreate();
        ValidateApp.getInstance().setMainApp(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }


    public void trackTamper(final OnTamperDetectionListener callback) {
        detector = new Detector.Builder();
        detector.packageName(ValidateApp.getInstance().getPackage_id());
        detector.with(MainApplication.this);
        detector.sha1FingerPrint(ValidateApp.getInstance().getPackage_auth());
        detector.enableDebugMode(false);
        detector.listener(new OnTamperDetectionListener() {
            @Override
            public void onAppOkay() {
                Log.e("APP OK", "APP OK");
                callback.onAppOkay();
            }

            @Override
            public void onAppTampered(String tamperStatus) {
                Log.e("APP TAMPERED", "APP TAMPERED");
                callback.onAppTampered(tamperStatus);
            }
        });
        // The outcome arrives through the listener above, not as a return value.
        detector.build().check();

    }

}
