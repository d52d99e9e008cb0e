/*
 * Robolectric tests of the splash dialog and of the SDK-value bridge, as the scripts use them
 * through JSBridge. Bridge calls are posted, so each test pumps the main looper before checking
 * views or logs. They cover splash styling and closing after appStartNotify, clamping of the
 * percent and the one-second close delay, how getSDKValues filters keys and calls back, and how
 * callJs escapes its string argument.
 */
package vovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vovo.TestLogs.log;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import cn.vovogame.happyblast.R;
import vovo.host.AppHost;
import vovo.sdk.VoSdk;
import vovo.sdk.auth.AuthConst;

/** The splash and the SDK values, as the game's scripts drive them. */
public class SplashBridgeTest extends AppHost {

    @Test
    public void scriptsStyleAndCloseTheSplash() throws Exception {
        launch();
        SplashDialog splash = VoSdk.mSplashDialog;
        // Colors come as #AARRGGBB strings, the tips as a JSON array whose first entry is shown,
        // and showTextInfo(false) hides the tips.
        JSBridge.bgColor("#FF202020");
        JSBridge.setFontColor("#FFFFFF00");
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        JSBridge.showTextInfo(false);
        JSBridge.loading(40);
        pump(0);
        TextView tips = splash.findViewById(R.id.splash_tips);
        assertEquals(0xFF202020, ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor());
        assertEquals(0xFFFFFF00, tips.getCurrentTextColor());
        assertEquals("a", tips.getText().toString());
        assertEquals(View.GONE, tips.getVisibility());
        // Loading at 40 percent leaves the splash open.
        assertTrue(splash.isShowing());

        // After appStartNotify, a 1.1 s pump is enough for the splash to close and for JsReady to
        // be set.
        JSBridge.appStartNotify();
        pump(1100);
        assertFalse(splash.isShowing());
        assertTrue(JSBridge.mSDK.JsReady.get());
    }

    @Test
    public void percentIsClampedAndClosesOnlyAfterOneSecond() {
        launch();
        SplashDialog splash = new SplashDialog(activity);
        splash.showSplash();
        // Neither -5 nor 99 reaches the top, so the splash stays open however long the looper
        // idles.
        splash.setPercent(-5);
        splash.setPercent(99);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.isShowing());
        // 130 counts as complete, but the close waits one second: still open after 500 ms, closed
        // after 1100 ms.
        splash.setPercent(130);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(splash.isShowing());
    }

    @Test
    public void sdkValuesAreReturnedAndCalledBack() throws Exception {
        launch();
        // Keys are split on ; and matched regardless of case, so SESSIONKEY comes back as
        // sessionkey, while unknown is dropped, leaving six of the seven.
        String values = JSBridge.getSDKValues("openid;SESSIONKEY;expiretm;curAuthType;nonet;curNickName;unknown");
        JSONObject json = new JSONObject(values);
        assertEquals(6, json.length());
        assertEquals(AuthConst.GetOpenID(), json.getString("openid"));
        assertEquals(AuthConst.GetSvrSessionKey(), json.getString("sessionkey"));
        // expiretm is in seconds and must lie in the future.
        assertTrue(json.getLong("expiretm") > System.currentTimeMillis() / 1000);
        assertEquals("local", json.getString("curAuthType"));
        assertFalse(json.getBoolean("nonet"));
        assertEquals("", json.getString("curNickName"));
        // The same JSON is also called back to the scripts, which is logged under
        // ExportJavaFunction.
        pump(0);
        assertEquals("CallBackToJS JSBridge.getSDKValues " + values,
                log("ExportJavaFunction").trim());

        // Input with no keys, whether empty or only separators, gives an empty string, but a list
        // whose keys are all unknown gives {}.
        assertEquals("", JSBridge.getSDKValues(""));
        assertEquals("", JSBridge.getSDKValues(";;"));
        assertEquals("{}", JSBridge.getSDKValues("nothing"));
    }

    @Test
    public void callJsEscapesQuotesBackslashesAndLineBreaks() {
        launch();
        // Single quote, backslash, newline and carriage return are each escaped with a backslash,
        // so the argument stays one single-quoted JS string.
        JSBridge.callJs("f", "a'b\\c\nd\re");
        pump(0);
        assertTrue(log("ConchJNI").contains("RunJS AndroidCallJs.f('a\\'b\\\\c\\nd\\re')"));
    }
}
