package vovo.sdk.common.uuid;

import android.os.Build;

import vovo.sdk.utils.DeviceUtils;

/**
 * An id made from the build's fields: the same on every install on one kind of device.
 */
public class UniquePsuedoID {
    public static String getUniquePsuedoID() {
        return DeviceUtils.md5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT);
    }
}
