/*
 * Wraps an AppLovin MAX banner view and attaches it once to the bottom of the activity's content
 * layout. Load, display, click and hide events go to the supplied IAdChannel, tagged as banner
 * ads. preloadAd and showAd both try to create the view first, then either start a load or, once a
 * load has succeeded, make the view visible and resume auto-refresh; hideAd undoes the visibility
 * and the refresh. The isAdLoaded and isAdLoading flags, set by loadAd and the load callbacks,
 * stop a second load from starting while one is pending or after one has succeeded.
 */
package vovo.sdk.ad.applovinads;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.vovogame.happyblast.R;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.concurrent.TimeUnit;

import vovo.sdk.ad.ADConst;
import vovo.sdk.ad.IADUnit;
import vovo.sdk.ad.IAdChannel;
import vovo.sdk.common.SysConst;

public class BannerAd implements MaxAdViewAdListener, IADUnit {
    /**
     * True between onAdDisplayed and onAdHidden or onAdDisplayFailed, and cleared ten seconds
     * after a click if it is still set.
     */
    private boolean isAdPlaying;
    /** \u5f53\u524dbanner\u662f\u5426\u5df2\u52a0\u8f7d\u5230\u5e7f\u544a */
    private boolean isAdLoaded;
    /** \u5f53\u524dbanner\u662f\u5426\u6b63\u5728\u52a0\u8f7d\u4e2d */
    private boolean isAdLoading;
    private static String TAG = "BannerAd";
    private IAdChannel adChannel;
    private MaxAdView adView;

    /**
     * tryInitAdView runs before the flags are reset, so the view may already exist when
     * construction ends; if the content view is missing at this point, later preloadAd or showAd
     * calls retry the creation.
     */
    public BannerAd(IAdChannel c) {
        adChannel = c;
        adView = null;
        tryInitAdView();
        isAdPlaying = false;
        isAdLoaded = false;
        isAdLoading = false;
    }

    /**
     * Returns at once when adView already exists. Otherwise the banner is added to
     * android.R.id.content at full width, with the height from the banner_height dimension and
     * bottom gravity; if the content view is not found, adView stays null and the methods that
     * touch the view skip their work.
     */
    private void tryInitAdView() {
        if (adView != null) {
            return;
        }

        ViewGroup rootView = SysConst.appActivity.findViewById(android.R.id.content);
        if (rootView != null) {
            String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
            adView = new MaxAdView(bannerAdUnitId, MaxAdFormat.BANNER, SysConst.appActivity);
            adView.setListener(this);
            int heightPx = SysConst.appActivity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM | Gravity.CENTER);
            adView.setLayoutParams(params);
            rootView.addView(adView);
        }
    }

    @Override
    public void hideAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        }
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        isAdLoaded = true;
        isAdLoading = false;
        if (adChannel != null) {
            adChannel.onAdAction("AdLoaded", ADConst.AD_TYPE_BANNER, ad.getAdUnitId());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        isAdLoading = false;
        isAdLoaded = false;
        Log.e(TAG , "预加载BANNER失败！" + error.toString());
        if (adChannel != null) {
            adChannel.onAdAction("AdLoadFailed", ADConst.AD_TYPE_BANNER, adUnitId);
        }
    }

    /**
     * Starts a load but keeps the view hidden with auto-refresh stopped, so a freshly loaded
     * banner appears only once showAd runs after onAdLoaded; isAdLoading is set only when the view
     * exists, so a failed view creation does not block later attempts.
     */
    private void loadAd(String from) {
        Log.e(TAG , "尝试调用加载BANNER广告！！！！！！from=" + from);

        if (adView != null) {
            adView.loadAd();
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();

            isAdLoading = true;
        }
    }

    @Override
    public void preloadAd() {
        tryInitAdView();
        if (adView != null) {
            if (!isAdLoaded && !isAdLoading) {
                loadAd("preloadAd");
            }
        }
    }

    /**
     * When the banner is not loaded yet, this only starts a load if none is pending and does not
     * show the banner when that load completes, so the caller has to call showAd again after the
     * AdLoaded event.
     */
    @Override
    public void showAd() {
        tryInitAdView();
        if (isAdLoaded) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            }
        } else {
            if (!isAdLoading) {
                loadAd("showAd");
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdClicked", ADConst.AD_TYPE_BANNER, ad.getAdUnitId());
        }
        // The Handler posts to the calling thread's looper; after 10 seconds (10 000 ms) the
        // playing flag is cleared if no hide or failure callback has already done so.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdPlaying) {
                    isAdPlaying = false;
                }
            }
        }, TimeUnit.SECONDS.toMillis(10));
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayedFailed", ADConst.AD_TYPE_BANNER, ad.getAdUnitId());
        }
        isAdPlaying = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayed", ADConst.AD_TYPE_BANNER, ad.getAdUnitId());
        }
        isAdPlaying = true;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        isAdPlaying = false;
        if (adChannel != null) {
            adChannel.onAdAction("AdHidden", ADConst.AD_TYPE_BANNER, ad.getAdUnitId());
        }
    }
}
