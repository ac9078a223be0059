// Stand-in for the Getui push SDK (com.igexin.sdk): the result of an SDK command as handed to the
// app's GTIntentService (the app only prints it).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
