// Stand-in for the ad service's AdRequest: no registry here serves the real one.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in asks nothing of it. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
