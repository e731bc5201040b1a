/*
 * Rebroadcasts every intent it receives as a new broadcast whose action is the bare string
 * ACTION_INPUT_METHOD_CHANGED, carrying none of the incoming extras.
 */
package com.meltarex.banglakeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Maya_BroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent("ACTION_INPUT_METHOD_CHANGED");
        context.sendBroadcast(i);
    }
}
