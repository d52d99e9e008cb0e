package vovo.sdk.auth;

public interface IAuthCallback {
	public void OnSignInSuccess(String openid);

	public void OnSignInError(String errCode, String errMsg);

	public void OnSignOutSuccess();
}
