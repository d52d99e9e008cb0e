/*
 * Drives buying through JSBridge against the stub BillingClient and checks two results: the script
 * calls written to the ConchJNI log and the /pay/verify requests the test server records. Each
 * test picks the store's answer by setting BillingClient.flowAnswer before paying. flowAnswer and
 * openPurchases are static, so the @After method restores the unpaid default and empties the list;
 * without it one test's purchases would carry into the next.
 */
package vovo.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vovo.TestLogs.log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;

import vovo.JSBridge;
import vovo.host.AppHost;
import vovo.sdk.auth.AuthConst;

/** Buying an item and finishing open orders. */
public class PayTest extends AppHost {

    @After
    public void storeAnswersUnpaid() {
        BillingClient.flowAnswer = BillingClient.BillingResponseCode.ERROR;
        BillingClient.openPurchases.clear();
    }

    private int verifyRequests() {
        int count = 0;
        // Only paths starting with /pay/verify are counted, so other traffic to the same test
        // server leaves the number unchanged.
        for (String request : server.requests.toArray(new String[0])) {
            count += request.startsWith("/pay/verify") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void unpaidFlowFailsAndEmptyItemSendsNothing() {
        launch();
        JSBridge.tryPay("coins_100");
        pump(300);
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.VerifyPaymentFail('')"));
        assertTrue(BillingClient.openPurchases.isEmpty());

        // The verify count is taken here so the empty item id can be shown to add nothing, both in
        // the log and on the server.
        int verified = verifyRequests();
        JSBridge.tryPay("");
        pump(300);
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of VerifyPayment occurrences. A log that holds it once splits into 2 pieces,
        // giving the single failure logged above.
        assertEquals(1, log("ConchJNI").split("VerifyPayment", -1).length - 1);
        assertEquals(verified, verifyRequests());
    }

    @Test
    public void paidPurchaseIsVerifiedAndConsumed() {
        launch();
        BillingClient.flowAnswer = BillingClient.BillingResponseCode.OK;
        JSBridge.tryPay("coins_100");
        pumpUntil(() -> log("ConchJNI").contains("VerifyPaymentSuccess"), 5000);
        pump(100);
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.VerifyPaymentSuccess('coins_100')"));
        assertTrue(BillingClient.openPurchases.isEmpty());
    }

    @Test
    public void refusedPurchaseStaysOpenUntilOrdersAreFinished() {
        launch();
        String openId = AuthConst.GetOpenID();
        // With this open id the asserts below expect the paid purchase to be neither reported as a
        // success nor consumed, so it stays open.
        AuthConst.SetOpenID("unknown");
        BillingClient.flowAnswer = BillingClient.BillingResponseCode.OK;
        JSBridge.tryPay("coins_100");
        pumpUntil(() -> verifyRequests() > 0, 5000);
        pump(300);
        assertFalse(log("ConchJNI").contains("VerifyPaymentSuccess"));
        assertEquals(1, BillingClient.openPurchases.size());

        AuthConst.SetOpenID(openId);
        // The real id is back, and two more purchases join the refused one: an acknowledged gems_5
        // and one with an empty sku. After checkUnCompleteOrder, only the empty-sku purchase may
        // remain, and exactly one new verify request, the one for coins_100, may have been sent.
        BillingClient.openPurchases.add(new Purchase("gems_5", true));
        BillingClient.openPurchases.add(new Purchase("", false));
        int verified = verifyRequests();
        JSBridge.checkUnCompleteOrder();
        pumpUntil(() -> BillingClient.openPurchases.size() == 1, 5000);
        pump(100);
        assertTrue(log("ConchJNI").contains("VerifyPaymentSuccess('coins_100')"));
        assertEquals(verified + 1, verifyRequests());
        assertEquals("", BillingClient.openPurchases.get(0).getSkus().get(0));
    }

    @Test
    public void cancelledFlowTellsTheScripts() {
        launch();
        BillingClient.flowAnswer = BillingClient.BillingResponseCode.USER_CANCELED;
        JSBridge.tryPay("coins_100");
        pump(300);
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.VerifyPaymentCancel('coins_100')"));
    }

    @Test
    public void paymentBeforeTheModuleIsReadyIsDropped() {
        launch();
        BillingClient.flowAnswer = BillingClient.BillingResponseCode.OK;
        // A PayModule built here rather than by launch starts no billing flow, even though the
        // store is set to answer OK.
        new PayModule().onPayment("coins_100");
        pump(300);
        assertTrue(BillingClient.openPurchases.isEmpty());
    }
}
