/*
 * Checks that the push token reaches the server as an updatetoken request carrying the current
 * open id, both once after launch and again when FcmReceiverService gets a new token. It also
 * checks that an incoming message's sender, data map and body are written to the "======" log.
 */
package vovo.sdk.push;

import static org.junit.Assert.assertTrue;
import static vovo.TestLogs.log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import vovo.host.AppHost;
import vovo.sdk.auth.AuthConst;

/** The push token reaches the server with the open id after login and when it changes; messages are logged. */
public class PushTest extends AppHost {

    @Test
    public void tokenIsSentWithTheOpenIdAndMessagesAreLogged() {
        launch();
        // The expected prefix stops at fcm_token=, so the first wait accepts whatever token is
        // sent at launch. After onNewToken the whole URL must match, with the colon of new:token
        // percent-encoded as %3A.
        String sent = "/push/updatetoken?project=hb&open_id=" + AuthConst.GetOpenID() + "&fcm_token=";
        BooleanSupplier tokenSent = () -> Arrays.stream(server.requests.toArray(new String[0])).anyMatch(r -> r.startsWith(sent));
        pumpUntil(tokenSent, 5000);
        assertTrue(tokenSent.getAsBoolean());

        FcmReceiverService service = pushService();
        service.onNewToken("new:token");
        pumpUntil(() -> server.requests.contains(sent + "new%3Atoken"), 5000);
        assertTrue(server.requests.contains(sent + "new%3Atoken"));

        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("k", "v"), "hello"));
        String logged = log("======");
        assertTrue(logged.contains("From: sender"));
        assertTrue(logged.contains("{k=v}"));
        assertTrue(logged.contains("Body: hello"));
    }
}
