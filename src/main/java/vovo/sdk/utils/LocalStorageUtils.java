/*
 * Wraps one private SharedPreferences file shared by the whole SDK. It offers typed save and
 * retrieve helpers, key removal, a persisted guid, first-launch tracking, and Serializable objects
 * stored as Base64 text of their Java serialization. Writes use commit, which writes to disk
 * before returning. Readers catch ClassCastException when a key holds another type and return the
 * default instead.
 */
package vovo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LocalStorageUtils {
    public static final String KEY_VOVO_SEID = "vovo_seid";
    public static final String KEY_VOVO_FAID = "vovo_faid";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_VERSION_NAME = "version_name";
    public static final String KEY_ACCOUNT_EMAIL = "account_email";

    // Save any key-value pair to local storage
    public static void save(Context context, String key, Object value) {
        // A null context throws here; only retrieve checks for null.
        SharedPreferences.Editor spEditor = getSPObject(context).edit();
        // Values of any other type, or null, put nothing, but commit still runs and the old value
        // for the key stays.
        if (value instanceof String) {
            spEditor.putString(key, (String) value);
        } else if (value instanceof Long) {
            spEditor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            spEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            spEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            spEditor.putFloat(key, (Float) value);
        }
        spEditor.commit();
    }
    // Retrieve string value from sp
    public static String retrieve(Context context, String key, String defaultStringValue) {
        // Returns null for a null context, even when a default is given.
        if (context == null) {
            return null;
        }
        SharedPreferences sp = getSPObject(context);
        try {
            // Reading a key saved as, say, a Long throws ClassCastException and yields the
            // default.
            return sp.getString(key, defaultStringValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defaultStringValue;
    }

    private static SharedPreferences getSPObject(Context context) {
        // Every helper uses this single file, so keys from all callers share one namespace.
        return context.getSharedPreferences("cn.vovogame.sdk", Context.MODE_PRIVATE);
    }

    public static int retrieveInt(Context context, String key, int defaultIntValue) {
        SharedPreferences sp = getSPObject(context);
        try {
            return sp.getInt(key, defaultIntValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defaultIntValue;
    }

    public static long retrieveLong(Context context, String key, long defaultLongValue) {
        SharedPreferences sp = getSPObject(context);
        try {
            return sp.getLong(key, defaultLongValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defaultLongValue;
    }

    public static float retrieveFloat(Context context, String key, float defaultFloatValue) {
        SharedPreferences sp = getSPObject(context);
        try {
            return sp.getFloat(key, defaultFloatValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defaultFloatValue;
    }

    public static boolean retrieveBoolean(Context context, String key, boolean defaultBooleanValue) {
        SharedPreferences sp = getSPObject(context);
        try {
            return sp.getBoolean(key, defaultBooleanValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defaultBooleanValue;
    }

    // Remove any saved key-value pair
    public static void wipe(Context context, String key) {
        SharedPreferences.Editor spEditor = getSPObject(context).edit();
        spEditor.remove(key);
        spEditor.commit();
    }

    public static String retrieveOrCreateGuid(Context context, String seed) {
        String guid = retrieve(context, "guid", null);
        // Created only once: later calls return the stored guid whatever seed they pass. A seed
        // gives its MD5, so the same seed yields the same guid; without a seed a new UUID is used.
        if (guid == null) {
            if (seed != null) {
                guid = DeviceUtils.md5(seed);
            }
            else {
                guid = DeviceUtils.createUuid();
            }
            save(context, "guid", guid);
        }
        return guid;
    }

    public static void saveFirstLaunchIfNeed(Context ctx) {
        // first_launch defaults to true when absent. The first call stores the timestamp and
        // false, so later calls do nothing.
        if(isFirstLaunch(ctx)){
            save(ctx, "first_launch_ts", System.currentTimeMillis());
            save(ctx, "first_launch", false);
        }
    }

    public static boolean isFirstLaunch(Context ctx) {
        return retrieveBoolean(ctx, "first_launch", true);
    }

    public static long getFirstLaunchTs(Context ctx) {
        // Returns 0 if the first launch was never recorded.
        return retrieveLong(ctx, "first_launch_ts", 0);
    }

    public static void writeObject(Context context,String key,Object value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A value that is not Serializable throws here; the exception is printed and nothing
            // is saved.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // DEFAULT inserts line breaks, which the DEFAULT decode in readObject accepts.
            byte[] base64data = android.util.Base64.encode(baos.toByteArray(),android.util.Base64.DEFAULT);
            save(context,key,new String(base64data));
            oos.close();
            baos.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static Object readObject(Context context,String key) {
        Object object = null;
        try {
            String base64DataStr = retrieve(context,key,null);
            if (base64DataStr != null) {
                byte[] base64data = android.util.Base64.decode(base64DataStr.getBytes(),android.util.Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64data);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Corrupt data or an unknown class is printed and null is returned, the same as
                // for a missing key.
                object = ois.readObject();
                ois.close();
                bais.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String getSubscriptionLocalSave(Context mContext, String subscriptionId) {
        SharedPreferences sharedPreferences = getSPObject(mContext);
        try {
            // The subscription id itself is the key, so it shares the namespace with every other
            // key; a non-string value under it yields null.
            return sharedPreferences.getString(subscriptionId, null);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void saveSubscriptionToLocal(Context mContext, String subscriptionId, String resultStr) {
        SharedPreferences.Editor spEditor = getSPObject(mContext).edit();
        // Overwrites any earlier result for that id.
        spEditor.putString(subscriptionId, resultStr);
        spEditor.commit();
    }
}
