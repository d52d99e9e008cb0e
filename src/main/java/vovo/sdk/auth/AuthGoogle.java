/*
 * Signs in with a Google account, passes the account ID to checkAccount from the base class, and
 * records the display name and email in AuthConst. login first reuses the last signed-in account
 * without any UI. Otherwise it launches the sign-in intent with GOOGLE_AUTH_CODE, and the host
 * activity must forward the result to onActivityResult, which finishes the same way. logout signs
 * out and then revokes access before reporting sign-out success.
 */
package vovo.sdk.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

import vovo.sdk.common.SysConst;
import vovo.sdk.utils.ContextUtils;

public class AuthGoogle extends AuthThirdPlatform {

    private static final String TAG = "AuthGoogle";
    private GoogleSignInOptions _gso;
    private GoogleSignInClient _googleSignInClient;

    public AuthGoogle() {

    }

    public void initialize() {
        _inited = false;

        _webClientID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
        // Starts at -1 so that an exception during the availability check counts as unavailable
        // and leaves the object uninitialized.
        int result = -1;
        try {
            result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ContextUtils.getCurrentActivity());
        } catch (Exception ex) {
        }
        // Without Play services no client is built, and login then fails with "not_init".
        if (result != ConnectionResult.SUCCESS) {
            return;
        }

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        _gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // The client is tied to the app activity, while the availability check and the sign-in
        // launch use the current activity from ContextUtils.
        _googleSignInClient = GoogleSignIn.getClient(SysConst.appActivity, _gso);
        _inited = true;
    }

    public void login(IAuthCallback authCallback, boolean manualSocialLogin) {
        _authCallback = authCallback;
        _manualSocialLogin = manualSocialLogin;

        if (!_inited) {
            initialize();
        }
        if (!_inited) {
            onLoginFail("not_init");
            return ;
        }

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        String account = null;
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(SysConst.appActivity);
        // A cached account skips the sign-in screen entirely; its ID goes straight to
        // checkAccount.
        if (acct != null) {
            account = acct.getId();
            AuthConst.AccountNickName = acct.getDisplayName();
            AuthConst.Email = acct.getEmail();
        }

        if (account != null) {
            checkAccount(account);
        } else{
            // The sign-in outcome arrives later through onActivityResult with the same request
            // code, not through this method.
            Intent signInIntent = _googleSignInClient.getSignInIntent();
            startActivityForResult(ContextUtils.getCurrentActivity(),
                    signInIntent, AuthConst.GOOGLE_AUTH_CODE);
        }
    }

    public void logout()
    {
        if (!_inited)
            return;

        // Sign-out and revoke run one after the other: revokeAccess starts only when sign-out
        // completes, whether or not that task succeeded.
        if (_googleSignInClient != null) {
            // Google sign out
            _googleSignInClient.signOut().addOnCompleteListener(SysConst.appActivity,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            revokeAccess();
                        }
                    });
        }
    }

    private void revokeAccess() {
        _googleSignInClient.revokeAccess().addOnCompleteListener(SysConst.appActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Sign-out success is reported once revoke completes, regardless of the task's
                // result; with no stored callback nothing is reported.
                if (_authCallback != null) {
                    _authCallback.OnSignOutSuccess();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!_inited)
            return;

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == AuthConst.GOOGLE_AUTH_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Signed in successfully.
                GoogleSignInAccount acct = result.getSignInAccount();
                // A successful result with no stored callback is dropped without calling
                // checkAccount or onLoginFail.
                if (_authCallback != null) {
                    String account = null;
                    if (acct != null) {
                        account = acct.getId();
                        AuthConst.AccountNickName = acct.getDisplayName();
                        AuthConst.Email = acct.getEmail();
                    }
                    if (account != null) {
                        checkAccount(account);
                    } else {
                        onLoginFail("accoundID==null");
                    }
                }
            } else {
                // The status text is appended to the reason so the cause of the failure reaches
                // the callback.
                onLoginFail("onActivityResult FAIL,ERR=" + result.getStatus().toString());
            }
        }
    }

    /**
     * Logs the call, then launches the intent with the given request code. A null intent is skipped
     * without launching anything.
     */
    public static void startActivityForResult(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public String authType() {
        return AuthConst.AUTH_GOOGLE;
    }
}
