/*
 * Holds the ad type codes both channels switch on, and the ad unit IDs for each network. The
 * Google getters pick the test or live ID by reading the static Test_AD flag at call time. The
 * AppLovin getters return one fixed value each.
 */
package vovo.sdk.ad;

/**
 * Ad type codes and ad unit IDs for both channels. The type codes are echoed to JS as bigAdType
 * and passed to BI logging as the event's index.
 */
public class ADConst {
    /**
     * Not final, so any getter called after this flag changes returns the other ID; set it before
     * units request their IDs.
     */
    public static boolean Test_AD = false; // 测试广告
    /** 广告类型 */
    // 规范化BigAdType ---START---
    public static final int AD_TYPE_REWARD = 1; // 奖励
    public static final int AD_TYPE_INSET = 2; // 插屏
    public static final int AD_TYPE_APPOPEN = 3; // 开屏
    public static final int AD_TYPE_BANNER = 4; // 横幅
    /**
     * ApplovinAD.showAd handles codes 1 to 5. GoogleAd.showAd handles 1 to 4, and code 4 reaches
     * an empty method there.
     */
    public static final int AD_TYPE_NATIVE = 5; // 原生
    // 规范化BigAdType ---End---

    public static final String REWARD_AD_ID_TEST = "ca-app-pub-3940256099942544/5224354917";
    public static final String REWARD_AD_ID = "YOUR_ADMOB_REWARD_AD_UNIT_ID";

    public static final String INSET_AD_ID_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String INSET_AD_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    public static final String APP_OPEN_AD_ID_TEST = "ca-app-pub-3940256099942544/3419835294";
    public static final String APP_OPEN_AD_ID = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";

    /**
     * Example: with Test_AD true this returns REWARD_AD_ID_TEST, and otherwise REWARD_AD_ID.
     */
    static public String GetRewardAdID() {
        return Test_AD ? REWARD_AD_ID_TEST : REWARD_AD_ID;
    }
    static public String GetInsetAdID() {
        return Test_AD ? INSET_AD_ID_TEST : INSET_AD_ID;
    }
    static public String GetAppOpenAdID() {
        return Test_AD ? APP_OPEN_AD_ID_TEST : APP_OPEN_AD_ID;
    }

    public static final String APPLOVIN_SDK_KEY = "YOUR_APPLOVIN_SDK_KEY";

    public static final String APPLOVIN_REWARD_AD_ID = "YOUR_APPLOVIN_REWARD_AD_UNIT_ID";

    public static final String APPLOVIN_INSET_AD_ID = "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID";

    public static final String APPLOVIN_BANNER_AD_ID = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID";

    public static final String APPLOVIN_NATIVE_AD_ID = "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID";

    public static final String KOCHAVA_APP_ID = "YOUR_KOCHAVA_APP_GUID";

    /**
     * Unlike the Google getters above, these ignore Test_AD and always return the same ID.
     */
    static public String GetApplovinRewardAdID() { return APPLOVIN_REWARD_AD_ID; }
    static public String GetApplovinInsetAdID() { return APPLOVIN_INSET_AD_ID; }
    static public String GetApplovinBannerAdID() { return APPLOVIN_BANNER_AD_ID; }
    static public String GetApplovinSdkKey() { return Test_AD ? APPLOVIN_SDK_KEY : APPLOVIN_SDK_KEY; } //测试环境 和 上线使用同一个
}
