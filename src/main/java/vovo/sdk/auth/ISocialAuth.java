/*
 * Contract for one sign-in provider named by authType: set up, log in and report to an
 * IAuthCallback, choose an account, log out, and receive activity results.
 */
package vovo.sdk.auth;

import android.content.Intent;

public interface ISocialAuth {
	public String authType();//如Local,google, facebook, twitter

	public void initialize();

	public void login(IAuthCallback callback, boolean manualSocialLogin);

	public void chooseAccount(String accountID);

	public void logout();

	public void onActivityResult(int requestCode, int resultCode, Intent data);

}
