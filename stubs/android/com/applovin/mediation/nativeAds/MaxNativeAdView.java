// Stand-in for AppLovin MAX's native ad view: a plain coloured block.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x30, 0x70, 0xD0));
    }
}
