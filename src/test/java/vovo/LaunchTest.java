/*
 * Robolectric tests of start-up and shutdown, built on AppHost's launch, relaunch, pump,
 * controller and local server. They check guest login and engine start, an offline start when the
 * server is down, lifecycle forwarding to the engine and scripts, the share chooser, and exit.
 * AuthConst is static state shared by all tests, so a test that stops the server or sets NoNet
 * relies on the @After method to restore both. expectExit turns System.exit into a
 * SecurityException, so exit paths can be asserted without ending the test JVM.
 */
package vovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static vovo.TestLogs.log;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.vovogame.happyblast.R;
import vovo.host.AppHost;
import vovo.sdk.auth.AuthConst;
import vovo.sdk.utils.LocalStorageUtils;

/** Launch, login, offline start, lifecycle, share and exit. */
public class LaunchTest extends AppHost {

    /**
     * A test that went offline has stopped the server, so NoNet being true is the cue to clear it
     * and start the server again; otherwise the next test would inherit an offline app.
     */
    @After
    public void serverUp() throws Exception {
        if (AuthConst.NoNet) {
            AuthConst.NoNet = false;
            server.start();
        }
    }

    /** Runs the action and expects the app to end the process through System.exit. */
    static void expectExit(Runnable action) {
        // checkPermission is left empty so that nothing is refused, including removing this
        // manager afterwards; only checkExit throws, carrying the status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returned normally, meaning no exit was attempted; the
            // AssertionError is not a SecurityException, so it passes through the catch.
            fail("the process did not exit");
        } catch (SecurityException exit) {
            // The app must exit with status 0; any other status fails here.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests from having their exits turned
            // into exceptions.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void launchLogsInAsGuestAndStartsTheEngine() {
        launch();
        // The splash is the latest dialog shown during launch, and the window has the fullscreen
        // flag.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SplashDialog);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The expected values are the test package's version code and name, as saved to local
        // storage during launch.
        assertEquals(1, LocalStorageUtils.retrieveInt(activity, LocalStorageUtils.KEY_VERSION_CODE, 0));
        assertEquals("1.0", LocalStorageUtils.retrieve(activity, LocalStorageUtils.KEY_VERSION_NAME, null));

        assertTrue(engineStarted());
        // The ad bar from the layout starts hidden and is docked to the bottom.
        View bar = activity.findViewById(R.id.ad_framelayout_id);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
        String openId = AuthConst.GetOpenID();
        // A guest login gives a numeric open id, saved as both the local and the login id, with
        // local as the auth type.
        assertTrue(openId.matches("\\d+"));
        assertEquals(openId, LocalStorageUtils.retrieve(activity, "localOpenID", null));
        assertEquals(openId, LocalStorageUtils.retrieve(activity, "localLoginOpenID", null));
        assertEquals("local", LocalStorageUtils.retrieve(activity, "lastLoginAuth", null));
        assertEquals("local", AuthConst.GetCurAuthType());
    }

    @Test
    public void unreachableServerStartsOfflineWithTheStoredId() throws Exception {
        launch();
        String openId = AuthConst.GetOpenID();
        // Stopping the server after a successful launch leaves a stored id, so the relaunch starts
        // offline with it instead of exiting.
        server.stop();
        relaunch();
        assertTrue(engineStarted());
        assertTrue(AuthConst.NoNet);
        assertEquals("no_net", AuthConst.GetCurAuthType());
        assertEquals(openId, AuthConst.GetOpenID());
        // The failed login's log line carries the connection error.
        assertTrue(log("tryLogin失败！").contains("errmsg=java.net.ConnectException"));
    }

    @Test
    public void unreachableServerWithoutStoredIdExits() throws Exception {
        // With the server down and NoNet set before any launch there is no stored id, so the app
        // toasts, finishes and exits; NoNet being true also makes @After restart the server.
        server.stop();
        AuthConst.NoNet = true;
        expectExit(this::launch);
        assertEquals("Please connect to the network and play again!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesEngineAndScripts() {
        launch();
        // Before the scripts report start-up, pause and resume don't reach the scripts.
        controller.pause();
        controller.resume();
        assertFalse(log("ConchJNI").contains("OnPause"));
        // appStartNotify plus a 1.2 s pump completes start-up; after that, pause and resume run
        // the scripts' OnPause and OnResume in that order.
        JSBridge.appStartNotify();
        pump(1200);
        controller.pause();
        controller.resume();
        pump(0);
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.OnPause('')\nRunJS AndroidCallJs.OnResume('')"));

        View decor = activity.getWindow().getDecorView();
        // Clearing the UI flags and then regaining focus must hide the navigation bar again.
        decor.setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The engine's last two log entries must be onStop and then onDestroy.
        controller.pause().stop().destroy();
        List<ShadowLog.LogItem> engine = ShadowLog.getLogsForTag("GameEngine");
        assertEquals("onStop", engine.get(engine.size() - 2).msg);
        assertEquals("onDestroy", engine.get(engine.size() - 1).msg);
    }

    @Test
    public void shareOpensTheSystemChooserWithTheStoreLink() {
        launch();
        JSBridge.share("title", "query", "img");
        pump(0);
        Intent started;
        // Other activities may be started during launch, so started intents are skipped until the
        // chooser appears.
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(started.getAction()));
        // The chooser wraps a plain-text send whose text is the store link for this package.
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitGameToastsFinishesAndExits() {
        launch();
        // exitGame posts its work, so the exit happens while the looper is pumped, inside
        // expectExit.
        JSBridge.exitGame();
        expectExit(() -> pump(0));
        // Exiting from the scripts shows the same toast as the offline exit.
        assertEquals("Please connect to the network and play again!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
