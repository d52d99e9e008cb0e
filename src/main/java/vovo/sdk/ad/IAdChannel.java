package vovo.sdk.ad;

import android.content.Intent;

/**
 * An ad network backend. ADModule holds one active instance and forwards calls to it. adType takes
 * the ADConst.AD_TYPE_* codes. place is passed through, but neither implementation reads it.
 */
public interface IAdChannel {
    /**
     * 初始化
     */
    void initialize();

    /**
     * 打开测试模式UI
     */
    void openTestUI();

    /**
     * 操作处理
     */
    void onAdAction(String action, int adType, String parameter);

    /**
     * 预加载广告
     *
     * @param AdType 广告类型
     */
    void preloadAd(int AdType);

    /**
     * 展示广告
     * @param AdType 广告类型
     * @param place 位置
     */
    void showAd(int AdType, int place);

    /**
     * 隐藏广告
     * @param AdType 广告类型
     * @param place 位置
     */
    void hideAd(int AdType, int place);
    /**
     * 广告是否加载好
     *
     * @param AdType 广告类型
     */
    boolean isAdAvailable(int AdType);

    /**
     * Both implementations leave this empty, and ADModule handles the test request code itself.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
