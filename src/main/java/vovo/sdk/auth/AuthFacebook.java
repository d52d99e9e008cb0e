/*
 * Signs in through Facebook and hands the Facebook user ID to checkAccount from the base class, or
 * reports a reason through onLoginFail. login initializes the SDK on demand, then either reuses a
 * valid access token or registers a callback and opens the login dialog. In both paths a Graph
 * "me" request supplies the ID and nickname. The dialog result only arrives if the host activity
 * forwards its results to onActivityResult, which passes them to the callback manager created in
 * initialize.
 */
package vovo.sdk.auth;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import vovo.sdk.utils.ContextUtils;

public class AuthFacebook extends AuthThirdPlatform {

    private static final String TAG = "AuthFacebook";

    private static final List<String> DEFAULT_PERMISSIONS =
            Arrays.asList("public_profile");

    private CallbackManager mCallbackManager;

    public AuthFacebook() {

    }

    public void initialize() {
        // Reset first so that a failed SDK start leaves the flag false and login reports "facebook
        // not inited".
        _inited = false;
        FacebookSdk.fullyInitialize();
        // The same manager must receive the activity results later, so it is created once per
        // initialize and kept in the field.
        mCallbackManager = CallbackManager.Factory.create();

        if (FacebookSdk.isInitialized()) {
            _inited = true;
        }
    }

    /**
     * Any exception from the SDK is swallowed and treated as no token, so callers see null rather
     * than a throw.
     */
    private AccessToken getAccessToken() {
        AccessToken tk = null;
        try {
            tk = AccessToken.getCurrentAccessToken();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        return tk;
    }

    public boolean isUserLoggedIn() {
        // A token that exists but has expired counts as logged out and sends login down the dialog
        // path.
        return getAccessToken() != null && !getAccessToken().isExpired();
    }

    public void login(IAuthCallback authCallback, boolean manualSocialLogin) {
        _authCallback = authCallback;
        _manualSocialLogin = manualSocialLogin;

        // Initialization is retried on each login until it succeeds; the second check covers a
        // retry that still fails.
        if (!_inited) {
            initialize();
        }
        if (!_inited) {
            onLoginFail("facebook not inited");
            return ;
        }
        if (isUserLoggedIn()) {
            getUserData(new OnFacebookGetUserDataListener() {
                @Override
                public void onSuccess(String openID) {
                    checkAccount(openID);
                }

                @Override
                public void onError(String msg) {
                    onLoginFail(msg);
                }

            });
        } else {
            // The registered callback handles the outcome of the dialog launched just below;
            // success goes through getUserData, so both login paths end in the same checkAccount
            // call.
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    getUserData(new OnFacebookGetUserDataListener() {
                        @Override
                        public void onSuccess(String openID) {
                            checkAccount(openID);
                        }

                        @Override
                        public void onError(String msg) {
                            onLoginFail(msg);
                        }

                    });
                }

                @Override
                public void onCancel() {
                    onLoginFail("facebook cancel login");
                }

                @Override
                public void onError(FacebookException exception) {
                    onLoginFail("facebook login exception:" + exception.toString());
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(ContextUtils.getCurrentActivity(), DEFAULT_PERMISSIONS);
        }
    }

    public void getUserData(final OnFacebookGetUserDataListener listener) {
        if (!isUserLoggedIn()) {
            listener.onError("Facebook Not LoggedIn");
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(
                getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // An error response takes priority; otherwise the JSON object is read.
                        if (response.getError() != null) {
                            listener.onError(response.getError().getErrorMessage());
                        } else {
                            try {
                                // A reply without an id passes null to onSuccess and so on to
                                // checkAccount; a missing name sets the shared nickname to null.
                                String id = object.has("id") ? object.getString("id") : null;
                                AuthConst.AccountNickName = object.has("name") ? object.getString("name") : null;
                                listener.onSuccess(id);
                            } catch (Exception e) {
                                listener.onError(e.getMessage());
                            }
                        }
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,gender,picture,link");
        parameters.putString("type", "large");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void logout() {
        if (!_inited)
            return;
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }
        // The sign-out callback fires right after logOut returns, with no wait for any server
        // response; nothing happens when the SDK never initialized.
        if (_authCallback != null) {
            _authCallback.OnSignOutSuccess();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!_inited)
            return;
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String authType() {
        return AuthConst.AUTH_FACEBOOK;
    }


    interface OnFacebookGetUserDataListener {
        void onSuccess(String openID);
        void onError(String msg);
    }

}
