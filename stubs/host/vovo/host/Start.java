// The start: launches the app under Robolectric, then plays the game's scripts and the hosts from
// typed lines (see README), printing the log, what reaches JS and what the server receives.
package vovo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.messaging.RemoteMessage;

import vovo.JSBridge;

public class Start extends AppHost {
    private static final String EOF = "\u0000eof";
    private int toasts;
    private String dialogState;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        launch();
        report();
        for (String line; !EOF.equals(line = lines.poll(10, TimeUnit.MILLISECONDS)); ) {
            if (line == null) {
                pump(0);
            } else if (!line.trim().isEmpty()) {
                System.out.println("> " + line);
                command(line.trim());
                pump(500);
                report();
            }
        }
        pump(1000);
    }

    /** Prints the dialog shown or closed, the toasts shown and the other apps' screens started since the last report. */
    private void report() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String state = dialog == null ? null : dialog.getClass().getSimpleName() + (dialog.isShowing() ? " showing" : " closed");
        if (state != null && !state.equals(dialogState)) {
            System.out.println("host: dialog " + state);
            dialogState = state;
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("host: toast " + ShadowToast.getTextOfLatestToast());
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (!ownScreen(started)) {
                System.out.println("host: started " + started.toUri(0) + (inner == null ? "" : " with " + inner.toUri(0)));
            }
        }
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "ok":
            case "cancel": {
                if (signInScreen == null) {
                    System.out.println("no sign-in screen is open");
                    return;
                }
                String[] account = rest.isEmpty() ? new String[] {"player1"} : rest.split("\\s+", 2);
                answerSignIn(words[0].equals("ok"), account[0], account.length > 1 ? account[1] : "Player One");
                return;
            }
            case "pause": controller.pause(); return;
            case "resume": controller.resume(); return;
            case "focus": controller.windowFocusChanged(true); return;
            case "background": controller.pause().stop(); return;
            case "foreground": controller.restart().resume(); return;
            case "relaunch": relaunch(); return;
            case "server":
                if (rest.equals("down")) {
                    server.stop();
                } else {
                    server.start();
                }
                return;
            case "push": {
                String text = rest.replaceFirst("^message\\s*", "");
                pushService().onMessageReceived(new RemoteMessage("host", Collections.singletonMap("text", text), text));
                return;
            }
            case "new": pushService().onNewToken(UUID.randomUUID().toString()); return;
            case "sleep": pump((long) (Double.parseDouble(rest) * 1000)); return;
            case "ads":
                MaxRewardedAd.closedEarly = RewardedAd.closedEarly = rest.equals("skip");
                InterstitialAd.noFill = rest.equals("nofill");
                return;
            default: callBridge(words[0], rest);
        }
    }

    /**
     * Calls JSBridge's static method of that name as the game's scripts do, the overload whose
     * parameters the words fit, fewest strings first; the last parameter takes the rest of the line.
     */
    private static void callBridge(String name, String rest) throws Exception {
        Method[] methods = JSBridge.class.getMethods();
        Arrays.sort(methods, Comparator.comparing(m -> Collections.frequency(Arrays.asList(m.getParameterTypes()), String.class)));
        for (Method method : methods) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            String[] texts = rest.isEmpty() || types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
            Object[] values = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    String text = i < texts.length ? texts[i] : "";
                    values[i] = types[i] == int.class ? Integer.valueOf(text)
                            : types[i] == boolean.class ? Boolean.valueOf(text)
                            : types[i] == JSONArray.class ? new JSONArray(text) : text;
                }
            } catch (Exception notThisOne) {
                continue;
            }
            Object returned = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println(name + " returned " + returned);
            }
            return;
        }
        System.out.println("unknown command: " + name + " " + rest);
    }
}
