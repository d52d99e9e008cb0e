/*
 * Returns the device's Android id by delegating to DeviceUtils.getAndroidId.
 */
package vovo.sdk.common.uuid;

import android.content.Context;

import vovo.sdk.utils.DeviceUtils;

public class DeviceInfo {
    public static String getAndroid_Id(Context context) {
        return DeviceUtils.getAndroidId(context);
    }
}
