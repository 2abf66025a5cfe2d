/*
 * Replacement for in.madapps.tamperdetection (not served here), doing the real check: the app is
 * tampered when its package name differs from packageName, when it has no signing certificate,
 * when the certificate's SHA-1 (colon-separated hex, case ignored) differs from sha1FingerPrint,
 * or, with debug mode off, when it is debuggable.
 */
package in.madapps.tamperdetection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class Detector {

    private final Builder builder;

    private Detector(Builder builder) {
        this.builder = builder;
    }

    public void check() {
        String reason;
        try {
            reason = tamperReason();
        } catch (Exception e) {
            reason = "Check failed: " + e;
        }
        if (reason == null) {
            builder.listener.onAppOkay();
        } else {
            builder.listener.onAppTampered(reason);
        }
    }

    private String tamperReason() throws Exception {
        Context context = builder.context;
        if (!context.getPackageName().equals(builder.packageName)) {
            return "Package name mismatch: " + context.getPackageName();
        }
        if (!builder.debugMode && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return "Debuggable app";
        }
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "No signing certificate";
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
        StringBuilder sha1 = new StringBuilder();
        for (byte b : digest) {
            sha1.append(sha1.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        if (!sha1.toString().equalsIgnoreCase(builder.sha1FingerPrint)) {
            return "Signature mismatch: " + sha1;
        }
        return null;
    }

    public static class Builder {

        private Context context;
        private String packageName;
        private String sha1FingerPrint;
        private boolean debugMode;
        private OnTamperDetectionListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder sha1FingerPrint(String sha1FingerPrint) {
            this.sha1FingerPrint = sha1FingerPrint;
            return this;
        }

        public Builder enableDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder listener(OnTamperDetectionListener listener) {
            this.listener = listener;
            return this;
        }

        public Detector build() {
            return new Detector(this);
        }
    }
}
