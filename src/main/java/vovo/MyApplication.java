/*
 * Installs MultiDex in attachBaseContext before anything else runs. In onCreate, it notifies
 * DexBridge, stores itself in SysConst.myApplication and constructs an AppOpenManager without
 * keeping a reference to it.
 */
package vovo;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import vovo.sdk.common.SysConst;

public class MyApplication extends Application
{
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        Logger.d("SafeDK|SafeDK: App> Lvovo/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

        super.onCreate();

        SysConst.myApplication = this;
        new AppOpenManager();
    }
}
