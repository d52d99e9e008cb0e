/*
 * Wraps one Google interstitial ad for the channel. preloadAd requests an ad, the load callback
 * stores it in the shared field, and showAd attaches full-screen callbacks and shows it on the app
 * activity. Every outcome goes to the channel as an action string tagged with the inset ad type
 * and inset ad ID. The field holds at most one ready ad and is cleared once the ad is shown,
 * dismissed or fails to show, so the caller must preload again before the next show.
 */
package vovo.sdk.ad.googleAds;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import vovo.sdk.ad.ADConst;
import vovo.sdk.ad.IADUnit;
import vovo.sdk.ad.IAdChannel;
import vovo.sdk.common.SysConst;

public class GoogleInterstitialAd implements IADUnit {

    private static String TAG = "InterstitialAd";
    /**
     * Non-null only between a successful load and the first show callback; preloadAd and showAd
     * both use it as the readiness flag.
     */
    private InterstitialAd interstitialAd;
    /**
     * May be null; each report method checks it and drops the event then.
     */
    private IAdChannel adChannel;

    public GoogleInterstitialAd(IAdChannel adChannel) {
        this.adChannel = adChannel;
    }

    public void hideAd() {
    }

    public void preloadAd() {
        // Skips the request when an ad is already held, so repeated preloads keep the loaded ad
        // instead of replacing it.
        if (interstitialAd == null) {
            loadAd("preloadAd");
        }
    }

    public void showAd() {
        // With nothing loaded, the channel gets AdNotReady with an empty ad ID, and no load is
        // started here.
        if (interstitialAd == null) {
            if (adChannel != null)
                adChannel.onAdAction("AdNotReady", ADConst.AD_TYPE_INSET, "");
            return;
        }
        // The callback must be set before the show call so that the displayed, dismissed and
        // failed events reach this object.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                interstitialAd = null;
                Log.e("TAG", "The ad was dismissed.");
                onAdHidden();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                // Set the ad reference to null so you don't show the ad a second time.
                interstitialAd = null;
                Log.e("TAG", "The ad failed to show.");
                onAdDisplayFailed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                Log.e("TAG", "The ad was shown.");
                // Reports before clearing the field; the dismissed callback later reports AdHidden
                // on its own, so one show normally yields AdDisplayed then AdHidden.
                onAdDisplayed();
                interstitialAd = null;
            }
        });
        SpecialsBridge.interstitialAdShow(interstitialAd, SysConst.appActivity);
    }

    public void onAdLoadedSuccess() {
        if (adChannel != null) {
            adChannel.onAdAction("AdLoaded", ADConst.AD_TYPE_INSET, ADConst.GetInsetAdID());
        }
    }

    public void onAdLoadFailed() {
        if (adChannel != null) {
            adChannel.onAdAction("AdLoadFailed", ADConst.AD_TYPE_INSET, ADConst.GetInsetAdID());
        }
    }

    private void loadAd(String from) {
        Log.e(TAG, "尝试调用加载插屏广告！！！！！！from=" + from);

        if (interstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(SysConst.appActivity, ADConst.GetInsetAdID(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The ad is stored before the channel hears AdLoaded, so a channel
                            // that calls showAd from that event finds it ready.
                            interstitialAd = ad;
                            Log.e(TAG, "onAdLoaded");
                            onAdLoadedSuccess();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e(TAG, loadAdError.getMessage());
                            interstitialAd = null;
                            // For example, a failure with domain "d", code 3 and message "m" is
                            // logged as "domain: d, code: 3, message: m"; the channel only sees
                            // AdLoadFailed.
                            String error = String.format("domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                            Log.e(TAG, error);
                            onAdLoadFailed();
                        }
                    });
        }
    }

    public void onAdDisplayFailed() {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayedFailed", ADConst.AD_TYPE_INSET, ADConst.GetInsetAdID());
        }
    }

    public void onAdDisplayed() {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayed", ADConst.AD_TYPE_INSET, ADConst.GetInsetAdID());
        }
    }

    public void onAdClicked() {
        if (adChannel != null) {
            adChannel.onAdAction("AdClicked", ADConst.AD_TYPE_INSET, ADConst.GetInsetAdID());
        }
    }

    public void onAdHidden() {
        if (adChannel != null) {
            adChannel.onAdAction("AdHidden", ADConst.AD_TYPE_INSET, ADConst.GetInsetAdID());
        }
    }
}
