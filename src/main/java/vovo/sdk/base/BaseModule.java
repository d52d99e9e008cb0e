/*
 * Abstract base for SDK modules: a subclass must supply initialize and may override any of the
 * no-op hooks for user login and logout, social login, sessions, payments, event tracing, ads,
 * network changes, and Android activity lifecycle and result callbacks. The defaults return false
 * for the login requirement and helper checks, so a subclass opts in by overriding them.
 * Subclasses set moduleInitialized and moduleConfig; the base only reads the flag.
 */
package vovo.sdk.base;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 所有模块的基类，模块必须继承这个类
 *
 */
public abstract class BaseModule {
    /**
     * Starts false; this class never sets it, so isModuleInitialized reports false until a
     * subclass does.
     */
    protected boolean moduleInitialized;
    protected JSONObject moduleConfig;

    public String getModuleName() {
        // replaceAll treats its first argument as a regex; the result is the lower-cased simple
        // class name, for example "PaymentModule" gives "paymentmodule".
        return getClass().getSimpleName().replaceAll("Century Game", "").toLowerCase();
    }

    public boolean isUserLoginRequired() {
        return false;
    }

    public boolean isModuleInitialized() {
        return moduleInitialized;
    }

    public boolean isHelperEnabled(String helperName) {
        return false;
    }

    /**
     * 初始化模块
     */
    public abstract void initialize();

    /**
     * 用户登录后调用
     *
     * @param uid uid
     */
    public void onUserLogin(String uid) {

    }

    /**
     * 用户登出时调用
     */
    public void onUserLogout() {

    }

    /**
     * 当用户进行社交平台登录时调用
     *
     * @param socialType 登录方式
     * @param cb         结果回调
     */
    public void onSocialLogin(String socialType, ActionCallback cb) {

    }

    public void onSesseionEnd() {

    }

    public void onNewUser(String extraInfo) {

    }

    public void onUserInfoUpdate(UserInfo userInfo) {

    }

    public void onSessionStart() {

    }

    public void onSocialUserUpdate(String extraInfo, ActionCallback cb) {

    }

    public void onPayment(String productId) {

    }

    public void onTraceData(String eventName, JSONObject custom, int event) {

    }

    public void chooseAccount(String accountID) {
    }

    public void callSimpleFunc(String func, String paramter, boolean isrigister, int type) {

    }

    /**
     * 切换sdk模式
     */
    public void changeMode() {
    }

    public void checkUnCompleteOrder(){}

    /**
     * 页面传过来的网络状态回调
     *
     * @param isconnect 是否又网络连接
     */
    public void netWorkConnection(boolean isconnect) {
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onInstallReferrerReceiver(Context context, Intent intent) {

    }

    public void preloadAd(int adType) {

    }

    public void showAd(int adType, int placement) {

    }

    public void hideAd(int adType, int placement) {
    }
}
