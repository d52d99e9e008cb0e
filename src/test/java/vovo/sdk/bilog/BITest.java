/*
 * Robolectric tests of BI logging: events posted through JSBridge are sent in batches as GET
 * requests to the BI url and read back from the server's request list. batches splits each request
 * into its u value and the URL-decoded c body, in which events are joined by |e= with fields such
 * as c, i and t; the tests then search the bodies for an event. They cover the start-up events,
 * the batch size limit, changing the logic id, refusal of an empty event name, silence while
 * offline, and how BIMessage leaves default fields out of its export.
 */
package vovo.sdk.bilog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static vovo.TestLogs.log;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vovo.JSBridge;
import vovo.host.AppHost;
import vovo.sdk.auth.AuthConst;

/** BI events batched to the BI url, and the rules they rest on. */
public class BITest extends AppHost {

    /** The BI requests the server has received: {u, decoded c}. */
    private static List<String[]> batches() {
        List<String[]> batches = new ArrayList<>();
        for (String request : server.requests.toArray(new String[0])) {
            if (request.startsWith("/bi/log?a=hb&u=")) {
                // 15 is the length of the /bi/log?a=hb&u= prefix, so u runs up to &t=; c is taken
                // as everything after &c=, so it must be the last parameter.
                String u = request.substring(15, request.indexOf("&t="));
                String c = request.substring(request.indexOf("&c=") + 3);
                batches.add(new String[] {u, URLDecoder.decode(c, StandardCharsets.UTF_8)});
            }
        }
        return batches;
    }

    /**
     * Returns the first batch whose decoded body contains the event, or null.
     */
    private static String[] batchWith(String event) {
        for (String[] batch : batches()) {
            if (batch[1].contains(event)) {
                return batch;
            }
        }
        return null;
    }

    @Test
    public void eventsAreBatchedToTheBIUrl() {
        launch();
        // At launch the logic id is set to the open id, and the same batch also holds the init
        // event with pt_type=1.
        String setLid = "e=_set_lid|i=1|t=lid=" + AuthConst.GetOpenID();
        pumpUntil(() -> batchWith(setLid) != null, 5000);
        assertTrue(batchWith(setLid)[1].contains("e=_vsis_init|i=1|t=pt_type=1;"));

        // 45 events in all: splitting a body on |e= gives one piece per event, since the first
        // event has no leading bar, so the largest batch holding 20 means batches stop at 20
        // events.
        JSBridge.postBIEvent("level_up", 2, 5, "boss");
        for (int i = 0; i < 44; i++) {
            JSBridge.postBIEvent("tick" + i, 0, 1, "");
        }
        pump(0);
        pumpUntil(() -> batchWith("e=tick43") != null, 5000);
        String[] first = batchWith("e=level_up|c=5|i=2|t=boss");
        int largest = 0;
        for (String[] batch : batches()) {
            largest = Math.max(largest, batch[1].split("\\|e=").length);
        }
        assertEquals(20, largest);

        JSBridge.setBILogicId("p42");
        pump(0);
        pumpUntil(() -> batchWith("e=_set_lid|i=1|t=lid=p42") != null, 5000);
        // A new logic id changes the u value of the batches that follow.
        assertNotEquals(first[0], batchWith("e=_set_lid|i=1|t=lid=p42")[0]);

        // An empty event name is refused and logged, not posted.
        JSBridge.postBIEvent("", 1, 1, "");
        pump(0);
        assertTrue(log("BILOG").contains("post event fail,event=,"));
    }

    @Test
    public void nothingIsPostedOffline() {
        launch();
        // NoNet is reset before asserting, so a failed assertion still leaves the app online for
        // later tests.
        AuthConst.NoNet = true;
        JSBridge.postBIEvent("offline_event", 0, 1, "");
        pump(1500);
        AuthConst.NoNet = false;
        assertEquals(null, batchWith("offline_event"));
    }

    @Test
    public void messagesExportWithDefaultsOmitted() {
        // i defaults to 0, c to 1 and t to null, and defaults are left out; when set, the order is
        // e, c, i, t, and an empty name gives no message at all.
        assertEquals("e=ad_click", BIMessage.ApplyMessage("ad_click", 0, 1, null).exportPostData());
        assertEquals("e=ad_click|c=3|i=2|t=x", BIMessage.ApplyMessage("ad_click", 2, 3, "x").exportPostData());
        assertEquals(null, BIMessage.ApplyMessage("", 2, 3, "x"));
    }
}
