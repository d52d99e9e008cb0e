/*
 * Loads MAX native ads into an existing FrameLayout, found in the activity by
 * R.id.ad_framelayout_id, and reports events to the IAdChannel tagged as native ads. The loader is
 * created only if that container exists at construction. preloadAd and showAd look the container
 * up again and start a load when nothing is loaded or loading; otherwise showAd makes the
 * container visible. Each loaded ad view replaces the container's children, and the previous MaxAd
 * is destroyed through the loader first, so one native ad is held at a time.
 */
package vovo.sdk.ad.applovinads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.vovogame.happyblast.R;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import vovo.sdk.ad.ADConst;
import vovo.sdk.ad.IADUnit;
import vovo.sdk.ad.IAdChannel;
import vovo.sdk.common.SysConst;

public class NativeAd extends MaxNativeAdListener implements IADUnit {
    private static String TAG = "NativeAd";
    private IAdChannel adChannel;
    private FrameLayout nativeAdContainer;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    /** 当前Native是否已加载到广告 */
    private boolean isAdLoaded;
    /** 当前Native是否正在加载中 */
    private boolean isAdLoading;

    /**
     * If the container is missing here, nativeAdLoader stays null and loadAd never loads, even if
     * a later tryInitAdView finds the container.
     */
    public NativeAd(IAdChannel c) {
        adChannel = c;
        nativeAdContainer = null;
        tryInitAdView();
        if (nativeAdContainer != null) {
            nativeAdLoader = new MaxNativeAdLoader(ADConst.APPLOVIN_NATIVE_AD_ID, SysConst.appActivity);
            nativeAdLoader.setNativeAdListener(this);
        }
    }

    /**
     * Returns early once the container has been found; otherwise it repeats the lookup and logs
     * the result, which may be null.
     */
    private void tryInitAdView() {
        if (nativeAdContainer == null) {
            nativeAdContainer = SysConst.appActivity.findViewById(R.id.ad_framelayout_id);
            Log.e(TAG , "tryInitAdView结果！" + nativeAdContainer);
        }
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd ad) {
        // 先销毁上一个已加载的广告
        if (nativeAd != null) {
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy(nativeAd);
            }
        }
        // The new ad is kept so that the next successful load can destroy it.
        nativeAd = ad;
        // The loaded view is attached even while the container is hidden; visibility changes only
        // through showAd and hideAd.
        if (nativeAdContainer != null) {
            if (maxNativeAdView != null) {
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(maxNativeAdView);
            }
        }
        isAdLoaded = true;
        isAdLoading = false;
        Log.e(TAG , "预加载Native广告成功！");
        if (adChannel != null) {
            adChannel.onAdAction("AdLoaded", ADConst.AD_TYPE_NATIVE, ad.getAdUnitId());
        }
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
        isAdLoading = false;
        isAdLoaded = false;
        Log.e(TAG , "预加载Native广告失败！" + error.toString());
        if (adChannel != null) {
            adChannel.onAdAction("AdLoadFailed", ADConst.AD_TYPE_NATIVE, adUnitId);
        }
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdClicked", ADConst.AD_TYPE_NATIVE, ad.getAdUnitId());
        }
    }

    @Override
    public void preloadAd() {
        tryInitAdView();
        if (nativeAdContainer != null) {
            if (!isAdLoaded && !isAdLoading) {
                loadAd("preloadAd");
            }
        }
    }

    /**
     * After a load, this shows the container without re-adding children, so the visible content is
     * whatever the last onNativeAdLoaded attached.
     */
    @Override
    public void showAd() {
        Log.e(TAG , "展示Native广告！！！！！！");
        tryInitAdView();
        if (isAdLoaded) {
            if (nativeAdContainer != null) {
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isAdLoading) {
                loadAd("showAd");
            }
        }
    }

    @Override
    public void hideAd() {
        Log.e(TAG , "隐藏Native广告！！！！！！");
        if (nativeAdContainer != null) {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * isAdLoading is not set here, so repeated preloadAd or showAd calls made before a callback
     * arrives each start another load.
     */
    private void loadAd(String from) {
        Log.e(TAG , "尝试调用加载Native广告！！！！！！from=" + from);
        if (nativeAdContainer != null) {
            if (nativeAdLoader != null) {
                nativeAdLoader.loadAd();
            }
        }
    }
}
