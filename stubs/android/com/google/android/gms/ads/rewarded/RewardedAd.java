// Stand-in for Google Mobile Ads' rewarded ad: a load hands a new ad to the callback on the main
// looper; a show reports shown, the reward, then dismissed. While closedEarly is set (by a test or
// the start), the user closes it before the reward: shown, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static boolean closedEarly;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
            final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
                if (!closedEarly) {
                    listener.onUserEarnedReward(new RewardItem(1, "reward"));
                }
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
