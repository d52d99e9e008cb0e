/*
 * Shared sign-in flow for platform accounts. A subclass obtains a platform account ID and calls
 * checkAccount, which asks AuthTool for the game accounts bound to that ID. An automatic login
 * signs in with the first bound ID. A manual login compares the bound IDs with the stored local
 * OpenID and may ask the script layer to show an account choice. Missing or unreadable binding
 * data leads to binding a local account to the platform ID instead. The user's pick comes back
 * through chooseAccount, and every result reaches _authCallback.
 */
package vovo.sdk.auth;

import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import vovo.JSBridge;
import vovo.sdk.base.ActionCallback;
import vovo.sdk.base.ActionError;
import vovo.sdk.common.SysConst;
import vovo.sdk.utils.LocalStorageUtils;

public abstract class AuthThirdPlatform  implements ISocialAuth  {

    protected boolean _inited = false;
    /**
     * Platform account ID saved by checkAccount. chooseAccount binds a newly chosen game account
     * to it.
     */
    protected String _accountID;
    protected String _webClientID;
    /**
     * Read by onLoginSuccess and onLoginFail. While it is null, results are silently dropped.
     */
    protected IAuthCallback _authCallback;
    /**
     * Decides in checkAccount between checking the stored IDs and signing in with the first bound
     * ID.
     */
    protected boolean _manualSocialLogin;
    /**
     * Bound IDs from the latest checkAccount. The second one is "" when only one account is bound.
     */
    protected String _curBindOpenID1;
    protected String  _curBindOpenID2;


    @Override
    public void chooseAccount(String accountID) {
        Log.e(authType(), "chooseAccount！" + accountID);

        // Choosing an ID that is already bound signs in with it directly. Any other ID is first
        // bound to the saved platform account.
        if (_curBindOpenID1 != null && _curBindOpenID1.equals(accountID)) {
            onLoginSuccess(accountID);
        } else if (_curBindOpenID2 != null && _curBindOpenID2.equals(accountID)) {
            onLoginSuccess(accountID);
        } else {
            bindAccount(accountID,_accountID);
        }
    }

    @Override
    public abstract String authType();

    @Override
    public abstract void initialize();


    @Override
    public abstract void login(IAuthCallback callback, boolean manualSocialLogin);


    protected void onLoginSuccess(String openID) {
        if (_authCallback != null) {
            _authCallback.OnSignInSuccess(openID);
        }
    }

    protected void onLoginFail(String errMsg) {
        if (_authCallback != null) {
            _authCallback.OnSignInError(authType(), errMsg);
        }
    }


    protected void bindAccount(final String accoundID1,final String webAccountID )
    {
        // On success the server's AccountID, not accoundID1, is what gets reported. A reply
        // without that field counts as a failure.
        AuthTool.bindAccount(authType(), accoundID1, webAccountID, _webClientID, new ActionCallback() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    String accountID = obj.getString("AccountID");
                    if (_authCallback != null) {
                        onLoginSuccess(accountID);
                    }
                } catch (Exception e) {
                    onLoginFail(" bindAccount 解析绑定数据 失败！");
                }
            }

            @Override
            public void onError(ActionError actionError) {
                onLoginFail("bindAccount 失败！");
            }
        });
    }

    protected void checkAccount(final String accoundID) {
        _accountID = accoundID;

        AuthTool.getBindedAccounts(authType(),accoundID, new ActionCallback() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // getJSONArray throws when "Data" is absent, landing in the outer catch. An
                    // empty array, a first entry without AccountID, or a service error also end in
                    // tryLocalLogin. For example, Data [{AccountID:"a"}] gives the IDs "a" and "".
                    JSONArray array = obj.getJSONArray("Data");
                    if(array !=null && array.length()>0){
                        try {
                            JSONObject nativeOpenIDobj = array.getJSONObject(0);
                            // optJSONObject returns null when there is no second entry, which
                            // leaves the second ID empty.
                            JSONObject  webOpenIDobj = array.optJSONObject(1);
                            String curBindOpenID1 = nativeOpenIDobj.getString("AccountID");
                            String  curBindOpenID2 = "";
                            if(webOpenIDobj!=null){
                                curBindOpenID2=  webOpenIDobj.getString("AccountID");
                            }

                            _curBindOpenID1 = curBindOpenID1;
                            _curBindOpenID2 = curBindOpenID2;

                            if(_manualSocialLogin) {
                                checkOpenID(curBindOpenID1, curBindOpenID2);
                            }else{
                                onLoginSuccess(curBindOpenID1);
                            }
                        } catch (Exception e) {
                            tryLocalLogin(accoundID);
                        }
                    }else{
                        tryLocalLogin(accoundID);
                    }
                } catch (Exception e) {
                    tryLocalLogin(accoundID);
                }
            }

            @Override
            public void onError(ActionError actionError) {
                tryLocalLogin(accoundID);
            }
        });
    }

    //两个平台下，一个平台已有账号，另一个平台的账号，
    //需要跟玩家确认一下那个账号正确
    protected void checkOpenID(final String bindOpenID1,final String bindOpenID2) {
        // With a stored ID equal to the first bound ID and an empty second, sign-in is direct. If
        // the stored ID equals the second bound ID, it is offered as the local choice. Otherwise
        // the first bound ID is offered as the local choice.
        String localOpenID = LocalStorageUtils.retrieve(SysConst.appActivity, "localOpenID", "");
        if (localOpenID != null && localOpenID != "") {
            if(localOpenID.equals(bindOpenID1)){
                if("".equals(bindOpenID2)){
                    onLoginSuccess(bindOpenID1);
                }else{
                    showChooseAccountUI(localOpenID, bindOpenID2);
                }
            }else if(localOpenID.equals(bindOpenID2)){
                showChooseAccountUI(bindOpenID2, bindOpenID1);
            }else{
                showChooseAccountUI(bindOpenID1, bindOpenID2);
            }
        } else {
            AuthTool.LocalLogin(SysConst.appActivity, new ActionCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                    // The ID is read from AuthConst rather than from the reply object, so it must
                    // have been set by the local login.
                    String currentOpenID = AuthConst.GetOpenID();
                    if(currentOpenID.equals(bindOpenID1)){
                        if("".equals(bindOpenID2)){
                            onLoginSuccess(bindOpenID1);
                        }else{
                            showChooseAccountUI(currentOpenID, bindOpenID2);
                        }
                    }else if(currentOpenID.equals(bindOpenID2)){
                        showChooseAccountUI(bindOpenID2, bindOpenID1);
                    }else{
                        showChooseAccountUI(bindOpenID1, bindOpenID2);
                    }
                }

                @Override
                public void onError(ActionError actionError) {
                    // When the local login fails, a non-empty first ID is either used alone or
                    // offered alongside the second. Only an empty first ID turns into a failure.
                    if (!"".equals(bindOpenID1)) {
                        if("".equals(bindOpenID2)){
                            onLoginSuccess(bindOpenID1);
                        }else{
                            showChooseAccountUI(bindOpenID1, bindOpenID2);
                        }
                    } else {
                        onLoginFail("LocalLogin 失败！");
                    }
                }
            });
        }
    }

    protected void showChooseAccountUI(String localOpenID,String bindOpenID)
    {
        // Recording the type lets AuthModule.chooseAccount send the user's pick back to this
        // provider.
        AuthConst.ChooseAccountType = authType();
        JSBridge.callJs("ShowChooseAccountUI", "{\"localOpenID\":\""+localOpenID+"\",\"bindOpenID\":\""+bindOpenID+"\"}");
    }

    /**
     * Binds a local game account to the platform ID. A stored local OpenID is used directly;
     * otherwise a local login runs first and its ID is read from AuthConst.
     */
    protected void tryLocalLogin(final String accoundID) {
        String localOpenID = LocalStorageUtils.retrieve(SysConst.appActivity, "localOpenID", "");
        if (localOpenID != null && localOpenID != "") {
            bindAccount(localOpenID, accoundID);
        } else {
            AuthTool.LocalLogin(SysConst.appActivity, new ActionCallback() {

                @Override
                public void onSuccess(JSONObject obj) {
                    String openID = AuthConst.GetOpenID();
                    bindAccount(openID, accoundID);
                }

                @Override
                public void onError(ActionError actionError) {

                    onLoginFail("LocalLogin 失败！");
                }
            });
        }
    }

    @Override
    public abstract void logout();

    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}
