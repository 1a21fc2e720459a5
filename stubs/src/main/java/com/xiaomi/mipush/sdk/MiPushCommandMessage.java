/*
 * Stand-in for the Xiaomi MiPush client SDK (com.xiaomi.mipush.sdk), which no registry serves.
 * The push server is not rebuilt: no message is ever pushed. registerPush answers at once, on the
 * device, with a registration id made and kept by this stand-in (one per installation), delivered
 * like the SDK does: as a broadcast (action MiPushClient.ACTION_RECEIVE_MESSAGE) to the app's
 * PushMessageReceiver, which the manifest must declare with that action.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The result of a client command such as MiPushClient.COMMAND_REGISTER; result code 0 is success. */
public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = new ArrayList<>(commandArguments);
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
