/*
 * Ad-related event-name constants. Each value is a plain lowercase string of the kind
 * BILogHelper.postEvent accepts as eventName, and BIMessage writes it after "e=".
 */
package vovo.sdk.bilog;

/**
 * bi事件名称
 */
public class BIEvent {
    public static final String AdStartLoad      = "ad_start_load"; //开始加载广告
    public static final String AdLoadSuccess    = "ad_load_success"; //广告加载成功
    public static final String AdLoadFail       = "ad_load_fail"; //广告加载失败
    
    public static final String AdStartShow      = "ad_start_show"; //开始显示广告
    public static final String AdShowFinish     = "ad_show_finish"; //广告展示过程完整触发回调
    public static final String AdShowSuspend    = "ad_show_suspend"; //广告展示被挂起
    public static final String AdClick          = "ad_click"; //广告点击
    public static final String AdHide           = "ad_hide"; //广告关闭
}
