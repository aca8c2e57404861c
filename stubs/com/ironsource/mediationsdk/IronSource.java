// Stand-in for the IronSource mediation SDK, which no registry here serves. It holds one
// interstitial, which shows no real ad and needs no network.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL }

    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void loadInterstitial() {
        ready = true;
        post(() -> listener.onInterstitialAdReady());
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    // Uses the interstitial up; like the real ad screen, reports to the listener set by then
    public static void showInterstitial(String placementName) {
        if (!ready) {
            post(() -> listener.onInterstitialAdShowFailed(new IronSourceError()));
            return;
        }
        ready = false;
        post(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdClosed();
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                report.run();
            }
        });
    }
}
