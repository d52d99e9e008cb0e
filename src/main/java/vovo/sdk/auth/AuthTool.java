/*
 * Static helpers that call the account service with HTTP GET: a device-based local login, binding
 * a social account to a local open ID, and listing the accounts bound to a social ID. Each call
 * builds its URL, then runs the request on a new background thread, parses the JSON reply (ErrCode
 * 0 means success) and reports through ActionCallback on that worker thread, not the caller's. A
 * successful bind stores the returned account ID and an expiry stamp in local storage under keys
 * suffixed with the auth type, and getBindOpenID reads those same keys.
 */
package vovo.sdk.auth;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import vovo.sdk.base.ActionCallback;
import vovo.sdk.base.ActionError;
import vovo.sdk.common.SysConst;
import vovo.sdk.common.uuid.DeviceInfo;
import vovo.sdk.common.uuid.Installation;
import vovo.sdk.common.uuid.UniquePsuedoID;
import vovo.sdk.common.uuid.UniversalID;
import vovo.sdk.utils.LocalStorageUtils;
import vovo.sdk.utils.NetUtils;

public class AuthTool {

	private static String TAG = "AuthTool";

	public static void LocalLogin(Context caller, final ActionCallback loginCallback) {
		// The context is checked first because each device-ID lookup below needs it.
		if (caller == null) {
			if (loginCallback != null)
				loginCallback.onError(ActionError.createNewError("LocalLogin 返回 context is null！"));
			return;
		}
		// The identifiers are read on the calling thread and kept as finals so the worker thread
		// can build the URL from them.
		final String appName = SysConst.AppName;
		final String installId = Installation.id(caller);
		final String mainDvcId = UniversalID.getUniversalID(caller);
		final String psuedoID = UniquePsuedoID.getUniquePsuedoID();
		final String dvcId = DeviceInfo.getAndroid_Id(caller);
		new Thread() {
			public void run() {
				String ckloginUrl = SysConst.URL_UC_CHECKLOGIN + "?project=" + appName + "&insid=" + installId
						+ "&devid1=" + mainDvcId + "&devid2=" + psuedoID + "&devid3=" + dvcId + "&ostag=";
				Log.e("ckloginUrl", ckloginUrl);
				try {
					String jstr = NetUtils.httpStringGet(ckloginUrl);
					JSONObject jobj = new JSONObject(jstr);
					int errcode = jobj.getInt("ErrCode");
					// A non-zero ErrCode passes the server's ErrMsg to onError.
					if (errcode == 0) {
						JSONObject dataObj = jobj.getJSONObject("Data");
						if (dataObj != null) {
							// AuthConst is filled from Data before the open ID is read back from
							// it and saved as localOpenID.
							AuthConst.InitAuthData(dataObj);
							LocalStorageUtils.save(SysConst.appActivity, "localOpenID", AuthConst.GetOpenID());
							loginCallback.onSuccess(dataObj);
						} else {
							if (loginCallback != null)
								loginCallback.onError(ActionError.createNewError("LocalLogin 返回 Data数据解析失败！"));
						}
					} else {
						if (loginCallback != null)
							loginCallback.onError(ActionError.createNewError(jobj.getString("ErrMsg")));
					}
				} catch (Exception ex) {
					if (loginCallback != null)
						loginCallback.onError(ActionError.createNewError(ex.toString()));
				}
			}
		}.start();
	}

	/**
	 * Returns the cached bound account ID for this auth type while its expiry stamp is still in
	 * the future, or null otherwise.
	 */
	public static String getBindOpenID(String autyType) {
		try {
			String openid = LocalStorageUtils.retrieve(SysConst.appActivity, "bindOpenID" + autyType, "");
			// A stamp that was never saved reads as 0, so 0 > now is false and the method returns
			// null.
			long bindTimeout = LocalStorageUtils.retrieveLong(SysConst.appActivity, "bindTimeoutStamp" + autyType, 0);
			if (openid != null && bindTimeout > System.currentTimeMillis()) {
				// Each hit pushes the expiry forward, so the binding lasts BIND_TIMEOUT_TIME after
				// its last use: a hit at time t sets the stamp to t + BIND_TIMEOUT_TIME.
				LocalStorageUtils.save(SysConst.appActivity, "bindTimeoutStamp" + autyType,
						System.currentTimeMillis() + AuthConst.BIND_TIMEOUT_TIME);
				return openid;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return null;
	}

	public static void bindAccount(String autyType, String localOpenID, String accoundID, String webClientID,
			final ActionCallback callback) {
		final String appName = SysConst.AppName;
		new Thread() {
			public void run() {
				try {

					final String socialBindURL = SysConst.URL_UC_BIND_ACCOUNT + "?project=" + appName + "&auth_type="
							+ autyType + "&social_id=" + accoundID + "&open_id=" + localOpenID + "&auth_data=clientid:"
							+ webClientID;
					Log.e(TAG, "绑定URL=" + socialBindURL);
					String jstr = NetUtils.httpStringGet(socialBindURL);
					Log.e(TAG, "绑定账号消息返回：" + jstr);
					JSONObject jobj = new JSONObject(jstr);
					int errcode = jobj.getInt("ErrCode");
					if (errcode == 0) {
						JSONObject dataObj = jobj.getJSONObject("Data");
						if (dataObj != null) {
							String openid = dataObj.getString("AccountID");
							// These two keys are the ones getBindOpenID reads for the same auth
							// type.
							LocalStorageUtils.save(SysConst.appActivity, "bindOpenID" + autyType, openid);
							LocalStorageUtils.save(SysConst.appActivity, "bindTimeoutStamp" + autyType,
									System.currentTimeMillis() + AuthConst.BIND_TIMEOUT_TIME);
							if (callback != null)
								callback.onSuccess(dataObj);
						} else {
							// On failure the whole raw reply text, not just ErrMsg, becomes the
							// error message.
							if (callback != null)
								callback.onError(ActionError.createNewError(jstr));
						}
					} else {
						if (callback != null)
							callback.onError(ActionError.createNewError(jstr));
					}
				} catch (Exception ex) {
					Log.e(TAG, "绑定账号消息出错！！！");
					ex.printStackTrace();
					if (callback != null)
						callback.onError(ActionError.createNewError(ex.toString()));
				}
			}
		}.start();
	}

	public static void getBindedAccounts(String autyType, String accoundID, final ActionCallback callback) {
		Log.e(TAG, "尝试获取第三方平台绑定的账号！accoundID" + accoundID + ",autyType=" + autyType);

		final String appName = SysConst.AppName;
		new Thread() {
			public void run() {
				try {

					final String socialBindedURL = SysConst.URL_UC_BINDED_ACCOUNTS + "?project=" + appName
							+ "&auth_type=" + autyType + "&social_id=" + accoundID;
					Log.e(TAG, "获取第三方平台绑定的账号URL=" + socialBindedURL);
					final String jstr = NetUtils.httpStringGet(socialBindedURL);
					Log.e(TAG, "获取第三方平台绑定的账号消息返回：" + jstr);
					JSONObject jobj = new JSONObject(jstr);
					int errcode = jobj.getInt("ErrCode");
					// Success hands over the whole reply object, ErrCode included, not only its
					// Data.
					if (errcode == 0) {
						if (callback != null)
							callback.onSuccess(jobj);
					} else {
						if (callback != null)
							callback.onError(ActionError.createNewError(jstr));
					}
				} catch (Exception ex) {
					Log.e(TAG, "获取第三方平台绑定的账号消息出错！！！");
					ex.printStackTrace();
					if (callback != null)
						callback.onError(ActionError.createNewError(ex.toString()));
				}
			}
		}.start();
	}

}
