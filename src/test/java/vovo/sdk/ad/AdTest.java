/*
 * Robolectric tests of the ad calls the scripts make through JSBridge, on the AppLovin channel
 * and, after changeAdMode, on the Google channel. Outcomes are read from logs: ConchJNI for
 * callbacks to the scripts, ApplovinAd and GoogleAd for each channel's actions, BI for events. The
 * ad SDK classes expose static switches, closedEarly and noFill, which tests turn on and must turn
 * off again because they persist across tests. The ad module starts 3 s after launch, so most
 * tests go through launchWithAds. Banner and native placement, the mediation debugger and the
 * app-open ad on returning to the foreground are covered too.
 */
package vovo.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vovo.TestLogs.log;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.vovogame.happyblast.R;
import vovo.JSBridge;
import vovo.host.AppHost;
import vovo.sdk.ad.applovinads.NativeAd;

/** Ads from the game's scripts through both channels, the test screen and the app-open ad. */
public class AdTest extends AppHost {

    /**
     * Counts non-overlapping matches of part: Pattern.quote guards characters such as ( and {, and
     * limit -1 keeps trailing empty strings, so a match at the very end still counts; for example
     * xaxa split on a gives three pieces, that is two matches.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** Launches and lets the ad module's 3 s start pass. */
    private void launchWithAds() {
        launch();
        // 3100 ms clears the 3 s start with a margin.
        pump(3100);
    }

    @Test
    public void applovinAdsCallBackToScripts() {
        // Preload and show a reward video (errorCode 0), show again without preloading (errorCode
        // -1), then preload and show an interstitial; all four callbacks must appear in this
        // order.
        launchWithAds();
        JSBridge.preloadAd(1);
        pump(100);
        JSBridge.showRewardVideo(0);
        pump(100);
        JSBridge.showRewardVideo(0);
        JSBridge.preloadAd(2);
        pump(100);
        JSBridge.showInterstitial(3);
        pump(100);
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.AfterPreloadAd('{\"bigAdType\":1}')\n"
                + "RunJS AndroidCallJs.AfterAd('{\"bigAdType\":1,\"errorCode\":0}')\n"
                + "RunJS AndroidCallJs.AfterAd('{\"bigAdType\":1,\"errorCode\":-1}')\n"
                + "RunJS AndroidCallJs.AfterPreloadAd('{\"bigAdType\":2}')\n"
                + "RunJS AndroidCallJs.AfterAd('{\"bigAdType\":2,\"errorCode\":0}')\n"));
        // A finished show also posts a BI event with subindex 1.
        assertTrue(log("BI").contains("event=ad_show_finish,subindex=1"));

        JSBridge.preloadAd(4);
        pump(100);
        // Type 4 is a banner added to the content view at bottom center; hideAd hides it with
        // GONE.
        JSBridge.showAd(4);
        pump(100);
        ViewGroup content = activity.findViewById(android.R.id.content);
        MaxAdView banner = null;
        // The banner is found by scanning content's children; if none is a MaxAdView, banner stays
        // null and the next assertion fails.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                banner = (MaxAdView) content.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        JSBridge.hideAd(4);
        pump(100);
        assertEquals(View.GONE, banner.getVisibility());

        // Type 5 is a native ad placed inside the ad bar from the layout, which becomes visible,
        // and hideBannerAd hides the bar again.
        JSBridge.preloadAd(5);
        pump(100);
        JSBridge.showBannerAd();
        pump(100);
        FrameLayout bar = activity.findViewById(R.id.ad_framelayout_id);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getChildAt(0) instanceof MaxNativeAdView);
        JSBridge.hideBannerAd();
        pump(100);
        assertEquals(View.GONE, bar.getVisibility());

        // A NativeAd built directly reports its actions to the listener; after preloading, exactly
        // one action must have been reported, carrying the native unit id as its parameter.
        final List<String> units = new ArrayList<>();
        new NativeAd(new ApplovinAD() {
            @Override
            public void onAdAction(String action, int adType, String parameter) {
                units.add(parameter);
            }
        }).preloadAd();
        pump(100);
        assertEquals(Arrays.asList(ADConst.APPLOVIN_NATIVE_AD_ID), units);
    }

    @Test
    public void rewardedAdsClosedBeforeTheRewardAnswerWithoutIt() {
        launchWithAds();
        // Both SDKs close before the reward; the flags are static and are reset after the loop so
        // later tests get normal ads.
        MaxRewardedAd.closedEarly = RewardedAd.closedEarly = true;
        // The first pass runs on AppLovin; changeAdMode at its end moves the second pass to
        // Google.
        for (int channel = 0; channel < 2; channel++) {
            JSBridge.preloadAd(1);
            pump(100);
            JSBridge.showRewardVideo(0);
            pump(100);
            JSBridge.changeAdMode();
            pump(100);
        }
        MaxRewardedAd.closedEarly = RewardedAd.closedEarly = false;
        assertTrue(log("GoogleAd").contains("onAdAction,action=AdHidden,adType=1"));
        // Each pass answers errorCode -1 once, and no pass reports success.
        assertEquals(2, count(log("ConchJNI"), "AfterAd('{\"bigAdType\":1,\"errorCode\":-1}')"));
        assertFalse(log("ConchJNI").contains("\"errorCode\":0"));
    }

    @Test
    public void changeAdModeSwitchesToGoogleAndBack() {
        launchWithAds();
        // One changeAdMode moves reward and interstitial calls to Google, so ApplovinAd logs
        // nothing for type 1.
        JSBridge.changeAdMode();
        pump(100);
        JSBridge.preloadAd(1);
        pump(100);
        JSBridge.showRewardVideo(0);
        pump(100);
        assertTrue(log("GoogleAd").contains("onAdAction,action=AdVideoCompleted,adType=1"));
        assertTrue(log("ConchJNI").contains("AfterPreloadAd('{\"bigAdType\":1}')\n"
                + "RunJS AndroidCallJs.AfterAd('{\"bigAdType\":1,\"errorCode\":0}')"));
        assertFalse(log("ApplovinAd").contains("adType=1"));

        // A shown interstitial reports success; a later preload with noFill only fails to load on
        // Google and sends no new callback to the scripts, so the last AfterAd is still the
        // success.
        JSBridge.preloadAd(2);
        pump(100);
        JSBridge.showInterstitial(0);
        pump(100);
        InterstitialAd.noFill = true;
        JSBridge.preloadAd(2);
        pump(100);
        InterstitialAd.noFill = false;
        assertTrue(log("GoogleAd").endsWith("onAdAction,action=AdLoadFailed,adType=2\n"));
        assertTrue(log("ConchJNI").endsWith("AfterAd('{\"bigAdType\":2,\"errorCode\":0}')\n"));

        // A second changeAdMode returns to AppLovin, where a show without a preload answers
        // AdNotReady.
        JSBridge.changeAdMode();
        JSBridge.showRewardVideo(0);
        pump(100);
        assertTrue(log("ApplovinAd").contains("onAdAction,action=AdNotReady,adType=1"));
    }

    @Test
    public void adTestScreenOpensTheMediationDebugger() {
        launchWithAds();
        // openAdTestUI shows an AlertDialog titled MAX Mediation Debugger.
        JSBridge.openAdTestUI();
        pump(100);
        AlertDialog debugger = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(debugger.isShowing());
        assertEquals("MAX Mediation Debugger", shadowOf(debugger).getTitle());
    }

    @Test
    public void returningToTheForegroundShowsTheAppOpenAd() {
        launchWithAds();
        JSBridge.preloadAd(2);
        pump(100);
        // Going to the background and back fires the process ON_START that AppOpenManager turns
        // into a show; it is logged as adType 3 and answers the scripts as bigAdType 2, the type
        // that was preloaded.
        controller.pause().stop();
        controller.restart().resume();
        pump(100);
        assertTrue(log("ApplovinAd").contains("showAd,adType=3"));
        assertTrue(log("ConchJNI").contains("AfterAd('{\"bigAdType\":2,\"errorCode\":0}')"));
    }

    @Test
    public void adCallsBeforeTheModuleStartsAreDroppedAndUnitsLoadOnce() {
        launch();
        // Calls made before the 3 s start leave no callback to the scripts at all.
        JSBridge.preloadAd(1);
        JSBridge.showRewardVideo(0);
        pump(100);
        assertFalse(log("ConchJNI").contains("\"bigAdType\":1"));

        // After the start, a show of 4 before any preload and repeated preloads of 4 and 5 still
        // yield exactly one AfterPreloadAd per type.
        pump(3100);
        JSBridge.showAd(4);
        pump(100);
        JSBridge.preloadAd(4);
        JSBridge.preloadAd(5);
        pump(100);
        JSBridge.preloadAd(5);
        pump(100);
        String js = log("ConchJNI");
        assertEquals(1, count(js, "AfterPreloadAd('{\"bigAdType\":4}')"));
        assertEquals(1, count(js, "AfterPreloadAd('{\"bigAdType\":5}')"));
    }
}
