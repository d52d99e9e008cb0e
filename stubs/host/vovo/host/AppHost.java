// The host under Robolectric: plays Android's part (launcher intent, activity lifecycle, results of
// startActivityForResult, time passing on the main looper) for the start and the tests. Starts the
// stand-in game server unless the system property vovo.server gives the server's address.
package vovo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.vovogame.happyblast.R;
import vovo.MainActivity;
import vovo.sdk.push.FcmReceiverService;

@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    public static GameServer server;

    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    /** The sign-in screen the app started for result and that waits for an answer. */
    public ShadowActivity.IntentForResult signInScreen;
    private long clock = System.currentTimeMillis();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null && System.getProperty("vovo.server") == null) {
            server = new GameServer();
            server.start();
            System.setProperty("vovo.server", server.url());
        }
    }

    /** Launches the app with the launcher intent and lets it run until the engine or a sign-in screen is up. */
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        signInScreen = null;
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        pumpUntil(() -> engineStarted() || signInScreen != null, 15000);
    }

    public boolean engineStarted() {
        return activity.findViewById(R.id.ad_framelayout_id) != null;
    }

    /** Runs the main looper as time passes, answering the app's requests, until done or maxMs have passed. */
    public void pumpUntil(BooleanSupplier done, long maxMs) {
        long end = System.currentTimeMillis() + maxMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        step();
    }

    public void pump(long ms) {
        pumpUntil(() -> false, ms);
    }

    private void step() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (ownScreen(started.intent)) {
                // the app re-launching itself: Android answers at once
                shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
            } else {
                signInScreen = started;
            }
        }
    }

    /** Whether the intent opens one of this app's own screens, not another app's. */
    public boolean ownScreen(Intent intent) {
        return intent.getComponent() != null && activity.getPackageName().equals(intent.getComponent().getPackageName());
    }

    /** Answers the open sign-in screen: OK with the account (id and name), or cancelled. */
    public void answerSignIn(boolean ok, String id, String name) {
        ShadowActivity.IntentForResult screen = signInScreen;
        signInScreen = null;
        Intent data = ok ? new Intent().putExtra("id", id).putExtra("name", name).putExtra("email", id + "@example.com") : null;
        shadowOf(activity).callOnActivityResult(screen.requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /** Destroys the activity and launches the app again in the same process. */
    public void relaunch() {
        controller.pause().stop().destroy();
        launch();
    }

    public FcmReceiverService pushService() {
        return Robolectric.buildService(FcmReceiverService.class).create().get();
    }
}
