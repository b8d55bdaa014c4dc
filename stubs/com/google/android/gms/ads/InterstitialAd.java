// Stand-in for the ad service's InterstitialAd: no registry here serves the real one, and there is
// no ad server. A load gives a blank ad at once; show() shows nothing and the ad closes straight
// after, reported on the main looper as a real ad's close would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that is loaded, then shown once. */
public class InterstitialAd {

    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loading finishes at once here and calls onAdLoaded synchronously, with no ad unit check; the
     * real ad loads asynchronously and needs setAdUnitId first.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
