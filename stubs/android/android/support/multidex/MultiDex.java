// Stand-in for the support library's MultiDex: this build has one class path, nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
