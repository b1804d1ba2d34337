// Stand-in for the ad SDK's banner view (the SDK is not served here): a plain slot in the layout
// that is asked for an ad and fills none.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // no ad network here: the slot stays empty
    }
}
