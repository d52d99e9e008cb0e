/*
 * Wraps a single MAX interstitial, built for the unit id from ADConst, and forwards its lifecycle
 * callbacks to the IAdChannel tagged as interstitial ads. Loading is driven by preloadAd, which
 * asks the SDK for an ad only when none is ready and the current time is past freeLoadAdStamp.
 * showAd plays a ready ad or reports AdNotReady with an empty unit id. Readiness comes from the
 * SDK's isReady rather than from local flags, and onAdHidden reports the close as
 * AdVideoCompleted.
 */
package vovo.sdk.ad.applovinads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import vovo.sdk.ad.ADConst;
import vovo.sdk.ad.IADUnit;
import vovo.sdk.ad.IAdChannel;
import vovo.sdk.common.SysConst;

public class InterstitialAd implements MaxAdListener, IADUnit {
    private boolean isAdPlaying;
    /** 在此时间之前不发起预加载 */
    private long freeLoadAdStamp;
    private static String TAG = "InterstitialAd";
    private IAdChannel adChannel;
    // 插屏广告
    private MaxInterstitialAd interstitialAd;

    /**
     * SysConst.appActivity must be set before construction, because the ad object is built against
     * it here.
     */
    public InterstitialAd(IAdChannel c) {
        adChannel = c;
        interstitialAd = new MaxInterstitialAd(ADConst.GetApplovinInsetAdID(), SysConst.appActivity);
        interstitialAd.setListener(this);
        freeLoadAdStamp = 0;
        isAdPlaying = false;
    }

    @Override
    public void hideAd() {
    }

    @Override
    public void preloadAd() {
        // Example: with freeLoadAdStamp at 0, any current time in milliseconds passes the check,
        // so a load starts whenever no ad is ready; a stamp set in the future would suppress loads
        // until the clock passes it.
        if (!interstitialAd.isReady()) {
            if (System.currentTimeMillis() > freeLoadAdStamp) {
                loadAd("preloadAd");
            }
        }
    }

    @Override
    public void showAd() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            if (adChannel != null) {
                adChannel.onAdAction("AdNotReady", ADConst.AD_TYPE_INSET, "");
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Clearing the stamp lets the next preloadAd load again without waiting once this ad has
        // been used.
        freeLoadAdStamp = 0;
        if (adChannel != null) {
            adChannel.onAdAction("AdLoaded", ADConst.AD_TYPE_INSET, ad.getAdUnitId());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (adChannel != null) {
            adChannel.onAdAction("AdLoadFailed", ADConst.AD_TYPE_INSET, adUnitId);
        }
    }

    private void loadAd(String from) {
        Log.e(TAG , "尝试调用加载插屏广告！！！！！！from=" + from);

        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayedFailed", ADConst.AD_TYPE_INSET, ad.getAdUnitId());
        }
        isAdPlaying = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayed", ADConst.AD_TYPE_INSET, ad.getAdUnitId());
        }
        isAdPlaying = true;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdClicked", ADConst.AD_TYPE_INSET, ad.getAdUnitId());
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdPlaying) {
                    isAdPlaying = false;
                }
            }
        }, TimeUnit.SECONDS.toMillis(10));
    }

    /**
     * Hiding ends playback and clears the load delay so the next preloadAd can fetch a
     * replacement; the event is reported under the name AdVideoCompleted, not AdHidden.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        isAdPlaying = false;
        freeLoadAdStamp = 0;
        if (adChannel != null) {
            adChannel.onAdAction("AdVideoCompleted", ADConst.AD_TYPE_INSET, ad.getAdUnitId());
        }
    }
}
