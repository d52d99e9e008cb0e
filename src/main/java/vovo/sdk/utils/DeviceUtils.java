/*
 * Static device helpers: saving the package's version code and name to local storage, reading the
 * Android id from secure settings, hashing text with MD5 and making random UUIDs. None of them
 * keeps state of its own; the version info goes through LocalStorageUtils.
 */
package vovo.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Stores this package's version code and name under KEY_VERSION_CODE and KEY_VERSION_NAME.
     */
    public static void resetGameVersionInfo(Activity activity) {
        // Any failure, such as the package lookup throwing, is logged and swallowed, so callers
        // never see an exception from here.
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            LocalStorageUtils.save(activity, LocalStorageUtils.KEY_VERSION_CODE, info.versionCode);
            LocalStorageUtils.save(activity, LocalStorageUtils.KEY_VERSION_NAME, info.versionName);
        } catch (Exception e) {
            Log.e("DeviceUtils", "resetGameVersionInfo fail," + e);
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The MD5 of the string's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with sign 1 reads the digest as a non-negative number, and %032x pads
            // with leading zeros, so a digest that starts with a zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A null text also ends up here, wrapped as an IllegalStateException, so the method
            // never throws a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String createUuid() {
        return UUID.randomUUID().toString();
    }
}
