// Stand-in for the ad service's AdListener: no registry here serves the real one.
package com.google.android.gms.ads;

/** Hears what happens to an ad; each event does nothing unless overridden. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
