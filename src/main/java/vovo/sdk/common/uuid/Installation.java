package vovo.sdk.common.uuid;

import android.content.Context;

import vovo.sdk.utils.DeviceUtils;
import vovo.sdk.utils.LocalStorageUtils;

/**
 * This install's id: created once and kept; the id the server gives at login replaces it.
 */
public class Installation {
    private static final String KEY_INSTALLATION = "installation_id";

    public static String id(Context context) {
        String id = LocalStorageUtils.retrieve(context, KEY_INSTALLATION, null);
        if (id == null) {
            id = DeviceUtils.createUuid();
            saveId(context, id);
        }
        return id;
    }

    public static void saveId(Context context, String id) {
        LocalStorageUtils.save(context, KEY_INSTALLATION, id);
    }
}
