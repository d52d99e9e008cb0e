package vovo.sdk.common;

import android.app.Activity;
import android.app.Application;

/**
 * Process-wide constants and the current application and activity. The game server's address is
 * the system property vovo.server (for example http://127.0.0.1:8080); every url below is built
 * from it.
 */
public class SysConst {
    public static Application myApplication;
    public static Activity appActivity;

    public static final String AppName = "hb";
    // "true": the engine uses only the resources inside the package
    public static final String OnlyUseLocalResource = "false";

    private static final String SERVER = System.getProperty("vovo.server", "https://YOUR_GAME_SERVER_HOST");

    public static final String URL_GAME = SERVER + "/game/index.js";
    public static final String URL_UC_CHECKLOGIN = SERVER + "/uc/checklogin";
    public static final String URL_UC_BIND_ACCOUNT = SERVER + "/uc/bindaccount";
    public static final String URL_UC_BINDED_ACCOUNTS = SERVER + "/uc/bindedaccounts";
    public static final String URL_UC_PAY_VERIFY = SERVER + "/pay/verify";
    public static final String PUSH_UPDATE_TOKEN = SERVER + "/push/updatetoken";
    public static final String BI_LOG_URL = SERVER + "/bi/log";
}
