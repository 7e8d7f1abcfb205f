// Plain stand-in for RongCloud IM (io.rong.*), a service that is not rebuilt here; written from
// the app's callers only.
// RongIM: connect "connects" locally and reports success (the token stands for the user id, as no
// token service is here); startPrivateChat fires the rong://<package>/conversation/private link;
// sendMessage runs the app's send listener (ConversationFragment's send button calls it);
// deliverIncoming(Message) is the IM side's way to hand an incoming message to the app's receive
// listener. Listener calls happen on the main thread.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private OnSendMessageListener sendMessageListener;

    public enum SentMessageErrorCode {
        NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode code);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    // Nothing to set up: there is no service to reach.
    public static void init(Context context) {
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Hands an incoming message to the app's receive listener (on the main thread). */
    public static void deliverIncoming(final Message message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (receiveMessageListener != null) receiveMessageListener.onReceived(message, 0);
            }
        });
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    /** Sends a message: the send listener may replace or drop it (null); the local send always succeeds. */
    public Message sendMessage(Message message) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null) message = listener.onSend(message);
        if (message == null) return null;
        message.setSentStatus(Message.SentStatus.SENT);
        if (listener != null) listener.onSent(message, null);
        return message;
    }
}
