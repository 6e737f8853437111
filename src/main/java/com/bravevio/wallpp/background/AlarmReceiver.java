/*
 * Starts ChangeWallpaperService each time a broadcast reaches this receiver; the incoming intent's
 * extras and action are not read.
 */
package com.bravevio.wallpp.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context,ChangeWallpaperService.class);
        context.startService(i);
    }
}
