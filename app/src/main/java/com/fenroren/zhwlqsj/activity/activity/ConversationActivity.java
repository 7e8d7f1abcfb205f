/*
 * Chat screen that takes its title and chat partner id from the launching Intent's data URI and
 * reports chat activity to the app server through UserMapper. startAction registers a send
 * listener on the RongIM singleton, then calls openChat with the current user's Rong id and
 * targetId. Each successfully sent message is turned into a short preview string and posted via
 * initPoint. onDestroy clears the listener and calls openChat once more.
 */
package com.fenroren.zhwlqsj.activity.activity;

import com.fenroren.zhwlqsj.R;
import com.fenroren.zhwlqsj.base.BaseApplication;
import com.fenroren.zhwlqsj.base.BaseBean;
import com.fenroren.zhwlqsj.utils.httpcomponent.OkGoStringCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import npay.npay.yinmengyuan.base.BaseActivity;
import npay.npay.yinmengyuan.mapper.UserMapper;

public class ConversationActivity extends BaseActivity {


    /**
     * Stays empty until startAction reads it from the URI, so openChat and initPoint only send a
     * real partner id after that point.
     */
    private String targetId = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void startAction() {

        showLeftBackButton();
        setTitleCenter(getIntent().getData().getQueryParameter("title"));

        // The listener is held by the RongIM singleton rather than by this activity, which is why
        // onDestroy has to clear it again.
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());
        targetId = getIntent().getData().getQueryParameter("targetId");
        // Runs after targetId is assigned because openChat sends that value to the server.
        openChat();
    }

    private void initPoint(String content) {
        // Sends the sender's Rong user id, the partner id and the preview text; the success
        // callback ignores the returned bean.
        UserMapper.INSTANCE.postChat(BaseApplication.Companion.getUser(getApplicationContext()).getRong_UserId(), targetId, content, new OkGoStringCallBack<BaseBean>(this, BaseBean.class, false) {
            @Override
            public void onSuccess2Bean(BaseBean bean) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this reset the singleton would keep calling this destroyed activity's listener
        // on later sends.
        RongIM.getInstance().setSendMessageListener(null);
        openChat();
    }

    private void openChat() {
        UserMapper.INSTANCE.openChat(BaseApplication.Companion.getUser(getApplicationContext()).getRong_UserId(), targetId, new OkGoStringCallBack<BaseBean>(this, BaseBean.class, false) {
            @Override
            public void onSuccess2Bean(BaseBean bean) {

            }
        });
    }

    private class MySendMessageListener implements RongIM.OnSendMessageListener {

        /**
         * 消息被发送前的回调方法。
         *
         * @param message 消息实体。
         * @return 返回的消息实体。
         */
        @Override
        public Message onSend(Message message) {
            return message;
        }

        /**
         * 消息发送完成后的回调方法。
         *
         * @param message 消息实体。
         * @param code    发送失败时的错误码。
         * @return 始终返回 false。
         */
        @Override
        public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {

            // The content is read for every message but is only used in the success branch below.
            MessageContent messageContent = message.getContent();
            if (message.getSentStatus() == Message.SentStatus.FAILED) {
                // Of the four error codes checked, only NOT_IN_GROUP does anything, and it closes
                // the screen; the other codes fall through with no effect.
                if (code == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                    //不在聊天室
                } else if (code == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                    //不在讨论组
                } else if (code == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                    //不在群组
                    finish();
                } else if (code == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                    //在黑名单中
                }
            } else {

                // Example previews: a text message "hi" posts "hi", rich content "abc" posts
                // "[图片]abc", and any type not listed posts "新消息".
                if (messageContent instanceof TextMessage) {//文本消息
                    TextMessage textMessage = (TextMessage) messageContent;
                    initPoint(textMessage.getContent());
                } else if (messageContent instanceof ImageMessage) {//图片消息
                    initPoint("[图片]");
                } else if (messageContent instanceof VoiceMessage) {//语音消息
                    initPoint("[语音]");
                } else if (messageContent instanceof RichContentMessage) {//图文消息
                    RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                    initPoint("[图片]" + richContentMessage.getContent());
                } else {
                    initPoint("新消息");
                }
            }

            return false;
        }
    }
}
