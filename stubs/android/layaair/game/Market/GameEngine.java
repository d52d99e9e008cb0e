// Stand-in for the game engine: a plain view in place of the game, its options kept and its
// lifecycle calls logged. It runs no game scripts.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy proxy;
    private View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        // The proxy is kept but never called in this stub, so the engine never talks back to the
        // host.
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int screenMode) {
        Log.i(TAG, "init screenMode=" + screenMode + " options=" + options);
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0x20, 0x60, 0x30));
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onStop() {
        Log.i(TAG, "onStop");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestroy");
    }
}
