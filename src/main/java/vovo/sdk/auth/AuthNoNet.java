/*
 * Provider for the "no_net" type. It exists so that AuthModule's lookup can find it, but every
 * method, including login, does nothing and never calls back.
 */
package vovo.sdk.auth;

import android.content.Intent;

public class AuthNoNet implements ISocialAuth
{
    @Override
    public void initialize()
    {

    }

    @Override
    public String authType()
    {
        return "no_net";
    }

    @Override
    public void login(IAuthCallback callback, boolean manualSocialLogin)
    {

    }

    @Override
    public void logout()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 此方式不需要Activity分发
    }

    @Override
    public void chooseAccount(String accountID)
    {
        // 此方式不需要选择账号
    }
}
