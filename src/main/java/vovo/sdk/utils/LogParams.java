/*
 * Describes one log entry: tag, level, type, module, class, method, event parameters, state,
 * message and error code. Entries are filled in through the nested Builder and read through
 * getters. Each Builder owns a single LogParams made in its constructor; every setter writes
 * straight into it and returns the builder for chaining, and build hands back that same instance.
 */
package vovo.sdk.utils;

public class LogParams {
    private int error_code;
    private String tag;
    private VoLog.LogLevel log_level;
    private String module;
    private String class_name;
    private String event_params;
    private String current_state;
    /**
     * Starts as an empty string, so getLog is non-null unless logs(null) is called; the other
     * strings start null and error_code starts at 0.
     */
    private String log = "";
    private String method_name;
    private VoLog.LogType log_type;

    public int getErrorCode() {
        return error_code;
    }

    public String getMethod() {
        return method_name;
    }

    public String getEvent() {
        return event_params;
    }

    public String getState() {
        return current_state;
    }

    public String getLog() {
        return log;
    }

    public String getTag() {
        return tag;
    }

    public VoLog.LogLevel getLogLevel() {
        return log_level;
    }

    public VoLog.LogType getLogType() {
        return log_type;
    }

    public String getModule() {
        return module;
    }

    public String getClassName() {
        return class_name;
    }

    /**
     * The constructors are private, so instances come only from Builder.
     */
    private LogParams(String tag, VoLog.LogLevel log_level, String module, String class_name, String method_name) {
        this.method_name = method_name;
        this.tag = tag;
        this.log_level = log_level;
        this.module = module;
        this.class_name = class_name;
    }

    private LogParams() {

    }

    public static class Builder {
        private LogParams currentLog;

        /**
         * Sets five fields up front; the rest keep their defaults until their setters run.
         */
        public Builder(String tag, VoLog.LogLevel log_level, String module, String class_name, String method_name) {
            currentLog =  new LogParams(tag, log_level, module, class_name, method_name);
        }

        public Builder() {
            currentLog = new LogParams();
        }

        public Builder errorCode(int errorCode) {
            currentLog.error_code = errorCode;
            return this;
        }

        public Builder eTag(String eTag) {
            currentLog.tag = eTag;
            return this;
        }

        public Builder logLevel(VoLog.LogLevel logLevel) {
            currentLog.log_level = logLevel;
            return this;
        }

        public Builder logType(VoLog.LogType logType) {
            currentLog.log_type = logType;
            return this;
        }

        public Builder module(String module) {
            currentLog.module = module;
            return this;
        }

        public Builder className(String className) {
            currentLog.class_name = className;
            return this;
        }

        public Builder eventParams(String eventParams) {
            currentLog.event_params = eventParams;
            return this;
        }

        public Builder currentState(String currentState) {
            currentLog.current_state = currentState;
            return this;
        }

        public Builder logs(String log) {
            currentLog.log = log;
            return this;
        }

        public Builder methodName(String methodName) {
            currentLog.method_name = methodName;
            return this;
        }

        /**
         * No copy is made: calling build twice returns the same object, and setters used after
         * build change a LogParams already handed out.
         */
        public LogParams build() {
            return currentLog;
        }
    }
}
