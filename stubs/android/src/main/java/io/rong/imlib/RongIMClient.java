// Plain stand-in for RongCloud IM (io.rong.*), a service that is not rebuilt here; written from
// the app's callers only.
// RongIMClient: the connect callback and the receive listener the app implements.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    // The local connection never fails, so no code is ever reported.
    public enum ErrorCode {
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
