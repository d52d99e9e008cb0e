// Stand-in for AppLovin MAX's SDK entry: init calls back on the main looper; the mediation
// debugger is a plain dialog.
package com.applovin.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final Context context;
    private String mediationProvider;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        // No network setup runs in this stub: the listener just gets an empty configuration on the
        // next main-looper turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "showMediationDebugger");
        new AlertDialog.Builder(context).setTitle("MAX Mediation Debugger")
                .setMessage("mediation provider: " + mediationProvider).show();
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
