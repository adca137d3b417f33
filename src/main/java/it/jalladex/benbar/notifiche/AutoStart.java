/*
 * Schedules TestService to start every fifteen minutes whenever this receiver gets a broadcast;
 * the intent's action is not checked.
 */
package it.jalladex.benbar.notifiche;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class AutoStart extends BroadcastReceiver
{
    private static final long PERIOD=AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    @Override
    public void onReceive(Context context, Intent intent){
        Log.i("push", "Start al Boot ok");
        scheduleAlarms(context);
    }
    

    static void scheduleAlarms(Context ctxt) {
        AlarmManager mgr = (AlarmManager)ctxt.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(ctxt, TestService.class);
        PendingIntent pi = PendingIntent.getService(ctxt, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // ELAPSED_REALTIME does not wake the device. The first start comes one period from now,
        // and rescheduling with the same PendingIntent replaces the earlier alarm.
        mgr.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime()+PERIOD, PERIOD, pi);
        Log.i("push", "Start AlarmManager ok");
    }
}
