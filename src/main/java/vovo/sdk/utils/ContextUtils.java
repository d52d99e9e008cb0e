/*
 * Holds process-wide SDK state in static fields: the current activity and context (held weakly),
 * the application, the current user, game id and key, offline and foreground flags, and a session
 * id with its timestamps. initialize must run first. It creates the UserInfo that startSession,
 * createSessionId and onUserInfoUpdate dereference, and sets the activity they pass to
 * LocalStorageUtils. The game id and some user fields are also persisted under the KEY_RECENTLY_*
 * keys.
 */
package vovo.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import vovo.sdk.base.UserInfo;

//sdk中全局上下文管理模块
public class ContextUtils {

    private static final String LOG_TAG = "ContextUtils";
    private static LogUtils mLogUtil = new LogUtils("core", ContextUtils.class.getSimpleName());
    /**
     * Weak references let the activity and context be garbage-collected; the getters then return
     * null.
     */
    private static WeakReference<Activity> currentActivity;
    private static WeakReference<Context> mContext;
    private static UserInfo currentUser;
    private static Application application;
    private static long sessionStartTs;
    private static long sessionEndTs;
    private static String sessionId;
    private static String gameKey;
    private static boolean isOffLineMode;
    private static Boolean isAppInForeground = false;
    private static String externalIp;
    private static String phantomFpid;

    public static final String KEY_RECENTLY_SERVERID = "CONTEXT_UTILS_RECENTLY_SERVERID";
    public static final String KEY_RECENTLY_USERID = "CONTEXT_UTILS_RECENTLY_USERID";
    public static final String KEY_RECENTLY_LEVEL = "CONTEXT_UTILS_RECENTLY_LEVEL";
    public static final String KEY_RECENTLY_VIPLEVEL = "CONTEXT_UTILS_RECENTLY_VIPLEVEL";
    public static final String KEY_RECENTLY_GAMEID = "CONTEXT_UTILS_RECENTLY_GAMEID";

    public static String gameId;

    /**
     * Replaces any previous user with an empty UserInfo. The activity must be non-null, because
     * saving the game id opens preferences through it.
     */
    public static void initialize(Activity activity, String gameId, String gameKey) {
        currentActivity = new WeakReference<>(activity);
        currentUser = new UserInfo();
        ContextUtils.gameId = gameId;
        ContextUtils.gameKey = gameKey;
        LocalStorageUtils.save(activity, KEY_RECENTLY_GAMEID, gameId);
    }

    public static String getGameId() {
        return gameId;
    }

    public static String getGameKey() {
        return gameKey;
    }

    public static boolean getIsAppInForeground() {
        return isAppInForeground;
    }
    public static void setIsAppInForeground(boolean state) {
        isAppInForeground = state;
    }
    public static boolean isOffLineMode() {
        return isOffLineMode;
    }
    public static void setIsOffLineMode(boolean offLineMode) {
        isOffLineMode = offLineMode;
    }

    public static Activity getCurrentActivity() {
        if (currentActivity != null) return currentActivity.get();
        else return null;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static String getExternalIp() {
        return externalIp;
    }

    @Deprecated
    public static void setExternalIp(String externalIp) {
        ContextUtils.externalIp = externalIp;
    }

    public static String getPhantomFpid() {
        return phantomFpid;
    }

    public static void setPhantomFpid(String phantomFpid) {
        ContextUtils.phantomFpid = phantomFpid;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static long getSessionStartTs() {
        return sessionStartTs;
    }

    public static long getSessionEndTs() {
        return sessionEndTs;
    }

    // get user session length in ms
    public static long getSessionLength() {
        // Every call also moves sessionEndTs to now. elapsedRealtime counts from boot, so with no
        // session started the result is the time since boot.
        sessionEndTs = SystemClock.elapsedRealtime();
        return sessionEndTs - sessionStartTs;
    }

    public static void startSession(String userId) {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(VoLog.LogLevel.d).logs("Session started").build());
        currentUser.setUid(userId);
        createSessionId();
    }

    public static void createSessionId() {
        // An existing id is kept; clearSessionId must run before a new one can be made.
        if(!TextUtils.isEmpty(sessionId)){
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(VoLog.LogLevel.d).logs("sessionId:has exist").build());
            return;
        }
        // When offline with no user id, the Android id of the current activity stands in for the
        // user id; the activity reference must therefore still be set.
        if (isOffLineMode && (currentUser == null || TextUtils.isEmpty(currentUser.getUid()))) {
            sessionStartTs = SystemClock.elapsedRealtime();
            // The id is "a", then the game id left-padded with '0' to 6 characters, then the id
            // padded to 12, then the start time. For example, gameId 123, uid 456 and time 98765
            // give "a" + "000123" + "000000000456" + "98765". Longer values are not cut, and any
            // spaces inside them also become '0'.
            sessionId = String.format("a%s%s%d",
                    String.format("%6s", gameId).replace(' ', '0'),
                    String.format("%12s", DeviceUtils.getAndroidId(currentActivity.get())).replace(' ', '0'),
                    sessionStartTs);
            return;
        }
        // Otherwise any non-null user id passes, including an empty one; with a null id no session
        // id is created and it stays null.
        if (currentUser != null && currentUser.getUid() != null) {
            mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(VoLog.LogLevel.d).logs("Session id created").build());
            sessionStartTs = SystemClock.elapsedRealtime();
            sessionId = String.format("a%s%s%d",
                    String.format("%6s", gameId).replace(' ', '0'),
                    String.format("%12s", currentUser.getUid()).replace(' ', '0'),
                    sessionStartTs);
        }
    }

    @Deprecated
    public static void onUserInfoUpdate(Map<String, String> userInfoMap) {
        boolean isPaidUser = false;
        String gameServerId = userInfoMap.get("serverId");
        String gameUserId = userInfoMap.get("gameUserId");
        String gameUserName = userInfoMap.get("userName");
        String level = userInfoMap.get("userLevel");
        String vipLevel = userInfoMap.get("userVipLevel");
        if (userInfoMap.containsKey("isPaidUser")) {
            // Only the exact string "true" marks a paid user.
            isPaidUser = userInfoMap.get("isPaidUser").equals("true");
        }
        // Only non-null values are persisted, but all of them, nulls included, are passed to
        // update.
        if (gameServerId != null) {
            LocalStorageUtils.save(currentActivity.get(), KEY_RECENTLY_SERVERID, gameServerId);
        }
        if (level != null) {
            LocalStorageUtils.save(currentActivity.get(), KEY_RECENTLY_LEVEL, level);
        }
        if (vipLevel != null) {
            LocalStorageUtils.save(currentActivity.get(), KEY_RECENTLY_VIPLEVEL, vipLevel);
        }
        currentUser.update(gameServerId, gameUserId, gameUserName, level, vipLevel, isPaidUser);
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(VoLog.LogLevel.d).logs("User information updated").build());
    }

    /**
     * Copies the fields into the existing currentUser rather than replacing it; a null user skips
     * the update but is still logged.
     */
    public static void onUserInfoUpdate(UserInfo user) {
        if(user != null ) {
            currentUser.update(
                    user.getGameServerId(),
                    user.getGameUserId(),
                    user.getGameUserName(),
                    user.getLevel(),
                    user.getVipLevel(),
                    user.isPaidUser());
            // Saves what currentUser holds after update. A null value matches no type in
            // LocalStorageUtils.save, so the previously stored value stays.
            LocalStorageUtils.save(currentActivity.get(), KEY_RECENTLY_SERVERID, currentUser.getGameServerId());
            LocalStorageUtils.save(currentActivity.get(), KEY_RECENTLY_LEVEL, currentUser.getLevel());
            LocalStorageUtils.save(currentActivity.get(), KEY_RECENTLY_VIPLEVEL, currentUser.getVipLevel());
        }
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(VoLog.LogLevel.d).logs("User information updated").build());
    }

    public static void clearSessionId() {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(VoLog.LogLevel.d).logs("Session ID cleared").build());
        // The next createSessionId then builds a fresh id and start time.
        sessionId = null;
    }

    public static void endSession() {
        mLogUtil.logToTerminal(mLogUtil.setTerminalBuilder().logLevel(VoLog.LogLevel.d).logs("Session ended").build());
        // Only externalIp is reset; the session id and timestamps stay as they are until
        // clearSessionId resets the id.
        externalIp = null;
    }

    public static String makeSignature(String p1, String p2, String p3) {
        // MD5 of the three values joined by colons; e.g. a, b, c hashes the string "a:b:c".
        return DeviceUtils.md5(String.format("%s:%s:%s", p1, p2, p3));
    }

    public static String makeSignatureV3(Map<String, String> params) {
        return null;
    }

    // set current context
    public static void setCurrentContext(Context context) { mContext = new WeakReference<Context>(context); }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getCurrentContext() {
        if (mContext != null) return mContext.get();
        else return null;
    }

}
