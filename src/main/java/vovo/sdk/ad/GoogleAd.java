/*
 * Drives the Google Mobile Ads channel, which has only rewarded and interstitial units. The
 * MobileAds init callback builds both units with this channel as their event target and sets
 * sdkReady; until then every preload and show is dropped. onAdAction turns unit events into
 * AfterAd and AfterPreloadAd JS calls. adShowing, set on AdDisplayed and cleared in adClose,
 * decides whether AdHidden still owes JS an AfterAd.
 */
package vovo.sdk.ad;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import vovo.JSBridge;
import vovo.sdk.ad.googleAds.GoogleInterstitialAd;
import vovo.sdk.ad.googleAds.GoogleRewardedAd;
import vovo.sdk.common.SysConst;

public class GoogleAd implements IAdChannel {
    private String TAG = "GoogleAd";
    private boolean sdkReady = false;
    private IADUnit rewardAd; // 奖励广告
    private IADUnit insetAd; // 插屏广告
    /**
     * Set only by the unit's AdDisplayed event, not by showRewardAd or showInsetAd.
     */
    private boolean adShowing = false; // 全屏广告已展示，还未回调AfterAd
    private long loadTime = 0;

    public void initialize() {
        //init google sdk
        final IAdChannel channel = this;
        MobileAds.initialize(SysConst.appActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                rewardAd = new GoogleRewardedAd(channel);
                insetAd = new GoogleInterstitialAd(channel);
                // Set after both units exist, so the null checks in the helpers only matter before
                // this callback runs.
                sdkReady = true;
            }
        });
    }
    @Override
    public void openTestUI() {

    }

    @Override
    public void onAdAction(String action, int adType, String parameter) {
        Log.e(TAG,"onAdAction,action="+ action+",adType="+adType);
        // Uses the same AfterAd mapping as ApplovinAD but posts no BI events. AdLoadFailed falls
        // through, so JS hears nothing when a load fails. AdHidden after a show that sent no
        // AfterAd yet closes it: errorCode 0 for an interstitial, -1 for an unfinished reward.
        switch (action) {
            case "AdNotReady":
            case "AdDisplayedFailed":
                adClose(adType, false, -1);
                break;
            case "AdVideoCompleted": // 奖励广告播放完成
                adClose(adType, true, 0);
                break;
            case "AdDisplayed":
                adShowing = true;
                break;
            case "AdHidden":
                // Examples: an interstitial is displayed then hidden, giving AfterAd with
                // errorCode 0. A reward completes, giving errorCode 0 and clearing the flag, so
                // its AdHidden sends nothing. A reward hidden before it completes gives errorCode
                // -1.
                if (adShowing) adClose(adType, adType == ADConst.AD_TYPE_INSET, adType == ADConst.AD_TYPE_INSET ? 0 : -1);
                break;
            case "AdLoaded":
                JSBridge.callJs("AfterPreloadAd", "{\"bigAdType\":" + adType + "}");
                break;
            case "AdClicked":
                Log.e(TAG, "广告被点击,adType=" + adType);
                break;
        }
    }

    /**
     * 预加载广告
     */
    @Override
    public void preloadAd(int adType) {
        if (!sdkReady) {
            return;
        }
        // Only types 1 and 2 preload; app open relies on the interstitial unit, and other codes
        // are ignored.
        switch (adType) {
            case ADConst.AD_TYPE_REWARD: loadRewardAd(); break;
            case ADConst.AD_TYPE_INSET: loadInsetAd(); break;
        }
    }
    public void adClose(int adType, boolean isFinish, int errorCode) {
        // Same payload as ApplovinAD, but the flag is cleared for every type, not just rewards.
        String result = "{\"bigAdType\":" + adType+ ",\"errorCode\":" + errorCode + "}";
        adShowing = false;
        Log.e(TAG, result);
        JSBridge.callJs("AfterAd", result);
    }
    @Override
    public boolean isAdAvailable(int adType) {
        return false;
    }
    /**
     * 展示广告
     */
    @Override
    public void showAd(int adType, int place) {
        Log.e(TAG, "showAd,adType=" + adType);
        // Type 4 reaches showBannerAd, whose body is empty, and type 5 matches no case.
        switch (adType) {
            case ADConst.AD_TYPE_REWARD: showRewardAd(); break;
            case ADConst.AD_TYPE_INSET: showInsetAd(); break;
            case ADConst.AD_TYPE_APPOPEN: showReopenAd(); break;
            case ADConst.AD_TYPE_BANNER: showBannerAd(); break;
        }
    }
    @Override
    public void hideAd(int adType, int place) {

    }
    /** 加载插屏广告 */
    private void loadInsetAd() {
        if (!sdkReady) {
            return;
        }
        if (insetAd == null) {
            return;
        }
        insetAd.preloadAd();
    }
    /** 显示插屏广告 */
    public void showInsetAd() {
        if (!sdkReady) {
            return;
        }
        if (insetAd == null) {
            return;
        }
        insetAd.showAd();
    }
    /** 加载奖励广告 */
    private void loadRewardAd() {
        if (!sdkReady) {
            return;
        }
        if (rewardAd == null) {
            return;
        }
        rewardAd.preloadAd();
    }
    /** 显示奖励广告 */
    public void showRewardAd() {
        if (!sdkReady) {
            return;
        }
        if (rewardAd == null) {
            return;
        }
        // No flag is set here; adShowing waits for the unit to report AdDisplayed.
        rewardAd.showAd();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 显示横幅广告（未实现）
     */
    public void showBannerAd() {

    }

    /**
     * 显示开屏广告（使用插屏广告）
     */
    public void showReopenAd() {
        if (!sdkReady) {
            return;
        }
        if (insetAd == null) {
            return;
        }
        // App open shows the interstitial unit, so it needs a preload of type 2 first.
        insetAd.showAd();
    }
    public void hideJyBannerAction(String action, int adType) {}
}
