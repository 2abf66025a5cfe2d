/*
 * Replacement for in.madapps.tamperdetection (not served here): the result of Detector.check().
 */
package in.madapps.tamperdetection;

public interface OnTamperDetectionListener {

    void onAppOkay();

    void onAppTampered(String tamperStatus);
}
