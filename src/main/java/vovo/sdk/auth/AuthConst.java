/*
 * Holds the process-wide login state: preference keys, auth type names, request codes and a single
 * static AuthData that the server login result fills. InitAuthData copies the server reply into
 * that object and saves the install ID. The getters and setters create or read the object lazily,
 * so they work in any order, and the getters return an empty string before anything has been set.
 */
package vovo.sdk.auth;

import org.json.JSONObject;

import vovo.sdk.common.SysConst;
import vovo.sdk.common.uuid.Installation;

public class AuthConst {

  public static final String CUR_LOGIN_AUTH = "curLoginAuth";
  public static final String LAST_LOGIN_AUTH = "lastLoginAuth";
  public static final String LAST_LOGIN_OPENID = "localLoginOpenID";

  public static final String AUTH_LOCAL = "local";
  public static final String AUTH_APP_LANCH = "app_lanch";
  public static final String AUTH_FACEBOOK = "facebook";
  public static final String AUTH_GOOGLE = "google";
  public static final String AUTH_NO_NET = "no_net";
  public static final String AUTH_THIRD_PLATFORM = "third_platform";
  public static final String BIND_TIMEOUT_STAMP = "bindTimeoutStamp";
  public static final String BIND_OPENID = "bindOpenID";
  public static final String LOCAL_OPENID = "localOpenID";
  /**
   * Seven days in milliseconds, which is 604,800,000; the L suffix keeps the product in long
   * arithmetic.
   */
  public static final long BIND_TIMEOUT_TIME = 1000L * 3600 * 24 * 7;

  public static final String OpenId = "openid";
  /**
   * Request codes; GOOGLE_AUTH_CODE is both passed to the sign-in launch and matched in
   * AuthGoogle.onActivityResult.
   */
  public static final int GOOGLE_AUTH_CODE = 9002;
  public static final int LOGIN_SUCCESS = 9003;
  public static final int LOGIN_SUCCESS_SECOND = 9004;
  public static final int EXIT_GAME = 9005;
  public static final int LOGIN_THIRD_PLATFORM_FAIL = 9006;

  /**
   * Mutable profile fields that the sign-in classes write after a login; the nickname may become
   * null.
   */
  public static String Email = "";
  public static String ChooseAccountType = "";
  public static String AccountNickName = "";
  public static boolean NoNet = false;

  private static AuthData _authData;

  public static void InitAuthData(JSONObject result) {
    if (result == null) {
      return;
    }
    String installId;
    String openId;
    String sessionKey;
    String expireTm;

    try {
      if (_authData == null) {
        _authData = new AuthData();
      }
      // getString throws when a key is missing, and all four reads come before any assignment, so
      // a partial reply leaves the stored values unchanged and skips saving the install ID.
      installId = result.getString("InstallId");
      openId = result.getString("OpenId");
      sessionKey = result.getString("SessionKey");
      expireTm = result.getString("ExpireTm");

      _authData.SvrInstallId = installId;
      _authData.SvrOpenId = openId;
      _authData.SvrSessionKey = sessionKey;
      _authData.SvrExpireTm = expireTm;

      if (SysConst.appActivity != null) {
        Installation.saveId(SysConst.appActivity, installId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null, not an empty string, if the object exists but no OpenId was ever stored, for
   * example after only SetCurAuthType.
   */
  public static String GetOpenID() {
    if (_authData != null) {
      return _authData.SvrOpenId;
    }
    return "";
  }

  public static void SetOpenID(String openId) {
    if (_authData == null) {
      _authData = new AuthData();
    }
    _authData.SvrOpenId = openId;
  }

  public static String GetCurAuthType() {
    if (_authData != null) {
      return _authData.CurAuthType;
    }
    return "";
  }

  public static void SetCurAuthType(String authType) {
    if (_authData == null) {
      _authData = new AuthData();
    }
    _authData.CurAuthType = authType;
  }

  public static String GetSvrSessionKey() {
    if (_authData != null) {
      return _authData.SvrSessionKey;
    }
    return "";
  }

  public static String GetSvrExpireTm() {
    if (_authData != null) {
      return _authData.SvrExpireTm;
    }
    return "";
  }

}
