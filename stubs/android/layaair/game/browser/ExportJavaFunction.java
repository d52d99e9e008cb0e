// Stand-in for the engine's Java-to-JS callback: logs the value that would reach the game's JS.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> owner, String method, Object value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + owner.getSimpleName() + "." + method + " " + value);
    }
}
