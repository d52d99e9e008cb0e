package vovo.sdk.common.uuid;

import android.content.Context;

import vovo.sdk.utils.LocalStorageUtils;

/**
 * A device id kept in local storage.
 */
public class UniversalID {
    public static String getUniversalID(Context context) {
        return LocalStorageUtils.retrieveOrCreateGuid(context, null);
    }
}
