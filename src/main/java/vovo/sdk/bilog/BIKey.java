package vovo.sdk.bilog;

/**
 * bi广告事件
 */
public class BIKey {
}
