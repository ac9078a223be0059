// Stand-in for the Getui push SDK (com.igexin.sdk): a notification message as handed to the app's
// GTIntentService.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String messageId;

    public GTNotificationMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{messageId=" + messageId + "}";
    }
}
