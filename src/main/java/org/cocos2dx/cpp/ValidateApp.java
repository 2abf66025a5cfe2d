package org.cocos2dx.cpp;

import com.game.circle.R;

/**
 * Singleton holding the main application and the package id and signing SHA-1 that the tamper
 * check expects, read from the package_id and package_auth strings.
 */
public class ValidateApp {

    private static final ValidateApp ourInstance = new ValidateApp();
    MainApplication mainApp;
    String package_id;
    String package_auth;

    public static ValidateApp getInstance() {
        return ourInstance;
    }

    private ValidateApp() {
    }

    public void setMainApp(MainApplication mainApp) {
        this.mainApp = mainApp;
        package_id = mainApp.getString(R.string.package_id);
        package_auth = mainApp.getString(R.string.package_auth);
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_auth() {
        return package_auth;
    }
}
