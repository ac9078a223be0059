// Stand-in for the Getui push SDK (com.igexin.sdk): a pass-through (transmission) message as handed
// to the app's GTIntentService.
package com.igexin.sdk.message;

import java.util.Arrays;

public class GTTransmitMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage{taskId=" + taskId + ", messageId=" + messageId
                + ", payload=" + (payload == null ? "null" : payload.length + " bytes") + "}";
    }
}
