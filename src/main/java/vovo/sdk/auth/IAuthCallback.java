/*
 * Sign-in result as an open ID or as an auth type plus error, and sign-out notice.
 */
package vovo.sdk.auth;

public interface IAuthCallback {
	public void OnSignInSuccess(String openid);

	public void OnSignInError(String authType, String errMsg);

	public void OnSignOutSuccess();
}
