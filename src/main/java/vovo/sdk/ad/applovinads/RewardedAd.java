/*
 * Wraps the MAX rewarded ad for the unit id from ADConst and forwards its callbacks to the
 * IAdChannel tagged as reward ads. preloadAd starts a load whenever the SDK reports no ad ready,
 * with no time gate. showAd either plays the ready ad or reports AdNotReady with an empty unit id.
 * Completion reaches the channel as AdVideoCompleted through onRewardedVideoCompleted, while
 * onUserRewarded and onRewardedVideoStarted send nothing.
 */
package vovo.sdk.ad.applovinads;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import vovo.sdk.ad.ADConst;
import vovo.sdk.ad.IADUnit;
import vovo.sdk.ad.IAdChannel;
import vovo.sdk.common.SysConst;

public class RewardedAd implements MaxRewardedAdListener, IADUnit {
    private boolean isAdPlaying;
    private static String TAG = "RewardedAd";
    private IAdChannel adChannel;
    // 激励视频广告
    private MaxRewardedAd rewardedAd;

    /**
     * The instance comes from the SDK's getInstance factory rather than a constructor; the
     * listener is attached before any load so that callbacks reach this object.
     */
    public RewardedAd(IAdChannel c) {
        adChannel = c;
        rewardedAd = MaxRewardedAd.getInstance(ADConst.GetApplovinRewardAdID(), SysConst.appActivity);
        rewardedAd.setListener(this);
        isAdPlaying = false;
    }

    @Override
    public void hideAd() {
    }

    @Override
    public void preloadAd() {
        // Repeated calls can request again while a load is still in flight, since isReady stays
        // false until the ad has loaded.
        if (!rewardedAd.isReady()) {
            loadAd("preloadAd");
        }
    }

    /**
     * AdNotReady carries an empty unit id because no MaxAd is available on this path.
     */
    @Override
    public void showAd() {
        if (!rewardedAd.isReady()) {
            if (adChannel != null) {
                adChannel.onAdAction("AdNotReady", ADConst.AD_TYPE_REWARD, "");
            }
        } else {
            rewardedAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdLoaded", ADConst.AD_TYPE_REWARD, ad.getAdUnitId());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(TAG , "预加载激励视频广告失败！" + error.toString());

        if (adChannel != null) {
            adChannel.onAdAction("AdLoadFailed", ADConst.AD_TYPE_REWARD, adUnitId);
        }
    }

    private void loadAd(String from) {
        Log.e(TAG , "尝试调用加载激励视频广告！！！！！！from=" + from);
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayedFailed", ADConst.AD_TYPE_REWARD, ad.getAdUnitId());
        }
        isAdPlaying = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayed", ADConst.AD_TYPE_REWARD, ad.getAdUnitId());
        }
        isAdPlaying = true;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdClicked", ADConst.AD_TYPE_REWARD, ad.getAdUnitId());
        }
        // Same reset as the other formats: 10 seconds, converted to 10 000 ms, after which
        // isAdPlaying is cleared if it is still set.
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
    public void onAdHidden(MaxAd ad) {
        isAdPlaying = false;
        if (adChannel != null) {
            adChannel.onAdAction("AdHidden", ADConst.AD_TYPE_REWARD, ad.getAdUnitId());
        }
    }

    /**
     * Only this callback produces AdVideoCompleted for rewarded ads; onAdHidden reports AdHidden
     * separately, so a channel can receive both when a video finishes and is closed.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        if (adChannel != null) {
            adChannel.onAdAction("AdVideoCompleted", ADConst.AD_TYPE_REWARD, ad.getAdUnitId());
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {

    }

}
