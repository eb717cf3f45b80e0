// Stand-in for Google Play services ads (com.google.android.gms.ads.AdView): an empty banner view
// that loads nothing and takes no space.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * This loadAd does nothing, unlike Play services, which requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
