// Stand-in for Google Play services ads (com.google.android.gms.ads.AdListener): callers override
// onAdClosed; since no ad is ever shown, it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
