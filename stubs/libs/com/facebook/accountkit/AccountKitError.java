// Stand-in for com.facebook.accountkit.AccountKitError (Account Kit; not served).
package com.facebook.accountkit;

public class AccountKitError {
    public enum Type {
        NETWORK_CONNECTION_ERROR("No network connection"),
        SERVER_ERROR("Server generated an error"),
        LOGIN_INVALIDATED("The login session is invalid or no account is logged in"),
        INTERNAL_ERROR("An internal error occurred");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
