// Stand-in for SafeDK's application hook: SafeDK's ad monitoring is not part of this project.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
