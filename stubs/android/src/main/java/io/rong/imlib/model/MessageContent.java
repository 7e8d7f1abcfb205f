// Plain stand-in for RongCloud IM (io.rong.*), a service that is not rebuilt here; written from
// the app's callers only.
// MessageContent: the base of the message kinds.
package io.rong.imlib.model;

public abstract class MessageContent {
}
