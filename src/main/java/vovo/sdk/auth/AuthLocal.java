/*
 * Signs in with a local account. login does nothing while a previous sign-in is still active.
 * Otherwise it clears the shared nickname and asks AuthTool.LocalLogin for an account. The OpenId
 * in the reply goes to OnSignInSuccess and marks the provider logged in. Empty data, a missing
 * OpenId or an error is reported through OnSignInError tagged "local". logout only clears the
 * flag, so the next login runs again.
 */
package vovo.sdk.auth;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import vovo.sdk.base.ActionCallback;
import vovo.sdk.base.ActionError;
import vovo.sdk.common.SysConst;

public class AuthLocal implements ISocialAuth
{
    /**
     * Set only after a successful sign-in and cleared by logout. While it is true, login returns
     * at once and never calls its callback.
     */
    private boolean _isLogin;
    /**
     * The asynchronous reply reports to this field, not to the argument, so a later login call
     * redirects any answer still pending.
     */
    private IAuthCallback _loginCallback;

    public AuthLocal()
    {
        _isLogin = false;

    }

    @Override
    public void initialize()
    {

    }

    @Override
    public String authType()
    {
        return "local";
    }


    @Override
    public void login(IAuthCallback callback, boolean manualSocialLogin)
    {
        if( _isLogin == false ){

            AuthConst.AccountNickName = "";
            _loginCallback = callback;
            AuthTool.LocalLogin(SysConst.appActivity, new ActionCallback()
            {
                @Override
                public void onSuccess(JSONObject data)
                {
                    if( data != null ){
                        try
                        {
                            // getString throws when "OpenId" is absent, which lands in the catch
                            // below and leaves _isLogin false.
                            String openID = data.getString("OpenId");
                            _isLogin = true;
                            if(_loginCallback != null)
                            {
                                _loginCallback.OnSignInSuccess(openID);
                            }
                        } catch (JSONException e)
                        {
                            if(_loginCallback != null)
                            {
                                _loginCallback.OnSignInError("local",  "OpenId解析失败！");
                            }
                        }
                    }else{
                        if(_loginCallback != null)
                        {
                            _loginCallback.OnSignInError("local",  "登录成功，返回数据是空！！");
                        }
                    }

                }

                @Override
                public void onError(ActionError error)
                {
                    if(_loginCallback != null)
                    {
                        _loginCallback.OnSignInError("local",  error.getErrorMsg());
                    }
                }
            });
        }
    }

    @Override
    public void chooseAccount(String accountID)
    {
        // 此方式不需要选择账号
    }

    @Override
    public void logout()
    {
        _isLogin = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 此方式不需要Activity分发
    }
}
