/*
 * Registers the sign-in providers and routes login requests through a fallback chain. The chain
 * tries the requested or last-used provider first, then "local", then a no-network entry built
 * from a saved OpenID, and finally an exit request. The caller's ActionCallback is kept in
 * _loginCallback and receives a JSON object with openid and curLoginAuth. Outcomes reach the host
 * activity by relaunching its own intent with request codes from AuthConst. Activity results and
 * logout go to every provider, while an account choice goes only to the provider named in
 * AuthConst.ChooseAccountType. initialize must run first, because every lookup searches the list
 * it fills.
 */
package vovo.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vovo.sdk.base.ActionCallback;
import vovo.sdk.base.ActionError;
import vovo.sdk.base.BaseModule;
import vovo.sdk.common.SysConst;
import vovo.sdk.utils.LocalStorageUtils;

public class AuthModule extends BaseModule
{
    /**
     * The order is set in initialize. findAuthByType returns the first match, so this order
     * decides which provider wins if two report the same type.
     */
    private ArrayList<ISocialAuth> _socialList;
    /**
     * Replaced on each onSocialLogin call. Success reports use whatever value is current when a
     * provider answers.
     */
    private ActionCallback _loginCallback;
    public AuthModule()
    {
        _socialList = new ArrayList<ISocialAuth>();
    }

    @Override
    public void initialize()
    {
        AuthNoNet authNoNet = new AuthNoNet();
        _socialList.add(authNoNet);

        AuthLocal authLocal = new AuthLocal();
        _socialList.add(authLocal);

        AuthGoogle authGoogle = new AuthGoogle();
        _socialList.add(authGoogle);

        AuthFacebook authFacebook = new AuthFacebook();
        _socialList.add(authFacebook);
    }


    @Override
    public void callSimpleFunc(String funcName, String param,boolean isSucess, int errcode)
    {

    }

    /**
     * Linear search on the exact authType string. It returns null when nothing matches, including
     * before initialize has run.
     */
    private ISocialAuth findAuthByType(String authType){
        for(int i=0;i<_socialList.size();i++){
            ISocialAuth auth = _socialList.get(i);
            if(auth.authType().equals(authType)){
                return auth;
            }
        }
        return null;
    }

    //玩家点击社交平台登陆按钮后回调
    @Override
    public void onSocialLogin(String socialType, final ActionCallback callback)
    {
        Log.e("onSocialLogin！", "socialType="+ socialType);
        _loginCallback = callback;

        //自动登录，先尝试最后一次手动的登录
        if("app_lanch".equals(socialType)){
            // The saved type defaults to "local" when nothing is stored, and an unknown saved type
            // also falls back to local below. Automatic login passes manual=false, so success
            // sends LOGIN_SUCCESS.
            String socialTypeLocalSave = LocalStorageUtils.retrieve(SysConst.appActivity, "lastLoginAuth", "local");
            ISocialAuth curAuth = findAuthByType(socialTypeLocalSave);
            if (curAuth==null){
                curAuth = findAuthByType("local");
            }
            tryLogin(curAuth, false, true);
        } else { // 从UI上手动点击登录按钮
            // A manual request names the provider directly. Passing manual=true makes success send
            // LOGIN_SUCCESS_SECOND.
            ISocialAuth curAuth = findAuthByType(socialType);
            if (curAuth==null){
                curAuth = findAuthByType("local");
                if (curAuth==null) {
                    onLoginFail(true, ActionError.createNewError("找不到AUTH_LOCAL"));
                }
            }
            tryLogin(curAuth, true, true);
        }

    }

    /**
     * manualSocialLogin chooses the success request code and is handed to the provider.
     * continueLogin allows one fallback to local on failure. The retry passes false, so a failing
     * local login goes straight to onLoginFail instead of looping.
     */
    private void tryLogin(ISocialAuth auth,final boolean manualSocialLogin, final boolean continueLogin) {
        final String authType = auth.authType();
        Log.e("尝试登录！", "authType="+authType);
        auth.login(new IAuthCallback() {
            @Override
            public void OnSignInSuccess(String openID) {
                AuthConst.SetOpenID(openID);
                AuthConst.SetCurAuthType(authType);

                if (_loginCallback!=null) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("openid", openID);
                        obj.put("curLoginAuth", authType);
                        _loginCallback.onSuccess(obj);

                        // lastLoginAuth is saved only after onSuccess returns, so a failed result
                        // does not change which provider the next automatic login picks.
                        LocalStorageUtils.save(SysConst.appActivity, "lastLoginAuth", authType);
                    } catch (JSONException e) {
                        onLoginFail(manualSocialLogin, ActionError.createNewError(e.toString()));
                    }
                }

                // 9004: 手动登录成功, 9003: 自动登录成功
                if(manualSocialLogin){
                    startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), AuthConst.LOGIN_SUCCESS_SECOND);
                }else{
                    startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), AuthConst.LOGIN_SUCCESS);
                }
            }

            @Override
            public void OnSignInError(String authType, String errMsg) {
                //再尝试游客登录
                Log.e("tryLogin失败！","continueLogin=="+continueLogin+", authType="+authType +" errmsg="+errMsg);
                // For example, a failed third-party type with continueLogin true first signals
                // LOGIN_THIRD_PLATFORM_FAIL. It then retries with local and continueLogin false,
                // and if that also fails, onLoginFail runs.
                if(continueLogin && authType !="local"){
                    ISocialAuth curAuth = findAuthByType("local");
                    if (curAuth!=null) {
                        // 9006: 改用游客登录
                        startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), AuthConst.LOGIN_THIRD_PLATFORM_FAIL);
                        tryLogin(curAuth,manualSocialLogin,false);
                    }else{
                        onLoginFail(manualSocialLogin, ActionError.createNewError("找不到AUTH_LOCAL"));
                    }
                }else{
                    //游客登录失败，报错
                    onLoginFail(manualSocialLogin, ActionError.createNewError(errMsg));
                }
            }

            @Override
            public void OnSignOutSuccess() {
                // Resetting the saved type makes the next automatic login start with local.
                LocalStorageUtils.save(SysConst.appActivity,"lastLoginAuth","local");
            }
        },manualSocialLogin);
    }



    private void hintAndExit(){
        // 9005: 提示并退出
        startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), AuthConst.EXIT_GAME);
    }

    /**
     * Reports success with curLoginAuth "no_net". Any exception, including one thrown by the
     * callback itself, becomes an exit request.
     */
    private void notNetEnterGameBuyOpenID(boolean manualSocialLogin,String openid){
        try {
            AuthConst.SetOpenID(openid);

            JSONObject obj = new JSONObject();
            obj.put("openid", openid);
            obj.put("curLoginAuth", "no_net");
            _loginCallback.onSuccess(obj);
            if(manualSocialLogin){
                startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), AuthConst.LOGIN_SUCCESS_SECOND);
            }else{
                startActivityForResult(SysConst.appActivity, SysConst.appActivity.getIntent(), AuthConst.LOGIN_SUCCESS);
            }
        } catch (Exception e) {
            hintAndExit();
        }
    }

    //平台登录或者游客登录失败后，尝试无网络登录
    private void onLoginFail(boolean manualSocialLogin ,ActionError err){
        Log.e("AuthModule", "尝试无网络游戏！！！");
        ISocialAuth curAuth = findAuthByType("no_net");
        if(curAuth!=null){
            // NoNet and the current type are set before the saved ID is checked, so they stay set
            // even when the exit path is taken. An empty "localLoginOpenID" means no ID was ever
            // saved.
            AuthConst.NoNet =true;
            AuthConst.SetCurAuthType("no_net");
            String openid = LocalStorageUtils.retrieve(SysConst.appActivity, "localLoginOpenID", "");
            if(!"".equals(openid)){
                notNetEnterGameBuyOpenID(manualSocialLogin,openid);
            }else{
                hintAndExit();
            }
        }else{
            hintAndExit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for(int i=0;i<_socialList.size();i++){
            ISocialAuth auth = _socialList.get(i);
            // Every provider sees every result, including the codes this class sends to itself, so
            // each one has to decide whether a code applies to it.
            auth.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onUserLogout()
    {

        for(int i=0;i<_socialList.size();i++){
            ISocialAuth auth = _socialList.get(i);
                auth.logout();
        }
    }

    @Override
    public void chooseAccount(String accountID) {
        // ChooseAccountType is set by whichever provider last showed the choice UI. When no
        // provider matches, the choice is dropped.
        ISocialAuth curAuth = findAuthByType(AuthConst.ChooseAccountType);
        if(curAuth!=null){
            curAuth.chooseAccount(accountID);
        }
    }

    /**
     * Starts the given intent for a result and does nothing when the intent is null. This class
     * passes the activity's own intent, so the request code itself carries the login outcome.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
