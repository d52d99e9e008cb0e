/*
 * Two enums: a log level whose only constant is d, and an empty log type.
 */
package vovo.sdk.utils;

public class VoLog {
    public enum LogLevel {
        d
    }

    public enum LogType {
    }
}
