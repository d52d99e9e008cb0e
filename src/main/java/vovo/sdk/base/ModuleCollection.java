/*
 * Broadcasts each lifecycle, account, payment, analytics, ad and generic call to every registered
 * BaseModule. The map is keyed by String, but none of these methods read the keys: each one walks
 * entrySet() and passes its arguments unchanged to the same-named method of every value. Iteration
 * follows ConcurrentHashMap's hash order, not insertion order. It is weakly consistent, so a
 * module added or removed during a broadcast may or may not be reached, and no
 * ConcurrentModificationException is thrown. Nothing catches exceptions, so a module that throws
 * ends the broadcast and the remaining modules are not called.
 */
package vovo.sdk.base;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 模块集合
 */
public class ModuleCollection extends ConcurrentHashMap<String, BaseModule> {

    /**
     * Reaches only the modules present at the time of the call; a module added afterwards is
     * initialized only by a later call to this method.
     */
    public void initialize() {

        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.initialize();
        }
    }

    public void onNewUser(String extraInfo) {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onNewUser(extraInfo);
        }
    }

    public void onUserLogin(String uid) {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onUserLogin(uid);
        }
    }

    public void onUserLogout() {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onUserLogout();
        }
    }

    /**
     * The same callback instance is handed to every module, so with several modules it is given
     * out several times; nothing here collects or combines their results.
     */
    public void onSocialLogin(String socialType, ActionCallback cb) {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onSocialLogin(socialType, cb);
        }
    }

    /**
     * As with onSocialLogin, one callback object is shared by all modules.
     */
    public void onSocialUserUpdate(String extraInfo,
            ActionCallback cb) {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onSocialUserUpdate(extraInfo, cb);

        }
    }

    public void onUserInfoUpdate(UserInfo userInfo) {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onUserInfoUpdate(userInfo);
        }
    }

    /**
     * Every module receives the same product id; nothing here picks a single module to handle it.
     */
    public void onPayment(String productId) {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onPayment(productId);
        }
    }

    public void checkUnCompleteOrder() {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.checkUnCompleteOrder();
        }
    }

    public void onSessionStart() {
               
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onSessionStart();
        }
    }

    public void onSesseionEnd() {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onSesseionEnd();
        }
    }

    /**
     * The level is passed through as given and nothing is filtered here, so every module sees
     * every trace event whatever its level.
     */
    public void onTraceData(String eventName, JSONObject args, int level) {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onTraceData(eventName, args, level);
        }
    }

    /**
     * The argument-free lifecycle forwarders from here on keep no state, so any order between
     * onStart, onResume, onPause, onStop and onDestroy comes from the caller.
     */
    public void onStart() {     
       
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onStart();
        }
    }

    public void onResume() {        
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onResume();
        }
    }

    public void onPause() {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onPause();
        }
    }

    public void onStop() {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onStop();
        }
    }

    public void onDestroy() {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onDestroy();
        }
    }

    /**
     * Every module receives every result whatever the requestCode; any filtering by request code
     * happens inside the modules.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onInstallReferrerReceiver(Context context,
            Intent intent) {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.onInstallReferrerReceiver(context, intent);
        }
    }

    public void netWorkConnection(boolean connected) {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.netWorkConnection(connected);
        }
    }

    /**
     * With several modules present, each one receives the same show request for this adType and
     * position.
     */
    public void showAd(int adType, int position) {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.showAd(adType, position);
        }

    }

    public void hideAd(int adType, int position) {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.hideAd(adType, position);
        }
    }

    public void preloadAd(int adType) {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.preloadAd(adType);
        }
    }

    public void changeMode() {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.changeMode();
        }
    }

    public void chooseAccount(String accountID) {
         for (Entry<String, BaseModule> entry : entrySet()) {
            BaseModule module = entry.getValue();
            module.chooseAccount(accountID);
        }
    }

    /**
     * getRet and promise are forwarded unchanged and this method returns nothing, so any result is
     * delivered by the modules themselves rather than through this call.
     */
    public void callSimpleFunc(String funcName, String param, boolean getRet, int promise) {        
        for (Entry<String, BaseModule> entry : entrySet()) {
           BaseModule module = entry.getValue();
           module.callSimpleFunc(funcName, param, getRet, promise);
       }
    }

}
