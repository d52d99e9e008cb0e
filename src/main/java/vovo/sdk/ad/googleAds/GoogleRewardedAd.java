package vovo.sdk.ad.googleAds;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import vovo.sdk.ad.ADConst;
import vovo.sdk.ad.IADUnit;
import vovo.sdk.ad.IAdChannel;
import vovo.sdk.common.SysConst;

/**
 * Rewarded ad unit. It holds at most one loaded ad, and every event it reports to the channel uses
 * ad type 1.
 */
public class GoogleRewardedAd implements IADUnit {

    /**
     * True while a load request is pending. Both load callbacks clear it.
     */
    boolean isLoading;
    private static String TAG = "RewardedAd";
    private RewardedAd rewardedAd;
    private IAdChannel adChannel;

    public GoogleRewardedAd(IAdChannel adChannel) {
        this.adChannel = adChannel;
    }

    public void hideAd() {

    }

    public void preloadAd() {
        if (rewardedAd == null) {
            loadAd("preloadAd");
        }
    }

    /**
     * With no ad loaded, this reports AdNotReady with an empty unit id and shows nothing.
     */
    public void showAd() {
        if (rewardedAd == null) {
            if (adChannel != null)
                adChannel.onAdAction("AdNotReady", ADConst.AD_TYPE_REWARD, "");
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.e(TAG, "onAdShowedFullScreenContent");
                onAdDisplayed();
            }

            // A show failure clears the ad and reports AdDisplayedFailed. The next showAd then
            // reports AdNotReady.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "onAdFailedToShowFullScreenContent");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                rewardedAd = null;
                onAdDisplayFailed();
            }

            // The ad stays held while it is on screen and is cleared only on dismissal or show
            // failure. Dismissal reports AdHidden; no reload is started from here.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                rewardedAd = null;
                Log.e(TAG, "onAdDismissedFullScreenContent");
                onAdHidden();
            }
        });
        // The reward listener runs apart from the content callback. Only the listener leads to
        // AdVideoCompleted, so a user who closes the ad early produces AdDisplayed and AdHidden
        // without AdVideoCompleted.
        SpecialsBridge.rewardedAdShow(rewardedAd, SysConst.appActivity,
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d("TAG", "The user earned the reward.");
                        rewardItem.getAmount();
                        rewardItem.getType();
                        onRewardedVideoCompleted();
                    }
                });
    }

    private void onAdLoadedSuccess() {
        if (adChannel != null)
            adChannel.onAdAction("AdLoaded", ADConst.AD_TYPE_REWARD, ADConst.GetRewardAdID());
    }

    /**
     * error is the load error's message. It is logged before the channel receives AdLoadFailed.
     */
    private void onAdLoadFailed(String error) {
        Log.e(TAG, "预加载激励视频广告失败！" + error.toString());
        if (adChannel != null) {
            adChannel.onAdAction("AdLoadFailed", ADConst.AD_TYPE_REWARD, ADConst.GetRewardAdID());
        }
    }

    /**
     * A request is sent only when no ad is held. The from argument is used only for logging.
     */
    private void loadAd(String from) {
        Log.e(TAG, "尝试调用加载激励视频广告！！！！！！from=" + from);
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(SysConst.appActivity, ADConst.GetRewardAdID(), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    rewardedAd = null;
                    isLoading = false;
                    onAdLoadFailed(adError.getMessage());
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // The ad is stored before isLoading is cleared and the channel is notified, so
                    // a showAd triggered by AdLoaded finds it.
                    rewardedAd = ad;
                    Log.e(TAG, "onAdLoaded");
                    isLoading = false;
                    onAdLoadedSuccess();
                }
            });
        }
    }

    public void onAdDisplayFailed() {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayedFailed", ADConst.AD_TYPE_REWARD, ADConst.GetRewardAdID());
        }
    }

    public void onAdDisplayed() {
        if (adChannel != null) {
            adChannel.onAdAction("AdDisplayed", ADConst.AD_TYPE_REWARD, ADConst.GetRewardAdID());
        }
    }

    public void onAdClicked() {
        if (adChannel != null) {
            adChannel.onAdAction("AdClicked", ADConst.AD_TYPE_REWARD, ADConst.GetRewardAdID());
        }
    }

    public void onAdHidden() {
        if (adChannel != null)
            adChannel.onAdAction("AdHidden", ADConst.AD_TYPE_REWARD, ADConst.GetRewardAdID());
    }

    /**
     * Called from the reward listener in showAd once the user earns the reward.
     */
    public void onRewardedVideoCompleted() {
        if (adChannel != null)
            adChannel.onAdAction("AdVideoCompleted", ADConst.AD_TYPE_REWARD, ADConst.GetRewardAdID());
    }

}
