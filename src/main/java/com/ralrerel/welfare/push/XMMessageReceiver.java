/*
 * Receives Xiaomi push callbacks. It logs arrivals and command results, and opens the main screen
 * on the message tab when a notification is tapped. On a successful registration it sends the
 * device's registration id, with the current user's id, to the Parse cloud function
 * registerInstallations. Pass-through messages are ignored.
 */
package com.ralrerel.welfare.push;

import android.content.Context;
import android.content.Intent;

import bolts.Continuation;
import bolts.Task;

import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.parse.ParseCloud;
import com.parse.ParseUser;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.talletia.core.common.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XMMessageReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.d(miPushMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("CURRENT_INDEX", MainActivity.TAB_MESSAGE);
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.d(miPushCommandMessage.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The first command argument holds the registration id; it is null when the argument list
        // is missing or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0)
                ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 marks success; other codes send nothing.
            if (miPushCommandMessage.getResultCode() == 0L) {
                String mRegId = cmdArg1;

                Map<String, String> params = new HashMap<>();
                params.put("deviceToken", mRegId);
                params.put("deviceType", "android");
                // Requires a logged-in user, since the current user's object id is read directly.
                params.put("userid", ParseUser.getCurrentUser().getObjectId());
                Logger.d("mRegId : "+mRegId);

                ParseCloud.callFunctionInBackground("registerInstallations", params).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        // The continuation only logs the outcome; failures are not retried.
                        if (task.isFaulted()) {
                            Logger.e(task.getError(), "");
                        } else {
                            Logger.d("REGISTER_ANDROID_INSTALLATIONS" + " success!");
                        }
                        return null;
                    }
                });
            }
        }
    }
}
