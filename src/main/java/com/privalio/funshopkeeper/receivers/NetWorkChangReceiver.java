/*
 * Receives broadcasts but takes no action on them, because onReceive has an empty body.
 */
package com.privalio.funshopkeeper.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
