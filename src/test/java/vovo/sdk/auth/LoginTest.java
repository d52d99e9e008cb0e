/*
 * Robolectric tests of switching accounts through JSBridge.logoutThenLogin and chooseAccount,
 * against AppHost's local server and a sign-in screen that answerSignIn completes with success or
 * cancel. Platform sign-in state is static, so @Before signs out of both Google and Facebook, and
 * @After restarts the server when a test went offline. Helpers call the server directly to create
 * accounts and bindings as another install would, so a login meets one or two bound ids. Callbacks
 * to the scripts are checked in the ConchJNI log, and server calls in server.requests.
 */
package vovo.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vovo.TestLogs.log;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import vovo.JSBridge;
import vovo.host.AppHost;
import vovo.sdk.utils.LocalStorageUtils;
import vovo.sdk.utils.NetUtils;

/** Switching account and binding platform accounts, and the login rules they rest on. */
public class LoginTest extends AppHost {

    @Before
    public void signedOut() {
        GoogleSignIn.lastAccount = null;
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void serverUp() throws Exception {
        if (AuthConst.NoNet) {
            AuthConst.NoNet = false;
            server.start();
        }
    }

    /** A new account on the server, as another install's login makes it. */
    private static String otherAccount() throws Exception {
        // A fresh insid on each call makes the server create a new account; its OpenId is read
        // from the Data object of the JSON answer.
        String answer = NetUtils.httpStringGet(server.url() + "/uc/checklogin?insid=" + System.nanoTime());
        return new JSONObject(answer).getJSONObject("Data").getString("OpenId");
    }

    private static void bind(String socialId, String openId) throws Exception {
        // Binds the Google social id to the given open id on the server directly, without going
        // through the app.
        NetUtils.httpStringGet(server.url() + "/uc/bindaccount?auth_type=google&social_id=" + socialId + "&open_id=" + openId);
    }

    private void loginWith(String type, String id, String name) {
        // Waits up to 5 s for the sign-in screen, answers it, then pumps 300 ms so the login can
        // finish.
        JSBridge.logoutThenLogin(type);
        pumpUntil(() -> signInScreen != null, 5000);
        answerSignIn(true, id, name);
        pump(300);
    }

    @Test
    public void switchToGoogleBindsTheGuestAndResumesOnRelaunch() {
        launch();
        String guest = AuthConst.GetOpenID();
        String socialId = "g" + System.nanoTime();
        // A first Google login with a new social id binds it to the guest's open id, sending
        // project, auth type, both ids and the client id to the bind url; the open id stays the
        // guest's.
        loginWith("google", socialId, "Gina");
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.OnLoginSuccessSecond('{\"AuthType\":\"google\",\"Name\":\"Gina\"}')"));
        assertTrue(server.requests.contains("/uc/bindaccount?project=hb&auth_type=google&social_id=" + socialId
                + "&open_id=" + guest + "&auth_data=clientid:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"));
        assertEquals(guest, AuthConst.GetOpenID());
        assertEquals(guest, AuthTool.getBindOpenID("google"));
        assertEquals("google", LocalStorageUtils.retrieve(activity, "lastLoginAuth", null));

        // The relaunch resumes Google with no sign-in screen, since lastLoginAuth was saved as
        // google.
        relaunch();
        assertNull(signInScreen);
        assertTrue(engineStarted());
        assertEquals("google", AuthConst.GetCurAuthType());
        assertEquals(guest, AuthConst.GetOpenID());

        // the scripts' own "app_lanch" string resumes the saved method as well
        JSBridge.logoutThenLogin(new String("app_lanch"));
        pump(300);
        assertEquals("google", AuthConst.GetCurAuthType());
    }

    @Test
    public void facebookLoginGivesItsNameAndCancelFallsBackToGuestOnce() throws Exception {
        launch();
        String guest = AuthConst.GetOpenID();
        loginWith("facebook", "f" + System.nanoTime(), "Fred");
        assertTrue(log("ConchJNI").contains("OnLoginSuccessSecond('{\"AuthType\":\"facebook\",\"Name\":\"Fred\"}')"));

        // Cancelling the sign-in shows a toast and falls back to a guest login, reported as local
        // with an empty name.
        JSBridge.logoutThenLogin("facebook");
        pumpUntil(() -> signInScreen != null, 5000);
        answerSignIn(false, null, null);
        pump(300);
        assertEquals("Failed to login to the third-party platform！", ShadowToast.getTextOfLatestToast());
        assertTrue(log("ConchJNI").contains("OnLoginSuccessSecond('{\"AuthType\":\"local\",\"Name\":\"\"}')"));

        // the guest fallback fails too: no second fallback, the stored id enters offline
        JSBridge.logoutThenLogin("facebook");
        pumpUntil(() -> signInScreen != null, 5000);
        // Stopping the server while the sign-in screen is open makes the fallback's request fail;
        // @After restarts it.
        server.stop();
        answerSignIn(false, null, null);
        pump(300);
        assertTrue(AuthConst.NoNet);
        assertEquals(guest, AuthConst.GetOpenID());
        assertTrue(log("ConchJNI").contains("OnLoginSuccessSecond('{\"AuthType\":\"no_net\",\"Name\":\"\"}')"));
    }

    @Test
    public void twoBindingsAskTheScriptsToChooseLocalFirst() throws Exception {
        launch();
        String guest = AuthConst.GetOpenID();
        // Binding the social id to another account first and then to the guest leaves two
        // bindings.
        String other = otherAccount();
        String socialId = "g" + System.nanoTime();
        bind(socialId, other);
        bind(socialId, guest);
        loginWith("google", socialId, "Gina");
        // With two bindings, the scripts receive both ids, the local one first, and must choose.
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.ShowChooseAccountUI('{\"localOpenID\":\""
                + guest + "\",\"bindOpenID\":\"" + other + "\"}')"));

        // Choosing the other bound id logs into it as google with the platform name.
        JSBridge.chooseAccount(other);
        pump(300);
        assertEquals(other, AuthConst.GetOpenID());
        assertTrue(log("ConchJNI").contains("OnLoginSuccessSecond('{\"AuthType\":\"google\",\"Name\":\"Gina\"}')"));

        // a choice outside the two bindings is bound to the platform account
        String third = otherAccount();
        JSBridge.chooseAccount(third);
        pump(300);
        // The chosen id becomes the open id, and the bind request carries it.
        assertEquals(third, AuthConst.GetOpenID());
        assertTrue(server.requests.contains("/uc/bindaccount?project=hb&auth_type=google&social_id=" + socialId
                + "&open_id=" + third + "&auth_data=clientid:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"));

        // the server refuses to bind an unknown id: the platform login fails over to the guest
        JSBridge.chooseAccount("no-such-account");
        pump(300);
        // The toast is shown, and both the open id and the auth type return to the guest's.
        assertEquals("Failed to login to the third-party platform！", ShadowToast.getTextOfLatestToast());
        assertEquals(guest, AuthConst.GetOpenID());
        assertEquals("local", AuthConst.GetCurAuthType());
    }

    @Test
    public void onlyTheLocalBindingLogsInWithoutChoosing() throws Exception {
        launch();
        String guest = AuthConst.GetOpenID();
        String socialId = "g" + System.nanoTime();
        // When the only binding is the guest's own id, the login completes with no choice shown.
        bind(socialId, guest);
        loginWith("google", socialId, "Gina");
        assertTrue(log("ConchJNI").contains("OnLoginSuccessSecond"));
        assertFalse(log("ConchJNI").contains("ShowChooseAccountUI"));
    }
}
