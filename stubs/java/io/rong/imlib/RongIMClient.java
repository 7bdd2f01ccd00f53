package io.rong.imlib;

/**
 * Stand-in for Rong IM's RongIMClient: only the connect callback and its error code.
 */
public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static class ErrorCode {

        private String message;

        public ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
