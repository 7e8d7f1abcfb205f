// Plain stand-in for RongCloud IM (io.rong.*), a service that is not rebuilt here; written from
// the app's callers only.
// Message: a content and, once sent, its sent status.
package io.rong.imlib.model;

public class Message {
    public enum SentStatus {
        SENT, FAILED
    }

    private final MessageContent content;
    private SentStatus sentStatus;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }
}
