/*
 * Gson target for the ERP error body. Gson fills the final fields of Error by reflection, and
 * error stays null when the body has no error member.
 */
package com.service.ApplicationService.model.http;

/**
 * Error body of the ERP: {"error":{"code":"...","message":"..."}}.
 */
public class ErrorResponse {

    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {

        private final String code;
        private final String message;

        public Error(final String code, final String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
