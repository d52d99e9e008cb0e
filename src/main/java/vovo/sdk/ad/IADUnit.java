/*
 * The calls a channel uses to preload, show and hide one ad unit.
 */
package vovo.sdk.ad;

public interface IADUnit {
    /**
     * 预加载广告
     */
    void preloadAd();

    /**
     * 显示广告
     */
    void showAd();

    /**
     * 隐藏广告
     */
    void hideAd();
}
