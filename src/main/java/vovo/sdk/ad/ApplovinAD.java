/*
 * Drives the AppLovin MAX channel. initialize selects max mediation and, in the SDK's init
 * callback, builds the four ad units with this channel as their event target. The preload, show
 * and hide dispatchers route each type code to a helper. Each helper does nothing until sdkReady
 * is set and its unit exists; apart from the hide and app-open helpers, each also posts a BI start
 * event. Units report back through onAdAction, which turns their events into AfterAd,
 * AfterPreloadAd or AdLoadFailed JS calls plus BI events. rewardShowing ensures a rewarded ad
 * sends AfterAd only once.
 */
package vovo.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import vovo.JSBridge;
import vovo.sdk.ad.applovinads.BannerAd;
import vovo.sdk.ad.applovinads.InterstitialAd;
import vovo.sdk.ad.applovinads.NativeAd;
import vovo.sdk.ad.applovinads.RewardedAd;
import vovo.sdk.bilog.BILogHelper;
import vovo.sdk.common.SysConst;

public class ApplovinAD implements IAdChannel {
    private String TAG = "ApplovinAd";
    /**
     * False until the SDK callback has built all four units, and every helper checks it first.
     */
    private boolean sdkReady = false;
    private IADUnit rewardAd; // 奖励广告
    private IADUnit insetAd; // 插屏广告
    private IADUnit bannerAd; // 横幅广告
    private IADUnit nativeAd; // 原生广告

    private boolean isLoad = false; // 是否在加载广告
    private boolean rewardShowing = false; // 奖励广告已展示，还未回调AfterAd

    private long loadTime = 0;

    public void initialize() {
        // Clears state so that calls made before the new SDK callback fires are ignored instead of
        // reaching units from an earlier run.
        this.sdkReady = false;
        this.rewardAd = null;
        this.insetAd = null;
        this.bannerAd = null;
        this.nativeAd = null;
        Activity activity = SysConst.appActivity;
        // 使用 MAX 聚合
        final IAdChannel channel = this;
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // SDK 初始化完成后创建各广告单元
                rewardAd = new RewardedAd(channel);
                insetAd = new InterstitialAd(channel);
                bannerAd = new BannerAd(channel);
                nativeAd = new NativeAd(channel);
                // Set after all four units exist, so a true value implies non-null units.
                sdkReady = true;
                Log.e(TAG, "ApplovinAD_" + "初始化完成！");
            }
        });
    }
    @Override
    public void openTestUI() {
        AppLovinSdk.getInstance(SysConst.appActivity).showMediationDebugger();
    }

    @Override
    public void onAdAction(String action, int adType, String parameter) {
        Log.e(TAG,"onAdAction,action="+ action+",adType="+adType);
        // Units report events here by name, and unknown names are ignored. Not-ready and display
        // failure send AfterAd with errorCode -1. A completed video sends AfterAd with errorCode
        // 0. AdHidden sends AfterAd with errorCode -1 only for a rewarded ad closed before it
        // completed; the interstitial unit reports its close as AdVideoCompleted.
        switch (action) {
            case "AdNotReady":
            case "AdDisplayedFailed":
                adClose(adType, false, -1);
                BILogHelper.postEvent("ad_show_suspend",adType,1,"");
                break;
            case "AdVideoCompleted": // 奖励广告播放完成
                adClose(adType, true, 0);
                BILogHelper.postEvent("ad_show_finish",adType,1,"");
                break;
            case "AdHidden":
                // The flag blocks a second AfterAd. After AdVideoCompleted, adClose has already
                // cleared it, so a later AdHidden only logs. Example: a reward is shown and closed
                // early, AdHidden arrives with the flag true, and JS gets AfterAd with errorCode
                // -1.
                if (adType == ADConst.AD_TYPE_REWARD && rewardShowing) adClose(adType, false, -1);
                BILogHelper.postEvent("ad_hide",adType,1,"");
                break;
            case "AdLoadFailed":
                // Example payload for type 1: {"bigAdType":1}.
                JSBridge.callJs("AdLoadFailed", "{\"bigAdType\":" + adType + "}");
                BILogHelper.postEvent("ad_load_fail",adType,1,"");
                break;
            case "AdLoaded":
                JSBridge.callJs("AfterPreloadAd", "{\"bigAdType\":" + adType + "}");
                BILogHelper.postEvent("ad_load_success",adType,1,"");
                break;
            case "AdClicked":
                Log.e(TAG, "广告被点击,adType=" + adType);
                BILogHelper.postEvent("ad_click",adType,1,"");
                break;
        }
    }
    private void checkAdPlayTimeOut() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "广告被点击后30秒。。。。。。");
                checkAdNormal();
            }
        }, 30000);
    }
    private void checkAdNormal() {
        Log.e(TAG, "此处尝试检查广告是否正常。。。。。。");
    }
    /**
     * 预加载广告
     */
    @Override
    public void preloadAd(int adType) {
        if (!sdkReady) {
            return;
        }
        Log.e(TAG, "开始预加载广告,adType=" + adType);
        // Type 3 has no preload case; showReopenAd reuses the interstitial unit, so preloading
        // type 2 readies it.
        switch (adType) {
            case ADConst.AD_TYPE_REWARD: loadRewardAd(); break;
            case ADConst.AD_TYPE_INSET: loadInsetAd(); break;
            case ADConst.AD_TYPE_BANNER: loadBannerAd(); break;
            case ADConst.AD_TYPE_NATIVE: loadNativeAd(); break;
        }
    }
    public void adClose(int adType, boolean isFinish, int errorCode) {
        // Example: type 1 with errorCode 0 gives {"bigAdType":1,"errorCode":0}. isFinish is not in
        // the payload, so JS tells completion apart only by errorCode 0 or -1.
        String result = "{\"bigAdType\":" + adType+ ",\"errorCode\":" + errorCode + "}";
        // Only a reward close clears the flag; other types leave it alone.
        if (adType == ADConst.AD_TYPE_REWARD) rewardShowing = false;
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
        // place is not used, and a code outside 1 to 5 does nothing.
        switch (adType) {
            case ADConst.AD_TYPE_REWARD: showRewardAd(); break;
            case ADConst.AD_TYPE_INSET: showInsetAd(); break;
            case ADConst.AD_TYPE_APPOPEN: showReopenAd(); break;
            case ADConst.AD_TYPE_BANNER: showBannerAd(); break;
            case ADConst.AD_TYPE_NATIVE: showNativeAd(); break;
        }
    }
    @Override
    public void hideAd(int adType, int place) {
        Log.e(TAG, "hideAd,adType=" + adType);
        // Only banner and native can be hidden here; full-screen ads end by the user closing them
        // and report through onAdAction.
        switch (adType) {
            case ADConst.AD_TYPE_BANNER: hideBannerAd(); break;
            case ADConst.AD_TYPE_NATIVE: hideNativeAd(); break;
        }
    }
    /** 加载原生广告 */
    private void loadNativeAd() {
        if (!sdkReady) {
            return;
        }
        if (nativeAd == null) {
            return;
        }
        nativeAd.preloadAd();
        BILogHelper.postEvent("ad_start_load",ADConst.AD_TYPE_NATIVE,1,"");
    }
    /** 显示原生广告 */
    public void showNativeAd() {
        if (!sdkReady) {
            return;
        }
        if (nativeAd == null) {
            return;
        }
        nativeAd.showAd();
        BILogHelper.postEvent("ad_start_show",ADConst.AD_TYPE_NATIVE,1,"");
    }
    /** 隐藏原生广告 */
    public void hideNativeAd() {
        if (!sdkReady) {
            return;
        }
        if (nativeAd == null) {
            return;
        }
        nativeAd.hideAd();
    }
    /** 加载横幅广告 */
    private void loadBannerAd() {
        if (!sdkReady) {
            return;
        }
        if (bannerAd == null) {
            return;
        }
        bannerAd.preloadAd();
        BILogHelper.postEvent("ad_start_load",ADConst.AD_TYPE_BANNER,1,"");
    }
    /** 显示横幅广告 */
    public void showBannerAd() {
        if (!sdkReady) {
            return;
        }
        if (bannerAd == null) {
            return;
        }
        bannerAd.showAd();
        BILogHelper.postEvent("ad_start_show",ADConst.AD_TYPE_BANNER,1,"");
    }
    /** 隐藏横幅广告 */
    public void hideBannerAd() {
        if (!sdkReady) {
            return;
        }
        if (bannerAd == null) {
            return;
        }
        bannerAd.hideAd();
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
        BILogHelper.postEvent("ad_start_load",ADConst.AD_TYPE_INSET,1,"");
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
        BILogHelper.postEvent("ad_start_show",ADConst.AD_TYPE_INSET,1,"");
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
        BILogHelper.postEvent("ad_start_load",ADConst.AD_TYPE_REWARD,1,"");
    }
    /** 显示奖励广告 */
    public void showRewardAd() {
        if (!sdkReady) {
            return;
        }
        if (rewardAd == null) {
            return;
        }
        // Set before showAd, so if the unit then reports AdNotReady or AdDisplayedFailed, adClose
        // clears it and no later AdHidden repeats AfterAd.
        rewardShowing = true;
        rewardAd.showAd();
        BILogHelper.postEvent("ad_start_show",ADConst.AD_TYPE_REWARD,1,"");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    /** 显示开屏广告（使用插屏广告） */
    public void showReopenAd() {
        if (!sdkReady) {
            return;
        }
        if (insetAd == null) {
            return;
        }
        // App open reuses the interstitial unit, and unlike showInsetAd it posts no ad_start_show
        // event.
        insetAd.showAd();
    }
}
