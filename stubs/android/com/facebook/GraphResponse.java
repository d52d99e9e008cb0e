// Stand-in for the Facebook SDK's graph response.
package com.facebook;

public class GraphResponse {
    public Error getError() {
        return null;
    }

    public static class Error {
        public String getErrorMessage() {
            return "";
        }
    }
}
