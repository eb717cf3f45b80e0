// Stand-in for Google Play services ads (com.google.android.gms.ads.AdRequest), which is not
// served here: an ad request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
