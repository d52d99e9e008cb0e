/*
 * Hosts the app as a plain Activity and forwards its lifecycle, activity-result, window-focus and
 * permission callbacks to one VoSdk instance. Each override calls the superclass first and the SDK
 * second. The SDK's onCreate and onActivityResult also receive this activity.
 */
package vovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import vovo.sdk.VoSdk;

public class MainActivity extends Activity
{
    /**
     * Built during field initialization, so it exists before onCreate forwards to it; each
     * MainActivity instance gets its own VoSdk.
     */
    private VoSdk sdk = new VoSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e("HbMainActivity", "MainActivity_onCreate");
        // The saved state is passed through as given, so it is null on a fresh start and non-null
        // when the activity is recreated.
        sdk.onCreate(this, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.e("HbMainActivity", "MainActivity_onPause");
        sdk.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.e("HbMainActivity", "MainActivity_onResume");
        sdk.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.e("HbMainActivity", "MainActivity_onStop");
        sdk.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.e("HbMainActivity", "MainActivity_onDestroy");
        sdk.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code, permission names and grant results are passed unchanged; the activity
        // itself handles none of them.
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
