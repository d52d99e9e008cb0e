package vovo.sdk.utils;

public class LogParams {
    private int error_code;
    private String config_etag;
    private VoLog.LogLevel log_level;
    private String module;
    private String call_stack_symbols;
    private String target_user_id;
    private String current_state;
    private String log = "";
    private String service_name;
    private VoLog.LogType log_type;

    public int getErrorCode() {
        return error_code;
    }

    public String getMethod() {
        return service_name;
    }

    public String getEvent() {
        return target_user_id;
    }

    public String getState() {
        return current_state;
    }

    public String getLog() {
        return log;
    }

    public String getTag() {
        return config_etag;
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
        return call_stack_symbols;
    }

    private LogParams(String config_etag, VoLog.LogLevel log_level, String module, String call_stack_symbols, String service_name) {
        this.service_name = service_name;
        this.config_etag = config_etag;
        this.log_level = log_level;
        this.module = module;
        this.call_stack_symbols = call_stack_symbols;
    }

    private LogParams() {

    }

    public static class Builder {
        private LogParams currentLog;

        public Builder(String config_etag, VoLog.LogLevel log_level, String module, String call_stack_symbols, String service_name) {
            currentLog =  new LogParams(config_etag, log_level, module, call_stack_symbols, service_name);
        }

        public Builder() {
            currentLog = new LogParams();
        }

        public Builder errorCode(int errorCode) {
            currentLog.error_code = errorCode;
            return this;
        }

        public Builder eTag(String eTag) {
            currentLog.config_etag = eTag;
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
            currentLog.call_stack_symbols = className;
            return this;
        }

        public Builder eventParams(String eventParams) {
            currentLog.target_user_id = eventParams;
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
            currentLog.service_name = methodName;
            return this;
        }

        public LogParams build() {
            return currentLog;
        }
    }
}
