/*
 * Per-class logger: it holds a module and class name, prefills them into a LogParams builder, and
 * writes a built LogParams to logcat at debug level under the tag module/className.
 */
package vovo.sdk.utils;

import android.util.Log;

/**
 * Logs one module's and class's messages to the terminal (logcat).
 */
public class LogUtils {
    private final String module;
    private final String className;

    public LogUtils(String module, String className) {
        this.module = module;
        this.className = className;
    }

    public LogParams.Builder setTerminalBuilder() {
        return new LogParams.Builder().module(module).className(className);
    }

    public void logToTerminal(LogParams params) {
        Log.d(params.getModule() + "/" + params.getClassName(), params.getLog());
    }
}
