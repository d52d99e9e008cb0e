/*
 * Configuration access with no storage behind it: every getter ignores its name and returns a
 * fixed default (0, false or an empty string), and every setter discards its arguments, so nothing
 * written can be read back.
 */
package vovo.sdk.base;

/**
 * 这个是读取和设置系统配置变量的类(目前先空置)
 */
public class SysConfig {
	// 默认登录类型
	public static final String CFG_LOGIN_TYPE = "_cfg_login_type"; // 正常登录

	public static int getValueInt(String name) {
		return 0;
	}
	
	public static boolean getValueBool(String name) {
	    return false;
	}
	
	public static String getValue(String name) {
		return "";
	}
	
	public static void setValueInt(String name, int value) {

	}
	
	public static void setValueBool(String name, boolean value) {

    }

	public static void setValue(String name, String value) {

	}
}
